/*
 * Takes the paper loaded by BkfxMainInforActivity and pages through its questions. A question gets
 * a fragment only if its type number maps to one; other types get no page, and pageQuesIndex maps
 * each page back to its question index. The chronometer's base is set so that it starts from the
 * paper's stored duration. onPause stops the chronometer and onResume moves its base forward by
 * the length of the pause, unless isNeedShowViewExit was cleared. Fragments move on through
 * pageMoveNext via the callback interfaces. The submit button builds an ItemAnswerModel from every
 * answer whose SubmitState is 2, scores each item by exact match with its key, and posts it as
 * JSON, closing the screen on success.
 */
package briveDex;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.znbk.znbklibrary.base.BaseLongActivity;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.example.znbk.znbklibrary.widget.ScaleButton;
import com.google.gson.Gson;
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.net.URLConstant;

import java.util.ArrayList;
import java.util.List;

import briveDex.BKFX_YDJD.BkfxYdjdFragment;
import briveDex.BKFX_YDZH.BkfxYdzhFragment;
import briveDex.BKFX_ZW.BkfxZwFragment;
import briveDex.BkFX_DXT.BkfxDxtFragment;
import briveDex.GetBkfxJson.BkfxPaperEntity;
import briveDex.PostSaveItemQues.ItemAnswerModel;
import briveDex.PostSaveItemQues.PostSaceItemQuesAnswer_interface;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Answering screen: one page per question of BkfxMainInforActivity.bkfxPaperEntity, its fragment chosen
 * by the question's type, starting at the question getFinishCount() points to; the answer timer runs on
 * from the paper's stored duration. "交卷" saves every submitted question to W_ZNBK_SavePaper.
 */
public class BkfxActivity extends BaseLongActivity implements BkfxDxtFragment.CallBackFragmentDxt,
        BkfxYdjdFragment.CallBackFragmentYdjd, BkfxYdzhFragment.CallBackFragmentYdzh, BkfxZwFragment.CallBackFragmentZw {
    /**
     * Static so the fragments can read the time; onDestroy clears it only while it still belongs
     * to this activity.
     */
    public static Chronometer mChronometerANswerTime;
    /** False while the camera or the gallery is open for an essay photo: the timer then keeps running. */
    public static boolean isNeedShowViewExit = true;

    /**
     * The same instance as BkfxMainInforActivity.bkfxPaperEntity, not a copy.
     */
    private BkfxPaperEntity bkfxPaperEntity;
    private ViewPager mVpBkfx;
    /** The question index (in QuesList) of each page. */
    private final List<Integer> pageQuesIndex = new ArrayList<>();
    /** elapsedRealtime when the timer was stopped in onPause, or 0 while it runs. */
    private long pausedAt;

    /** Seconds on the chronometer, as text. */
    public static String getChronometerSeconds(Chronometer chronometer) {
        // Elapsed milliseconds divided by 1000, truncated: a base 12 500 ms behind now gives "12".
        return String.valueOf((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bkfx;
    }

    @Override
    protected void initView() {
        // This depends on BkfxMainInforActivity having loaded the paper; its start button returns
        // early while the paper is still null.
        bkfxPaperEntity = BkfxMainInforActivity.bkfxPaperEntity;
        ((TextView) findViewById(R.id.tv_paperName)).setText(bkfxPaperEntity.getPaperName());
        mChronometerANswerTime = findViewById(R.id.chronometer_answerTime);
        // Setting the base that many seconds in the past makes the clock show the saved time: a
        // stored duration of 90 starts at 01:30.
        mChronometerANswerTime.setBase(SystemClock.elapsedRealtime() - bkfxPaperEntity.getDuration() * 1000L);
        mChronometerANswerTime.start();

        final List<Fragment> fragments = new ArrayList<>();
        int startPage = 0;
        for (int i = 0; i < bkfxPaperEntity.getQuesList().size(); i++) {
            Fragment fragment = createFragment(i);
            if (fragment == null) {
                continue;
            }
            // startPage ends on the page of the last shown question whose index is at most
            // finishCount. For example, with finishCount 2 and questions 0 to 3 where question 1
            // has no page, the pages hold questions 0, 2 and 3, so startPage is 1.
            if (i <= bkfxPaperEntity.getFinishCount()) {
                startPage = fragments.size();
            }
            // Kept in step with fragments, so its size is the page count that pageMoveNext checks.
            pageQuesIndex.add(i);
            fragments.add(fragment);
        }
        mVpBkfx = findViewById(R.id.vp_bkfx);
        mVpBkfx.setAdapter(new KBaseFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        mVpBkfx.setCurrentItem(startPage);

        ScaleButton submit = findViewById(R.id.sbtn_submitPaper);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePaper();
            }
        });
    }

    /** The fragment of a question's type, or null for a type this version has no page for. */
    private Fragment createFragment(int quesIndex) {
        String typeNo = bkfxPaperEntity.getQuesList().get(quesIndex).getTypeInfo().getTypeNo();
        // The match is case-sensitive: "G" and "g" both open the reading fragment, while any
        // unlisted type gets no page.
        switch (typeNo) {
            case "A":
                return new BkfxDxtFragment(bkfxPaperEntity, quesIndex, this);
            case "G":
            case "V":
            case "g":
            case "X":
            case "d":
            case "b":
                return new BkfxYdjdFragment(bkfxPaperEntity, quesIndex, this);
            case "H":
                return new BkfxYdzhFragment(bkfxPaperEntity, quesIndex, this);
            case "f":
                return new BkfxZwFragment(0, bkfxPaperEntity, quesIndex, this);
            default:
                return null;
        }
    }

    @Override
    public void pageMoveNext() {
        // On the last page nothing happens.
        if (mVpBkfx.getCurrentItem() + 1 < pageQuesIndex.size()) {
            mVpBkfx.setCurrentItem(mVpBkfx.getCurrentItem() + 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the camera or gallery is open, the flag is false: the clock keeps running and
        // pausedAt stays 0, so onResume doesn't shift the base.
        if (isNeedShowViewExit) {
            mChronometerANswerTime.stop();
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedAt != 0) {
            // Moving the base forward by the length of the pause leaves that time out: stopped at
            // 100 s and resumed at 130 s, the base moves 30 s and the display goes on from where
            // it stopped.
            mChronometerANswerTime.setBase(mChronometerANswerTime.getBase() + SystemClock.elapsedRealtime() - pausedAt);
            pausedAt = 0;
        }
        mChronometerANswerTime.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer BkfxActivity may already have replaced the static, so only this activity's own
        // chronometer is cleared.
        if (mChronometerANswerTime != null && mChronometerANswerTime.getContext() == this) {
            mChronometerANswerTime = null;
        }
    }

    /** Posts every submitted question (SubmitState 2), with the time on the clock, then closes. */
    private void savePaper() {
        int paperDuration = Integer.valueOf(getChronometerSeconds(mChronometerANswerTime));
        List<ItemAnswerModel.ModelListBean> modelList = new ArrayList<>();
        // The same index q reads both PaperAnswer and QuesList, so the two lists must be in the
        // same order.
        for (int q = 0; q < bkfxPaperEntity.getPaperAnswer().size(); q++) {
            BkfxPaperEntity.PaperAnswerBean answer = bkfxPaperEntity.getPaperAnswer().get(q);
            if (answer.getSubmitState() != 2) {
                continue;
            }
            int right = 0;
            int count = 0;
            List<ItemAnswerModel.ModelListBean.ChildListBean> childList = new ArrayList<>();
            for (BkfxPaperEntity.PaperAnswerBean.ChildListBean child : answer.getChildList()) {
                List<ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean> subChildList = new ArrayList<>();
                for (BkfxPaperEntity.PaperAnswerBean.ChildListBean.SubChildListBean subChild : child.getSubChildList()) {
                    List<ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean> items = new ArrayList<>();
                    for (BkfxPaperEntity.PaperAnswerBean.ChildListBean.SubChildListBean.SubChildItemBean item : subChild.getSubChildItem()) {
                        ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean bean =
                                new ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean.SubChildItemBean();
                        bean.setItemIndex(item.getItemIndex());
                        bean.setItemAnswer(item.getItemAnswer());
                        bean.setStuAnswer(item.getStuAnswer());
                        bean.setAudioPath(item.getAudioPath());
                        bean.setImagePath(item.getImagePath());
                        // An item scores 1 only when its key is non-null and exactly equals the
                        // student's answer; anything else scores 0.
                        bean.setScoreRate(item.getItemAnswer() != null && item.getItemAnswer().equals(item.getStuAnswer()) ? 1 : 0);
                        // right and count add up across every child and sub-child of the question:
                        // 3 matching items out of 4 give getCorrectRate(3, 4).
                        right += bean.getScoreRate();
                        count++;
                        items.add(bean);
                    }
                    ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean subChildBean =
                            new ItemAnswerModel.ModelListBean.ChildListBean.SubChildListBean();
                    subChildBean.setSubChildIndex(subChild.getSubChildIndex());
                    subChildBean.setSubChildItem(items);
                    subChildList.add(subChildBean);
                }
                ItemAnswerModel.ModelListBean.ChildListBean childBean = new ItemAnswerModel.ModelListBean.ChildListBean();
                childBean.setChildIndex(child.getChildIndex());
                childBean.setSubChildList(subChildList);
                childList.add(childBean);
            }
            ItemAnswerModel.ModelListBean model = new ItemAnswerModel.ModelListBean();
            model.setQuesID(bkfxPaperEntity.getQuesList().get(q).getQuesID());
            model.setGenreID(bkfxPaperEntity.getQuesList().get(q).getGenreInfo().getGenreID());
            model.setTypeNo(bkfxPaperEntity.getQuesList().get(q).getTypeInfo().getTypeNo());
            // The time of this session only, the same for every posted question: a stored 90 s
            // with 150 s on the clock gives 60.
            model.setDuration(paperDuration - bkfxPaperEntity.getDuration());
            model.setCorrectRate(LancooUtils.getCorrectRate(right, count));
            model.setChildList(childList);
            modelList.add(model);
        }
        ItemAnswerModel itemAnswerModel = new ItemAnswerModel();
        itemAnswerModel.setSubjectID(UserInfoBean.SubjectID);
        itemAnswerModel.setCourseClassID(UserInfoBean.CourseClassID);
        itemAnswerModel.setPaperID(bkfxPaperEntity.getPaperID());
        itemAnswerModel.setPaperDuration(paperDuration);
        itemAnswerModel.setGlobalGrade(UserInfoBean.GlobalGrade);
        itemAnswerModel.setStuID(UserInfoBean.StuId);
        itemAnswerModel.setSchoolID(UserInfoBean.SchoolID);
        itemAnswerModel.setModelList(modelList);

        // The main-thread executor lets the callbacks show toasts and call finish.
        PostSaceItemQuesAnswer_interface api = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(BkfxMainInforActivity.MAIN_THREAD)
                .build()
                .create(PostSaceItemQuesAnswer_interface.class);
        api.saveItemQuesAnswer(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(itemAnswerModel))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply with no body, such as an error status, is sent to onFailure with its
                // HTTP code.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                LancooUtils.showShort(BkfxActivity.this, "交卷成功");
                // Closing returns to BkfxMainInforActivity, whose onResume loads the paper again.
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("savePaper", String.valueOf(t.getMessage()));
                LancooUtils.showShort(BkfxActivity.this, "交卷失败，请重试");
            }
        });
    }
}
