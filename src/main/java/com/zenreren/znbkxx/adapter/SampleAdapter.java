/*
 * Shows paper groups as expandable rows whose children are papers, and picks each child's layout
 * from the paper's state and layer. Group headers show counts, a date prefix and artwork for their
 * layer. Child rows show scores or progress; when a child is tapped, its paper ID is stored in the
 * static PaperId and BkfxMainInforActivity is started. A child with state 5 is a footer that opens
 * AllPaperActivity with the group's other children. getChildType picks a type,
 * onCreateChildViewHolder builds the matching holder, and onBindChildViewHolder dispatches on the
 * holder's class.
 */
package com.zenreren.znbkxx.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.SampleGroupBean;
import com.zenreren.znbkxx.beans.SamplePaperBean;
import com.zenreren.znbkxx.uis.AllPaperActivity;

import java.util.ArrayList;
import java.util.List;

import briveDex.BkfxMainInforActivity;

public class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean,SamplePaperBean, SampleAdapter.GroupVH, RecyclerView.ViewHolder> {

    /**
     * This field is static, so every adapter instance shares it. It holds the ID of the paper last
     * tapped in any of them and is read and written through getPaperId and setPaperId.
     */
    public static String PaperId = "";

    private List<SampleGroupBean> mList;
    /**
     * Holds the paper list built by the most recent footer bind.
     */
    private List<SamplePaperBean> aList;
    private OnViewClickLister mViewClickListener;
    private Context mContext;
    /**
     * The constants 0 to 5 are the child view types that getChildType returns and
     * onCreateChildViewHolder switches on.
     */
    public static final int VIEW_TYPE_NEW_J = 0;     //J层
    public static final int VIEW_TYPE_NEW_G = 1;     //G层
    public static final int VIEW_TYPE_NEW_M = 2;     //M层
    public static final int VIEW_TYPE_UNCOMPLETE = 3;     //未完成布置
    public static final int VIEW_TYPE_COMPLETE = 4;       //已完成布置
    public static final int VIEW_FOOT = 5;               //尾布局


    public SampleAdapter(List<SampleGroupBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean getGroupItem(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_group, parent, false);

        return new GroupVH(view);
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean groupItem, boolean expand) {
        holder.paperName.setText(groupItem.getName());
        holder.subNum.setText(groupItem.getmSubNum());
        holder.totalNum.setText(groupItem.getCompleteNum());
        // Keeps the first 10 characters of the time string; a string shorter than 10 characters
        // makes substring throw StringIndexOutOfBoundsException.
        holder.mTime.setText(groupItem.getmTime().substring(0,10));

        // Layers 0, 1 and 2 each set their own background and head icon; any other layer leaves
        // both as the recycled holder had them.
        if (groupItem.getmLayer() == 0){
            holder.rvGroup.setBackgroundResource(R.mipmap.icon_bg_j);
            holder.ivHead.setImageResource(R.mipmap.icon_head_j);
        }else if (groupItem.getmLayer() == 1){
            holder.rvGroup.setBackgroundResource(R.mipmap.icon_bg_g);
            holder.ivHead.setImageResource(R.mipmap.icon_head_g);
        }else if (groupItem.getmLayer() == 2){
            holder.rvGroup.setBackgroundResource(R.mipmap.icon_bg_m);
            holder.ivHead.setImageResource(R.mipmap.icon_head_m);
        }

    }

    @Override
    protected int getChildType(SampleGroupBean groupItem, SamplePaperBean childItem) {

        // The checks run in order: state 0 splits by layer, state 3 is complete, state 5 is the
        // footer, and anything else falls to VIEW_TYPE_UNCOMPLETE, including state 0 with a layer
        // outside 0–2. For example, state 0 with layer 1 gives VIEW_TYPE_NEW_G, and state 2 gives
        // VIEW_TYPE_UNCOMPLETE.
        if (childItem.getState() == 0 && childItem.getLayer() == 0){
            return VIEW_TYPE_NEW_J;
        }else if (childItem.getState() == 0 && childItem.getLayer() == 1){
            return VIEW_TYPE_NEW_G;
        }else if (childItem.getState() == 0 && childItem.getLayer() == 2){
            return VIEW_TYPE_NEW_M;
        }else if (childItem.getState() == 3){
            return VIEW_TYPE_COMPLETE;
        }else if (childItem.getState() == 5){
            return VIEW_FOOT;
        }else {
            return VIEW_TYPE_UNCOMPLETE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        // getChildType only returns 0 to 5, so every type reaches a case. The three new-paper
        // types share NotDownVH and differ only in layout.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NEW_J:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_j, parent, false));
                break;
            case VIEW_TYPE_NEW_G:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_g, parent, false));
                break;
            case VIEW_TYPE_NEW_M:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_m, parent, false));
                break;
            case VIEW_TYPE_UNCOMPLETE:
                viewHolder = new UnCompleteVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uncomplete, parent, false));
                break;
            case VIEW_TYPE_COMPLETE:
                viewHolder = new CompleteVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete, parent, false));
                break;
            case VIEW_FOOT:
                viewHolder = new FootVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, SampleGroupBean groupItem, SamplePaperBean samplePaperBean) {
        // Dispatches on the holder's class rather than the view type, so one NotDownVH branch
        // serves all three new-paper layouts.
        if(holder instanceof CompleteVH){
            CompleteVH vH = (CompleteVH)holder;

            vH.nameTv.setText(samplePaperBean.getPaperName());

            // The own score is rounded to the nearest integer, while the highest and average
            // scores are printed as stored.
            vH.mScore.setText(""+Math.round(samplePaperBean.getScore()));   //我的分数

            vH.mRange.setText(""+samplePaperBean.getRank());                 //我的排名

            vH.hScore.setText(""+samplePaperBean.getHighestScore());         //最高分数

            vH.aScore.setText(""+samplePaperBean.getAverageScore());        //平均分

            // The paper ID is stored in the static field before startActivity, so it is already
            // set when BkfxMainInforActivity is launched.
            vH.mWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("查看","==================查看一下下========="+11111111+"=========");
                    setPaperId(samplePaperBean.getPaperID());
                    Intent intent = new Intent();
                    intent.setClass(mContext, BkfxMainInforActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else if(holder instanceof UnCompleteVH){
            UnCompleteVH vH = (UnCompleteVH)holder;

            // The cast turns answerCount into a float before dividing. For example, 3 answered of
            // 8 gives 37.5, which rounds to 38. If totalCount is 0, 0/0 gives NaN, which rounds to
            // 0, and any other count gives Infinity, which rounds to Integer.MAX_VALUE.
            float f = (float) samplePaperBean.getAnswerCount()/samplePaperBean.getTotalCount()*100;

            vH.mPercentage.setText(""+  Math.round(f));          //作答百分比


            // The progress bar uses the same rounded percentage as the text.
            vH.mBg.setProgress(Math.round(f));

            vH.nameTv.setText(samplePaperBean.getPaperName());

            vH.subNum.setText(""+samplePaperBean.getSubmitStuCount());   //提交数量
            vH.totalNum.setText(""+samplePaperBean.getTotalStuCount());    //总人数

            vH.hScore.setText(""+samplePaperBean.getHighestScore());         //最高分数

            // Follows the same launch path as the completed row: store the paper ID, then start
            // BkfxMainInforActivity.
            vH.mAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPaperId(samplePaperBean.getPaperID());
                    Intent intent = new Intent();
                    intent.setClass(mContext, BkfxMainInforActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else if(holder instanceof NotDownVH){
            NotDownVH vH = (NotDownVH)holder;

            vH.nameTv.setText(samplePaperBean.getPaperName());

            vH.subNum.setText(""+samplePaperBean.getSubmitStuCount());      //提交数量
            vH.totalNum.setText(""+samplePaperBean.getTotalStuCount());     //总人数
            vH.hScore.setText(""+samplePaperBean.getHighestScore());        //最高分数

            // New-paper rows launch the same way as the other rows.
            vH.tAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPaperId(samplePaperBean.getPaperID());
                    Intent intent = new Intent();
                    intent.setClass(mContext, BkfxMainInforActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else if(holder instanceof FootVH){
            // Builds a fresh list on each bind, copying every child of the group except the last.
            // The click listener keeps this list, so a tap passes the children as they were at
            // bind time; for example, a group with 4 children passes children 0 to 2.
            final List<SamplePaperBean> papers = new ArrayList<>();
            aList = papers;
            for (int i=0;i<groupItem.getChildCount()-1;i++) {
                aList.add(groupItem.getChildAt(i));
            }

            FootVH footVH = (FootVH)holder;
            footVH.mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getInstance takes the copied papers and the group's name and returns the
                    // Intent passed to startActivity.
                    mContext.startActivity(AllPaperActivity.getInstance(papers,groupItem.getName()));
                }
            });
        }
    }

    public void setOnViewClickListener(OnViewClickLister mViewClickListener){
        this.mViewClickListener=mViewClickListener;
    }

    public interface OnViewClickLister{
        void onViewClick(View v,String s);
    }

    public static class GroupVH extends BaseGroupViewHolder {

        TextView paperName;
        TextView subNum;
        TextView totalNum;
        TextView mTime;
        LinearLayout llAll;
        RelativeLayout rvGroup;
        ImageView ivHead,ivExpand;

        GroupVH(View itemView) {
            super(itemView);
            paperName = itemView.findViewById(R.id.group_item_name);
            subNum = itemView.findViewById(R.id.tv_sub_num);
            totalNum = itemView.findViewById(R.id.tv_total_num);
            mTime = itemView.findViewById(R.id.tv_time);
            llAll = itemView.findViewById(R.id.ll_all);
            rvGroup = itemView.findViewById(R.id.rv_group);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivExpand = itemView.findViewById(R.id.iv_expand);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            // Shows an up arrow while the group expands and a down arrow while it collapses.
            ivExpand.setImageResource(isExpanding ? R.mipmap.icon_up : R.mipmap.icon_down   );
        }
    }

    /**
     * Holder for papers still being answered: name, submission counts, highest score, answer
     * percentage and its progress bar.
     */
    static class UnCompleteVH extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView subNum;
        TextView totalNum;
        TextView hScore;
        TextView mPercentage;
        TextView mAnswer;
        ProgressBar mBg;

        UnCompleteVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_page_name);
            subNum = itemView.findViewById(R.id.tv_submit_num);
            totalNum = itemView.findViewById(R.id.tv_total_num);
            hScore = itemView.findViewById(R.id.tv_score);
            mPercentage = itemView.findViewById(R.id.tv_percentage);
            mBg = itemView.findViewById(R.id.pb_percentage);
            mAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }

    /**
     * Holder for completed papers: own score, rank, highest and average scores, and a view button.
     */
    static class CompleteVH extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView mScore;
        TextView mRange;
        TextView hScore;
        TextView aScore;
        TextView mWatch;

        CompleteVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_page_name);
            mScore = itemView.findViewById(R.id.tv_my_score);
            aScore = itemView.findViewById(R.id.tv_average);
            hScore = itemView.findViewById(R.id.tv_height);
            mRange = itemView.findViewById(R.id.tv_range);
            mWatch = itemView.findViewById(R.id.tv_watch);

        }
    }
    /**
     * Holder shared by the three new-paper layouts, each of which must contain all five of these
     * view ids.
     */
    static class NotDownVH extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView subNum;
        TextView totalNum;
        TextView hScore;
        TextView tAnswer;

        NotDownVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_page_name);
            subNum = itemView.findViewById(R.id.tv_submit_num);
            totalNum = itemView.findViewById(R.id.tv_total_num);
            hScore = itemView.findViewById(R.id.tv_score);
            tAnswer = itemView.findViewById(R.id.tv_answer);

        }
    }

    /**
     * Footer holder whose only view is the "more" text.
     */
    static class FootVH extends RecyclerView.ViewHolder {

        TextView mText;

        public FootVH(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Static accessors for PaperId, so the value can be read or set without an adapter instance.
     */
    public static String getPaperId() {
        return PaperId;
    }

    public static void setPaperId(String paperId) {
        PaperId = paperId;
    }

}
