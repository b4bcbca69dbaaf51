/*
 * Shows the bundled terms or privacy HTML from the app's assets in a WebView. The boolean extra
 * "isPrivacy" chooses which page loads. The help screen's layout is reused with its agree button
 * kept hidden, and back steps through WebView history before closing.
 */
package com.zenreren.znbkxx.uis;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenreren.znbkk.base.base.BaseActivity;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.R;

public class PrivacyActivity extends BaseActivity {
  private ScaleButton btnBack,mSBtnAgree;
  private WebView wv;
  private String TERMS = "file:///android_asset/terms.html";
  private String PRIVACY = "file:///android_asset/privacy.html";
  private Boolean isPrivacy;

  @Override
  protected int setLayout() {
    // Reuses the help layout, which is why the sbtn_agree and wv_help ids are found below.
    return R.layout.activity_help;
  }

  @Override
  protected void initView() {
    btnBack = findViewById(R.id.sbtn_back);
    btnBack.setOnClickListener(view -> {
          if (wv.canGoBack()) {
            wv.goBack();
          } else {
            finish();
          }
        }
    );

    mSBtnAgree = findViewById(R.id.sbtn_agree);
    mSBtnAgree.clearAnimation();
    // This screen has no agreement action, so the shared layout's button stays hidden.
    mSBtnAgree.setVisibility(View.GONE);

    wv = findViewById(R.id.wv_help);
    WebSettings webSettings = wv.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setLoadWithOverviewMode(true);
    Bundle extras = getIntent().getExtras();
    // Missing extras or a missing key both give false, so the terms page loads by default.
    isPrivacy = extras != null && extras.getBoolean("isPrivacy",false);
    if(isPrivacy){
      wv.loadUrl(PRIVACY);
    }else {
      wv.loadUrl(TERMS);
    }
    wv.setWebChromeClient(new WebChromeClient());
    wv.setWebViewClient(new WebViewClient());
  }

  @Override
  public void onBackPressed() {
    if (wv.canGoBack()) {
      wv.goBack();
    } else {
      finish();
    }
  }
}
