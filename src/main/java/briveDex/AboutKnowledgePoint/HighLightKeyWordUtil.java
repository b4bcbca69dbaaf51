/*
 * Marks every literal occurrence of each keyword in a text as a clickable span carrying that
 * keyword and its code. A click stores the pair in two static fields and then calls the shared
 * static listener, which reads them back and logs them, so the fields hold the most recently
 * clicked keyword.
 */
package briveDex.AboutKnowledgePoint;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 考点分析关键词高亮及点击事件的处理
 */
public class HighLightKeyWordUtil {

    /**
     * Last clicked keyword and code, shared by all spans from every highlight call; they stay
     * empty until the first click.
     */
    private static String StrClickKeyWord = "",StrClickKeyWordCode="";

    /**
     * 关键词高亮
     * @param oldstr
     * @param keywords
     * @param keywordscode
     * @param color
     * @return
     */
    public static SpannableString highlight(String oldstr, String[] keywords, String[] keywordscode, String color) {
        SpannableString oldtext = new SpannableString(oldstr);
        for (int i=0;i<keywords.length;i++){
            String regexstr=keywords[i];
            // Each keyword is quoted before compiling, so metacharacters in it match literally.
            // keywordscode must have an entry at every keyword index.
            Pattern pattern = Pattern.compile(Pattern.quote(regexstr));
            Matcher matcher = pattern.matcher(oldstr);
            // Each keyword is searched in the original string on its own, so occurrences of
            // different keywords can get overlapping spans; within one keyword matches do not
            // overlap, e.g. "aa" in "aaaa" yields spans 0-2 and 2-4.
            while (matcher.find()) {
                //使用正则表达式匹配需要高亮的字符串
                ForegroundColorSpan fcspan = new ForegroundColorSpan(Color.parseColor(color));
                ClickableSpan clicksspan=new Clickable(listener,keywords[i],keywordscode[i]);
                oldtext.setSpan(clicksspan,matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return oldtext;
    }


    /**
     * 可点击的关键词Span，点击时记录关键词及其编码，再回调传入的监听。
     */
    static class Clickable extends ClickableSpan{
        private final View.OnClickListener mListener;
        private String ClickKeyWord,ClickKeyWordCode;

        public Clickable(View.OnClickListener listener,String clickKeyWord,String clickKeyWordCode){
            this.mListener=listener;
            this.ClickKeyWord=clickKeyWord;
            this.ClickKeyWordCode=clickKeyWordCode;
        }

        /**
         * 设置关键词的字体颜色和背景色，不显示下划线
         * @param ds
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Every span draws red text on a light grey background without underline.
            ds.setColor(Color.parseColor("#ff0000"));
            ds.setUnderlineText(false); //设置下划线
            ds.bgColor=Color.parseColor("#e3e3e3");
        }

        /**
         * 调用接口中的方法，并将接口中的方法在外面实现。
         * @param widget
         */
        @Override
        public void onClick(View widget) {
            // The static fields are written before the listener runs so it reads this span's
            // keyword and code; with a null listener nothing is recorded.
            if(mListener!=null){
                StrClickKeyWord=ClickKeyWord;
                StrClickKeyWordCode=ClickKeyWordCode;
                mListener.onClick(widget);
            }
        }
    }

    static View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("==tester==","========000=========StrClickKeyWord=========="+StrClickKeyWord);
            Log.e("==tester==","========1111=========StrClickKeyWordCode=========="+StrClickKeyWordCode);
        }
    };
}
