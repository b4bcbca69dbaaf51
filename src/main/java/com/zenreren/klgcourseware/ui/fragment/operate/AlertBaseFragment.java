/*
 * Base for guide overlays: closeAlertOperate lets a hosting KlgBaseTrainActivity close the
 * overlay, and otherwise removes the fragment itself.
 */
package com.zenreren.klgcourseware.ui.fragment.operate;

import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.ui.activity.KlgBaseTrainActivity;

/**
 * 训练模块首次进入时的操作引导浮层；"我知道了"关闭浮层，训练开始
 */
public abstract class AlertBaseFragment extends BaseKlgFragment {

    protected void closeAlertOperate() {
        if (getActivity() instanceof KlgBaseTrainActivity) {
            ((KlgBaseTrainActivity) getActivity()).closeAlertOperate(this);
        } else {
            // commitAllowingStateLoss lets the removal run even after the host's state has been
            // saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
