/*
 * Fills a RecyclerView list of sample papers. It picks one of five row layouts for each item from
 * the item's state and layer, and colors every case-insensitive match of the current search key in
 * each paper name. getItemViewType maps an item to a type constant, onCreateViewHolder inflates
 * the matching layout into one of three holder classes, and onBindViewHolder fills whichever
 * holder it receives for that list position. The list and the search key are shared state:
 * updateData swaps the list and redraws, while setKeyString only changes the key, so a row shows
 * the new highlight only when it is next bound.
 */
package com.zenreren.znbkxx.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.SamplePaperBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These five constants are the values getItemViewType returns and onCreateViewHolder switches
     * on; the three NEW types share the NotDownVH holder and differ only in the layout they
     * inflate.
     */
    public static final int VIEW_TYPE_NEW_J = 0;
    public static final int VIEW_TYPE_NEW_G = 1;
    public static final int VIEW_TYPE_NEW_M = 2;
    public static final int VIEW_TYPE_UNCOMPLETE = 3;//未完成
    public static final int VIEW_TYPE_COMPLETE = 4;  //已完成
    private List<SamplePaperBean> mData;
    /**
     * Holds the current search key; the same builder is reused for every key and starts out empty.
     */
    private StringBuilder keyString;


    /**
     * The list is stored by reference, so the adapter reads the caller's list directly.
     */
    public AllPaperAdapter(List<SamplePaperBean> data) {
        mData = data;
        keyString = new StringBuilder();
    }

    /**
     * Replaces the list and redraws every row; a null list gives zero rows through getItemCount.
     */
    public void updateData(List<SamplePaperBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Both branches leave the key equal to str; clearing first only matters when a key is already
     * set. A null str is appended as the text null. Rows are not redrawn here, so the new
     * highlight appears only after the list is notified or rebound.
     */
    public void setKeyString(String str){
        if(TextUtils.isEmpty(keyString.toString())){
            keyString.append(str);
        }else{
            keyString.setLength(0); //清空
            keyString.append(str);
        }
    }

    @SuppressLint("ResourceAsColor")
    private SpannableString matcherSearchText(String orgString) {

        String tempString = orgString.toLowerCase();
        //告诉它要搜索那个字符串
        Matcher matcher = Pattern.compile(Pattern.quote(keyString.toString().toLowerCase())).matcher(tempString);
        SpannableString spannableString = new SpannableString(orgString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A new span object is made for each match because setting one span instance again on
            // the same text moves it instead of adding a second one.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0,153,255));
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder vh = null;
        switch (i) {
            case VIEW_TYPE_NEW_J:
                vh = new NotDownVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_j_a, viewGroup, false));
                break;
            case VIEW_TYPE_NEW_G:
                vh = new NotDownVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_g_a, viewGroup, false));
                break;
            case VIEW_TYPE_NEW_M:
                vh = new NotDownVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_m_a, viewGroup, false));
                break;
            case VIEW_TYPE_UNCOMPLETE:
                vh = new UnCompleteVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_uncomplete_a, viewGroup, false));
                break;
            case VIEW_TYPE_COMPLETE:
                vh = new CompleteVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complete_a, viewGroup, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class, not the type number, decides which fields are filled, so each branch
        // below matches one holder class made in onCreateViewHolder.
        SamplePaperBean item = mData.get(i);
        if (viewHolder instanceof CompleteVH) {
            CompleteVH cvh = (CompleteVH) viewHolder;
            cvh.nameTv.setText(matcherSearchText(item.getPaperName()));
            // The score is rounded before display, so 87.5 shows as 88.
            cvh.mScore.setText("" + Math.round(item.getScore()));
            cvh.mRange.setText("" + item.getRank());
            cvh.hScore.setText("" + item.getHighestScore());
            cvh.aScore.setText("" + item.getAverageScore());

           cvh.tvWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("查看", "==================查看一下下=========000000=========");
                }
            });
        } else if (viewHolder instanceof UnCompleteVH) {
            UnCompleteVH uvh = (UnCompleteVH) viewHolder;
            // The float cast keeps the fraction in the division; with 3 of 8 answered this gives
            // 37.5, which is shown and drawn as 38.
            float percentage = (float) item.getAnswerCount() / item.getTotalCount() * 100;
            uvh.mPercentage.setText("" + Math.round(percentage));
            uvh.mBg.setProgress(Math.round(percentage));
            uvh.nameTv.setText(matcherSearchText(item.getPaperName()));
            uvh.subNum.setText("" + item.getSubmitStuCount());
            uvh.totalNum.setText("" + item.getTotalStuCount());
            uvh.hScore.setText("" + item.getHighestScore());
            uvh.tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (viewHolder instanceof NotDownVH) {
            NotDownVH nvh = (NotDownVH) viewHolder;
            nvh.nameTv.setText(matcherSearchText(item.getPaperName()));
            nvh.subNum.setText("" + item.getSubmitStuCount());
            nvh.totalNum.setText("" + item.getTotalStuCount());
            nvh.hScore.setText("" + item.getHighestScore());
            nvh.tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This reads the same list position that onBindViewHolder reads, so the chosen type and
        // the bound data always come from one item.
        SamplePaperBean bean = mData.get(position);

        // State 0 with layer 0, 1 or 2 picks one of the three new layouts and state 3 picks the
        // completed one; every other combination, including state 0 with any other layer, falls to
        // the uncompleted layout.
        if (bean.getState() == 0 && bean.getLayer() == 0) {
            return VIEW_TYPE_NEW_J;
        } else if (bean.getState() == 0 && bean.getLayer() == 1) {
            return VIEW_TYPE_NEW_G;
        } else if (bean.getState() == 0 && bean.getLayer() == 2) {
            return VIEW_TYPE_NEW_M;
        } else if (bean.getState() == 3) {
            return VIEW_TYPE_COMPLETE;
        } else {
            return VIEW_TYPE_UNCOMPLETE;
        }
    }

    /**
     * Holder for unfinished rows; besides the five fields NotDownVH has, it holds the percentage
     * text and the progress bar.
     */
    static class UnCompleteVH extends RecyclerView.ViewHolder {
        //试卷名称、交卷数、总人数、最高分、答案解析、比例、进度条
        TextView nameTv;
        TextView subNum;
        TextView totalNum;
        TextView hScore;
        TextView tvAnswer;
        TextView mPercentage;
        ProgressBar mBg;

        UnCompleteVH(View v) {
            super(v);
            nameTv = v.findViewById(R.id.tv_page_name);
            subNum = v.findViewById(R.id.tv_submit_num);
            totalNum = v.findViewById(R.id.tv_total_num);
            hScore = v.findViewById(R.id.tv_score);
            mPercentage = v.findViewById(R.id.tv_percentage);
            mBg = v.findViewById(R.id.pb_percentage);
            tvAnswer = v.findViewById(R.id.tv_answer);
        }
    }

    /**
     * Holder for completed rows; its score fields use their own ids, while the name id is shared
     * with the other two holders.
     */
    static class CompleteVH extends RecyclerView.ViewHolder {
        //试卷名称、查看、我的得分、范围、平均分、最高分
        TextView nameTv;
        TextView tvWatch;
        TextView mScore;
        TextView mRange;
        TextView aScore;
        TextView hScore;

        CompleteVH(View v) {
            super(v);
            nameTv = v.findViewById(R.id.tv_page_name);
            mScore = v.findViewById(R.id.tv_my_score);
            aScore = v.findViewById(R.id.tv_average);
            hScore = v.findViewById(R.id.tv_height);
            mRange = v.findViewById(R.id.tv_range);
            tvWatch = v.findViewById(R.id.tv_watch);
        }
    }

    /**
     * Holder for all three new layouts, so each of those layouts has to contain these five ids for
     * binding to set their text.
     */
    static class NotDownVH extends RecyclerView.ViewHolder {
        //试卷名称、交卷数、总人数、最高分、答案解析
        TextView nameTv;
        TextView subNum;
        TextView totalNum;
        TextView hScore;
        TextView tvAnswer;

        NotDownVH(View v) {
            super(v);
            nameTv = v.findViewById(R.id.tv_page_name);
            subNum = v.findViewById(R.id.tv_submit_num);
            totalNum = v.findViewById(R.id.tv_total_num);
            hScore = v.findViewById(R.id.tv_score);
            tvAnswer = v.findViewById(R.id.tv_answer);

        }
    }


    //监听器
    public interface OnItemClickListener {
        /**
         * Receives the clicked view and its list position.
         */
        void onItemClick(View view, int position);
    }

}
