/*
 * Wires the tutoring layout's views to a Presenter and a TutoringViewModel. The constructor looks
 * up the five views once, and setPresenter routes clicks of the change button to the presenter.
 * setVm moves the listener onto the new view model's totalWordInfo, so each change re-runs
 * executeBindings, which writes the mastered-over-total text. invalidateAll also just re-runs it,
 * and no pending state is kept, so updates apply at once when called.
 */
package com.zenreren.znbkxx.tutor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.znbkk.base.helper.Presenter;
import com.zenreren.znbkk.base.uikit.CircleProgressBar;
import com.zenreren.znbkxx.tutor.R;
import com.zenreren.znbkxx.tutor.info.WordCongnitionInfo;
import com.zenreren.znbkxx.tutor.viewmodel.TutoringViewModel;

/**
 * Binding of fragment_tutoring, written by hand in place of the generated one: the views, the click of
 * "weekly change" to the presenter, and the mastered count of all words from the view model.
 */
public class FragmentTutoringBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMastered;
    @NonNull
    public final TextView tvCheckChange;
    @NonNull
    public final CircleProgressBar vProgress;
    @NonNull
    public final ViewPager vpTrain;
    @Nullable
    private Presenter mPresenter;
    @Nullable
    private TutoringViewModel mVm;

    /**
     * A single callback instance is kept so that setVm can remove exactly this object from the old
     * view model.
     */
    private final Observable.OnPropertyChangedCallback totalChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            executeBindings();
        }
    };

    public FragmentTutoringBinding(DataBindingComponent component, View root) {
        // Zero local fields means the base class tracks no observables, so onFieldChange is not
        // reached and updates come only through totalChanged.
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvMastered = root.findViewById(R.id.tv_mastered);
        tvCheckChange = root.findViewById(R.id.tv_check_change);
        vProgress = root.findViewById(R.id.v_progress);
        vpTrain = root.findViewById(R.id.vp_train);
        setRootTag(root);
    }

    public void setPresenter(@Nullable Presenter presenter) {
        mPresenter = presenter;
        // A null presenter clears the listener, and the button stops responding.
        tvCheckChange.setOnClickListener(presenter == null ? null : presenter::onClick);
    }

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    public void setVm(@Nullable TutoringViewModel vm) {
        // Detach from the old view model first; otherwise its changes would keep rewriting this
        // binding after a swap.
        if (mVm != null) {
            mVm.getTotalWordInfo().removeOnPropertyChangedCallback(totalChanged);
        }
        mVm = vm;
        if (vm != null) {
            vm.getTotalWordInfo().addOnPropertyChangedCallback(totalChanged);
        }
        // Runs at once, so the text matches the new view model, or clears to empty when vm is
        // null.
        executeBindings();
    }

    @Nullable
    public TutoringViewModel getVm() {
        return mVm;
    }

    @Override
    protected void executeBindings() {
        WordCongnitionInfo total = mVm == null ? null : mVm.getTotalWordInfo().get();
        // e.g. 120 mastered of 800 shows "120/800"; no data yet gives an empty text.
        tvMastered.setText(total == null ? "" : total.getMasteredWordCount() + "/" + total.getTotalCount());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is set by id; setPresenter and setVm are the only way in.
        return false;
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
