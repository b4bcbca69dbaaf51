/*
 * Shows one question item from a paper entity as a single-row list, locating the item by
 * childIndex and subChildIndex along a path that depends on the section's type code: "b" versus
 * "d", "X" or "g". When the section's submit state is 2, it shows the stripped reference answer
 * with a percent score and the student's answer in green or red. Otherwise it shows an input box
 * whose edits are written back into the entity, plus a clear button, a hold-to-talk button and a
 * submit button that sets state 2 and asks the host to refresh. While recording, speech
 * recognition results are appended to the stored answer, and volume readings reach the popup's
 * drawable through a Handler.
 */
package briveDex.BKFX_YDJD;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import briveDex.GetBkfxJson.BkfxPaperEntity;

/**
 * Works directly on the shared paper entity: every answer edit, clear, recognition result and
 * submit mutates it in place, so the host sees changes without any copy being returned.
 */
public class BkfxYdjdAnswerAdapter extends BaseRecyclerAdapter {
    private Context context;
    private BkfxPaperEntity bkfxPaperEntity;

    private int childIndex = -1; // 大题下标
    private int subChildIndex = -1; // 小题下标
    private LayoutInflater inflater;
    private TextView mTvChildQuesAsk, mTvChildPageInfor;// 大题题干

    private LinearLayout mLlUnSubmitAnswerView, mLlSubmitAnswerView; // 未提交视图 ； 已提交视图

    /**
     * Filled once by getAnswerInfor in the constructor; for any type code other than the four
     * handled it stays -1, and the label then reads "-1.".
     */
    private int SortIndex = -1;

    private ScaleButton mSBtnClearText, mSBtnSubmit; //清除按钮、提交答案
    private CustomEditText mCEdtYdjdText, mCEdtItemAnswer, mCEdtStuAnswer; // 应答句子输入框,  小题答案、学生作答

    private CallBackAdapterYdjd callBackAdapterYdjd;

    // 语音评测
    private AudioRecoderUtils mRecoderUtils; // 录音工具类
    private Button mBtnRecord;  //录音按钮

    private PopupWindow popWindow;  //录音弹出框
    private ImageView mIvRecordVolume; //话筒图片、音量等级

    private Drawable drawableVolume; // 话筒音量图片
    /**
     * Core type handed to the speech engine on every press of the record button.
     */
    private String mCoreType = "asr.rec";

    /**
     * Indexes must be valid for the entity before construction, because getAnswerInfor walks the
     * lists immediately and an out-of-range index throws here rather than at bind time.
     */
    public BkfxYdjdAnswerAdapter(Context context, BkfxPaperEntity bkfxPaperEntity, int childIndex, int subChildIndex, CallBackAdapterYdjd callBackAdapterYdjd) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterYdjd = callBackAdapterYdjd;
        inflater = LayoutInflater.from(context);

        getAnswerInfor();
    }

    /**
     * For type "b" the items sit under the section's first child and first sub-child, so
     * subChildIndex selects among those items; for "d", "X" and "g" subChildIndex selects the
     * child and the item is always the first one under it.
     */
    private void getAnswerInfor() {
        String typeNoStr = bkfxPaperEntity.getQuesList().get(childIndex).getTypeInfo().getTypeNo();
        if (typeNoStr.equals("b")) {
            SortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).getSortIndex();
        } else if (typeNoStr.equals("d") || typeNoStr.equals("X") || typeNoStr.equals("g")) {
            SortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        }
    }


    @Override
    public int getItemCount() {
        // The adapter always renders exactly one row, the item chosen by the constructor's
        // indexes.
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        Log.e("onBindViewHolder", "====AAAA=============终于进来了====");
        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);
        mTvChildPageInfor = (TextView) holder.getView(R.id.tv_childPageInfor);

        mTvChildQuesAsk.setVisibility(View.VISIBLE);
        // Builds the numbered label from SortIndex, e.g. SortIndex 7 gives "7.".
        new CustomTextViewToPicture(context, mTvChildQuesAsk, SortIndex + ".");
        int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
        // Position is shown one-based: subChildIndex 0 in a section of 5 items passes 1 and 5 into
        // the formatted string.
        mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, subChildIndex + 1, totalItemCount)));

        mLlUnSubmitAnswerView = (LinearLayout) holder.getView(R.id.ll_unSubmitAnswerView);
        mLlSubmitAnswerView = (LinearLayout) holder.getView(R.id.ll_submitAnswerView);
        // Submit state is read per section (childIndex), so every item of a submitted section
        // shows the read-only result view.
        if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() == 2) { // 已提交试卷
            mLlUnSubmitAnswerView.setVisibility(View.GONE);
            mLlSubmitAnswerView.setVisibility(View.VISIBLE);

            mCEdtItemAnswer = (CustomEditText) holder.getView(R.id.cedt_itemAnswer);
            // Turning off focus keeps both result boxes read-only, so the answers cannot be edited
            // after submission.
            mCEdtItemAnswer.setFocusable(false);
            mCEdtStuAnswer = (CustomEditText) holder.getView(R.id.cedt_stuAnswer);
            mCEdtStuAnswer.setFocusable(false);

            String typeNoStr = bkfxPaperEntity.getQuesList().get(childIndex).getTypeInfo().getTypeNo();

            String itemAnswerStr = "";
            String stuAnswerStr = "";
            double scoreRate = 0.0;
            if (typeNoStr.equals("b")) {
                itemAnswerStr = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).getItemAnswer();
                stuAnswerStr = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).getStuAnswer();
                scoreRate = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).getScoreRate();
            } else if (typeNoStr.equals("d") || typeNoStr.equals("X") || typeNoStr.equals("g")) {
                itemAnswerStr = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer();
                stuAnswerStr = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                scoreRate = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getScoreRate();
            }

            // Every "$" is removed from the reference answer before display and before the
            // equality check below, e.g. "go$home" becomes "gohome".
            String regFour = "\\$";
            Pattern p = Pattern.compile(regFour);
            Matcher m = p.matcher(itemAnswerStr);
            itemAnswerStr = m.replaceAll("");

            // The percent formatter multiplies by 100, so a rate of 0.55 prints as "55%", and 0.55
            // * 100 = 55 falls below 60, picking the failing string.
            NumberFormat nf = NumberFormat.getPercentInstance();
            String result = nf.format(scoreRate);
            if (scoreRate * 100 < 60) { // 得分率低于60%
                mCEdtItemAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.false_zgt_jd_answer_analysis, result, itemAnswerStr)));
            } else {
                mCEdtItemAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.true_zgt_jd_answer_analysis, result, itemAnswerStr)));
            }

            // Green only for an exact, case-sensitive match with the stripped reference; an empty
            // answer shows a red placeholder, and anything else shows the student's text in red.
            if (itemAnswerStr.equals(stuAnswerStr)) {
                mCEdtStuAnswer.setText(stuAnswerStr);
                mCEdtStuAnswer.setTextColor(Color.parseColor("#00b30d"));
            } else if (stuAnswerStr.equals("")) {
                mCEdtStuAnswer.setText("未作答");
                mCEdtStuAnswer.setTextColor(Color.parseColor("#ff0000"));
            } else {
                mCEdtStuAnswer.setText(stuAnswerStr);
                mCEdtStuAnswer.setTextColor(Color.parseColor("#ff0000"));
            }
        } else {
            mLlUnSubmitAnswerView.setVisibility(View.VISIBLE);
            mLlSubmitAnswerView.setVisibility(View.GONE);

            mCEdtYdjdText = (CustomEditText) holder.getView(R.id.cedt_ydjdText);
            // Every edit is trimmed and stored straight into the entity, so the stored answer
            // always mirrors the box; the submit-state check stops writes once the section is
            // submitted.
            mCEdtYdjdText.addTextChangedListener(new TextWatcher() {  //文本监听事件
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String editStr = editable.toString().trim();
                    // Rechecked on every edit because submit can change the state while this view
                    // is still bound.
                    if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() != 2) {
                        String typeNoStr = bkfxPaperEntity.getQuesList().get(childIndex).getTypeInfo().getTypeNo();
                        if (typeNoStr.equals("b")) {
                            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).setStuAnswer(editStr);
                        } else if (typeNoStr.equals("d") || typeNoStr.equals("X") || typeNoStr.equals("g")) {
                            bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(editStr);
                        }
                    }
                }
            });

            mSBtnClearText = (ScaleButton) holder.getView(R.id.sbtn_clearYdjdText); //清空编辑框
            mSBtnClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the box fires the watcher, which stores the empty string; the
                    // explicit write below stores it again without the submit-state check.
                    mCEdtYdjdText.setText("");
                    String typeNoStr = bkfxPaperEntity.getQuesList().get(childIndex).getTypeInfo().getTypeNo();
                    if (typeNoStr.equals("b")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).setStuAnswer("");
                    } else if (typeNoStr.equals("d") || typeNoStr.equals("X") || typeNoStr.equals("g")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer("");
                    }
                }
            });

            mBtnRecord = (Button) holder.getView(R.id.btn_recordSpeakInput); //录音控制
            // Hold-to-talk: pressing shows the popup and starts both the engine and the local
            // recorder, and releasing or cancelling dismisses the popup and stops both.
            mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true on ACTION_DOWN consumes the gesture, which Android requires
                    // for the matching ACTION_UP or ACTION_CANCEL to reach this listener.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 弹框
                            showRecordPopwindow(mBtnRecord);
                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);
                            // -----------语音评测----------  初始化语音评测控件
                            mRecoderUtils = new AudioRecoderUtils(); //录音工具
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                            return true;
                        case MotionEvent.ACTION_UP:
                            // popWindow and mRecoderUtils are only assigned by ACTION_DOWN, so
                            // this branch relies on a preceding press.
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

            mSBtnSubmit = (ScaleButton) holder.getView(R.id.sbtn_submitYdjd);
            mSBtnSubmit.setOnClickListener(new View.OnClickListener() {//提交回调
                @Override
                public void onClick(View view) {
                    // Marks the whole section submitted, not just this item, and then lets the
                    // host rebind so this row switches to the result view.
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).setSubmitState(2);
                    callBackAdapterYdjd.callSubmitRefreshView();
                }
            });
        }
    }


    private List<Boolean> answerResult;
    // 录音识别回调
    OnRecordListener mOnRecordListener = new OnRecordListener() {

        @Override
        public void onRecordStart() {

        }

        // Each reading is pushed to the volume indicator, and when the engine reports vad_status
        // 2, recording stops without waiting for the finger to lift.
        @Override
        public void onRecording(int vad_status, int sound_intensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);

            showRecordVolumeSize(sound_intensity);
            if (vad_status == 2) {
                SkEgnManager.getInstance(context).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String result) {
            try {
                // Parsing here only checks that the result is valid JSON; a malformed result
                // throws JSONException and skips the update entirely.
                new JSONObject(result);
                Log.e("17kouyuAAA", "返回json===>" + result);
                String recognitionStr = "";
                // getResult yields an empty string on any parse failure or missing field, and an
                // empty recognition leaves the answer untouched.
                if (!getResult(result).equals("")) {
                    recognitionStr = getResult(result);
                }
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + recognitionStr);

                if (!recognitionStr.equals("")) {
                    String typeNoStr = bkfxPaperEntity.getQuesList().get(childIndex).getTypeInfo().getTypeNo();

                    String lastTextItemAnswer = "";
                    if (typeNoStr.equals("b")) {
                        lastTextItemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).getStuAnswer();
                        lastTextItemAnswer += recognitionStr + ".";// 数据保存
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(subChildIndex).setStuAnswer(lastTextItemAnswer);
                    } else if (typeNoStr.equals("d") || typeNoStr.equals("X") || typeNoStr.equals("g")) {
                        lastTextItemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                        lastTextItemAnswer += recognitionStr + ".";// 数据保存
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(lastTextItemAnswer);
                    }
                    // Setting the text fires the watcher, which writes a trimmed copy back into
                    // the entity, provided the section is not yet submitted.
                    mCEdtYdjdText.setText(lastTextItemAnswer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the "recognition" string from the "result" object of the engine's JSON; any exception,
     * including a missing key, returns an empty string. Only recognitionStr is returned; the
     * builder's contents are not.
     */
    private String getResult(String result) {
        String recognitionStr = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject temp = json.getJSONObject("result");
            if (temp.has("overall")) {
                stringBuilder.append("总    分: " + temp.getString("overall") + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + temp.getString("recognition"));
            recognitionStr = temp.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringBuilder.append("\n" + JSONTool.stringToJSON(result));
        return recognitionStr;
    }


    /**
     * 录音中显示
     */
    private void showRecordPopwindow(Button view) {
        // A fresh popup is built on each press and stored in popWindow, which the release handler
        // dismisses.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuw_content_top_arrow_layout, null);
        popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindow.setAnimationStyle(R.style.MyDialogScale);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);

        mIvRecordVolume = (ImageView) contentView.findViewById(R.id.iv_RecordVolume);
        // The image's drawable is kept so the volume handler can change its level while the popup
        // is shown.
        drawableVolume = mIvRecordVolume.getDrawable();

        // With WRAP_CONTENT, getHeight returns that constant (-2) rather than a measured size, so
        // for a 100 px button the y offset is 30 - (-2 + 200) = -168, lifting the popup above the
        // button.
        int popupHeight = popWindow.getHeight();
        int height = view.getHeight();
        popWindow.showAsDropDown(view, 0, 30 - (popupHeight + height * 2));
    }

    /**
     * Each reading starts a short-lived thread that posts it to the Handler, which applies it on
     * the Handler's thread; the sleep comes after the post and does not delay the message.
     */
    private void showRecordVolumeSize(int sound_intensity) {
        final int volumesize = sound_intensity;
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
     * Created with the no-argument constructor, this Handler is bound to the looper of the thread
     * that constructs the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Intensity is capped at 50 and scaled by 200 so the drawable level stays in range,
            // e.g. 30 gives 6000 and 80 is capped to 50, giving 10000.
            if (msg.what == 1) {
                int volumesize = Integer.valueOf(msg.obj.toString());
                if (volumesize > 50) {
                    volumesize = 50;
                }
                int level = volumesize * 200;   // level 的值是 0 到 10000
                drawableVolume.setLevel(level);
            }
        }
    };

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return inflater.inflate(R.layout.adapter_item_answer_ydjd, parent, false);
    }

    /**
     * Host callbacks; of these, the adapter calls only callSubmitRefreshView, right after marking
     * the section submitted.
     */
    public interface CallBackAdapterYdjd {
        void callHideRecordMiView(); //隐藏录音显示

        void callRefreshClickAnswer(); //再次刷新视图、刷新答案的选中

        void callSubmitRefreshView(); //提交回调、刷新视图
    }
}
