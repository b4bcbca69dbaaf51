/*
 * Shows one answer row per blank of the question group at childIndex, where the student can type
 * an answer or dictate it through the SkEgnManager speech engine. Typed text reaches the model
 * through a TextWatcher kept in the edit field's tag. Dictated text goes through getResult, is
 * written to the row at RecordPosition, and doRefresh rebinds the list. After each edit every
 * answer is checked, the group's submit state is set to 1 or 2, and the callback shows or hides
 * submit. In state 2 the rows are read-only and marked right or wrong against the item answer.
 */
package lorvoZo.CNTXL_CHTK;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.widget.CustomEditText;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.widget.AudioRecoderUtils;
import com.tt.widget.JSONTool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lorvoZo.GetNtxlJson.NtxlPaperEntity;

public class ChtkAnswerAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<NtxlPaperEntity> ntxlPaperEntity;
    private LayoutInflater inflater;
    /**
     * Stays -1 until the constructor reads the real count. getItemCount returns it, and it also
     * bounds the watcher's all-answered loop.
     */
    private int TotalItemCount = -1;
    private CallBackAdapterChtk callBackAdapterChtk;

    //语音评测参数
    private TextView mTvQuesNumber;
    /**
     * This and the two fields around it are overwritten on every bind, so they only hold the views
     * of the last bound row.
     */
    private CustomEditText mCedtWriteAnswer;
    private ScaleButton mSBtnRecordAnswer;
    /**
     * A new recorder is created on each ACTION_DOWN. The UP, CANCEL and voice-activity stops use
     * the one from the latest DOWN.
     */
    private AudioRecoderUtils mRecoderUtils;
    /**
     * Picks the entry of ntxlPaperEntity that the whole adapter reads and writes.
     */
    private int childIndex = -1;
    /**
     * Row whose dictation result is pending, or -1 when none. It is set on ACTION_DOWN and by
     * doRefresh.
     */
    private int RecordPosition = -1;

    /**
     * Core type passed to the engine's startRecord on every press.
     */
    private String mCoreType = "asr.rec";
    //录音回调类
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {

        }

        @Override
        public void onRecordEnd(String result) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                Log.e("17kouyuAAA", "返回json===>" + result);
                String AA = "";
                if (!getResult(result).equals("")) {
                    AA = getResult(result);
                }
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + AA);
                if (!AA.equals("")) {
                    ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(RecordPosition).setStuAnswer(AA);
                    doRefresh(RecordPosition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecording(int vad_status, int sound_intensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);
            if (vad_status == 2) {
                SkEgnManager.getInstance(context).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }
    };

    public ChtkAnswerAdapter(Context context, List<NtxlPaperEntity> ntxlPaperEntity, int childIndex, CallBackAdapterChtk callBackAdapterChtk) {
        this.context = context;
        this.ntxlPaperEntity = ntxlPaperEntity;
        this.childIndex = childIndex;
        this.callBackAdapterChtk = callBackAdapterChtk;
        inflater = LayoutInflater.from(this.context);

        // Runs last because it reads ntxlPaperEntity and childIndex, which are set just above.
        getAnswerInfor();
    }

    private void getAnswerInfor() {
        // The count comes from getQuesFromTK, but rows read answers from getFavouriteAndNote, so
        // both lists must hold at least this many items.
        TotalItemCount = ntxlPaperEntity.get(childIndex).getQuesFromTK().getTotalItemCount();
    }

    @Override
    public int getItemCount() {
        return TotalItemCount;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_chtk, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // The number label uses the item's sort index followed by "、", not the adapter position.
        int sortIndex = ntxlPaperEntity.get(childIndex).getQuesFromTK().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getSortIndex();
        mTvQuesNumber = (TextView) holder.getView(R.id.tv_quesNumber);
        mTvQuesNumber.setText(String.valueOf(sortIndex) + "、");

        //给定答案
        mCedtWriteAnswer = (CustomEditText) holder.getView(R.id.cedt_writeAnswer);
        // A recycled view still carries the watcher of the row it showed before. Removing it stops
        // the setText below from writing this row's answer into the old position.
        Object oldWatcher = mCedtWriteAnswer.getTag(R.id.cedt_writeAnswer);
        if (oldWatcher instanceof TextWatcher) {
            mCedtWriteAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        mCedtWriteAnswer.clearFocus();
        // Prefilling happens while no watcher is attached, so showing the stored answer does not
        // trigger a write-back or a submit-state check.
        mCedtWriteAnswer.setText(ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer());

        // 2 is the value the watcher sets once every answer is non-empty. It locks editing and
        // switches the row to marking mode.
        int submitState = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState();
        if (submitState == 2) {
            mCedtWriteAnswer.setFocusable(false);
        } else {
            mCedtWriteAnswer.setFocusable(true);
        }

        // The watcher captures this bind's final position, so it always writes to the row it was
        // created for.
        TextWatcher answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("=afterTextChanged==", position + "=====================afterTextChanged======================" + editable.toString());
                // The trimmed text is stored, so answers made only of spaces count as empty.
                String answerContents = editable.toString().trim();
                ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).setStuAnswer(answerContents);
                //判断是否全部回答
                for (int i = 0; i < TotalItemCount; i++) {
                    if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(i).getStuAnswer().equals("")) {
                        ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(1);
                        break;
                    } else {
                        ntxlPaperEntity.get(childIndex).getFavouriteAndNote().setSubmitState(2);
                    }
                }

                // The host is told on every edit, so the submit control follows the latest state.
                if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                    callBackAdapterChtk.callShowSubmit();
                } else {
                    callBackAdapterChtk.callHideSubmit();
                }
            }
        };
        mCedtWriteAnswer.addTextChangedListener(answerWatcher);
        // Keyed by the field's own id, so the next bind of this view can find and remove this
        // watcher.
        mCedtWriteAnswer.setTag(R.id.cedt_writeAnswer, answerWatcher);

        //如果录音了，则恢复界面UI
        if (RecordPosition == position) {
            mCedtWriteAnswer.setText(ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(RecordPosition).getStuAnswer());
        }

        if (submitState == 2) {

            String StuAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer();
            String ItemAnswer = ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getItemAnswer();
            mCedtWriteAnswer.setText(StuAnswer);
            // An exact string match marks the answer correct, so case and inner spacing must match
            // the item answer.
            if (ItemAnswer.equals(StuAnswer)) {
                mCedtWriteAnswer.setTextColor(Color.parseColor("#00b30d"));
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // minimum width and height.
                Drawable nav_up = context.getResources().getDrawable(
                        R.mipmap.image_tk_result_right);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, nav_up, null);
            } else {
                if (StuAnswer.equals("")){
                    mCedtWriteAnswer.setText("未作答");
                }
                mCedtWriteAnswer.setTextColor(Color.parseColor("#ff0000"));
                Drawable nav_up = context.getResources().getDrawable(
                        R.mipmap.image_tk_result_wrong);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, nav_up, null);
            }

        } else {

            // Clears any mark left on a recycled view by an earlier bind in submitted state.
            mCedtWriteAnswer.setCompoundDrawables(null, null, null, null);
        }

        mSBtnRecordAnswer = (ScaleButton) holder.getView(R.id.sbtn_recordAnswer);
        // In submitted state the button looks dark and takes no focus or clicks.
        if (submitState == 2) {
            mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_dark);
            mSBtnRecordAnswer.setFocusable(false);
            mSBtnRecordAnswer.setClickable(false);
        } else {
            mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_light);
            mSBtnRecordAnswer.setFocusable(true);
            mSBtnRecordAnswer.setClickable(true);
        }

        mSBtnRecordAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts both the engine and the local recorder. UP and CANCEL stop both.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The state is checked again at touch time, since it may have changed
                        // after this row was bound.
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() != 2) {
                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);
                            mRecoderUtils = new AudioRecoderUtils();
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                            // Tells onRecordEnd which row's answer the recognition result belongs
                            // to.
                            RecordPosition = position;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                        } else {
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (ntxlPaperEntity.get(childIndex).getFavouriteAndNote().getSubmitState() == 2) {
                        } else {
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        break;
                    default:
                        // Other actions are left unhandled. Returning true for DOWN keeps this
                        // view receiving the UP or CANCEL that stops recording.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * 解析结果字符串
     */
    private String getResult(String result) {
        // Returns only the "recognition" string of the "result" object. A missing key or bad JSON
        // is caught and yields "". The text built in sb is never returned.
        String AA = "";
        StringBuilder sb = new StringBuilder();
        try {

            JSONObject resultInfo = new JSONObject(result);
            JSONObject result1 = resultInfo.getJSONObject("result");
            if (result1.has("overall")) {
                sb.append("总    分: " + result1.getString("overall") + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + result1.getString("recognition"));
            AA = result1.getString("recognition");

        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("\n" + JSONTool.stringToJSON(result));
        return AA;
    }

    public void doRefresh(int position) {
        // Marks the row to restore, then rebinds every row. The bind of that row sets its text
        // again with the watcher attached.
        RecordPosition = position;
        notifyDataSetChanged();
    }

    /**
     * callShowSubmit is called when every answer is non-empty, and callHideSubmit otherwise, after
     * each text change.
     */
    public interface CallBackAdapterChtk {
        void callShowSubmit();

        void callHideSubmit();
    }
}
