/*
 * Binds WelcomeActivity's ivPeople and ivHalo image views when constructed and nulls them on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package com.zenreren.znbkxx.uis;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.znbkxx.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing or the view is not an
        // ImageView.
        target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
        target.ivHalo = Utils.findRequiredViewAsType(source, R.id.iv_halo, "field 'ivHalo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPeople = null;
        target.ivHalo = null;
    }
}
