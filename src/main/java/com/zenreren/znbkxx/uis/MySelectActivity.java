/*
 * Lists the papers returned by one SelectInfoApi request in an AllPaperAdapter. It shows a no-data
 * image when there are none or the request fails. onCreate sets up the title, the back button and
 * an empty adapter before the request, so the list exists when the asynchronous result arrives.
 * onSuccess parses the result as one PaperPackageListBean, copies each paper into a
 * SamplePaperBean and hands the whole list to updateData.
 */
package com.zenreren.znbkxx.uis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.AllPaperAdapter;
import com.zenreren.znbkxx.base.BaseActivity;
import com.zenreren.znbkxx.beans.FirstPageBean;
import com.zenreren.znbkxx.beans.SamplePaperBean;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.net.OnSuccessAndFaultListener;
import com.zenreren.znbkxx.net.OnSuccessAndFaultSub;
import com.zenreren.znbkxx.net.SelectInfoApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The papers of the student's packages that the filter keeps (W_ZNBK_GetPackagePaper), opened from
 * the revision tab's filter popup.
 */
public class MySelectActivity extends BaseActivity {
    private AllPaperAdapter mAdapter;
    private RecyclerView mRvPaper;
    private ImageView mNoDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allpaper);
        ((TextView) findViewById(R.id.tv_title)).setText("筛选结果");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoDate = findViewById(R.id.iv_nodate);
        mRvPaper = findViewById(R.id.rv_allpaper);
        mRvPaper.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllPaperAdapter(new ArrayList<SamplePaperBean>());
        mRvPaper.setAdapter(mAdapter);
        // The school, student, grade and course class come from UserInfoBean's static fields,
        // which must already hold the student's values when this screen opens.
        SelectInfoApi.getSelectInfo(UserInfoBean.SchoolID, "", UserInfoBean.StuId, UserInfoBean.GlobalGrade,
                UserInfoBean.CourseClassID, "", "0", "-1", "0", "0", "1", "100",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        FirstPageBean.PaperPackageListBean bean = new Gson().fromJson(result, FirstPageBean.PaperPackageListBean.class);
                        List<SamplePaperBean> papers = new ArrayList<>();
                        // getPaperList must not be null here or the loop throws; an empty list
                        // leads to the no-data image.
                        for (FirstPageBean.PaperPackageListBean.PaperListBean paper : bean.getPaperList()) {
                            // Values are passed by position, so their order must follow
                            // SamplePaperBean's constructor parameters.
                            papers.add(new SamplePaperBean(paper.getPaperID(), paper.getPaperName(), paper.getSubmitStuCount(),
                                    paper.getTotalStuCount(), paper.getAnswerCount(), paper.getTotalCount(), paper.getAverageScore(),
                                    paper.getHighestScore(), paper.getScore(), paper.getRank(), paper.getStartTime(),
                                    paper.getEndTime(), paper.getReleaseTime(), paper.getState(), paper.getLayer()));
                        }
                        mAdapter.updateData(papers);
                        // e.g. zero papers shows the image, and three papers hide it.
                        mNoDate.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        showToast(errorMsg);
                        // On failure the message is toasted and the list stays empty, so the
                        // no-data image is shown.
                        mNoDate.setVisibility(View.VISIBLE);
                    }
                }));
    }
}
