/*
 * Shows the picked LocalMedia items as square thumbnails, followed by one add cell while the list
 * holds fewer than selectMax items. getItemCount and getItemViewType together put that cell at
 * index list.size(). For example, with 3 photos and selectMax 9 there are 4 items and position 3
 * is the add cell; with 9 photos there are 9 items and no add cell. A tap on the add cell goes to
 * the constructor's listener, and a tap on a photo goes to the optional item listener. setList and
 * setSelectMax only store their values, so the grid changes only after the adapter is refreshed.
 */
package briveDex.BKFX_ZW.aboutPhotosPicker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenreren.znbkxx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked photos, followed by an "add" cell while fewer than selectMax are picked.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.ViewHolder> {
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public PhotoPickerAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so this never
        // hides a photo.
        return position == list.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 96 dp converted to pixels: a density of 2.0 gives 192 px.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.bkfx_add_photo);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Reads the file at the item's path into a bitmap each time the cell is bound.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(list.get(position).getPath()));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the position at tap time rather than the bound position, so the
                        // index stays right after items move.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
