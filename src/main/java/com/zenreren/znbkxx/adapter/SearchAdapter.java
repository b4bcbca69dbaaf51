/*
 * Lists papers from a search and highlights the current keyword inside each paper name.
 * setKeyString stores the keyword in a reused StringBuilder. Each bind runs matcherSearchText over
 * the name and colors every case-insensitive literal match. Every position is created and bound as
 * a NotDownVH holding a single text view.
 */
package com.zenreren.znbkxx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.SamplePaperBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SamplePaperBean> mData;
    private Context context;
    public static final int VIEW_TYPE_SEARCH_J = 0;     //J层
    public static final int VIEW_TYPE_SEARCH_G = 1;     //G层
    public static final int VIEW_TYPE_SEARCH_M = 2;     //M层

    /**
     * Reused across searches; setKeyString replaces its contents.
     */
    private StringBuilder keyString;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchAdapter(Context context, List<SamplePaperBean> mData) {
        this.context = context;
        this.mData = mData;
        keyString = new StringBuilder();
    }

    public void setKeyString(String input) {

        // Both branches leave keyString equal to input: an empty builder just appends, and a
        // non-empty one is cleared first. StringBuilder appends a null input as the text "null".
        if (TextUtils.isEmpty(keyString.toString())) {
            keyString.append(input);
        } else {
            keyString.setLength(0);
            keyString.append(input);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Each type inflates its own layout, but all of them wrap it in NotDownVH, so the cast in
        // onBindViewHolder holds for every type.
        switch (viewType) {
            case VIEW_TYPE_SEARCH_J:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_j, parent, false));
                break;
            case VIEW_TYPE_SEARCH_G:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_g, parent, false));
                break;
            case VIEW_TYPE_SEARCH_M:
                viewHolder = new NotDownVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_m, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        // Every branch returns VIEW_TYPE_SEARCH_J, so each row uses the item_search_j layout
        // whatever its layer.
        SamplePaperBean bean = mData.get(position);
        if (bean.getLayer() == 0){
            return VIEW_TYPE_SEARCH_J;
        }else if (bean.getLayer() == 1){
            return VIEW_TYPE_SEARCH_J;
        }else {
            return VIEW_TYPE_SEARCH_J;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String paperName = mData.get(position).getPaperName();
        NotDownVH notDownVH = (NotDownVH)holder;
        // If highlighting throws, the plain name is shown instead.
        try {
            notDownVH.nameTv.setText(matcherSearchText(paperName));
        } catch (Exception e) {
            notDownVH.nameTv.setText(paperName);
        }
        if (mOnItemClickLitener != null) {
            // 为ItemView设置监听器
           holder.itemView.setOnClickListener(new View.OnClickListener() { // 点击事件
              @Override
              public void onClick(View v) {
              }
          });
        }
    }

    @SuppressLint("ResourceAsColor")
    private SpannableString matcherSearchText(String string) {
        // The name and the keyword are both lowercased so matching ignores case. The span is then
        // set on the original string at the lowercase match offsets; for example, the key "ab" in
        // "xABy" matches 1 to 3 and colors "AB".
        String data = string.toLowerCase();

        // 关键字按普通文本匹配
        Pattern pattern = Pattern.compile(Pattern.quote(keyString.toString().toLowerCase()));
        Matcher matcher = pattern.matcher(data);
        SpannableString spannableString = new SpannableString(string);
        // Each non-overlapping match gets its own span, so repeated keywords are all colored.
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of a match is not
        // colored.
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 255)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for the one text view, tv_item, which all three search layouts must contain.
     */
    static class NotDownVH extends RecyclerView.ViewHolder {

        TextView nameTv;

        NotDownVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_item);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
