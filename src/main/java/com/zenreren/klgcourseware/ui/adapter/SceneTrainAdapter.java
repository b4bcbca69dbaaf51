/*
 * Renders each SentenceLineTrainBean as one RecyclerView row, with the Chinese line parsed as HTML
 * and an English line assembled segment by segment in a SpannableStringBuilder. The shared
 * trainTimes field picks how each segment is drawn: blanks (fill segments) become a numbered
 * placeholder, a red cross, or the segment's words coloured by result, and the other segments
 * become per-word spans that use line type 2. Nearly every word is drawn by a UsageReplaceSpan
 * laid over a one-character placeholder. setTrainTimes rebinds every row, and showCount caps how
 * many rows are reported.
 */
package com.zenreren.klgcourseware.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SentenceLineTrainBean;
import com.zenreren.klgcourseware.entity.bean.SentenceTrainBean;
import com.zenreren.klgcourseware.entity.bean.WordTrainBean;
import com.zenreren.klgcourseware.ui.widget.UsageReplaceSpan;

import java.util.List;

public class SceneTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<SentenceLineTrainBean> sentenceLineTrainBeanList;
  private boolean isQuality;
  private Context mContext;
  /**
   * Round selector read on every bind. 0 shows numbered blanks, 3 shows a cross per blank, and 1
   * shows blank words in the quality colour. Any other value colours blank words by their own
   * isQuality; only 2 marks failed words in the other segments.
   */
  private int trainTimes = 0;
  /**
   * A value of 0 or below, such as the default -1, means the whole list is shown.
   */
  private int showCount = -1;

  public SceneTrainAdapter(Context context, List<SentenceLineTrainBean> sentenceLineTrainBeanList) {
    this.mContext = context;
    this.sentenceLineTrainBeanList = sentenceLineTrainBeanList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.klg_list_item_usage_train_sentence, parent, false);
    return new ContentVh(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ContentVh contentVh = (ContentVh) holder;
    contentVh.initData(sentenceLineTrainBeanList.get(position));
  }

  @Override
  public int getItemCount() {
    // For example, with 10 beans, showCount 3 reports 3 rows, while showCount -1 reports 10 (or 0
    // when the list is null).
    return showCount > 0 ? showCount : sentenceLineTrainBeanList == null ? 0 : sentenceLineTrainBeanList.size();
  }


  /**
   * 设置训练次数
   *
   * @param trainTimes
   */
  public void setTrainTimes(int trainTimes) {
    this.trainTimes = trainTimes;
    // Every visible row's colours and placeholders depend on trainTimes, so all rows must be
    // rebound, not just one.
    notifyDataSetChanged();
  }

  /**
   * 设置显示行数
   * @param showCount
   */
  public void setShowCount(int showCount) {
    // No notify call is made here, so the new count only shows once the adapter is next rebound or
    // laid out.
    this.showCount = showCount;
  }

  private class ContentVh extends RecyclerView.ViewHolder {

    protected TextView tv_eContent, tv_cContent;

    public ContentVh(View itemView) {
      super(itemView);
      initView(itemView);
    }

    private void initView(View view) {
      tv_eContent = view.findViewById(R.id.tv_english_content);
      tv_cContent = view.findViewById(R.id.tv_chinese_content);
    }

    public void initData(SentenceLineTrainBean sentenceLineTrainBean) {
      // Holders are recycled, so composing-text state left on the previous row's English text is
      // cleared before the new text is built.
      tv_eContent.clearComposingText();
      tv_cContent.setText(Html.fromHtml(sentenceLineTrainBean.getChineseSen()));
      SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
      List<SentenceTrainBean> sentenceTrainBeanList = sentenceLineTrainBean.getSentenceTrainBeanList();
      for (int m = 0; m < sentenceTrainBeanList.size(); m++) {
        SentenceTrainBean sentenceTrainBean = sentenceTrainBeanList.get(m);
        if (sentenceTrainBean.isFill()) {
          String tempTxt = sentenceTrainBean.getSentence();
          if (trainTimes == 3) {
            UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
            // The single character "0" only reserves a slot in the text. The span covering index 0
            // to 1 carries what is drawn there.
            SpannableString mSpannableString = new SpannableString("0");
            mUsageReplaceSpan.setWordName("×");
            mUsageReplaceSpan.setmText("×");
            mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(R.color.klg_unquality_color));
            mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mUsageReplaceSpan.setDrawableLineType(1);
            mSpannableStringBuilder.append(mSpannableString);
          } else if (trainTimes == 0) {
            //默认训练模式展示没有学习标题类内容,以占位符展示
            UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
            // A blank with fillIndex 2 is shown as "(2)" in black, hiding its answer.
            String txtFillIndex = "(" + sentenceTrainBean.getFillIndex() + ")";
            SpannableString mSpannableString = new SpannableString("0");
            mUsageReplaceSpan.setWordName(txtFillIndex);
            mUsageReplaceSpan.setmText(txtFillIndex);
            mUsageReplaceSpan.setDrawTextColor(Color.BLACK);
            mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mUsageReplaceSpan.setDrawableLineType(1);
            mSpannableStringBuilder.append(mSpannableString);
          } else {
            // The text is not trimmed here, so repeated spaces give empty tokens, as in "a  b"
            // giving ["a", "", "b"].
            String[] texts = tempTxt.split(" ");
            int nowDataIndex = 0;//判定内容填充进度
            for (int index = 0; index < texts.length; index++) {
              // Empty tokens become a plain space and do not advance nowDataIndex, so
              // WordTrainBeans stay paired only with the non-empty tokens.
              if(TextUtils.isEmpty(texts[index].trim())){
                mSpannableStringBuilder.append(" ");
              }else{
                // This needs at least as many WordTrainBeans as non-empty tokens, or get throws
                // IndexOutOfBoundsException.
                WordTrainBean wordTrainBean = sentenceTrainBean.getWordTrainBeanList().get(nowDataIndex);
                // Pads the first word with two spaces and the last with three. For "take off",
                // that gives "  take" and "off   ", and a single word "go" becomes "  go   ".
                String word = (index == 0 ? "  " : "") + "" + texts[index] + (index == texts.length - 1 ? "   " : "");
                SpannableString mSpannableString = new SpannableString("0");
                UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
                mUsageReplaceSpan.setWordName(word);
                mUsageReplaceSpan.setSubText(word);
                Log.e("aaaaaaaaaaaa","trainTimes:"+ word);
                if (trainTimes == 1) {
                  mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(R.color.klg_quality_color));
                } else {
                  // Reached for round 2 and any other round apart from 0, 1 and 3, where each word
                  // is coloured by its own bean's isQuality.
                  mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(wordTrainBean.isQuality() ? R.color.klg_main_txt_color : R.color.klg_unquality_color));
                }
                nowDataIndex++;
                mUsageReplaceSpan.setDrawableLineType(1);
                mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mSpannableStringBuilder.append(mSpannableString);

              }
            }
          }

        } else {
          // Rounds 0 to 3 build per-word spans. Any other value falls through to appending the
          // segment as parsed HTML.
          if (trainTimes == 2 || trainTimes == 1 || trainTimes == 0 || trainTimes == 3) {
            // Trimming first keeps leading and trailing spaces from becoming empty tokens. Every
            // remaining token, even an empty one between double spaces, uses one WordTrainBean.
            String tempTxt = sentenceTrainBean.getSentence().trim();
            String[] texts = tempTxt.split(" ");
            Log.e("aaaa", "sentence:" + tempTxt + "  " + texts.length);
            List<WordTrainBean> wordTrainBeanList = sentenceTrainBean.getWordTrainBeanList();
            // A plain space separates this segment from whatever was appended before it.
            mSpannableStringBuilder.append(" ");

            if (texts.length < 1) {
              String singleWord = wordTrainBeanList.get(0).getWord();
              SpannableString single_word_spanStr = new SpannableString(singleWord);
              single_word_spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(trainTimes == 2 && !wordTrainBeanList.get(0).isQuality() && !wordTrainBeanList.get(0).isIgnoreTrain() ? R.color.klg_unquality_color : R.color.klg_main_txt_color)), 0, singleWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
              mSpannableStringBuilder.append(single_word_spanStr);
            } else {
              //单个单词
              if (texts.length == 1) {
                // A one-token segment gets a second leading space.
                mSpannableStringBuilder.append(" ");
              }

              int nowDataIndex = 0;//判定内容填充进度
              for (int index = 0; index < texts.length; index++) {
                WordTrainBean wordTrainBean = wordTrainBeanList.get(nowDataIndex);
                // The drawn text comes from the bean's word, not from the token, so the tokens
                // only set how many beans are read.
                String word = wordTrainBean.getWord();
                Log.e("xxxx", texts.length + "进来了：" + word);
                UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
                SpannableString mSpannableString = new SpannableString("0");
                mUsageReplaceSpan.setWordName(word);
                mUsageReplaceSpan.setmTextNoFill(word);
                int trainColor = R.color.klg_main_txt_color;
                // A word is marked as failed only in round 2, and only when it is neither quality
                // nor ignored. In every other round it keeps the main text colour.
                if (trainTimes == 2 && !wordTrainBean.isQuality() && !wordTrainBeanList.get(index).isIgnoreTrain()) {
                  trainColor = R.color.klg_unquality_color;
                }
                mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(trainColor));
                mUsageReplaceSpan.setDrawableLineType(2);

                mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mSpannableStringBuilder.append(mSpannableString);
                nowDataIndex++;
              }

            }
          } else {
            Log.e("aaaa", "");
            // The segment's sentence is rendered as HTML without per-word spans.
            mSpannableStringBuilder.append(Html.fromHtml(sentenceTrainBean.getSentence()));
          }

        }
      }
      Log.e("xxxx", tv_cContent.getText().toString() + "...tv_eContent:" + mSpannableStringBuilder.toString());
      // The builder is set once at the end, so the TextView gets the finished line in a single
      // setText call.
      tv_eContent.setText(mSpannableStringBuilder);
    }
  }


}
