/*
 * Drives a pager of question fragments from a single server request. initView wires the views and
 * builds the Retrofit client, and doBusiness uses that client, so it needs initView to have run
 * first. doBusiness posts the question ids, and showPaper turns the reply into pages.
 * ntxlPaperEntity and fragments stay index-aligned, and every fragment gets the whole entity list
 * plus its own index. The fragments advance the pager through pageMoveNext, and a favourite change
 * is written into the entity rather than reloaded.
 */
package lorvoZo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.znbk.znbklibrary.base.BaseActivity;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.google.gson.Gson;
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.fragments.ProblemTrainingFragment;
import com.zenreren.znbkxx.fragments.WrongQuestionFragment;
import com.zenreren.znbkxx.net.URLConstant;
import com.zenreren.znbkxx.uis.PhoneMainActivity;

import java.util.ArrayList;
import java.util.List;

import lorvoZo.CNTXL_DXT.CNtxlDxtFragment;
import lorvoZo.CNTXL_WXXZ.WxxzFragment;
import lorvoZo.CNTXL_YDXZ.CNtxlYdxzFragment;
import lorvoZo.GetCollection.GetCollection_CNtxlInterface;
import lorvoZo.GetNtxlJson.NtxlPaperEntity;
import lorvoZo.GetNtxlJson.PostJsonBody;
import lorvoZo.GetNtxlJson.PostRequest_Interface;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 错题/难题讲练: reads PhoneMainActivity.CNtxlModel (1 wrong, 2 hard) and the QuesID list of the tab that
 * started it, loads the questions from W_ZNBK_GetWrongOrHardQueDetail and pages one fragment per question by
 * its TypeNo (A single choice, C cloze, D/E/F reading choice). A fragment asks for the next question after a
 * fully right answer. The top bar toggles the shown question's favourite (W_ZNBK_SaveOrDeletelFavourite).
 */
public class CNtxlActivity extends BaseActivity implements CNtxlDxtFragment.CallBackFragmentDxt,
        CNtxlYdxzFragment.CallBackFragmentYdxz, WxxzFragment.CallBackFragmentWxxz {

    private ViewPager mVpNtxl;
    private TextView mTvQuesIndex;
    private TextView mTvCollect;
    /**
     * Set in doBusiness. A value of 2 picks ProblemTrainingFragment's ids, and any other value
     * picks WrongQuestionFragment's. It is sent as ItemType and handed to each fragment.
     */
    private int cNtxlModel;
    /**
     * Holds only the kept questions, in server order; showQuesInfor and saveOrDeleteFavourite
     * index it by pager position, which works only because it lines up with fragments.
     */
    private List<NtxlPaperEntity> ntxlPaperEntity = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Built in initView; its callbacks are posted to the main looper, so they may touch views and
     * call finish.
     */
    private Retrofit retrofit;

    @Override
    protected int setLayout() {
        return R.layout.activity_ntxl;
    }

    @Override
    protected void initView() {
        mVpNtxl = findViewById(R.id.vp_ntxl);
        mTvQuesIndex = findViewById(R.id.tv_quesIndex);
        mTvCollect = findViewById(R.id.tv_collect);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mTvCollect.setOnClickListener(v -> saveOrDeleteFavourite());
        // ViewPager doesn't report the first page when an adapter is set, which is why showPaper
        // calls showQuesInfor(0) itself.
        mVpNtxl.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showQuesInfor(position);
            }
        });
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    @Override
    public void doBusiness() {
        cNtxlModel = PhoneMainActivity.getCNtxlModel();
        List<PostJsonBody.QuesIDBean> quesID = cNtxlModel == 2 ? ProblemTrainingFragment.getQuesID() : WrongQuestionFragment.getQuesID();

        PostJsonBody postJsonBody = new PostJsonBody();
        postJsonBody.setStuId(UserInfoBean.StuId);
        postJsonBody.setSchoolId(UserInfoBean.SchoolID);
        postJsonBody.setSubjectId(UserInfoBean.CNTSubjectID);
        postJsonBody.setGlobalGrade(UserInfoBean.GlobalGrade);
        postJsonBody.setItemType(cNtxlModel);
        postJsonBody.setIsItemReviewed(0);
        postJsonBody.setStartIndex(0);
        // Gson leaves a null list out of the JSON; an empty list keeps QuesID present as [].
        postJsonBody.setQuesID(quesID == null ? new ArrayList<>() : quesID);
        String s = new Gson().toJson(postJsonBody);
        Log.e("==BODY=", "========getNtxlPaperInfor========" + s);

        Call<List<NtxlPaperEntity>> call = retrofit.create(PostRequest_Interface.class)
                .getNtxlPaperInfor(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s));
        call.enqueue(new Callback<List<NtxlPaperEntity>>() {
            @Override
            public void onResponse(Call<List<NtxlPaperEntity>> call, Response<List<NtxlPaperEntity>> response) {
                // A reply that arrives after the screen began finishing is dropped, so no pager is
                // built on a closing activity.
                if (isFinishing()) {
                    return;
                }
                // A null body, which Retrofit also gives for an HTTP error status, or an empty
                // list closes the screen with 暂无题目.
                if (response.body() == null || response.body().isEmpty()) {
                    LancooUtils.showShort(CNtxlActivity.this, "暂无题目");
                    finish();
                    return;
                }
                showPaper(response.body());
            }

            @Override
            public void onFailure(Call<List<NtxlPaperEntity>> call, Throwable t) {
                // On a network or conversion failure the screen stays open with an empty pager;
                // nothing asks again.
                LancooUtils.showShort(CNtxlActivity.this, "题目加载失败");
            }
        });
    }

    /** One fragment per question the three question fragments can show; other types are left out. */
    private void showPaper(List<NtxlPaperEntity> list) {
        // Example: a reply typed A, B, D leaves ntxlPaperEntity as [A, D], so page index 1 is the
        // third server entry.
        for (NtxlPaperEntity entity : list) {
            String typeNo = entity.getQuesFromTK().getTypeInfo().getTypeNo();
            if ("A".equals(typeNo) || "C".equals(typeNo) || "D".equals(typeNo) || "E".equals(typeNo) || "F".equals(typeNo)) {
                ntxlPaperEntity.add(entity);
            }
        }
        for (int i = 0; i < ntxlPaperEntity.size(); i++) {
            String typeNo = ntxlPaperEntity.get(i).getQuesFromTK().getTypeInfo().getTypeNo();
            if ("A".equals(typeNo)) {
                fragments.add(new CNtxlDxtFragment(cNtxlModel, ntxlPaperEntity, i, this));
            } else if ("C".equals(typeNo)) {
                fragments.add(new WxxzFragment(cNtxlModel, ntxlPaperEntity, i, this));
            } else {
                fragments.add(new CNtxlYdxzFragment(cNtxlModel, ntxlPaperEntity, i, this));
            }
        }
        // A reply holding only other types ends the same way as an empty reply.
        if (fragments.isEmpty()) {
            LancooUtils.showShort(this, "暂无题目");
            finish();
            return;
        }
        // The older FragmentPagerAdapter behaviour calls setUserVisibleHint, which starts the
        // fragments' listening for a spoken answer.
        mVpNtxl.setAdapter(new KBaseFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        showQuesInfor(0);
    }

    private void showQuesInfor(int position) {
        // For example, the first of three pages reads 1/3.
        mTvQuesIndex.setText((position + 1) + "/" + fragments.size());
        mTvCollect.setText(ntxlPaperEntity.get(position).getFavouriteAndNote().isIsFavourite() ? "已收藏" : "收藏");
    }

    @Override
    public void pageMoveNext() {
        // On the last page, next equals fragments.size(), so a right answer there leaves the pager
        // where it is.
        int next = mVpNtxl.getCurrentItem() + 1;
        if (next < fragments.size()) {
            mVpNtxl.setCurrentItem(next);
        }
    }

    /** Flag 1 saves the shown question as a favourite, 0 deletes it; the server answers 1 when done. */
    private void saveOrDeleteFavourite() {
        // Before the questions load, or after a failed load, both lists are empty and get would
        // throw.
        if (fragments.isEmpty()) {
            return;
        }
        // The entity and its old flag are captured at the tap, so the reply updates that question
        // even if the pager has moved on meanwhile.
        final NtxlPaperEntity entity = ntxlPaperEntity.get(mVpNtxl.getCurrentItem());
        final boolean isFavourite = entity.getFavouriteAndNote().isIsFavourite();
        NtxlPaperEntity.QuesFromTKBean ques = entity.getQuesFromTK();
        // The flag is 0 (delete) when the question is already a favourite and 1 (save) otherwise;
        // the other arguments describe the question and the student.
        retrofit.create(GetCollection_CNtxlInterface.class).getCollectionDetail(UserInfoBean.CourseClassID,
                isFavourite ? 0 : 1, ques.getGenreInfo().getGenreID(), UserInfoBean.GlobalGrade, ques.getQuesBrief(),
                ques.getQuesID(), UserInfoBean.SchoolID, UserInfoBean.StuId, UserInfoBean.CNTSubjectID,
                ques.getTypeInfo().getTypeNo()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any other body, including null for an HTTP error, counts as failure and leaves
                // the flag unchanged.
                if ("1".equals(response.body())) {
                    entity.getFavouriteAndNote().setIsFavourite(!isFavourite);
                    LancooUtils.showShort(CNtxlActivity.this, isFavourite ? "已取消收藏" : "收藏成功");
                    // Refreshes the label of the page shown now, which is the toggled question
                    // only if the pager hasn't moved.
                    showQuesInfor(mVpNtxl.getCurrentItem());
                } else {
                    LancooUtils.showShort(CNtxlActivity.this, "操作失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LancooUtils.showShort(CNtxlActivity.this, "操作失败");
            }
        });
    }
}
