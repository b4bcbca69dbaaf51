/*
 * Binds SentenceLineTrainBean rows into a RecyclerView, with the Chinese line shown as parsed HTML
 * and an English line assembled from the bean's segments. Only blank (fill) segments change with
 * the shared trainTimes value: 0 shows a numbered placeholder, 3 shows a red cross, and other
 * values show the segment's words in a result colour. The other segments are always appended as
 * parsed HTML. Each special item is a UsageReplaceSpan over the first character of a two-character
 * placeholder. setTrainTimes rebinds all rows, and showCount caps the reported row count when it
 * is above 0.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.SentenceLineTrainBean;
import com.zenreren.klgcourseware.entity.bean.SentenceTrainBean;
import com.zenreren.klgcourseware.ui.widget.UsageReplaceSpan;

import java.util.List;

public class SentenceTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<SentenceLineTrainBean> sentenceLineTrainBeanList;
  private boolean isQuality;
  private Context mContext;
  private int trainTimes = 0;
  private int showCount = -1;

  public SentenceTrainAdapter(Context context, List<SentenceLineTrainBean> sentenceLineTrainBeanList) {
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
    // With showCount at 0 or below, the list size is used, and a null list counts as 0 rows.
    return showCount > 0 ? showCount : sentenceLineTrainBeanList == null ? 0 : sentenceLineTrainBeanList.size();
  }


  /**
   * 设置训练次数
   *
   * @param trainTimes
   */
  public void setTrainTimes(int trainTimes) {
    this.trainTimes = trainTimes;
    // The blank rendering of every row depends on trainTimes, so all rows are rebound.
    notifyDataSetChanged();
  }

  /**
   * 设置显示行数
   * @param showCount
   */
  public void setShowCount(int showCount) {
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
      tv_cContent.setText(Html.fromHtml(sentenceLineTrainBean.getChineseSen()));
      SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
      List<SentenceTrainBean> sentenceTrainBeanList = sentenceLineTrainBean.getSentenceTrainBeanList();
      for (int m = 0; m < sentenceTrainBeanList.size(); m++) {
        SentenceTrainBean sentenceTrainBean = sentenceTrainBeanList.get(m);
        if (sentenceTrainBean.isFill()) {
          String tempTxt = sentenceTrainBean.getSentence();
          if (trainTimes == 3) {
            UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
            // The span covers only the "0", which leaves the trailing space as ordinary text after
            // each blank, unlike the single-character placeholder in the scene adapter.
            SpannableString mSpannableString = new SpannableString("0 ");
            mUsageReplaceSpan.setWordName("×");
            mUsageReplaceSpan.setmText("×");
            mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(R.color.klg_unquality_color));
            mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mSpannableStringBuilder.append(mSpannableString);
          } else if (trainTimes == 0) {
            //默认训练模式展示没有学习标题类内容,以占位符展示
            UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
            // fillIndex 4 is drawn as "(4)" in black, so the blank's words stay hidden.
            String txtFillIndex = "(" + sentenceTrainBean.getFillIndex() + ")";
            SpannableString mSpannableString = new SpannableString("0 ");
            mUsageReplaceSpan.setWordName(txtFillIndex);
            mUsageReplaceSpan.setmText(txtFillIndex);
            mUsageReplaceSpan.setDrawTextColor(Color.BLACK);
            mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mSpannableStringBuilder.append(mSpannableString);
          } else {
            String[] texts = tempTxt.split(" ");

            for (int index = 0; index < texts.length; index++) {
              // Splitting untrimmed text on single spaces yields empty tokens for repeated spaces,
              // and each one becomes a plain space.
              if(TextUtils.isEmpty(texts[index].trim())){
                mSpannableStringBuilder.append(" ");
              }else{
                // The first token gets two leading spaces and the last gets three trailing ones.
                // For "look at", that gives "  look" and "at   ".
                String word = (index == 0 ? "  " : "") + "" + texts[index] + (index == texts.length - 1 ? "   " : "");
                SpannableString mSpannableString = new SpannableString("0 ");
                UsageReplaceSpan mUsageReplaceSpan = new UsageReplaceSpan(mContext, new TextPaint(tv_eContent.getPaint()));
                mUsageReplaceSpan.setWordName(word);
                mUsageReplaceSpan.setSubText(word);
                Log.e("aaaaaaaaaaaa","trainTimes:"+ trainTimes);
                if (trainTimes == 1) {
                  mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(R.color.klg_quality_color));
                } else {
                  // Every round except 1 draws these words in the unquality colour, with no
                  // per-word check.
                  mUsageReplaceSpan.setDrawTextColor(mContext.getResources().getColor(R.color.klg_unquality_color));
                }
                mSpannableString.setSpan(mUsageReplaceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mSpannableStringBuilder.append(mSpannableString);
              }
            }
          }

        } else {
          Log.e("eee", "sentence:" + sentenceTrainBean.getSentence());
          // Segments that are not blanks are appended as parsed HTML in every round.
          mSpannableStringBuilder.append(Html.fromHtml(sentenceTrainBean.getSentence()));
        }
      }
      Log.e("aaaaa", "tv_eContent:" + mSpannableStringBuilder.toString());
      // The English line is set in one call, after all segments are appended in list order.
      tv_eContent.setText(mSpannableStringBuilder);
    }
  }


}
