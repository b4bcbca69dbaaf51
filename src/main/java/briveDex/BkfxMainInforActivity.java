/*
 * On each onResume, the start button is disabled and two Retrofit calls run in a chain. The paper
 * detail call fills bkfxPaperEntity and the header texts. Only after it succeeds does the analysis
 * call fill bkfxPaperResultEntity and enable the button again. The button's label and its target
 * follow the same test: a paper in STATE_FINISHED with an analysis opens the result screen, and
 * anything else opens BkfxActivity. The statics outlive this screen, so coming back from the
 * answering screen fetches both again. Replies run on the main thread through MAIN_THREAD.
 */
package briveDex;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.znbk.znbklibrary.base.BaseLongActivity;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.SampleAdapter;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.net.URLConstant;

import java.util.concurrent.Executor;

import briveDex.GetBkfxJson.BkfxPaperEntity;
import briveDex.GetBkfxJson.GetRequest_BkfxInterface;
import briveDex.GetBkfxPaperResultJson.BkfxPaperResultEntity;
import briveDex.GetBkfxPaperResultJson.GetRequest_BkfxPaperResultInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Paper information: loads the paper of SampleAdapter.PaperId (W_ZNBK_GetPaperDetailToStu) and its
 * analysis (W_ZNBK_GetPaperAnalysis) into the statics the answering and result screens read, each
 * time it comes to the front; then opens BkfxActivity, or BkfxPaperResultActivity for a finished paper.
 */
public class BkfxMainInforActivity extends BaseLongActivity {
    /** The paper being answered, shared by BkfxActivity, its fragments and the result screen. */
    public static BkfxPaperEntity bkfxPaperEntity;
    /**
     * Null when the analysis call fails or returns no body; the start button then opens
     * BkfxActivity rather than the result screen.
     */
    public static BkfxPaperResultEntity bkfxPaperResultEntity;
    /** State of a paper whose every question has been submitted. */
    private static final int STATE_FINISHED = 3;

    /** Replies are handled on the main thread, where the views are. */
    static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The handler is bound to the main looper, so each callback is queued onto the UI
            // thread.
            handler.post(command);
        }
    };

    private TextView mTvPaperName;
    private TextView mTvPaperInfor;
    private ScaleButton mSBtnStart;

    @Override
    protected int setLayout() {
        return R.layout.activity_bkfx_main_infor;
    }

    @Override
    protected void initView() {
        ScaleButton back = findViewById(R.id.sbtn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvPaperName = findViewById(R.id.tv_paperName);
        mTvPaperInfor = findViewById(R.id.tv_paperInfor);
        mSBtnStart = findViewById(R.id.sbtn_start);
        mSBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still null until the first detail load succeeds; after a failed reload, the
                // previous paper is kept.
                if (bkfxPaperEntity == null) {
                    return;
                }
                Intent intent = new Intent();
                if (bkfxPaperEntity.getState() == STATE_FINISHED && bkfxPaperResultEntity != null) {
                    // The result screen comes into the build with the main screen it returns to (PhoneMainActivity).
                    intent.setClass(BkfxMainInforActivity.this, briveDex.BkfxResultAnalysis.BkfxPaperResultActivity.class);
                } else {
                    intent.setClass(BkfxMainInforActivity.this, BkfxActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPaperDetail();
    }

    /**
     * Builds a new Retrofit for each call, with the same base URL, Gson converter and main-thread
     * callbacks.
     */
    private Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    private void getPaperDetail() {
        // Stays disabled until the analysis call ends either way; if the detail call fails, the
        // button stays disabled until the next resume.
        mSBtnStart.setEnabled(false);
        Call<BkfxPaperEntity> call = retrofit().create(GetRequest_BkfxInterface.class).getPaperDetail(
                UserInfoBean.SchoolID, UserInfoBean.SubjectID, UserInfoBean.GlobalGrade, UserInfoBean.CourseClassID,
                SampleAdapter.getPaperId(), UserInfoBean.StuId, true, true, 0);
        call.enqueue(new Callback<BkfxPaperEntity>() {
            @Override
            public void onResponse(Call<BkfxPaperEntity> call, Response<BkfxPaperEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                bkfxPaperEntity = response.body();
                mTvPaperName.setText(bkfxPaperEntity.getPaperName());
                // For example, 10 questions, 4 finished and a full score of 99.5 give
                // "共10题，已完成4题，满分100分", since Math.round(99.5) is 100.
                mTvPaperInfor.setText("共" + bkfxPaperEntity.getQuesList().size() + "题，已完成"
                        + bkfxPaperEntity.getFinishCount() + "题，满分" + Math.round(bkfxPaperEntity.getFullScore()) + "分");
                // The analysis call is chained here so that its callback can read the state of the
                // paper just loaded.
                getPaperAnalysis();
            }

            @Override
            public void onFailure(Call<BkfxPaperEntity> call, Throwable t) {
                Log.e("getPaperDetail", String.valueOf(t.getMessage()));
                LancooUtils.showShort(BkfxMainInforActivity.this, "试卷加载失败");
            }
        });
    }

    private void getPaperAnalysis() {
        Call<BkfxPaperResultEntity> call = retrofit().create(GetRequest_BkfxPaperResultInterface.class).getPaperAnalysis(
                UserInfoBean.CourseClassID, UserInfoBean.GlobalGrade, SampleAdapter.getPaperId(), true, true,
                UserInfoBean.SchoolID, 0, UserInfoBean.StuId, UserInfoBean.SubjectID);
        call.enqueue(new Callback<BkfxPaperResultEntity>() {
            @Override
            public void onResponse(Call<BkfxPaperResultEntity> call, Response<BkfxPaperResultEntity> response) {
                // A reply without a body leaves this null, so the paper counts as not finished.
                bkfxPaperResultEntity = response.body();
                boolean finished = bkfxPaperEntity.getState() == STATE_FINISHED && bkfxPaperResultEntity != null;
                mSBtnStart.setText(finished ? "查看结果" : "开始作答");
                mSBtnStart.setEnabled(true);
            }

            @Override
            public void onFailure(Call<BkfxPaperResultEntity> call, Throwable t) {
                Log.e("getPaperAnalysis", String.valueOf(t.getMessage()));
                // Cleared so that an analysis from an earlier resume can't open the result screen.
                bkfxPaperResultEntity = null;
                mSBtnStart.setText("开始作答");
                mSBtnStart.setEnabled(true);
            }
        });
    }
}
