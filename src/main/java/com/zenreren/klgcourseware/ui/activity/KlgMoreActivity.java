/*
 * Shows the modules already trained in this session as a list of rows and returns the learner's
 * choice to the calling activity through the activity result. launch packs the knowledge bean and
 * the train records into the intent, and onCreate reads them back, titles the toolbar and builds
 * one clickable row per record. Tapping a row finishes with RESULT_TRAIN_MODULE and that row's
 * train tag under KEY_TRAIN_TAG. The toolbar arrow, the close view and the back key all go through
 * close, which finishes with RESULT_CLOSE and no data.
 */
package com.zenreren.klgcourseware.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.MoreSlideMenuModel;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多训练模块：列出本次训练的各模块及其结果，选一个模块单独再练（结果 102，附带模块标识），
 * 或关闭（结果 119）。
 */
public class KlgMoreActivity extends AppCompatActivity {
    /**
     * The caller reads these codes in onActivityResult for the requestCode passed to launch; 102
     * comes with a train tag in the data Intent, 119 with no data Intent.
     */
    public static final int RESULT_TRAIN_MODULE = 102;
    public static final int RESULT_CLOSE = 119;
    public static final String KEY_TRAIN_TAG = "trainTag";

    public static void launch(Activity activity, int requestCode, KlgCommonBean klgCommonBean, WordArticulation articulation, ArrayList<ExpressPracticeModel> expressionList, List<MoreSlideMenuModel> trainRecorder) {
        Intent intent = new Intent(activity, KlgMoreActivity.class);
        intent.putExtra("klgCommonBean", klgCommonBean);
        intent.putExtra("articulation", articulation);
        intent.putParcelableArrayListExtra("expressionList", expressionList);
        // onCreate reads this back with getParcelableArrayListExtra under the same key, so the
        // record list must be an ArrayList of Parcelable models at runtime for this cast to
        // succeed.
        intent.putParcelableArrayListExtra("trainRecorder", (ArrayList<? extends Parcelable>) trainRecorder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_activity_more);
        KlgCommonBean klgCommonBean = (KlgCommonBean) getIntent().getSerializableExtra("klgCommonBean");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a bean in the intent, the title falls back to the generic module heading.
        toolbar.setTitle(klgCommonBean == null ? getString(R.string.klg_more_train_module) : klgCommonBean.getKlgName());
        toolbar.setNavigationOnClickListener(v -> close());
        findViewById(R.id.tv_close_more).setOnClickListener(v -> close());
        LinearLayout llModules = findViewById(R.id.ll_more_modules);
        List<MoreSlideMenuModel> records = getIntent().getParcelableArrayListExtra("trainRecorder");
        // With no records the list stays empty, but the close handlers set above still work, which
        // is why they are attached before this return.
        if (records == null) {
            return;
        }
        for (final MoreSlideMenuModel record : records) {
            TextView tvModule = (TextView) getLayoutInflater().inflate(R.layout.klg_list_item_more_module, llModules, false);
            // The score is cut to int for the format argument, so 89.7 shows as 89; an isPass of 1
            // picks the passed text and any other value picks the unpassed text.
            String result = getString(record.getIsPass() == 1 ? R.string.klg_module_passed : R.string.klg_module_unpassed, (int) record.getScore());
            // The module name and icon are both looked up by train tag through
            // KlgBaseTrainActivity, and the label reads as module name, two spaces, then the
            // result text.
            tvModule.setText(getString(KlgBaseTrainActivity.getModuleName(record.getTrainTag())) + "  " + result);
            tvModule.setCompoundDrawablesWithIntrinsicBounds(KlgBaseTrainActivity.getModuleIcon(record.getTrainTag()), 0, 0, 0);
            tvModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // record is final and captured per loop pass, so each row returns its own tag,
                    // not the last one.
                    data.putExtra(KEY_TRAIN_TAG, record.getTrainTag());
                    setResult(RESULT_TRAIN_MODULE, data);
                    finish();
                }
            });
            llModules.addView(tvModule, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Also reached from onBackPressed, so the back key reports RESULT_CLOSE instead of the default
     * canceled result.
     */
    private void close() {
        setResult(RESULT_CLOSE);
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
