/*
 * Shows a single fill-in-the-blank answer for one sub-question of a paper and lets the student
 * type or dictate it until that part's submit state is 2. The constructor reads the submit state
 * once. onBindViewHolder fills the stem, the page counter and the edit field from the shared
 * entity, and a TextWatcher writes typed text back into the entity and tells the callback whether
 * to show or hide the submit button. Holding the record button runs the speech engine and a local
 * recorder. Recognised text is stored in the same answer item, and doRefresh rebinds so the field
 * shows it. After submission the answer is checked against the accepted answers and marked right
 * or wrong.
 */
package briveDex.BKFX_YDZH;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.CustomEditText;
import com.example.znbk.znbklibrary.widget.CustomTextViewToPicture;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import briveDex.GetBkfxJson.BkfxPaperEntity;

/**
 * Every data path reads index 0 of the sub-child list and of the sub-child item list, so both must
 * be non-empty for childIndex and subChildIndex, or binding throws.
 */
public class BkfxYdzhAnswerAdapter_tk extends BaseRecyclerAdapter {

    private Context context;
    private BkfxPaperEntity bkfxPaperEntity;
    private LayoutInflater inflater;
    private CallBackAdapterYdzh_tk callBackAdapterYdzh_tk;      //控制 提交按钮 显示与隐藏
    private CustomEditText mCedtWriteAnswer;
    private ScaleButton mSBtnRecordAnswer;
    private TextView mTvChildQuesAsk, mTvChildPageInfor;
    private List<Boolean> answerResult;
    private TextWatcher mAnswerWatcher;

    /**
     * Holds the value read at construction; 2 means submitted and locks editing and recording.
     * Bind and touch handling use this copy, while the watcher re-reads the entity.
     */
    private int SubmitState = -1;                //提交状态
    private int childIndex = -1;      //大题下标
    private int subChildIndex = -1;      //小题下标
    /**
     * Stays -1 until a press starts recording; it is then set to the adapter position so the next
     * bind and onRecordEnd know which row to refill.
     */
    private int RecordPosition = -1;      //录音项位置

    public BkfxYdzhAnswerAdapter_tk(Context context, BkfxPaperEntity bkfxPaperEntity, int childIndex, int subChildIndex, CallBackAdapterYdzh_tk callBackAdapterYdzh_tk) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.subChildIndex = subChildIndex;
        this.callBackAdapterYdzh_tk = callBackAdapterYdzh_tk;
        inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }

    /**
     * 获取学生的作答信息
     */
    private void getAnswerInfor() {
        Log.e("=TotalItemCount=", "===============childIndex========ffff============" + childIndex);
        Log.e("=TotalItemCount=", "===============childIndex==AAAA=====qqqqqq============" + childIndex);
        // childIndex must be a valid index into the paper answers, otherwise get throws here,
        // inside the constructor.
        SubmitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();  //提交状态

    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one row: the sub-question chosen by childIndex and
        // subChildIndex.
        return 1;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_ydzh_tk, parent, false);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        // The number and stem come from the question list, but the answer comes from the
        // paper-answer list; both are indexed by the same childIndex and subChildIndex.
        int sortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();  //序号
        mTvChildQuesAsk = (TextView) holder.getView(R.id.tv_childQuesAsk);     //试题题干
        mTvChildPageInfor = (TextView) holder.getView(R.id.tv_childPageInfor);   //子页信息(1/3)
        String SubChildAsk = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildAsk();     //试题题干
        new CustomTextViewToPicture(context, mTvChildQuesAsk, sortIndex + ". " + SubChildAsk);     //试题题干

        /**（1/3）*/
        int totalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();   //子试题总数
        // subChildIndex is zero-based, so it is shown plus one; for example, subChildIndex 0 of 3
        // items passes 1 and 3 to the format string.
        mTvChildPageInfor.setText(Html.fromHtml(context.getResources().getString(R.string.child_paper_infor, (subChildIndex + 1), totalItemCount)));

        mCedtWriteAnswer = (CustomEditText) holder.getView(R.id.cedt_writeAnswer);
        // Detaching the previous watcher before the programmatic setText stops the refill from
        // writing back to the entity or toggling the submit button.
        mCedtWriteAnswer.removeTextChangedListener(mAnswerWatcher);
        mCedtWriteAnswer.clearFocus();      //光标移除
        mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer());

        if (SubmitState == 2) {   //已提交
            mCedtWriteAnswer.setFocusable(false);
        } else {    //未提交
            mCedtWriteAnswer.setFocusable(true);
        }

        mAnswerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The stored answer is trimmed; for example, typing " cat " stores "cat".
                String mEditTextContent = editable.toString().trim();
                // Reads the live state from the entity rather than the cached SubmitState, so
                // edits made after submission are not saved.
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() != 2) {
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(mEditTextContent);
                }

                // Button visibility follows the stored answer, which after submission keeps its
                // earlier value, not the text now in the field.
                if (!bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer().equals("")) {
                    callBackAdapterYdzh_tk.callShowSubmit();
                } else {
                    callBackAdapterYdzh_tk.callHideSubmit();
                }
            }
        };
        mCedtWriteAnswer.addTextChangedListener(mAnswerWatcher);

        /**录音结果*/
        if (RecordPosition == position) {
            // The watcher is already attached at this point, so this setText runs
            // afterTextChanged, which saves the recognised text again and shows the submit button
            // when it is non-empty.
            mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer());
        }

        if (SubmitState == 2) {   //已提交
            String StuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
            String ItemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer().trim();
            Log.e("==SubmitStateAA==", "==编号==" + position + "==========StuAnswer============" + StuAnswer);
            Log.e("==SubmitStateAA==", "==编号==" + position + "==========ItemAnswer===========" + ItemAnswer);

            // Builds the list of accepted answers from the reference answer; a match below must
            // equal one entry exactly, including case.
            String[] answerArr = LancooUtils.returnArray(ItemAnswer, "$/", 2);  //答案

            if (Arrays.asList(answerArr).contains(StuAnswer)) {    //正确
                mCedtWriteAnswer.setText(StuAnswer);
                mCedtWriteAnswer.setTextColor(Color.parseColor("#00b30d"));

                Drawable drawable = context.getResources().getDrawable(R.mipmap.image_tk_result_right);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, drawable, null);
            } else {    //错误
                // The reference answer is shown with every "$" removed; for example, "a$/b" is
                // displayed as "a/b".
                String mItemAnswer = ItemAnswer.replaceAll("\\$", "");
                // An empty answer shows a fixed "not answered" label in place of the student's
                // text, next to the reference answer.
                if (StuAnswer.equals("")) {
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, "未作答", mItemAnswer)));
                } else {
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, StuAnswer, mItemAnswer)));
                }

                Drawable drawable = context.getResources().getDrawable(R.mipmap.image_tk_result_wrong);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            // Clears any right or wrong icon, because the same view may have shown one before.
            mCedtWriteAnswer.setCompoundDrawables(null, null, null, null);
        }

        /**录音部分*/
        mSBtnRecordAnswer =(ScaleButton)holder.getView(R.id.sbtn_recordAnswer);

        if (SubmitState == 2) {   //已提交
            mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_dark);
            mSBtnRecordAnswer.setFocusable(false);
            mSBtnRecordAnswer.setClickable(false);
        } else {    //未提交
            mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_light);
            mSBtnRecordAnswer.setFocusable(true);
            mSBtnRecordAnswer.setClickable(true);
        }
        // DOWN starts both the speech engine and the local recorder, and returns true so UP and
        // CANCEL still arrive. UP and CANCEL stop both again. Events are consumed even after
        // submission.
        mSBtnRecordAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (SubmitState != 2) {    //未提交才可以录音

                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);
                            // Each press creates a new recorder; UP and CANCEL stop whichever one
                            // was created last.
                            mRecoderUtils = new AudioRecoderUtils();
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                            // Remembers the row that started recording, so onRecordEnd refreshes
                            // that row.
                            RecordPosition = position;

                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (SubmitState != 2) {    //未提交才可以录音
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        if (SubmitState != 2) {    //未提交才可以录音
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;
                }
                // MOVE and other actions return false and are left to the view.
                return false;
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every row; setting RecordPosition first makes the bind re-apply the stored answer to
     * that row's field.
     */
    public void doRefresh(int position) {
        RecordPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host, which owns the submit button; it is called on every text change of
     * the answer field.
     */
    public interface CallBackAdapterYdzh_tk {
        void callShowSubmit();      //显示提交按钮

        void callHideSubmit();      //隐藏提交按钮
    }


    private String mCoreType = "asr.rec";                   //录音评测类型（asr.rec，识别）
    private AudioRecoderUtils mRecoderUtils;

    /**
     * Callbacks come from the speech engine started on ACTION_DOWN and use the same context,
     * recorder and indices as the adapter.
     */
    OnRecordListener mOnRecordListener = new OnRecordListener() {

        @Override
        public void onRecordStart() {

        }

        @Override
        public void onRecording(int vad_status, int sound_intensity) {

            //vad_status:根据 vad_status:2判断当前录音是否结束
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);

            if (vad_status == 2) {
                // Stops both the engine and the recorder as soon as the engine reports the end of
                // speech, without waiting for the finger to lift; a later UP calls stop on both
                // again.
                SkEgnManager.getInstance(context).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String strJson) {

            try {

                // Parsing here only validates the payload: malformed JSON throws JSONException,
                // and nothing is stored.
                JSONObject object = new JSONObject(strJson);
                Log.e("17kouyuAAA", "返回json===>" + strJson);

                String recordtext = "";
                // getResult returns an empty string when "result" or "recognition" is missing, so
                // an empty recognition leaves the current answer unchanged.
                if (!getResult(strJson).equals("")) {
                    recordtext = getResult(strJson);
                }
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + recordtext);
                if (!recordtext.equals("")) {   //有语音识别结果
                    /**写入识别结果并刷新列表*/
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(subChildIndex).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(recordtext);
                    // Uses the position stored on the last ACTION_DOWN; the rebind then shows the
                    // new answer through the attached watcher.
                    doRefresh(RecordPosition);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private String getResult(String strJson) {

        String recognition = "";
        StringBuilder result = new StringBuilder();

        try {
            JSONObject object = new JSONObject(strJson);
            // A missing "result" object throws here, is caught below, and leaves recognition
            // empty.
            object = object.getJSONObject("result");

            if (object.has("overall")) {
                result.append("总    分: " + object.getString("overall") + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + object.getString("recognition"));
            // Only the recognised text is returned; the overall score is not.
            recognition = object.getString("recognition");

        } catch (Exception e) {
            e.printStackTrace();
        }

        result.append("\n" + JSONTool.stringToJSON(strJson));

        return recognition;
    }

}
