/*
 * Maps the tutor module's single layout to its binding, by layout id in getDataBinder and by root
 * tag in getLayoutId. Any other id or tag yields null or 0. The multi-view lookup and BR names
 * always return null.
 */
package com.zenreren.znbkxx.tutor;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.tutor.databinding.FragmentTutoringBinding;

/**
 * The tutor module's data-binding mapper: layout fragment_tutoring binds to FragmentTutoringBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.fragment_tutoring ? new FragmentTutoringBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag matched is the layout root's tag; any other tag gives 0, which stands for no
        // layout.
        return "layout/fragment_tutoring_0".equals(tag) ? R.layout.fragment_tutoring : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
