/*
 * Looks up the personal-center views once, when DataBinderMapperImpl builds the binding for that
 * layout's root, and keeps them in public final fields for the fragment. With no variables to
 * bind, every binding callback does nothing or returns false.
 */
package com.zenreren.znbkxx.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.R;

/**
 * The binding the data-binding compiler would write for fragment_personal_center: its views by id. The
 * layout binds no variables.
 */
public class FragmentPersonalCenterBinding extends ViewDataBinding {
    public final ImageView ivHead;
    public final TextView tvStuName;
    public final TextView tvStuClass;
    public final ImageView ivRank;
    public final ImageView tvLevel;
    public final TextView tvPredictScore;
    public final TextView textView60;
    public final TextView tvDiagnosisPoint;
    public final RecyclerView rv;
    public final Button btnExit;

    public FragmentPersonalCenterBinding(DataBindingComponent component, View root) {
        // 0 tells ViewDataBinding there are no observed local fields to track.
        super(component, root, 0);
        // Each field's type must match the view class in the layout, or the assignment throws
        // ClassCastException here; an id missing from the layout leaves its field null.
        ivHead = root.findViewById(R.id.iv_head);
        tvStuName = root.findViewById(R.id.tv_stu_name);
        tvStuClass = root.findViewById(R.id.tv_stu_class);
        ivRank = root.findViewById(R.id.iv_rank);
        tvLevel = root.findViewById(R.id.tv_level);
        tvPredictScore = root.findViewById(R.id.tv_predict_score);
        textView60 = root.findViewById(R.id.textView60);
        tvDiagnosisPoint = root.findViewById(R.id.tv_diagnosis_point);
        rv = root.findViewById(R.id.rv);
        btnExit = root.findViewById(R.id.btn_exit);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * False reports the variable as unknown, so setting any variable on this binding has no
     * effect.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, so executePendingBindings has nothing to run.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
