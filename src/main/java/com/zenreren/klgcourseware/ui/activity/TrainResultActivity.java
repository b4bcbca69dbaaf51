/*
 * Shows the pass or fail screen after a training run. The per-module records passed in by launch
 * are counted, and the pass flag is set from recommended, non-ignored modules and how many of them
 * passed. That flag picks the sound, images and button text. The two buttons either finish with a
 * result code for the caller or open KlgMoreActivity. When that screen returns, its result is
 * turned into this screen's own result and this screen finishes too.
 */
package com.zenreren.klgcourseware.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.MoreSlideMenuModel;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.utils.KlgTimeUtils;
import com.zenreren.klgcourseware.utils.KlgToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainResultActivity extends KlgResulstBaseAcitivy {
    public static final String KEY_TOTALNUM = "totalNum";
    public static final String KEY_CORRECTNUM = "correctNum";

    /**
     * Per-module training records from the "trainRecorder" extra, used for the pass count and
     * passed on unchanged to KlgMoreActivity.
     */
    private List<MoreSlideMenuModel> moreSlideMenuModels;


    @Override
    protected int getContentViewId() {
        return R.layout.klg_activity_train_result;
    }


    @Override
    protected String getTitleName() {
        return klgCommonBean.getKlgName();
    }


    /**
     * Pass flag; initDripSound, initView and initWeepFaceStyle all read it, so it must be settled
     * before they run in setViewAndUpdata.
     */
    private boolean isQuality;

    @Override
    protected void setViewAndUpdata() {
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(R.color.transparent);
        }
        initWordMsg();
        // launch always stores this list under "trainRecorder", and the loop below reads it
        // without a null check.
        moreSlideMenuModels = getIntent().getParcelableArrayListExtra("trainRecorder");
        isQuality = true;

        //此处需要过滤掉排除的训练项目
        int totalTrainSize = 0;
        int qualityCount = 0;
        // Ignored modules and non-recommended modules are skipped. For example, 3 recommended
        // modules with 2 passed counts 3 and 2, and 4 recommended with 3 passed counts 4 and 3.
        for (MoreSlideMenuModel model : moreSlideMenuModels) {
            if (model.isIgnoreTrain() == 1) {
                continue;
            }
            if (model.getIsRecomModule() == 1) {
                totalTrainSize++;
                if (model.getIsPass() == 1) {
                    qualityCount++;
                }
            }
        }

        // The run passes when every counted module passed, including 0 of 0. The one exception is
        // exactly 2 of 3, which also passes, so 3 of 4 fails.
        if (totalTrainSize == qualityCount) {
            isQuality = true;
        } else {
            if (totalTrainSize == 3 && qualityCount == 2) {
                isQuality = true;
            } else {
                isQuality = false;
            }
        }
        Log.e("result", "totalTrainSize:" + totalTrainSize);
        Log.e("result", "qualityCount:" + qualityCount);
        // The argument is true on failure, and this runs before the views are filled in.
        initDripSound(!isQuality);
        initView();
        initWeepFaceStyle();
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last handled tap are dropped, using the inherited time field,
        // which is updated before the base handler runs.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_train_again) {
            // On a pass this button reads as close and returns 400; on a fail it reads as train
            // again and returns 200, for the caller to act on.
            setResult(isQuality ? 400 : 200);
            finish();
        } else if (id == R.id.tv_enter_phonetic_train) {
            WordArticulation articulation = (WordArticulation) getIntent().getSerializableExtra("articulation");
            ArrayList<ExpressPracticeModel> expressionList = getIntent().getParcelableArrayListExtra("expressionList");
            // Opens the extra-training screen with request code 112, reusing this screen's extras;
            // its reply arrives in onActivityResult.
            KlgMoreActivity.launch(this, 112, klgCommonBean, articulation, expressionList, moreSlideMenuModels);
        }
    }


    /**
     * The lists are cast to ArrayList, so callers must pass ArrayList instances or the cast throws
     * ClassCastException. The caller gets this screen's reply under request code 201.
     */
    public static void launch(Activity activity, KlgCommonBean klgCommonBean, WordArticulation wordArticulation, List<ExpressPracticeModel> expressPracticeModels, List<MoreSlideMenuModel> moreSlideMenuModels, int trainTime) {
        Intent intent = new Intent(activity, TrainResultActivity.class);
        intent.putExtra("klgCommonBean", klgCommonBean);
        intent.putParcelableArrayListExtra("trainRecorder", (ArrayList<? extends Parcelable>) moreSlideMenuModels);
        intent.putParcelableArrayListExtra("expressionList", (ArrayList<? extends Parcelable>) expressPracticeModels);
        intent.putExtra("articulation", wordArticulation);
        intent.putExtra("trainTime", trainTime);
        activity.startActivityForResult(intent, 201);
    }

    /**
     * Shows either the pass face, flower background and congratulations logo or the fail face,
     * rain background and keep-trying logo, and hides the score area.
     */
    private void initWeepFaceStyle() {
        ImageView imgWeepFace = (ImageView) findViewById(R.id.img_weep_face);
        imgWeepFace.setVisibility(View.VISIBLE);
        imgWeepFace.setImageResource(isQuality ? R.mipmap.klg_icon_pass_on_train : R.mipmap.klg_icon_failure_train);

        findViewById(R.id.ll_score).setVisibility(View.INVISIBLE);

        ImageView imgResultBg = (ImageView) findViewById(R.id.img_result_bg);
        imgResultBg.setImageResource(isQuality ? R.mipmap.klg_icon_sprinkle_flowers_no_plage : R.mipmap.klg_icon_drip_rain);

        ImageView imgLogo = (ImageView) findViewById(R.id.img_result_logo);
        imgLogo.setImageResource(isQuality ? R.mipmap.klg_icon_congratulations : R.mipmap.klg_icon_keeptrying);

        imgResultBg.setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void initView() {
        TextView tvTrainTime = (TextView) findViewById(R.id.tv_train_time);
        int trainTime = getIntent().getIntExtra("trainTime", 0);
        // The elapsed time comes from the "trainTime" extra, 0 if absent, formatted by
        // KlgTimeUtils and appended to the label.
        tvTrainTime.setText(getString(R.string.klg_train_time) + KlgTimeUtils.getStudyTime(trainTime));

        TextView tvTrainAgain = (TextView) findViewById(R.id.tv_train_again);
        tvTrainAgain.setText(isQuality ? R.string.klg_close_train : R.string.klg_train_again);

        TextView tvEnterSoundTrain = (TextView) findViewById(R.id.tv_enter_phonetic_train);
        tvEnterSoundTrain.setText(R.string.klg_more_train_module);
        // For knowledge type "G" the more-training button, its shadow and the centre marker are
        // removed.
        tvEnterSoundTrain.setVisibility(TextUtils.equals("G", klgCommonBean.getKlgType()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_enter_phonetic_train_shadow).setVisibility(TextUtils.equals("G", klgCommonBean.getKlgType()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.center_point).setVisibility(TextUtils.equals("G", klgCommonBean.getKlgType()) ? View.GONE : View.VISIBLE);

        tvTrainAgain.setOnClickListener(this);
        tvEnterSoundTrain.setOnClickListener(this);

        // With the second button gone, the remaining button moves to the right edge with a right
        // margin equal to its left margin.
        if (TextUtils.equals("G", klgCommonBean.getKlgType())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTrainAgain.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = layoutParams.leftMargin;
        }

        // Types "E" and "ESP" also hide the more-training button and its shadow but keep the
        // centre marker. Here the button's right edge is aligned to rl_spell_result with a 20 dp
        // margin.
        boolean isES = TextUtils.equals("E", klgCommonBean.getKlgType()) || TextUtils.equals("ESP", klgCommonBean.getKlgType());
        if (isES) {
            tvEnterSoundTrain.setVisibility(View.GONE);
            findViewById(R.id.tv_enter_phonetic_train_shadow).setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTrainAgain.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.rl_spell_result);
            layoutParams.rightMargin = KlgToolUtils.dip2px(this, 20);
        }

    }


    /**
     * Only the result code is checked, not the request code. The two training-module codes become
     * 200 and a close becomes 400. Every other code sets no new result, and this screen finishes
     * in all cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case KlgMoreActivity.RESULT_TRAIN_MODULE:
                setResult(200, data);
                break;
            case 103:
                setResult(200, data);
                break;
            case KlgMoreActivity.RESULT_CLOSE:
                setResult(400, data);
                break;
        }
        finish();
    }

}
