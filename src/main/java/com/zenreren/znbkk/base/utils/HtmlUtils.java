package com.zenreren.znbkk.base.utils;

import android.text.Html;

/**
 * HTML text for a TextView.
 */
public class HtmlUtils {
    public static CharSequence setText(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
