/*
 * Loads a knowledge point's courseware from the courseware service and shows its name, phonetic
 * and meaning. From there it opens the knowledge card or starts training. The request runs on a
 * background thread and the parsed result is applied on the UI thread. Parsing fills shared fields
 * (the bean, articulation, example list and scene flag) that the click handler then passes to the
 * card dialog or the train activity. Clicks are ignored until the bean has loaded.
 */
package com.zenreren.klgcourseware.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgConstant;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个知识点的课件主页：从课件服务获取知识点（单词卡片、拼读、用法例句），显示知识点，
 * 可打开知识点卡片，开始训练。
 */
public class KlgCourseWareMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "KlgCourseWareMain";

    private String klgCode;
    private KlgCommonBean klgCommonBean;
    private WordArticulation articulation;
    private ArrayList<ExpressPracticeModel> expressList;
    private boolean isScene;
    private TextView tvStatus;
    /**
     * Time of the last accepted click in milliseconds, used for the 500 ms double-tap guard.
     */
    private long time;

    public static void launch(Context context, String klgCode, String name, boolean isShowHead) {
        Intent intent = new Intent(context, KlgCourseWareMainActivity.class);
        intent.putExtra(KlgConstant.API_KLGCODE, klgCode);
        intent.putExtra("name", name);
        intent.putExtra("isShowHead", isShowHead);
        // Starting an activity from a non-Activity context requires a new task flag, otherwise the
        // system refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String klgCode, boolean isShowHead) {
        // An empty name makes onCreate use the default courseware title.
        launch(context, klgCode, "", isShowHead);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_activity_course_ware_main);
        klgCode = getIntent().getStringExtra(KlgConstant.API_KLGCODE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(getIntent().getBooleanExtra("isShowHead", true) ? View.VISIBLE : View.GONE);
        String name = getIntent().getStringExtra("name");
        toolbar.setTitle(TextUtils.isEmpty(name) ? getString(R.string.klg_courseware_title) : name);
        toolbar.setNavigationOnClickListener(v -> finish());
        tvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.tv_open_card).setOnClickListener(this);
        findViewById(R.id.tv_start_train).setOnClickListener(this);
        loadCourseWare();
    }

    /**
     * 课件服务地址：启动时传入的 serverID（KlgCourseWareManager 保存），否则为默认地址
     */
    private String getBaseUrl() {
        String url = getSharedPreferences(KlgDbConstant.SP_KNOWLEDGE_COURSE, Context.MODE_PRIVATE)
                .getString(KlgDbConstant.SP_KNOWLEDGE_COURSE_URL, KlgDbConstant.klg_baseUrl);
        // Adds a missing trailing slash so the relative API path that is appended stays a separate
        // path segment.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * GET {baseUrl}api/Klg/GetKlgCourseware?KlgCode=...
     */
    private void loadCourseWare() {
        tvStatus.setText(R.string.klg_loading);
        HttpUrl url = HttpUrl.parse(getBaseUrl() + "api/Klg/GetKlgCourseware");
        // HttpUrl.parse returns null for a malformed stored address; that case and a missing code
        // both show no-data without sending a request.
        if (url == null || TextUtils.isEmpty(klgCode)) {
            tvStatus.setText(R.string.klg_no_data);
            return;
        }
        final Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter(KlgConstant.API_KLGCODE, klgCode).build())
                .build();
        new Thread(() -> {
            String body = null;
            // try-with-resources closes the response even when reading fails. body stays null for
            // non-2xx responses and for network errors.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    body = response.body().string();
                }
            } catch (Exception e) {
                Log.e(TAG, "loadCourseWare: " + e.getMessage());
            }
            final String result = body;
            // Views may only be changed on the UI thread, so the result is handed back there.
            runOnUiThread(() -> onCourseWareLoaded(result));
        }).start();
    }

    private void onCourseWareLoaded(String body) {
        // Ignores the response if the user has already left the page.
        if (isFinishing()) {
            return;
        }
        try {
            // Expects a top-level object with a "Data" object. A null body, a missing Data or a
            // wrong shape throws a runtime exception, which the catch turns into the load-failed
            // status.
            JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("Data");
            Gson gson = new Gson();
            klgCommonBean = gson.fromJson(data.get("klgCommonBean"), KlgCommonBean.class);
            articulation = gson.fromJson(data.get("wordArticulation"), WordArticulation.class);
            ExpressPracticeModel[] express = gson.fromJson(data.get("expressPracticeList"), ExpressPracticeModel[].class);
            // An absent example list becomes an empty list, so the train activity sees an empty
            // list instead of null and runs only the first module.
            expressList = express == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(express));
            // A missing isScene key means false.
            isScene = data.has("isScene") && data.get("isScene").getAsBoolean();
        } catch (RuntimeException e) {
            Log.e(TAG, "onCourseWareLoaded: " + e.getMessage());
            // Clearing the bean after a partial parse keeps onClick guarded and shows the failed
            // status.
            klgCommonBean = null;
        }
        if (klgCommonBean == null) {
            tvStatus.setText(R.string.klg_load_failed);
            return;
        }
        tvStatus.setText("");
        ((TextView) findViewById(R.id.tv_klg_name)).setText(klgCommonBean.getKlgName());
        ((TextView) findViewById(R.id.tv_us_phonetic)).setText(klgCommonBean.getUs_phonetic());
        ((TextView) findViewById(R.id.tv_meaning)).setText(klgCommonBean.getExplain());
        // The buttons are enabled only once a bean has loaded.
        findViewById(R.id.tv_start_train).setEnabled(true);
        findViewById(R.id.tv_open_card).setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps within 500 ms of the last accepted one and taps before the data has loaded.
        // A rejected tap does not reset the timer.
        if (System.currentTimeMillis() - time < 500 || klgCommonBean == null) {
            return;
        }
        time = System.currentTimeMillis();
        if (v.getId() == R.id.tv_open_card) {
            // The dialog always receives a one-card list containing only this knowledge point.
            KlgCardDialogConfigBean configBean = new KlgCardDialogConfigBean(new ArrayList<>(Arrays.asList(klgCommonBean)));
            configBean.setRetractCard(true);
            KlgCardDialogFragment.launchKlgCardDialogFragment(getSupportFragmentManager(), configBean);
        } else if (v.getId() == R.id.tv_start_train) {
            // The train activity reports its result back to this activity because it is launched
            // for a result.
            KlgBaseTrainActivity.launch(this, klgCommonBean, articulation, expressList, isScene);
        }
    }
}
