/*
 * Shows a fixed list of photo rows from the adapter_item_photo layout, where tapping a row's photo
 * opens a new PhotoDialog; nothing is bound from data, so every row looks the same.
 */
package briveDex.BKFX_ZW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.znbk.znbklibrary.base.BaseRecyclerAdapter;
import com.example.znbk.znbklibrary.base.BaseRecyclerViewHolder;
import com.example.znbk.znbklibrary.dialog.PhotoDialog;
import com.zenreren.znbkxx.R;

/**
 * 拍照结果的展示列表，点击图片弹出图片对话框
 */
public class PhotoShowResultAdapter extends BaseRecyclerAdapter {
    private Context context;
    private LayoutInflater inflater;

    //-------------------- 点击事件相关 --------------------
    private ImageView mIvPhoto;

    /**
     * The context is kept for building dialogs later, and the inflater comes from it once so that
     * each row can reuse it.
     */
    public PhotoShowResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getHolderView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.adapter_item_photo, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The field is overwritten on every bind, so it only ever refers to the most recently
        // bound row's image.
        mIvPhoto = (ImageView) holder.getView(R.id.iv_photo);
        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoDialog photoDialog = new PhotoDialog(context);
                photoDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at seven and does not depend on any data passed in.
        return 7;
    }


}
