/*
 * Inflates the shared guide layout and fills its picture and text from image() and text(), which
 * subclasses override to make the other pages. The enter button starts hidden here, and only a
 * subclass that shows it again offers one.
 */
package com.zenreren.znbkxx.guideFragmentView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.znbkxx.R;

/**
 * First page of the first-run guide.
 */
public class GuideFragment1 extends Fragment {

    /**
     * Drawable for this page, read once in onCreateView.
     */
    protected int image() {
        return R.drawable.guide_page_1;
    }

    /**
     * String resource for this page's caption.
     */
    protected int text() {
        return R.string.guide_page_1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(image());
        ((TextView) view.findViewById(R.id.tv_guide)).setText(text());
        // Hidden so plain pages show no button; GuideFragment3 makes it visible again after
        // calling this method.
        view.findViewById(R.id.btn_guide_enter).setVisibility(View.GONE);
        return view;
    }
}
