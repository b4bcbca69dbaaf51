/*
 * Template for fragments: onCreateView inflates the layout id from createLayout and passes the new
 * root to initView before returning it, so subclasses find their views on that root.
 */
package com.example.znbk.znbklibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates createLayout, then hands the root to initView.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false attaches nothing to container; the fragment framework adds the returned
        // root itself.
        View root = inflater.inflate(createLayout(), container, false);
        initView(root);
        return root;
    }

    protected abstract int createLayout();

    protected abstract void initView(View view);
}
