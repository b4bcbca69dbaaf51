package com.zenreren.znbkxx;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.databinding.FragmentPersonalCenterBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app module's data-binding mapper, as the data-binding compiler would write it: its binding
 * layouts, found by their root's tag "layout/<name>_0", and the hand-written binding class of each.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_personal_center) {
            return new FragmentPersonalCenterBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_personal_center_0".equals(tag)) {
            return R.layout.fragment_personal_center;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
