/*
 * Shows the user's review-analysis web page in a WebView. initView sets the title, builds the page
 * URL from the analysis base URL plus the school, subject and user ids, and loads it. Both the
 * on-screen back button and the system back key step back through WebView history, and close the
 * activity once there is no history left.
 */
package com.zenreren.znbkxx.uis;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkk.base.base.BaseActivity;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.R;

import me.jessyan.autosize.internal.CustomAdapt;

public class AnalysisActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {
  private ScaleButton btnBack;
  private WebView wv;

  @Override
  protected int setLayout() {
    return R.layout.activity_analysis;
  }

  @Override
  protected void initView() {
    btnBack = findViewById(R.id.sbtn_back);
    TextView tv_title = findViewById(R.id.tv_title);
    tv_title.setText("我的复习效果");
    btnBack.setOnClickListener(this);
    wv = findViewById(R.id.wv_analysis);
    WebSettings webSettings = wv.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setLoadWithOverviewMode(true);
    wv.setWebChromeClient(new WebChromeClient());
    wv.setWebViewClient(new WebViewClient());
    StringBuilder sb = new StringBuilder();
    // For base B this gives "B" +
    // "KSFX/ClassReview/ReviewWindow.aspx?SchoolID=<school>&StageNo=<SubjectID>&StuID=<user>".
    // StageNo is filled from UserInfoBean.SubjectID.
    sb.append(URLConstant.Companion.getANALYSIS_URL()).append("KSFX/ClassReview/ReviewWindow.aspx?SchoolID=")
            .append(CurrentUser.getSchoolID()).append("&StageNo=")
            .append(UserInfoBean.SubjectID).append("&StuID=")
            .append(CurrentUser.getUserID());
    wv.loadUrl(sb.toString());
  }

  @Override
  public void onBackPressed() {
    if (wv.canGoBack()) {
      wv.goBack();
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.sbtn_back) {
      if (wv.canGoBack()) {
        wv.goBack();
      } else {
        finish();
      }
    }
  }

  @Override
  public float getSizeInDp() {
    // Design size in dp that the AutoSize library uses to scale this screen.
    return 375;
  }
}
