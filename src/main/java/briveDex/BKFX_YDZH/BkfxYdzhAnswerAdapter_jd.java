/*
 * Shows one short-answer reading item as a single-row list with two layouts chosen by the answer
 * record's submit state: an input area (typing, clearing, hold-to-record speech input, submit)
 * before submission, and a read-only comparison of the key, the student answer and the score rate
 * after it. The constructor reads the question's sort index from the question tree, and every
 * later read and write goes to the matching leaf of the answer tree at the same child and
 * sub-child indexes. Speech results come back through the record listener and are appended to the
 * stored answer. Volume readings travel through a background thread and a Handler to set the level
 * of the popup's volume drawable.
 */
package briveDex.BKFX_YDZH;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.widget.CustomEditText;
import com.example.znbk.znbklibrary.widget.CustomTextViewToPicture;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import briveDex.GetBkfxJson.BkfxPaperEntity;

public class BkfxYdzhAnswerAdapter_jd extends BaseRecyclerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private BkfxPaperEntity bkfxPaperEntity;
    private CallBackAdapterYdzh_jd callBackAdapterYdzh_jd;
    /**
     * Index into both the question list and the paper-answer list; both trees must have an entry
     * at this position or every lookup here throws.
     */
    private int childIndex = -1;
    /**
     * Sub-child index within the chosen child; only its first sub-child and the first item of that
     * are ever read or written.
     */
    private int subChildIndex = -1;
    private List<Boolean> answerResult;
    /**
     * Number shown before the question text; set once in the constructor, so a later data change
     * is not reflected until a new adapter is built.
     */
    private int SortIndex = -1;
    private TextView mTvChildQuesAsk, mTvChildPageInfor;
    private LinearLayout mLlUnSubmitAnswerView, mLlSubmitAnswerView;
    private CustomEditText mCEdtYdjdText, mCEdtItemAnswer, mCEdtStuAnswer;
    private ScaleButton mSBtnClearText, mSBtnSubmit;
    private Button mBtnRecord;
    private AudioRecoderUtils mRecoderUtils;
    /**
     * Core type passed to the speech engine on every press of the record button.
     */
    private String mCoreType = "asr.rec";
    private PopupWindow popWindow;
    private ImageView mIvRecordVolume;
    /**
     * Drawable of the popup's volume image, replaced each time the popup is shown and read by the
     * handler to set its level.
     */
    private Drawable drawableVolume;
    public BkfxYdzhAnswerAdapter_jd(Context context, BkfxPaperEntity bkfxPaperEntity,
                                    int childIndex, int subChildIndex, CallBackAdapterYdzh_jd callBackAdapterYdzh_jd) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterYdzh_jd = callBackAdapterYdzh_jd;
        inflater = LayoutInflater.from(context);
        // Must run after the fields above are assigned because it dereferences the paper entity
        // and both indexes.
        getAnswerInfor();
    }

    private void getAnswerInfor() {
        SortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
    }

    @Override
    public int getItemCount() {
        // The adapter always renders exactly one row, the item selected by the two indexes.
        return 1;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_ydjd, parent, false);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = (TextView) holder.getView(R.id.tv_childPageInfor);
        mTvChildQuesAsk.setVisibility(View.VISIBLE);
        new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + ".");
        int ChildPageSize = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
        // The page counter is one-based, so sub-child index 0 of 5 items renders as 1 and 5 in the
        // formatted string.
        mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, ChildPageSize)));
        mLlUnSubmitAnswerView = (LinearLayout) holder.getView(R.id.ll_unSubmitAnswerView);
        mLlSubmitAnswerView = (LinearLayout) holder.getView(R.id.ll_submitAnswerView);
        // State 2 marks the child as submitted; the same value is tested in the text watcher and
        // set by the submit button.
        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) {
            mLlUnSubmitAnswerView.setVisibility(View.GONE);
            mLlSubmitAnswerView.setVisibility(View.VISIBLE);
            mCEdtItemAnswer = (CustomEditText) holder.getView(R.id.cedt_itemAnswer);
            mCEdtItemAnswer.setFocusable(false);
            mCEdtStuAnswer = (CustomEditText) holder.getView(R.id.cedt_stuAnswer);
            mCEdtStuAnswer.setFocusable(false);
            String itemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
            String stuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            double scoreRate = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getScoreRate();
            // Dollar signs are stripped from the key before it is shown and before it is compared
            // with the student answer.
            itemAnswer = itemAnswer.replaceAll("\\$", "");
            //将百分比转换为字符串的百分百
            String percentNum = NumberFormat.getPercentInstance().format(scoreRate);
            // The threshold works on a 0 to 1 rate scaled to percent, so a rate of 0.55 gives 55,
            // picks the wrong-answer string, and shows as "55%" under the default locale's percent
            // format.
            double scoreRateInt = scoreRate * 100;
            if (scoreRateInt < 60) {
                //错误的
                mCEdtItemAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.false_zgt_jd_answer_analysis, percentNum, itemAnswer)));
            } else {
                //正确的
                mCEdtItemAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.true_zgt_jd_answer_analysis, percentNum, itemAnswer)));
            }
            // Exact string equality against the stripped key; an empty answer that is not equal to
            // the key falls into the second branch and shows the unanswered label.
            if (itemAnswer.equals(stuAnswer)) {
                //正确答案和学生作答答案一致
                mCEdtStuAnswer.setText(stuAnswer);
                mCEdtStuAnswer.setTextColor(Color.parseColor("#00b30d"));
            } else if (stuAnswer.equals("")) {
                //学生作答答案为空
                mCEdtStuAnswer.setText("未作答");
                mCEdtStuAnswer.setTextColor(Color.parseColor("#ff0000"));
            } else {
                //学生作答答案和正确答案不一致
                mCEdtStuAnswer.setText(stuAnswer);
                mCEdtStuAnswer.setTextColor(Color.parseColor("#ff0000"));
            }
        } else {
            mLlUnSubmitAnswerView.setVisibility(View.VISIBLE);
            mLlSubmitAnswerView.setVisibility(View.GONE);
            mCEdtYdjdText = (CustomEditText) holder.getView(R.id.cedt_ydjdText);
            // A new watcher is added on every bind of this row, and each one writes the trimmed
            // text into the answer leaf.
            mCEdtYdjdText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String stuAnswerContent = editable.toString().trim();
                    // Re-checked at edit time because the row can still receive text changes after
                    // the submit button has set the state to 2.
                    if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() != 2) {
                        //没有被提交的状态
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(stuAnswerContent);
                    }
                }
            });
            //清除输入文本内容
            mSBtnClearText = (ScaleButton) holder.getView(R.id.sbtn_clearYdjdText);
            mSBtnClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text also fires the watcher, which stores the empty string;
                    // the explicit store after it gives the same result directly.
                    mCEdtYdjdText.setText("");
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("");
                }
            });
            ///录音语音转文字输入
            mBtnRecord = (Button) holder.getView(R.id.btn_recordSpeakInput);
            mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on DOWN keeps the later UP and CANCEL events coming to this
                    // listener; other actions return false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按下时弹出音量提示并开始录音
                            showRecordPopwindow(mBtnRecord);
                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);
                            // A fresh recorder is created per press; UP, CANCEL and the engine's
                            // end-of-speech signal stop whichever instance was created last.
                            mRecoderUtils = new AudioRecoderUtils();
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                            return true;
                        case MotionEvent.ACTION_UP:
                            // UP and CANCEL take the same path so a gesture taken over by a parent
                            // view still dismisses the popup and stops both recorders.
                            popWindow.dismiss();
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                            return true;
                        case MotionEvent.ACTION_CANCEL:
                            popWindow.dismiss();
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                            return true;
                    }
                    return false;
                }
            });
            //语音作答完成后的提交
            mSBtnSubmit = (ScaleButton) holder.getView(R.id.sbtn_submitYdjd);
            mSBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the whole child submitted and lets the host rebuild the view, which
                    // then binds the read-only branch.
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
                    callBackAdapterYdzh_jd.callSubmitRefreshView();
                }
            });
        }
    }

    OnRecordListener mOnRecordListener = new OnRecordListener() {


        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecording(int vad_status, int sound_intensity) {//vad_status 等于2时，结束录音
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);
            // Each intensity reading is forwarded to the popup's volume image.
            showRecordVolumeSize(sound_intensity);
            if (vad_status == 2) {
                SkEgnManager.getInstance(context).stopRecord();//停止录音
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.e("17kouyuAAA", "返回json===>" + result);
                String stuRecAnswer = "";
                // An empty string from getResult means parsing failed or no recognition text was
                // present, and nothing is written.
                if (!getResult(result).equals("")) {
                    stuRecAnswer = getResult(result);
                }
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + stuRecAnswer);
                if (!stuRecAnswer.equals("")) {
                    //将识别结果追加到已有作答内容之后
                    String stuAnswerSet = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                    // Recognized text is appended after the stored answer with a period, so stored
                    // "abc." plus recognized "def" becomes "abc.def."; setting the edit text then
                    // fires the watcher, which stores the trimmed text again.
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(stuAnswerSet + stuRecAnswer + ".");
                    mCEdtYdjdText.setText(stuAnswerSet + stuRecAnswer + ".");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    };
    /**
     * Returns the string under result.recognition of the engine JSON, or an empty string if the
     * JSON, the result object or that key cannot be read.
     */
    private String getResult(String json) {
        StringBuilder answerInfor = new StringBuilder();
        String result = "";
        JSONObject jsonObj;
        JSONObject resultObj;
        String overall, recognition;
        try {
            jsonObj = new JSONObject(json);
            resultObj = jsonObj.getJSONObject("result");
            if (resultObj.has("overall")) {
                overall = resultObj.getString("overall");
                // The overall score is added to a summary builder; the method returns only the
                // recognition text.
                answerInfor.append("总    分: " + overall + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + resultObj.getString("recognition"));
            recognition = resultObj.getString("recognition");
            result = recognition;
        } catch (Exception e) {
            e.printStackTrace();
        }
        answerInfor.append("\n" + JSONTool.stringToJSON(json));
        return result;
    }

    /**
     * Created with no looper argument, so messages run on the looper of the thread that builds the
     * adapter, where the drawable can be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int voulume = Integer.valueOf(msg.obj.toString());
                // Intensity is clamped to 50 and scaled by 200, so 37 gives level 7400 and 80
                // gives 10000, the top of the drawable level range.
                if (voulume > 50) {
                    voulume = 50;
                }
                voulume = voulume * 200;
                drawableVolume.setLevel(voulume);
            }
        }
    };

    private void showRecordPopwindow(Button mBtnRecord) {
        View view = LayoutInflater.from(context).inflate(R.layout.popuw_content_top_arrow_layout, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //指定popWindow的动画
        popWindow.setAnimationStyle(R.style.MyDialogScale);
        //设置popWindow显示时背景颜色为透明
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popWindow的显示与隐藏他是在外部点击事件过程中隐藏popWindow
        popWindow.setOutsideTouchable(true);
        //初始化并设置显示音量大小
        mIvRecordVolume = (ImageView) view.findViewById(R.id.iv_RecordVolume);
        //获取本地图片资源音量大小图片
        drawableVolume = mIvRecordVolume.getDrawable();
        // These return the sizes passed to the constructor, the WRAP_CONTENT constant, not
        // measured pixels.
        int tempPopWidth = popWindow.getWidth();
        int tempPopHeight = popWindow.getHeight();
        //指定view视图
        int tempWidth = mBtnRecord.getWidth();
        int tempHeight = mBtnRecord.getHeight();
        //以录音按钮为锚点，向上偏移显示
        popWindow.showAsDropDown(mBtnRecord,0,(30-((tempPopHeight+(2*tempHeight)))));
    }
    /**
     * Each call starts its own thread that posts the intensity as message 1 to the handler and
     * then sleeps 200 ms before ending.
     */
    private void showRecordVolumeSize(final int soundIntensity){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mMessage = Message.obtain();
                mMessage.obj = soundIntensity;
                mMessage.what = 1;
                handler.sendMessage(mMessage);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Implemented by the host; this adapter calls callSubmitRefreshView right after setting the
     * submit state to 2 so the host can refresh the views.
     */
    public interface CallBackAdapterYdzh_jd {
        void callRefreshClickAnswer();

        void callHideRecordMiView();

        void callSubmitRefreshView();
    }
}
