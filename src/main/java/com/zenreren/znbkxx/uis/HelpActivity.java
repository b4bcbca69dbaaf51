/*
 * Shows the help page in a WebView, with a URL built from the base URL, a fixed userType of 2 and
 * a schoolType taken from the user's study level. When a loaded page is one of the agreement or
 * privacy pages, an agree button appears unless the stored "isAgreePermissions" flag is already
 * true. Tapping it opens PrivacyDialog, which saves the user's choice. Going back through WebView
 * history hides the button, and one dial link is caught to open the phone dialer.
 */
package com.zenreren.znbkxx.uis;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkk.base.base.BaseActivity;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.SharedPreferencesHelper;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.dialog.Presenter;
import com.zenreren.znbkxx.dialog.PrivacyDialog;

public class HelpActivity extends BaseActivity {
  private ScaleButton mSBtnBack,mSBtnAgree;
  private WebView wv;
  private PrivacyDialog privacyDialog;

  @Override
  protected int setLayout() {
    return R.layout.activity_help;
  }

  @Override
  protected void initView() {
    mSBtnBack = findViewById(R.id.sbtn_back);
    TextView tv_title = findViewById(R.id.tv_title);
    tv_title.setText("关于AI考试复习");
    // This lambda reads wv and mSBtnAgree, which are assigned further down; clicks can only arrive
    // after initView has returned.
    mSBtnBack.setOnClickListener(v -> {
      if (wv.canGoBack()) {
        wv.goBack();
        if(mSBtnAgree.getVisibility()==View.VISIBLE){
          mSBtnAgree.clearAnimation();
          mSBtnAgree.setVisibility(View.GONE);
        }
      } else {
        finish();
      }
    });

    mSBtnAgree = findViewById(R.id.sbtn_agree);
    mSBtnAgree.clearAnimation();
    // Stays hidden until onPageFinished detects an agreement or privacy page.
    mSBtnAgree.setVisibility(View.GONE);
    mSBtnAgree.setOnClickListener(v -> {
      showPermissionsDialog();
    });
    wv = findViewById(R.id.wv_help);
    wv.setLayerType(View.LAYER_TYPE_HARDWARE,null);
    WebSettings webSettings = wv.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setLoadWithOverviewMode(true);
    /**
     * MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
     * MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
     * MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
     */
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    String path = URLConstant.Companion.getJCPT_BASE_URL();
    StringBuilder sb = new StringBuilder();
    sb.append(path).append("Web/UserHelp/NewBookEdit_Junior_Mobile.html");
    sb.append("?userType=2");
    //学段B为1，C为2，其余为0
    int schoolType = 0;
    if(CurrentUser.getStudyLevel().equals("B")){
      schoolType = 1;
    }else if(CurrentUser.getStudyLevel().equals("C")){
      schoolType = 2;
    }
    // For study level "C" the query becomes "?userType=2&schoolType=2"; any level other than "B"
    // or "C" gives schoolType=0.
    sb.append("&schoolType=").append(schoolType);
    wv.loadUrl(sb.toString());
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading this link and starts the dialer instead;
        // every other URL goes to the default handling.
        if(url.contains("tel:400-000-0000")){
          callPhone();
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
      }

      @Override
      public void onPageFinished(WebView view, String url) {//页面加载完成
        super.onPageFinished(view, url);
        Log.e("onPageFinished：","===========url==========="+url);
        // For example, when ".../yinsi-s.html" finishes loading and the flag is still false, the
        // agree button is shown.
        if(url.contains("xieyi-s.html") || url.contains("yinsi-s.html")){
          // The flag defaults to false, so a user who has never answered the dialog sees the
          // button.
          boolean isAgreePermissions = SharedPreferencesHelper.getBoolean("isAgreePermissions", false);
          if(isAgreePermissions){
            mSBtnAgree.clearAnimation();
            mSBtnAgree.setVisibility(View.GONE);
          }else {
            mSBtnAgree.clearAnimation();
            mSBtnAgree.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  /**
   * 协议弹窗
   */
  private void showPermissionsDialog(){
    // A new dialog is created on each tap, and the field keeps the latest one so its callbacks can
    // dismiss it.
    privacyDialog = new PrivacyDialog(this,this,true);
    privacyDialog.setPresenter(new Presenter() {
      @Override
      public void onClick(View v) {
        // Accepting saves true and hides the button; later agreement pages read this flag in
        // onPageFinished and keep the button hidden.
        SharedPreferencesHelper.applyBoolean("isAgreePermissions",true);
        privacyDialog.dismiss();
        mSBtnAgree.clearAnimation();
        mSBtnAgree.setVisibility(View.GONE);
      }
      @Override
      public void onCancel(View v) {
        // Declining saves false and leaves the button visible, so the user can open the dialog
        // again.
        SharedPreferencesHelper.applyBoolean("isAgreePermissions",false);
        privacyDialog.dismiss();
      }
    });
    privacyDialog.show();
  }

  @Override
  public void onBackPressed() {
    if (wv.canGoBack()) {
      wv.goBack();
      // Hides the agree button whenever the back key moves to an earlier page, as the back button
      // does too.
      if(mSBtnAgree.getVisibility()==View.VISIBLE){
        mSBtnAgree.clearAnimation();
        mSBtnAgree.setVisibility(View.GONE);
      }
    } else {
      finish();
    }
  }

  private void callPhone(){
    Intent tel_intent = new Intent(Intent.ACTION_DIAL);
    // ACTION_DIAL opens the dialer with this number filled in; it does not place the call.
    Uri data = Uri.parse("tel:" + "4000000000");
    tel_intent.setData(data);
    startActivity(tel_intent);
  }
}
