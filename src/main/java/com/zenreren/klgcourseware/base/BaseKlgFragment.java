/*
 * Base fragment that inflates the subclass's layout, hands the root to initView, and keeps it in
 * convertView. showEmptyLayout replaces the whole page with a centred no-data message. onClick is
 * an empty default, so a subclass can register itself as click listener and override it only when
 * needed.
 */
package com.zenreren.klgcourseware.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.klgcourseware.R;

/**
 * 课件页面的基类：加载 getContentViewId() 的布局到 convertView，并调用 initView
 */
public abstract class BaseKlgFragment extends Fragment implements View.OnClickListener {
    protected View convertView;
    /**
     * 上次点击的时间，用于防止连续点击
     */
    protected long time;

    protected abstract int getContentViewId();

    protected abstract void initView(View convertView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        convertView = inflater.inflate(getContentViewId(), container, false);
        initView(convertView);
        return convertView;
    }

    /**
     * 没有数据时，页面只显示"暂无数据"
     */
    protected void showEmptyLayout() {
        // Only a ViewGroup root can be emptied, so a single-view layout is left as it is; before
        // onCreateView convertView is null and nothing happens.
        if (convertView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) convertView;
            root.removeAllViews();
            TextView tvEmpty = new TextView(getContext());
            tvEmpty.setText(R.string.klg_no_data);
            tvEmpty.setGravity(Gravity.CENTER);
            root.addView(tvEmpty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
