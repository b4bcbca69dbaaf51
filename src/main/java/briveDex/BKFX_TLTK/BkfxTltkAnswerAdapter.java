/*
 * Shows one fill-in-the-blank question from a BkfxPaperEntity as a RecyclerView list with one row
 * per blank, and lets the student type or dictate each answer. Each row reads its number from the
 * question list. It reads and writes the student's answer in the paper-answer list at the same
 * childIndex. A per-row TextWatcher writes edits back into the entity and, after each change,
 * tells the host through CallBackAdapterTltk whether every blank is filled. Holding the record
 * button streams audio to SkEgnManager, and the recognized text is stored for the pressed row
 * before the list is rebound. When the submit state is 2, rows show graded results instead of
 * editable answers.
 */
package briveDex.BKFX_TLTK;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.CustomEditText;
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

public class BkfxTltkAnswerAdapter extends BaseRecyclerAdapter {
    /**
     * Row count, read once from the question list by getAnswerInfor during construction, so later
     * changes to the entity's item count are not picked up.
     */
    private int TotalItemCount = -1;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout mLlOption;
    private TextView mTvQuesNumber;
    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * Index of this question in both getQuesList() and getPaperAnswer(); both lists must hold it.
     */
    private int childIndex = -1;
    private CustomEditText mCedtWriteAnswer;
    private ScaleButton mSBtnRecordAnswer;
    private boolean isVideoPlayEnd = false;

    private AudioRecoderUtils mRecoderUtils;
    /**
     * Shared by all rows and rewritten on every bind, so it holds the value computed for the most
     * recently bound row.
     */
    private boolean isCouldRecordEnter = false;
    /**
     * Row whose answer receives the next speech recognition result; set on record-button press and
     * by doRefresh.
     */
    private int RecordPosition = -1;
    private List<Boolean> answerResult;

    /**
     * The callback is stored before getAnswerInfor runs, and getAnswerInfor must run before the
     * RecyclerView asks getItemCount.
     */
    public BkfxTltkAnswerAdapter(Context context, BkfxPaperEntity bkfxPaperEntity,  int childIndex,   boolean isVideoPlayEnd, CallBackAdapterTltk callBackAdapterTltk) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.isVideoPlayEnd = isVideoPlayEnd;
        this.callBackAdapterTltk = callBackAdapterTltk;

        inflater = LayoutInflater.from(context);
        Log.e("childIndex", "============SSSSSSS===========childIndex===========SSSSS===============" + childIndex);
        getAnswerInfor();
    }

    /**
     * Rebinds every visible row; the recognition path uses it after writing a new answer.
     */
    public void doRefresh(int position) {
        RecordPosition = position;
        notifyDataSetChanged();
    }

    private CallBackAdapterTltk callBackAdapterTltk;

    /**
     * Implemented by the host to show or hide its submit control.
     */
    public interface  CallBackAdapterTltk{
        void callShowSubmit();
        void callHideSubmit();
    }

    private void getAnswerInfor() {
        TotalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();
    }
    @Override
    public int getItemCount() {
        return TotalItemCount;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_answer_tltk, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        mLlOption = (LinearLayout) holder.getView(R.id.ll_option);

        // The number label comes from the question tree, while answers below come from the
        // paper-answer tree at the same path.
        int sortIndex = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getSortIndex();
        mTvQuesNumber = (TextView) holder.getView(R.id.tv_quesNumber);
        mTvQuesNumber.setText(String.valueOf(sortIndex) + "、");

        mCedtWriteAnswer = (CustomEditText) holder.getView(R.id.cedt_writeAnswer);
        // Recycled rows may still hold focus from a previous position.
        mCedtWriteAnswer.clearFocus();
        final int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();

        // Rows accept keyboard focus only when the submit state is neither 0 nor 2.
        if (submitState == 0 || submitState == 2) {
            mCedtWriteAnswer.setFocusable(false);
        } else {
            mCedtWriteAnswer.setFocusable(true);
        }

        // A recycled view still carries the watcher bound to its old position; without removing
        // it, typing would also overwrite that other blank.
        Object oldWatcher = mCedtWriteAnswer.getTag(R.id.cedt_writeAnswer);
        if (oldWatcher instanceof TextWatcher) {
            mCedtWriteAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher answerWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("=afterTextChanged==", position + "=====================afterTextChanged======================" + s.toString());
                // Answers are stored trimmed, so "  cat " is saved as "cat".
                String newStrHtml = s.toString().trim();

                int submitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
                // Once graded (state 2), edits such as the result text set below are not written
                // back into the entity.
                if (submitState != 2) {
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).setStuAnswer(newStrHtml);
                }

                // Starts false when there are no rows; any blank with an empty answer also hides
                // submit, e.g. answers ["a", "", "c"] stop at index 1 and call callHideSubmit.
                boolean isCouldSubmit = TotalItemCount > 0;
                for (int i = 0; i < TotalItemCount; i++) {
                    if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(i).getStuAnswer().equals("")) {
                        isCouldSubmit = false;
                        break;
                    }
                }
                Log.e("isCouldSubmit", "=========isCouldSubmit====================" + isCouldSubmit);


                //订阅回调
                if (isCouldSubmit) {
                    callBackAdapterTltk.callShowSubmit();
                } else {
                    callBackAdapterTltk.callHideSubmit();
                }

            }

        };
        // Kept as a tag so the next bind of this view can find and remove it.
        mCedtWriteAnswer.setTag(R.id.cedt_writeAnswer, answerWatcher);
        // Added before the setText calls below, so each bind fires afterTextChanged once and
        // re-evaluates the submit button.
        mCedtWriteAnswer.addTextChangedListener(answerWatcher);


        // Graded display: compare the stored answer with the reference answers.
        if (submitState == 2) {
            //提交后答案判断
            String StuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer();
            String ItemAnswerHtml = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getItemAnswer();
            String ItemAnswer = ItemAnswerHtml.trim();

            Log.e("==SubmitStateAA11==", "==编号==" + position + "==========StuAnswer============" + StuAnswer);
            Log.e("==SubmitStateAA==", "==编号==" + position + "==========ItemAnswer===========" + ItemAnswer);

            // The candidate list is built from the trimmed reference answer by
            // LancooUtils.returnArray with "$/" and 2.
            String[] ItemAnswerArray = LancooUtils.returnArray(ItemAnswer, "$/", 2);

            // Exact, case-sensitive match against any candidate; a correct answer is shown in
            // green with the right-mark icon.
            if (Arrays.asList(ItemAnswerArray).contains(StuAnswer)) {
                //与某个参考答案相同
                mCedtWriteAnswer.setText(StuAnswer);
                mCedtWriteAnswer.setTextColor(Color.parseColor("#00b30d"));
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.image_tk_result_right);
                // setCompoundDrawables draws using the bounds as given, so the bounds must be set
                // first or the icon is not sized.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                mCedtWriteAnswer.setCompoundDrawables(null, null, nav_up, null);
            } else {
                // Every "$" is removed for display, e.g. "cat$/dog" becomes "cat/dog".
                ItemAnswer = ItemAnswer.replaceAll("\\$", "");
                // An empty answer is shown with a fixed placeholder in place of the student's
                // text.
                if (StuAnswer.equals("")) {
                    Log.e("==SubmitStateAA11==", "==编号==" + position + "==========StuAnswer==SSSSS==========" + StuAnswer);
                    // The string resource is formatted with the student text and the reference
                    // text, then parsed as HTML.
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, "未作答", ItemAnswer)));
                } else {
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, StuAnswer, ItemAnswer)));

                }

                //错误
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.image_tk_result_wrong);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, nav_up, null);
            }

        } else {
            // Not graded: show the stored answer as editable text.
            String StuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer();
            mCedtWriteAnswer.setText(StuAnswer);

            // Clears any grading icon left on a recycled view.
            mCedtWriteAnswer.setCompoundDrawables(null, null, null, null);
        }


        // Recycled rows may still hold the spacer added for the last position.
        mLlOption.removeAllViews();
        if (position == TotalItemCount - 1) {
            //最后一条数据


            if (submitState == 0) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 300);
                mLlOption.addView(view, layoutParams);
            }
        }

        mSBtnRecordAnswer = (ScaleButton) holder.getView(R.id.sbtn_recordAnswer);

        // Recording is allowed only after the video has ended and before grading.
        if (isVideoPlayEnd) {
            if (submitState == 2) {
                mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_dark);
                isCouldRecordEnter = false;
            } else {
                mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_light);
                isCouldRecordEnter = true;
            }
        } else {
            mSBtnRecordAnswer.setBackgroundResource(R.mipmap.button_record_dark);
            isCouldRecordEnter = false;
        }

        mSBtnRecordAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下操作
                        if (isCouldRecordEnter) {
                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);
                            // A new recorder is created on each press; the cancel and release
                            // handlers stop whichever one is held in the field.
                            mRecoderUtils = new AudioRecoderUtils();
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();
                            RecordPosition = position;
                        }

                        // Consuming ACTION_DOWN is what lets this listener receive the later UP
                        // and CANCEL events.
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        //取消操作
                        if (isCouldRecordEnter) {
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        //上升操作
                        if (isCouldRecordEnter) {
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;
                }
                // Other actions, such as moves, are not consumed.
                return false;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they change if rows are reordered.
        return position;
    }


    /**
     * Core type passed to SkEgnManager.startRecord for every recording.
     */
    private String mCoreType = "asr.rec";
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        //录音开始前
        @Override public void onRecordStart() {
        }

        @Override public void onRecording(int vadStatus, int soundIntensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vadStatus);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + soundIntensity);

            // When the engine reports vadStatus 2, recording is stopped the same way as on button
            // release.
            if (vadStatus == 2) {
                SkEgnManager.getInstance(context).stopRecord();
                mRecoderUtils.stopRecord();
            }

        }

        @Override public void onRecordEnd(String json) {
            try {
                // Parsing first means malformed JSON goes straight to the catch and leaves every
                // answer unchanged.
                JSONObject jsonObject = new JSONObject(json);
                Log.e("17kouyuAAA", "返回json===>" + json);

                String ResultString = "";
                if (!(getResult(json).equals(""))) {
                    ResultString = getResult(json);
                }
                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + ResultString);

                // An empty recognition result leaves the row's answer untouched.
                if (!ResultString.equals("")) {

                    // The result goes to the row pressed last; doRefresh rebinds it, and the
                    // watcher then re-checks whether submit can be shown.
                    bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(RecordPosition).setStuAnswer(ResultString);

                    doRefresh(RecordPosition);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Returns the "recognition" string from the "result" object, or "" when parsing fails or
     * either key is missing.
     */
    private String getResult(String result) {
        String ResultString = "";
        final StringBuilder resultString = new StringBuilder();
        try {
            JSONObject object = new JSONObject(result);
            JSONObject resultObj = object.getJSONObject("result");
            if (resultObj.has("overall")) {
                String overall = resultObj.getString("overall");
                resultString.append("总    分: " + overall + "\n");
            }
            Log.e("getResultAAAAA", "====返回json========答案=========>" + resultObj.getString("recognition"));
            ResultString = resultObj.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }

        resultString.append("\n" + JSONTool.stringToJSON(result));
        return ResultString;
    }

}
