/*
 * Shows one numbered answer row for each blank of the fill-in question at childIndex, and keeps
 * the typed or spoken answers in the shared BkfxPaperEntity. Each bind reads the answer from the
 * entity, and a TextWatcher writes edits back, then checks whether every blank is filled so the
 * host can show or hide its submit button. Holding the record button starts the SkEgnManager
 * engine. Its listener stores the recognised text at RecordPosition and calls doRefresh to rebind.
 * When SubmitState is 2, editing and recording are disabled and each row is marked right or wrong
 * against the item answer.
 */
package briveDex.BKFX_PTTK;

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
 * 普通填空主观题
 *
 */
public class BkfxPttkAnswerAdapter extends BaseRecyclerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private BkfxPaperEntity bkfxPaperEntity;
    /**
     * Stays -1 until getAnswerInfor runs in the constructor, and getItemCount returns it
     * unchanged.
     */
    private int TotalItemCount = -1;
    /**
     * Cached once at construction, so a later change in the entity's submit state only reaches the
     * bind logic when the adapter is rebuilt.
     */
    private int SubmitState = -1;
    private int childIndex = -1;


    /**
     * Row that last started a recording, or -1 before any. The touch handler sets it and the
     * record listener reads it, so a recognition result goes to the row that was pressed.
     */
    private int RecordPosition = -1;

    /**
     * Passed as the core type argument to SkEgnManager.startRecord on every press.
     */
    private String mCoreType = "asr.rec";

    private AudioRecoderUtils mRecoderUtils;
    private CallBackAdapterPttk callBackAdapterPttk;

    /**
     * These three hold only the views of the row bound last, because each bind overwrites them.
     */
    private TextView mTvQuesNumber;
    private CustomEditText mCedtWriteAnswer;
    private ScaleButton mSBtnRecordAnswer;

    private List<Boolean> answerResult;

    /**
     * Reads the item count and submit state straight away, so childIndex must be a valid index
     * into both getQuesList and getPaperAnswer.
     */
    public BkfxPttkAnswerAdapter(Context context,
                                 BkfxPaperEntity bkfxPaperEntity, int childIndex,
                                 CallBackAdapterPttk callBackAdapterPttk) {
        this.context = context;
        this.bkfxPaperEntity = bkfxPaperEntity;
        this.childIndex = childIndex;
        this.callBackAdapterPttk = callBackAdapterPttk;
        this.inflater = LayoutInflater.from(context);
        getAnswerInfor();
    }

    /**
     * Takes the row count from the question list and the submit state from the matching answer
     * entry at the same childIndex.
     */
    private void getAnswerInfor() {

        Log.e("=TotalItemCount=","===============childIndex========ffff============"+childIndex);

        TotalItemCount = bkfxPaperEntity.getQuesList().get(childIndex).getTotalItemCount();

        Log.e("=TotalItemCount=","===============childIndex==AAAA=====qqqqqq============"+childIndex);
        Log.e("=TotalItemCount=","===============TotalItemCount==AAAA================="+TotalItemCount);
        SubmitState = bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState();
    }

    @Override
    public int getItemCount() {
        return TotalItemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {

        return inflater.inflate(R.layout.adapter_item_answer_pttk, parent, false);
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {

        Log.e("==childIndex==", "============================childIndex==================="+childIndex);

        // For genre "选词填空" each row maps to child entry `position`, item 0. Other genres map every
        // row to child 0, sub child 0, item `position`. The same split repeats for every read and
        // write below.
        String quesType = bkfxPaperEntity.getQuesList().get(childIndex).getGenreInfo().getGenreName();

        int index = 0;

        //选词填空单独处理
        if (quesType.equals("选词填空")) {
            index = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(position).getSubChildList().get(0).getSubChildItem().get(0).getSortIndex();
        } else {
            index = bkfxPaperEntity.getQuesList().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getSortIndex();
        }
        mTvQuesNumber = holder.getView(R.id.tv_quesNumber);
        // A sort index of 3 shows as "3、".
        mTvQuesNumber.setText(String.valueOf(index) + "、");


        mCedtWriteAnswer = holder.getView(R.id.cedt_writeAnswer);
        // The watcher from this view's previous binding is stored as a tag and removed before
        // setText. Otherwise loading this row's answer would fire an old watcher and write it into
        // the slot of a different position.
        Object oldWatcher = mCedtWriteAnswer.getTag(R.id.cedt_writeAnswer);
        if (oldWatcher instanceof TextWatcher) {
            mCedtWriteAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        mCedtWriteAnswer.clearFocus();

        //选词填空的答案为本身填空题里面的答案
        if (quesType.equals("选词填空")) {
            mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(position).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer());
        } else {
            mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer());
        }


        // A state of 2 locks the field; any other value, including -1, leaves it editable.
        if (SubmitState == 2) {
            mCedtWriteAnswer.setFocusable(false);
        } else {
            mCedtWriteAnswer.setFocusable(true);
        }


        /**
         * 编辑事件
         */
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("=afterTextChanged==", position + "=====================afterTextChanged======================" + s.toString());
                String stuAnswer = s.toString().trim();

                // This reads the entity's live submit state rather than the cached field, so a
                // locked answer is not overwritten even if the field is stale.
                if (bkfxPaperEntity.getPaperAnswer().get(childIndex).getSubmitState() != 2) {
                    if (bkfxPaperEntity.getQuesList().get(childIndex).getGenreInfo().getGenreName().equals("选词填空")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(position).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(stuAnswer);
                    } else {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).setStuAnswer(stuAnswer);
                    }
                }


                // 全部题答完回调按钮
                boolean allAnswered = TotalItemCount > 0;
                for (int i = 0; i < TotalItemCount; i++) {

                    String answer = "";
                    if (bkfxPaperEntity.getQuesList().get(childIndex).getGenreInfo().getGenreName().equals("选词填空")) {
                        answer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(i).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                    } else {
                        answer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(i).getStuAnswer();
                    }

                    if (answer.equals("")) {
                        allAnswered = false;
                        break;
                    }
                }
                if (allAnswered) {
                    callBackAdapterPttk.callShowSubmit();
                } else {
                    callBackAdapterPttk.callHideSubmit();
                }


            }
        };
        // The watcher is attached after the initial setText, so loading the stored answer does not
        // count as an edit.
        mCedtWriteAnswer.addTextChangedListener(textWatcher);
        mCedtWriteAnswer.setTag(R.id.cedt_writeAnswer, textWatcher);


        //获取到录音回调的语音答案
        if (RecordPosition == position) {


            //选词填空的回答答案为本身的回答答案
            if (quesType.equals("选词填空")) {
                mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(RecordPosition).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer());
            } else {
                mCedtWriteAnswer.setText(bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(RecordPosition).getStuAnswer());
            }
        }


        // Only the stored answer decides the marking, and only ItemAnswer is trimmed, so a match
        // needs an exact equal to one entry.
        if (SubmitState == 2) {




            String StuAnswer = "";
            String ItemAnswer = "";

            if (quesType.equals("选词填空")) {
                StuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(position).getSubChildList().get(0).getSubChildItem().get(0).getStuAnswer();
                ItemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(position).getSubChildList().get(0).getSubChildItem().get(0).getItemAnswer().trim();
            } else {
                StuAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getStuAnswer();
                ItemAnswer = bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(position).getItemAnswer().trim();
            }

            Log.e("==SubmitStateAA==", "==编号==" + position + "==========StuAnswer============" + StuAnswer);
            Log.e("==SubmitStateAA==", "==编号==" + position + "==========ItemAnswer===========" + ItemAnswer);

            String[] strings = null;

            // The strings returned for the "$/" separator are the accepted answers checked with
            // contains below.
            strings = LancooUtils.returnArray(ItemAnswer, "$/", 2);

            List<String> list = Arrays.asList(strings);

            // A match shows the answer in green with the right-answer icon at the end of the
            // field.
            if (list.contains(StuAnswer)) {
                mCedtWriteAnswer.setText(StuAnswer);
                mCedtWriteAnswer.setTextColor(Color.parseColor("#00b30d"));


                Drawable drawable = context.getResources().getDrawable(R.mipmap.image_tk_result_right);

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Every "$" is removed for display, so an item answer "a$/b" is shown as "a/b".
                String answer = String.valueOf(ItemAnswer).replaceAll("\\$", "");

                String stuanswer;

                // An empty answer is shown with the placeholder "未作答" in the same formatted string
                // resource as a wrong answer.
                if (StuAnswer.equals("")) {
                    stuanswer = "未作答";
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, stuanswer, answer)));
                } else {
                    stuanswer = StuAnswer;
                    mCedtWriteAnswer.setText(Html.fromHtml(context.getResources().getString(R.string.studentanswer_and_itemanswer, stuanswer, answer)));
                }


                Drawable drawable = context.getResources().getDrawable(R.mipmap.image_tk_result_wrong);

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCedtWriteAnswer.setCompoundDrawables(null, null, drawable, null);
            }

        } else {
            // Clears any result icon left on a recycled view when the question is not submitted.
            mCedtWriteAnswer.setCompoundDrawables(null, null, null, null);
        }


        mSBtnRecordAnswer = holder.getView(R.id.sbtn_recordAnswer);
        // The background and clickability change together, so a submitted question shows a dark
        // button that ignores presses.
        if (SubmitState == 2) {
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
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The SubmitState check repeats in each branch because the touch listener
                        // is attached in every state.
                        if (SubmitState != 2) {
                            Log.e("mSBtnRecordAnswer", "===============点击了==============" + position);

                            // A new recorder is made for each press, and the UP and CANCEL
                            // branches stop that same instance. The engine result arrives later
                            // through mOnRecordListener.
                            mRecoderUtils = new AudioRecoderUtils();
                            SkEgnManager.getInstance(context).startRecord(mCoreType, "", 0, mOnRecordListener);
                            mRecoderUtils.startRecord();

                            // Set on press, so the result goes to this row even if other rows are
                            // rebound before it arrives.
                            RecordPosition = position;
                        }

                        // Returning true consumes DOWN, so this view also receives the matching UP
                        // or CANCEL.
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (SubmitState != 2) {
                            // Releasing stops the speech engine and the local recorder.
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;


                    // A cancelled gesture, such as when the list takes over the scroll, stops both
                    // recorders in the same way as a release.
                    case MotionEvent.ACTION_CANCEL:
                        if (SubmitState != 2) {
                            SkEgnManager.getInstance(context).stopRecord();
                            mRecoderUtils.stopRecord();
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });

    }


    /**
     * Callbacks from the speech engine. Status and end events drive when recording stops and where
     * the recognised text goes.
     */
    OnRecordListener mOnRecordListener = new OnRecordListener() {


        @Override
        public void onRecordStart() {

        }

        @Override
        public void onRecording(int vad_status, int sound_intensity) {
            Log.e("==onRecordingAA==", "========vad_status===========" + vad_status);
            Log.e("==onRecordingBB==", "=========sound_intensity===========" + sound_intensity);
            // A vad_status of 2 stops the engine and the local recorder before the button is
            // released, and a later release calls stop again.
            if (vad_status == 2) {
                SkEgnManager.getInstance(context).stopRecord();
                mRecoderUtils.stopRecord();
            }
        }

        @Override
        public void onRecordEnd(String result) {


            try {
                // Parses only to check the input. Text that is not JSON goes to the catch block
                // and leaves every answer unchanged.
                new JSONObject(result);

                Log.e("17kouyuAAA", "返回json===>" + result);


                String recognition = "";
                //"result"里面是json格式
                if (!getResult(result).equals("")) {
                    recognition = getResult(result);
                }

                Log.e("==AFGAFGG==", "========VVVVVVKKKKK》》===========" + recognition);
                // An empty or missing recognition is ignored, so a silent recording does not clear
                // an existing answer.
                if (!recognition.equals("")) {
                    String quesType = bkfxPaperEntity.getQuesList().get(childIndex).getGenreInfo().getGenreName();

                    //选词填空单独处理
                    if (quesType.equals("选词填空")) {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(RecordPosition).getSubChildList().get(0).getSubChildItem().get(0).setStuAnswer(recognition);
                    } else {
                        bkfxPaperEntity.getPaperAnswer().get(childIndex).getChildList().get(0).getSubChildList().get(0).getSubChildItem().get(RecordPosition).setStuAnswer(recognition);
                    }

                    // Rebinds every row. The bind for RecordPosition then copies the stored
                    // recognition into its field.
                    doRefresh(RecordPosition);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * 解析result json值
     */
    private String getResult(String result) {


        StringBuilder strBuilder = new StringBuilder();
        String recognition = "";
        try {
            JSONObject jsonRoot = new JSONObject(result);
            JSONObject jsonResult = jsonRoot.getJSONObject("result");
            // The overall score goes only into the local builder and never reaches the returned
            // value.
            if (jsonResult.has("overall")) {
                strBuilder.append("总    分: " + jsonResult.getString("overall") + "\n");
            }

            Log.e("getResultAAAAA", "====返回json========答案=========>" + jsonResult.getString("recognition"));

            recognition = jsonResult.getString("recognition");
        } catch (Exception e) {
            e.printStackTrace();
        }

        strBuilder.append("\n" + JSONTool.stringToJSON(result));

        return recognition;

    }

    /**
     * Implemented by the host, which is called after every edit to any row with whether all blanks
     * are now non-empty.
     */
    public interface CallBackAdapterPttk {  //点击按钮的回调接口

        void callShowSubmit();//答案全部填完了就显示提交按钮

        void callHideSubmit();//答案没填完就隐藏提交按钮
    }


    /**
     * Public, so a caller can rebind every row and name which row's stored answer should be
     * reloaded into its field.
     */
    public void doRefresh(int Index) {
        RecordPosition = Index;
        notifyDataSetChanged();
    }


}
