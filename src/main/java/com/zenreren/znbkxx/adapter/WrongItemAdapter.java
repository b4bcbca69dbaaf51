/*
 * Feeds a RecyclerView with rows built from a list of WrongItemListBean, each row showing a name,
 * a number and an icon chosen by position. The adapter keeps the caller's list reference.
 * updateData swaps that list and redraws every row, while addNewItem and deleteItem edit the head
 * of the same list and announce a single-row change. Taps and long presses go to one
 * OnItemClickListener, which may be null, and report the row's layout position at the moment of
 * the touch.
 */
package com.zenreren.znbkxx.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.WrongItemListBean;

import java.util.ArrayList;
import java.util.List;

public class WrongItemAdapter extends RecyclerView.Adapter<WrongItemAdapter.ViewHolder> {

    /**
     * This is the list object the caller passed in, so edits made through addNewItem and
     * deleteItem are seen by the caller, and the reverse is also true. It may be null, which
     * getItemCount treats as zero rows.
     */
    private List<WrongItemListBean> mData;

    private OnItemClickListener onItemClickListener;

    /**
     * Receives row taps; both methods get the touched row view and its current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }

    public WrongItemAdapter( List<WrongItemListBean> data, OnItemClickListener onItemClickListener) {
        this.mData = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole list and asks for a full rebind, so no row animations run; passing null
     * leaves the view empty.
     */
    public void updateData(List<WrongItemListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adds an empty row at the top, creating the list when there is none.
     */
    public void addNewItem(){
        if (mData == null){
            mData = new ArrayList<>();
        }
        mData.add(0, new WrongItemListBean());
        // Reporting only an insert at 0 lets the RecyclerView shift the existing rows down without
        // rebinding them, which is why the click handlers read the position at click time.
        notifyItemInserted(0);
    }

    /**
     * Removes the first row, the spot where addNewItem inserts; does nothing when the list is null
     * or empty.
     */
    public void deleteItem() {
        if (mData == null || mData.isEmpty())
            return;
        mData.remove(0);
        notifyItemRemoved(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wrong, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getQuesTypeName());
        holder.tvNum.setText(mData.get(position).getItemNum() + "");
        //设置图片
        if (position % 5 == 0) {
            holder.ivIcon.setImageResource(R.mipmap.icon_single);
        } else if (position %5 == 1) {
            holder.ivIcon.setImageResource(R.mipmap.icon_finish);
        } else if (position %5 == 2) {
            holder.ivIcon.setImageResource(R.mipmap.icon_translate);
        } else if (position %5 == 3) {
            holder.ivIcon.setImageResource(R.mipmap.icon_read);
        } else if (position %5 == 4) {
            holder.ivIcon.setImageResource(R.mipmap.icon_composition);
        }


        // 点击时如果设置了回调，则回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Read when the click happens rather than captured at bind time, because
                    // inserts and removals at the top shift rows without rebinding them.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,position);
                }
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built with null data.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the three child views of an item_wrong row so that binding does not look them up
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;
        TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivIcon = (ImageView) view.findViewById(R.id.iv_single);
            tvNum = (TextView) view.findViewById(R.id.tv_single);
        }
    }
}
