/*
 * Shows a list of image URLs followed by one extra footer cell that acts as an add button, and
 * lets callers switch an edit state that shows delete icons. The constructor prefixes every
 * incoming path with the url field. addNewItem appends entries as given, deleteItem removes them
 * and updateData changes the edit state. The footer is always the last adapter position, so
 * getItemCount and getItemViewType both depend on it sitting at mData.size(). Taps are reported
 * with the bound position: delete icons go to the OnDeleteClickLister and the footer goes to the
 * OnItemClickListener.
 */
package com.zenreren.znbkxx.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;
import java.util.List;

public class EditImageAdapter extends RecyclerView.Adapter<EditImageAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same item_edit_image layout; the footer differs only in how
        // onBindViewHolder fills it. Two views are inflated on each call, and only the one that
        // matches viewType is returned.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_image, parent, false);
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_image, parent, false);
        if (viewType == FOOT_TYPE) {
            return new ViewHolder(view1);
        }
        return new ViewHolder(view);
    }

    // 定义类型常量
    private final int NOMAL_TYPE = 0;
    private final int FOOT_TYPE = 1;

    private List<String> mData;
    private OnItemClickListener onItemClickListener;
    private OnDeleteClickLister mDeleteClickListener;

    /**
     * onBindViewHolder treats any value other than 0 as editable.
     */
    private int state = 0;   //0 ：不可编辑    1：可编辑

    public EditImageAdapter(List<String> data, OnItemClickListener onItemClickListener) {
        List<String> list = new ArrayList<>();

        // data must be non-null because it is iterated directly. Each path becomes the url field
        // followed by the path; url is already set here because field initializers run before the
        // constructor body, even though url is declared further down.
        for (String s : data) {
            s = url + s;
            list.add(s);
        }

        mData = list;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(int state) {
        this.state = state;
        // Every holder is rebound because the edit state affects each image's delete icon and the
        // footer's visibility.
        notifyDataSetChanged();
    }

    public void addNewItem(String uri) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // getItemCount() - 1 equals mData.size(), so the new entry goes after all images and just
        // before the footer; with a freshly created list that index is 0. The uri is stored as
        // given, without the url prefix.
        mData.add(getItemCount() - 1, uri);
        // This is the new entry's position: with 2 images it is inserted at 2, the size becomes 3,
        // position 2 is notified and the footer moves to 3.
        notifyItemInserted(mData.size() - 1);
    }

    private String url = "http://172.16.41.235:8231/";

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (getItemViewType(position) == NOMAL_TYPE) { //绑定正常item
            // The Fresco view loads the stored string as an image URI.
            holder.ivAdd.setImageURI(mData.get(position));
            if (state == 0) {
                holder.ivDelete.setVisibility(View.INVISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            // The listener captures the position from this bind. deleteItem calls
            // notifyDataSetChanged, so every holder is rebound and these captured positions are
            // refreshed after a removal.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mDeleteClickListener) {
                        mDeleteClickListener.onDeleteClick(view, position);
                    }
                }
            });
        } else {  //绑定最后一个item
            // The footer shows the add icon only in edit state and never shows a delete icon.
            holder.ivAdd.setImageResource(R.mipmap.icon_add);
            if (state == 0) {
                holder.ivAdd.setVisibility(View.INVISIBLE);
            } else {
                holder.ivAdd.setVisibility(View.VISIBLE);
            }
            holder.ivDelete.setVisibility(View.INVISIBLE);
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. For example, 3 images give 4 items, with the footer at
        // position 3. A null list gives 0 items and no footer.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is an image.
        if (position == getItemCount() - 1) {
            return FOOT_TYPE;
        }
        return NOMAL_TYPE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivAdd;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void deleteItem(int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // position must be an image index below mData.size(); the footer's position is out of
        // range for mData. Because position is an int, remove deletes by index.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    public interface OnDeleteClickLister {
        public void onDeleteClick(View v, int position);
    }

}
