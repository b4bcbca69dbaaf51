/*
 * Base for result screens. onCreate inflates the subclass layout, reads the knowledge bean from
 * the intent, wires the toolbar arrow to finish and only then calls setViewAndUpdata, so
 * subclasses build their views with klgCommonBean and mToolbar already set. Subclasses call
 * initWordMsg to fill the title and subtitle and initDripSound to play the pass or fail sound. The
 * player created there is released in onDestroy.
 */
package com.zenreren.klgcourseware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;


/**
 * 训练结果页面的基类：标题栏显示知识点名称，播放结果音效
 */
public abstract class KlgResulstBaseAcitivy extends AppCompatActivity implements View.OnClickListener {
    protected KlgCommonBean klgCommonBean;
    protected Toolbar mToolbar;
    protected long time;
    private KlgLocalMediaManager dripMediaManager;

    protected abstract int getContentViewId();

    protected abstract String getTitleName();

    protected abstract void setViewAndUpdata();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        klgCommonBean = (KlgCommonBean) getIntent().getSerializableExtra("klgCommonBean");
        mToolbar = findViewById(R.id.toolbar);
        // A layout without a view of id toolbar is allowed; every toolbar use checks for null.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> finish());
        }
        setViewAndUpdata();
    }

    /**
     * 标题栏显示知识点名称和释义
     */
    protected void initWordMsg() {
        // Without a bean from the intent nothing is set, and the layout's default title stays.
        if (mToolbar != null && klgCommonBean != null) {
            mToolbar.setTitle(getTitleName());
            mToolbar.setSubtitle(klgCommonBean.getExplain());
        }
    }

    /**
     * 播放结果音效：未通过时为错误音，通过时为正确音
     */
    protected void initDripSound(boolean isFailure) {
        dripMediaManager = new KlgLocalMediaManager();
        dripMediaManager.playAsset(this, isFailure ? "klg_record_error.mp3" : "klg_record_correct.mp3");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initDripSound was never called, so a screen that plays no sound needs no
        // release.
        if (dripMediaManager != null) {
            dripMediaManager.release();
        }
    }
}
