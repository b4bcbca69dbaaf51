/*
 * Runs one writing question of a paper, picked by childIndex, whose prompt is shown in a WebView
 * and which the student can answer by typing, by dictation, or by attaching photos. Dictation runs
 * a speech engine, which fills the speech text box phrase by phrase, alongside a raw recorder
 * whose segments are merged into record/long.wav when the finger lifts. Each submit button writes
 * its answer into the first sub-child item of the matching paper answer, sets that entry's submit
 * state to 2, and swaps the input panels for a result panel showing the model essay. The answer
 * text, audio path and photo path are kept in fields that listeners update before any submit reads
 * them. The fields used by the submit handlers are set up in initView, so it must run before any
 * button can be pressed.
 */
package briveDex.BKFX_ZW;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseFragment;
import com.example.znbk.znbklibrary.widget.CustomEditText;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.util.AiUtil;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import briveDex.AboutRecordPlay.AudioPlayerView;
import briveDex.BKFX_ZW.aboutPhotosPicker.FullyGridLayoutManager;
import briveDex.BKFX_ZW.aboutPhotosPicker.PhotoPickerAdapter;
import briveDex.BKFX_ZW.aboutPhotosPicker.SelectDialog;
import briveDex.BkfxActivity;
import briveDex.GetBkfxJson.BkfxPaperEntity;
import briveDex.aboutWavAdd.WavMergeUtil;

/**
 * Takes all of its data through the constructor, so the paper entity and childIndex must be valid
 * before the view is built; the annotation lets the fragment keep a non-default constructor.
 */
@SuppressLint("ValidFragment")
public class BkfxZwFragment extends BaseFragment {

    /**
     * Shared paper model; answers are written into it in place, so other holders of the same
     * object see each submit.
     */
    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * Stored only; the shown code never calls pageMoveNext on it.
     */
    private CallBackFragmentZw callBackFragmentZw;

    private RelativeLayout mRlAnswerStypeButton;
    private RelativeLayout mRlAnswerContentView;
    private RelativeLayout mRlAnswerZwResultView;
    private WebView mWvAsk;

    private CustomEditText mCEdtModelEssay;
    private CustomEditText mCEdtMyResultAnswer;
    private AudioPlayerView mApvMyResultRecord;
    private RecyclerView  mRvPhotoPickerResult;
    private TextView mTvQuesNumber;

    private CustomEditText mCEdtManualInput;
    private CustomEditText mCEdtSpeechInput;

    private ScaleButton mSBtnManualInput;
    private ScaleButton mSBtnSpeechInput;
    private ScaleButton mSBtnPhotosUpload;

    private ScaleButton mSBtnSubmitManualInput;//手动输入提交按钮
    private ScaleButton mSBtnSubmitSpeechInput;//语音输入提交按钮
    private ScaleButton mSBtnSubmitPhotosUpload;//照片上传提交按钮

    private LinearLayout mLlViewManualInput;
    private LinearLayout mLlViewSpeechInput;
    private LinearLayout mLlViewPhotosUpload;

    /**
     * Stored from the constructor; nothing in this class reads it afterwards.
     */
    private int answerViewFlag = 0;

    /**
     * Index into both getQuesList() and getPaperAnswer(); the two lists are assumed to line up,
     * and each lookup through getChildList().get(0)... needs a first element at every level, or it
     * throws.
     */
    private int childIndex = -1;

    private ScaleButton mSBtnClearSpeechInput;
    private Button mBtnPressSpeechInput;
    private AudioPlayerView mApvMyRecord;
    private AudioRecoderUtils mRecoderUtils;

    /**
     * Mirror of the typed text, trimmed by the TextWatcher; the manual submit stores this value,
     * not the EditText's live text.
     */
    private String ManualInputStuAnswer = "";
    /**
     * Mirror of the speech box; onRecordEnd appends recognized phrases to it, and the TextWatcher
     * overwrites it with the trimmed box text after each change.
     */
    private String SpeechInputStuAnswer = "";

    /**
     * Left empty until a merge succeeds; the speech submit stores it as is, so an empty value
     * means no recording is shown in the result.
     */
    private String SpeechInputAudioPath = "";//语音回答答案时录音路径
    /**
     * Photo paths joined by "|", rebuilt in onActivityResult after every picker result.
     */
    private String PhotosUploadImagePath = "";//照片上传答案时的照片路径

    private RecyclerView mRvMyPhotoPicker;//选择图片
    private PhotoPickerAdapter adapter;
    /**
     * This question's chosen photos. onActivityResult replaces the list rather than appending to it.
     */
    public List<LocalMedia> SelectList = new ArrayList<>();
    /**
     * Picker theme, set in showPhotosUploadView and reused for preview, camera and gallery.
     */
    private int themeId;
    /**
     * Upper limit passed to the adapter and to both picker modes.
     */
    private int maxSelectNum = 9;//最大图片选择数量
    /**
     * Media filter for the picker, set to PictureMimeType.ofAll() in showPhotosUploadView.
     */
    private int chooseMode;

    private List<Boolean> answerResult;//答题结果

    /**
     * Created again on each press in showRecordPopwindow; onRecordEnd checks whether it is still
     * showing to decide whether to keep recording.
     */
    private PopupWindow popWindow;
    private ImageView mIvRecordVolume;
    /**
     * Level-list drawable of the popup's volume icon; handler sets its level from the sound
     * intensity.
     */
    private Drawable drawableVolume;

    /**
     * BaseFragment inflates this layout, which must contain every id looked up in initView and
     * showPhotosUploadView.
     */
    @Override
    protected int createLayout() {
        return R.layout.fragment_bkfx_zw;
    }

    public interface CallBackFragmentZw {
        void pageMoveNext();
    }

    /**
     * The arguments are only stored here; the views that depend on them are built later in
     * initView.
     */
    public BkfxZwFragment(int answerViewFlag, BkfxPaperEntity bkfxPaperEntity, int childIndex, CallBackFragmentZw callBackFragmentZw) {
        this.answerViewFlag = answerViewFlag;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.callBackFragmentZw = callBackFragmentZw;
    }


    /**
     * Wires the whole screen in one pass: the prompt, the choice between input and result panels,
     * the result widgets, the three input modes with their submit buttons, the mode tabs and the
     * photo grid.
     */
    @Override
    protected void initView(View view) {
        mWvAsk = view.findViewById(R.id.wv_ask);
        // A color value of 0 is fully transparent, so the WebView shows the layout background
        // behind the prompt.
        mWvAsk.setBackgroundColor(0); // 设置背景色
        mWvAsk.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        showZwAsk();

        mRlAnswerStypeButton = view.findViewById(R.id.rl_answerStypeButton);
        mRlAnswerContentView = view.findViewById(R.id.rl_answerContentView);
        mRlAnswerZwResultView = view.findViewById(R.id.rl_answerZwResultView);

        // State 2 is the value each submit handler writes; reopening an already submitted question
        // goes straight to the result panel.
        int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
        if (submitState == 2) {
            mRlAnswerStypeButton.setVisibility(View.GONE);
            mRlAnswerContentView.setVisibility(View.GONE);
            mRlAnswerZwResultView.setVisibility(View.VISIBLE);
        } else {
            mRlAnswerStypeButton.setVisibility(View.VISIBLE);
            mRlAnswerContentView.setVisibility(View.VISIBLE);
            mRlAnswerZwResultView.setVisibility(View.GONE);
        }

        //范文答案以及我的答案作文展现页
        mCEdtModelEssay = view.findViewById(R.id.cedt_modelEssay);
        mCEdtMyResultAnswer = view.findViewById(R.id.cedt_myResultAnswer);
        mApvMyResultRecord = view.findViewById(R.id.apv_myResultRecord);
        mRvPhotoPickerResult = view.findViewById(R.id.rv_photoPickerResult);
        // Three columns, for the same grid shape as the photo picker below.
        FullyGridLayoutManager managers = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRvPhotoPickerResult.setLayoutManager(managers);
        PhotoShowResultAdapter photoPickerAdapter = new PhotoShowResultAdapter(getActivity());
        mRvPhotoPickerResult.setAdapter(photoPickerAdapter);

        // On reopening, the model essay and stored answer are shown right away; unlike the submit
        // handlers, this path shows an empty answer as is, without the placeholder.
        if (submitState == 2) {
            String modelEssay = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                    getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                    getItemAnswer();
            String myResultAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                    getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                    getStuAnswer();
            mCEdtModelEssay.setText(Html.fromHtml(modelEssay));
            mCEdtMyResultAnswer.setText(Html.fromHtml(myResultAnswer));
        }

        mTvQuesNumber = view.findViewById(R.id.tv_quesNumber);
        // The number comes from the question list, not the answer list, so both must hold an entry
        // at childIndex.
        int sortIndex = bkfxPaperEntity.getQuesList().get(childIndex).
                getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                getSortIndex();
        mTvQuesNumber.setText(String.valueOf(sortIndex) + "、写作");

        //文本输入
        mCEdtManualInput = view.findViewById(R.id.cedt_manualInput);
        // Only afterTextChanged does work: it keeps ManualInputStuAnswer equal to the trimmed box
        // content after each edit.
        mCEdtManualInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ManualInputStuAnswer = s.toString().trim();
            }
        });
        mSBtnSubmitManualInput = view.findViewById(R.id.sbtn_submitManualInput);
        // Writes the typed text as the student answer, marks the entry submitted and switches to
        // the result panel; the same sequence repeats in the speech and photo handlers.
        mSBtnSubmitManualInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置答案 并提交
                bkfxPaperEntity.
                        getPaperAnswer().get(childIndex).
                        getChildList().get(0).
                        getSubChildList().get(0).
                        getSubChildItem().get(0).
                        setStuAnswer(ManualInputStuAnswer);
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);

                mRlAnswerStypeButton.setVisibility(View.GONE);
                mRlAnswerContentView.setVisibility(View.GONE);
                mRlAnswerZwResultView.setVisibility(View.VISIBLE);

                String modelEssay = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getItemAnswer();
                String myResultAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getStuAnswer();
                mCEdtModelEssay.setText(Html.fromHtml(modelEssay));
                // An empty answer, for example a box holding only spaces, which the watcher trims
                // to "", is shown as the placeholder text "未作答".
                if (myResultAnswer.equals("")) {
                    mCEdtMyResultAnswer.setText(Html.fromHtml("未作答"));
                } else {
                    mCEdtMyResultAnswer.setText(Html.fromHtml(myResultAnswer));
                }

                // The typed answer uses only the two text views, so the audio player and photo
                // grid are hidden.
                mCEdtModelEssay.setVisibility(View.VISIBLE);
                mCEdtMyResultAnswer.setVisibility(View.VISIBLE);
                mApvMyResultRecord.setVisibility(View.GONE);
                mRvPhotoPickerResult.setVisibility(View.GONE);
            }
        });

        // This box is filled both by typing and by onRecordEnd's setText, and both routes pass
        // through this watcher.
        mCEdtSpeechInput = view.findViewById(R.id.cedt_speechInput);
        mCEdtSpeechInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SpeechInputStuAnswer = s.toString().trim();
            }
        });
        mSBtnClearSpeechInput = view.findViewById(R.id.sbtn_clearSpeechInput);
        // Clearing the box fires the watcher, which also resets SpeechInputStuAnswer to "", so the
        // next dictated phrase starts a new answer.
        mSBtnClearSpeechInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCEdtSpeechInput.setText("");

            }
        });

        mBtnPressSpeechInput = view.findViewById(R.id.btn_recordSpeakInput);
        // Holding the button records and releasing it stops; returning true on ACTION_DOWN is what
        // makes the button receive the later UP and CANCEL events.
        mBtnPressSpeechInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下,开始录音
                        showRecordPopwindow(mBtnPressSpeechInput);
                        Log.e("mSBtnRecordAnswer", "===============点击了==============");
                        //创建音频助手实例
                        mRecoderUtils = new AudioRecoderUtils();
                        // The speech engine reports results to mOnRecordListener, which may
                        // restart both recorders while the finger is still down.
                        SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                        mRecoderUtils.startRecord();

                        return true;
                    case MotionEvent.ACTION_UP:
                        // 手指松开，停止录音
                        popWindow.dismiss();
                        mRecoderUtils.stopRecord();
                        SkEgnManager.getInstance(getActivity()).stopRecord();
                        // Posting the merge runs it on this thread's looper after the touch event
                        // returns, not inside the touch callback.
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<String> strslist = getFilesAllName(AiUtil.getFilesDir(getActivity()).getPath() + "/record/");
                                // getFilesAllName returns null when the record directory is
                                // missing; nothing is merged then and the audio path stays as it
                                // was.
                                if (strslist == null || strslist.isEmpty()) {
                                    return;
                                }
                                // One extra slot holds the target file. Example: the directory
                                // holds a.wav, b.wav and long.wav, so strslist has 3 entries,
                                // files has 4, filesList gets a.wav and b.wav, and files[3] is
                                // record/long.wav.
                                File[] files = new File[strslist.size() + 1];
                                ArrayList<File> filesList = new ArrayList<>();
                                for (int i = 0; i <= strslist.size(); i++) {
                                    if (i < strslist.size()) {
                                        files[i] = new File(strslist.get(i));
                                        // An earlier merge is not a segment of this one.
                                        if (!files[i].getName().equals("long.wav")) {
                                            filesList.add(files[i]);
                                        }
                                    } else {
                                        // The final index is always the merge target, whether or
                                        // not long.wav already exists.
                                        files[i] = new File(AiUtil.getFilesDir(getActivity()).getPath() + "/record/long.wav");
                                    }
                                }

                                // 把录音目录下的分段wav合并到最后一个文件中
                                try {
                                    // Every segment in the record directory is merged into
                                    // record/long.wav, the last entry of files. An IOException is
                                    // only printed, so the submit flow is not affected.
                                    new WavMergeUtil().mergeWav(filesList, files[strslist.size()]);
                                    // Set only after mergeWav returns without throwing; on failure
                                    // the earlier path is kept.
                                    SpeechInputAudioPath = files[strslist.size()].getPath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return true;
                    // Cancel dismisses the popup and stops both recorders, but schedules no
                    // merge.
                    case MotionEvent.ACTION_CANCEL:
                        popWindow.dismiss();
                        mRecoderUtils.stopRecord();
                        SkEgnManager.getInstance(getActivity()).stopRecord();
                        return true;
                    default:
                        return false;

                }
            }
        });

        //录音回放
        mApvMyRecord = view.findViewById(R.id.apv_myRecord);
        // The playback view above the submit button is given this fixed remote mp3, not
        // SpeechInputAudioPath.
        String voicePath = "http://203.0.113.10:10117/lgRs/CBCE07048DHE10000DD/3c6febdba7fa232da2645dea2907a23d.mp3";
        mApvMyRecord.setUrl(voicePath);
        
        mSBtnSubmitSpeechInput = view.findViewById(R.id.sbtn_submitSpeechInput);
        // Stores both the merged recording path and the dictated text, then shows the result panel
        // like the manual submit.
        mSBtnSubmitSpeechInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置答案 并提交
                bkfxPaperEntity.
                        getPaperAnswer().get(childIndex).
                        getChildList().get(0).
                        getSubChildList().get(0).
                        getSubChildItem().get(0).
                        setAudioPath(SpeechInputAudioPath);
                bkfxPaperEntity.
                        getPaperAnswer().get(childIndex).
                        getChildList().get(0).
                        getSubChildList().get(0).
                        getSubChildItem().get(0).
                        setStuAnswer(SpeechInputStuAnswer);
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);

                mRlAnswerStypeButton.setVisibility(View.GONE);
                mRlAnswerContentView.setVisibility(View.GONE);
                mRlAnswerZwResultView.setVisibility(View.VISIBLE);

                String modelEssay = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getItemAnswer();
                String myResultAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getStuAnswer();
                mCEdtModelEssay.setText(Html.fromHtml(modelEssay));
                if (myResultAnswer.equals("")) {
                    mCEdtMyResultAnswer.setText(Html.fromHtml("未作答"));
                } else {
                    mCEdtMyResultAnswer.setText(Html.fromHtml(myResultAnswer));
                }

                mCEdtModelEssay.setVisibility(View.VISIBLE);
                mCEdtMyResultAnswer.setVisibility(View.VISIBLE);
                mRvPhotoPickerResult.setVisibility(View.GONE);

                String audioPath = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getAudioPath();
                // No successful merge leaves the path as "", and the result player is then hidden.
                if (audioPath.equals("")) {
                    mApvMyResultRecord.setVisibility(View.GONE);
                } else {
                    mApvMyResultRecord.setVisibility(View.VISIBLE);
                }
            }
        });

        //照片上传
        mSBtnSubmitPhotosUpload = view.findViewById(R.id.sbtn_submitPhotosUpload);
        // Only the photo path string is stored; the student text answer is left as it was.
        mSBtnSubmitPhotosUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置答案 并提交
                bkfxPaperEntity.
                        getPaperAnswer().get(childIndex).
                        getChildList().get(0).
                        getSubChildList().get(0).
                        getSubChildItem().get(0).
                        setImagePath(PhotosUploadImagePath);
                bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);

                mRlAnswerStypeButton.setVisibility(View.GONE);
                mRlAnswerContentView.setVisibility(View.GONE);
                mRlAnswerZwResultView.setVisibility(View.VISIBLE);

                String modelEssay = bkfxPaperEntity.getPaperAnswer().get(childIndex).
                        getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(0).
                        getItemAnswer();
               
                mCEdtModelEssay.setText(Html.fromHtml(modelEssay));
                

                mCEdtModelEssay.setVisibility(View.VISIBLE);
                // The text answer view is hidden here, so the result panel shows the model essay
                // and the photo grid.
                mCEdtMyResultAnswer.setVisibility(View.GONE);
                mApvMyResultRecord.setVisibility(View.GONE);
                mRvPhotoPickerResult.setVisibility(View.VISIBLE);
            }
        });


        // Tab buttons; their click handlers are attached in changeZwAnswerType.
        mSBtnManualInput = view.findViewById(R.id.sbtn_manualInput);
        mSBtnSpeechInput = view.findViewById(R.id.sbtn_speechInput);
        mSBtnPhotosUpload = view.findViewById(R.id.sbtn_photosUpload);
        // Manual input starts as the selected tab, which the layout is expected to match with its
        // visible panel.
        mSBtnManualInput.setSelected(true);

        mLlViewManualInput = view.findViewById(R.id.ll_viewManualInput);
        mLlViewSpeechInput = view.findViewById(R.id.ll_viewSpeechInput);
        mLlViewPhotosUpload = view.findViewById(R.id.ll_viewPhotosUpload);

        // Must follow the lookups above, because both helpers use the views just found.
        changeZwAnswerType();
        showPhotosUploadView(view);
    }


    /*
     *   显示作文问题
     * */
    private void showZwAsk() {
        // Reads the prompt HTML from the question list at childIndex.
        String subChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).
                getChildList().get(0).getSubChildList().get(0).getSubChildAsk();
        // Each run of nine underscores becomes a single underscore; shorter runs are left
        // unchanged.
        String newsubChildAsk = subChildAsk.replaceAll("_________", "_");
        // With a null base URL, relative links in the prompt have nothing to resolve against.
        mWvAsk.loadDataWithBaseURL(null, newsubChildAsk, "text/html", "utf-8", null);
    }


    /*
     *   答案按钮点击事件
     * */
    private void changeZwAnswerType() {


        // The three tab handlers behave the same way: exactly one button is selected and only its
        // matching panel is visible.
        mSBtnManualInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSBtnManualInput.setSelected(true);
                mSBtnSpeechInput.setSelected(false);
                mSBtnPhotosUpload.setSelected(false);

                mLlViewManualInput.setVisibility(View.VISIBLE);
                mLlViewSpeechInput.setVisibility(View.GONE);
                mLlViewPhotosUpload.setVisibility(View.GONE);
            }
        });
        mSBtnSpeechInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSBtnManualInput.setSelected(false);
                mSBtnSpeechInput.setSelected(true);
                mSBtnPhotosUpload.setSelected(false);

                mLlViewManualInput.setVisibility(View.GONE);
                mLlViewSpeechInput.setVisibility(View.VISIBLE);
                mLlViewPhotosUpload.setVisibility(View.GONE);
            }
        });
        mSBtnPhotosUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSBtnManualInput.setSelected(false);
                mSBtnSpeechInput.setSelected(false);
                mSBtnPhotosUpload.setSelected(true);

                mLlViewManualInput.setVisibility(View.GONE);
                mLlViewSpeechInput.setVisibility(View.GONE);
                mLlViewPhotosUpload.setVisibility(View.VISIBLE);
            }
        });
    }


    /*
     *  照片上传答案页面展现
     * */
    private void showPhotosUploadView(View view) {
        // Builds the photo grid whose add tile opens the camera/gallery dialog and whose items
        // open a preview.
        mRvMyPhotoPicker = view.findViewById(R.id.rv_photoPicker);
        themeId = R.style.picture_default_style;
        chooseMode = PictureMimeType.ofAll();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRvMyPhotoPicker.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener when its add tile is tapped.
        adapter = new PhotoPickerAdapter(getActivity(), onAddPicClickListener);
        // The adapter gets the current list object; onActivityResult swaps in a new list and calls
        // setList again, so the two stay in step.
        adapter.setList(SelectList);
        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemClickListener(new PhotoPickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list before indexing with position.
                if (SelectList.size() > 0) {
                    LocalMedia media = SelectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the external preview; other types do nothing on tap.
                    switch (mediaType) {
                        case 1:
                            Log.e("==跳转==","=================进入图片选择器====================");
                            // 预览图片
                            PictureSelector.create(BkfxZwFragment.this)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, SelectList);
                            break;
                    }
                }
            }
        });
        mRvMyPhotoPicker.setAdapter(adapter);
    }


    /**
     * Shows a two-choice dialog and starts PictureSelector for the chosen source; the result comes
     * back through onActivityResult with CHOOSE_REQUEST.
     */
    private PhotoPickerAdapter.onAddPicClickListener onAddPicClickListener = new PhotoPickerAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            List<String> names = new ArrayList<>();
            // List order fixes the dialog positions: 0 opens the camera and 1 opens the gallery,
            // as the switch below expects.
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Cleared before leaving for the picker; onActivityResult sets it back
                            // to true only when a result comes back with RESULT_OK.
                            BkfxActivity.isNeedShowViewExit = false;
                            //拍照
                            Log.e("==跳转==","=================进入相机====================");
                            // Passing SelectList through selectionMedia preselects the earlier
                            // picks, so the returned list is the full selection rather than only
                            // the new items.
                            PictureSelector.create(BkfxZwFragment.this)
                                    .openCamera(chooseMode)
                                    .theme(themeId)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .imageSpanCount(3)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(true)// 是否可预览视频
                                    .enablePreviewAudio(true) // 是否可播放音频
                                    .isCamera(true)// 是否显示拍照按钮
                                    .enableCrop(false)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                                    .isGif(true)// 是否显示gif图片
                                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 默认不开启
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(SelectList)// 是否传入已选图片
                                    .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            break;
                        case 1:
                            BkfxActivity.isNeedShowViewExit = false;
                            //相册
                            Log.e("==跳转==","=================进入相册====================");
                            // Same request code as the camera branch, so both sources share one
                            // result path.
                            PictureSelector.create(BkfxZwFragment.this)
                                    .openGallery(chooseMode)
                                    .theme(themeId)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .imageSpanCount(3)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(true)// 是否可预览视频
                                    .enablePreviewAudio(true) // 是否可播放音频
                                    .isCamera(true)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                    .enableCrop(false)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                                    .isGif(true)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(SelectList)// 是否传入已选图片
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        default:
                            break;
                    }
                }
            }, names);
        }
    };


    /*
     *  SelectPicPopupWindow 选择相机相册
     * */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // Shows the dialog at once and also returns it to the caller.
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, names);
        dialog.show();
        return dialog;
    }

    /**
     * Only successful picker results are handled; cancelled picks leave the selection and the exit
     * flag unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    BkfxActivity.isNeedShowViewExit = true;
                    Log.e("==AAASSS==", "=============photoFragment=========111111======");
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The returned list replaces the old one, because the picker was started with
                    // the old picks preselected.
                    SelectList = selectList;
                    // The path string is rebuilt from scratch. Example: paths /a.jpg and /b.jpg
                    // give "/a.jpg|/b.jpg", and a single photo gives its path with no separator.
                    PhotosUploadImagePath = "";
                    for (LocalMedia media : SelectList) {
                        PhotosUploadImagePath += (PhotosUploadImagePath.isEmpty() ? "" : "|") + media.getPath();
                    }
                    // The adapter still holds the old list object, so it must be given the new one
                    // before the refresh.
                    adapter.setList(SelectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    // 语音识别引擎类型
    private String mCoreType = "asr.rec";
    /**
     * Creates a new popup above the record button on each press; the UP/CANCEL handlers dismiss
     * it, and its showing state tells onRecordEnd whether the finger is still down.
     */
    private void showRecordPopwindow(Button btnManualRecord) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popuw_content_top_arrow_layout, null);

        // Built with WRAP_CONTENT, so getWidth and getHeight below return that constant rather
        // than measured sizes.
        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popWindow.setAnimationStyle(R.style.MyDialogScale);
        // A background drawable is set so the outside-touch setting below can take effect.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
// 设置PopupWindow弹出窗体可点击
        popWindow.setOutsideTouchable(true);

        mIvRecordVolume = contentView.findViewById(R.id.iv_RecordVolume);
        // Kept in a field so the message handler can change its level from the sound intensity.
        drawableVolume = mIvRecordVolume.getDrawable();

        int xoff = popWindow.getWidth() / 2 - btnManualRecord.getWidth() / 2;
        int yOff = btnManualRecord.getHeight() * 2 + popWindow.getHeight();
        // With getHeight returning the WRAP_CONTENT constant (-2), a 100 px button gives yOff =
        // 198 and a y offset of 30 - 198 = -168, which lifts the popup above the button.
        popWindow.showAsDropDown(btnManualRecord, 0, 30 - yOff);
    }


    /**
     * Engine callbacks: onRecording drives the volume icon and stops both recorders when the
     * engine reports vad status 2; onRecordEnd appends the recognized text and may start the next
     * phrase.
     */
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {

        }

        @Override
        public void onRecording(int vadStatus, int soundIntensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vadStatus);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + soundIntensity);

            // Each call starts a short thread that posts the intensity to handler.
            showRecordVolumeSize(soundIntensity);

            // Stopping both recorders here ends the phrase; the engine then delivers the text
            // through onRecordEnd.
            if (vadStatus == 2) {
                SkEgnManager.getInstance(getActivity()).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String result) {
            // A result that is not valid JSON fails at the first parse and is dropped, so nothing
            // is appended and recording does not restart.
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.e("17kouyuAAA", "返回json===>" + result);
                String resultString = "";
                // getResult is called twice on the same string; a missing "recognition" value
                // gives "" and leaves resultString empty.
                if (!getResult(result).equals("")) {
                    resultString = getResult(result);
                }
                String resultTemp = resultString;
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + resultTemp);
                if (!resultTemp.equals("")) {
                    // Each recognized phrase is appended with a trailing "." (for example "hello."
                    // and then "hello.world."). setText fires the TextWatcher, which stores the
                    // trimmed text back into this field. Recording restarts only when the result
                    // was non-empty and the finger still holds the button (its popup shows), so
                    // dictation continues until a phrase comes back empty or the finger lifts.
                    SpeechInputStuAnswer = SpeechInputStuAnswer + resultTemp + ".";
                    mCEdtSpeechInput.setText(SpeechInputStuAnswer);

                    if (popWindow.isShowing()) {
                        SkEgnManager.getInstance(getActivity()).startRecord(mCoreType, "", 0, mOnRecordListener);
                        mRecoderUtils.startRecord();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns result.recognition from the engine JSON, or "" if parsing fails or either key is
     * missing. Example: {"result":{"recognition":"hello"}} gives "hello".
     */
    private String getResult(String str) {
        String res = "";
        StringBuilder resultContainer = new StringBuilder();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            //取得result节点里的信息
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // The overall score and the formatted JSON go only into resultContainer, which is not
            // returned; the return value depends only on recognition.
            if (resultObject.has("overall"))
                resultContainer.append("总    分: " + resultObject.getString("overall") + "\n");
            Log.e("getResultAAAAA","====返回json========答案=========>"+resultObject.getString("recognition"));
            res = resultObject.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }

        resultContainer.append("\n").append(JSONTool.stringToJSON(str));
        return res;
    }


    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; the volume
     * threads send to it so the drawable is changed on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj holds a boxed int from showRecordVolumeSize, so it is read back
                    // through its string form.
                    int i = Integer.valueOf(msg.obj.toString()).intValue();
                    // Drawable levels run from 0 to 10000, so the intensity is capped at 50 and
                    // scaled by 200. Example: 30 gives 6000, and 80 is capped to 50 and gives
                    // 10000.
                    if (i > 50) i = 50;
                    i = i * 200;
                    drawableVolume.setLevel(i);
                    break;
            }
        }
    };

    /**
     * Each call starts a new thread that sends one message and then sleeps; the sleep delays only
     * that thread's end, not the message.
     */
    private void showRecordVolumeSize(final int volumesize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = volumesize;
                msg.what = 1;
                handler.sendMessage(msg);

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns absolute paths of every entry in the directory, or null when the path is missing or
     * is not a directory; the order is whatever File.listFiles returns, which java.io does not
     * fix, and the merge uses that order.
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }


    /**
     * Writes the files in array order into newAddr: the first one whole and each later one from
     * byte offset 6. Example: three 100-byte files give 100 + 94 + 94 = 288 bytes. Any exception
     * is discarded and the method returns normally.
     */
    public void uniteAMRFile(String[] addrArray, String newAddr) {
        try {
            //声明将要合并的文件
            File file = new File(newAddr);
            //声明文件输出流
            FileOutputStream outSream = new FileOutputStream(file);
            RandomAccessFile randomFile = null;
            for (int i = 0; i < addrArray.length; i++) {
                //指定读取文件
                randomFile = new RandomAccessFile(addrArray[i], "r");
                //除第一个文件外跳过6字节文件头
                if (i != 0) {
                    randomFile.seek(6);
                }
                // Copies in 8 KB chunks, writing only the bytes each read returns.
                byte[] buffer = new byte[8 * 1024];
                int index = 0;
                //读取合并的写入
                while ((index = randomFile.read(buffer)) != -1) {
                    outSream.write(buffer, 0, index);
                }
            }
            randomFile.close();
            outSream.close();
        } catch (Exception e) {
        }
    }
}
