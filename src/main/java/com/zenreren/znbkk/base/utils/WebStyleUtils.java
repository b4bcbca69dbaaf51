package com.zenreren.znbkk.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Question HTML in a WebView: the page style, and the scripts the question pages call
 * (topHeight, setBackGroundColor, CalledByJavaCodeWithPara) or are called by (openImage).
 */
public class WebStyleUtils {
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]*)['\"]", Pattern.CASE_INSENSITIVE);

    private static final String SCRIPT = "<script type=\"text/javascript\">"
            + "function topHeight(id){var e=document.getElementById(id);return e?e.offsetTop:0;}"
            + "function setBackGroundColor(id,color,radius,border){var e=document.getElementById(id);"
            + "if(e){e.style.backgroundColor=color;e.style.borderRadius=radius;e.style.border=border;}}"
            + "function CalledByJavaCodeWithPara(id,html){var e=document.getElementById(id);if(e){e.innerHTML=html;}}"
            + "</script>";

    /** Shows html in the page style; wrap keeps everything within the view's width. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void showWebViewCssStyle(Context context, WebView webView, String html, boolean wrap) {
        webView.getSettings().setJavaScriptEnabled(true);
        String style = "<style type=\"text/css\">"
                + "body{margin:8px;font-size:16px;line-height:1.6;color:#333333;"
                + (wrap ? "word-wrap:break-word;word-break:break-word;" : "")
                + "}img{max-width:100%;height:auto;}table{border-collapse:collapse;}"
                + "td,th{border:1px solid #999999;padding:4px;}"
                + "</style>";
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + style + SCRIPT + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** The addresses of the pictures in html, in order. */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }

    /** A tap on a picture calls name.openImage(src, index) in the app. */
    public static void setWebImageClick(WebView webView, String name) {
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){(function(j){imgs[j].onclick=function(){"
                + "window." + name + ".openImage(this.src,j);};})(i);}})()");
    }

    public static boolean hasTable(String html) {
        return html != null && html.toLowerCase().contains("<table");
    }
}
