/*
 * Shows the learning analysis web page. Once the fragment's view is inflated, it finds the
 * WebView, sets a plain WebViewClient, turns on JavaScript and loads URLConstant.ANALYSIS_URL.
 */
package com.zenreren.znbkxx.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.net.URLConstant;

/**
 * 碎片 2 ： 学习分析
 * 加载HTML网页的逻辑
 */

public class LearningAnalysisFragment extends Fragment {

    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The WebView can only be looked up here, after onCreateView has inflated the layout that
        // holds it.
        findViews(view);
    }

    private void findViews(View view) {

        mWebView = view.findViewById(R.id.vb_analysis);
        // With a WebViewClient set, links the page opens are loaded inside this WebView and not
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(URLConstant.ANALYSIS_URL);
    }
}
