/*
 * Reuses the guide page with page 3's picture and text, then shows the enter button and wires it
 * to a CallBackLogin. The callback comes from the constructor or, failing that, from the host
 * activity when it implements the interface.
 */
package com.zenreren.znbkxx.guideFragmentView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.R;

/**
 * Last page of the first-run guide: its button hands on to sign-in through CallBackLogin.
 */
public class GuideFragment3 extends GuideFragment1 {

    public interface CallBackLogin {
        void onLogin();
    }

    private final CallBackLogin callBackLogin;

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment. The
     * callback is then null, and resolveCallBackLogin falls back to the activity.
     */
    public GuideFragment3() {
        this(null);
    }

    public GuideFragment3(CallBackLogin callBackLogin) {
        this.callBackLogin = callBackLogin;
    }

    /**
     * Looked up at click time rather than at creation, so a recreated fragment still reaches an
     * activity host. When there is neither a callback nor such a host, the click does nothing.
     */
    private CallBackLogin resolveCallBackLogin() {
        if (callBackLogin != null) {
            return callBackLogin;
        }
        Object host = getActivity();
        return host instanceof CallBackLogin ? (CallBackLogin) host : null;
    }

    @Override
    protected int image() {
        return R.drawable.guide_page_3;
    }

    @Override
    protected int text() {
        return R.string.guide_page_3;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super hides the enter button; this override shows it again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View enter = view.findViewById(R.id.btn_guide_enter);
        enter.setVisibility(View.VISIBLE);
        enter.setOnClickListener(v -> {
            CallBackLogin callBack = resolveCallBackLogin();
            if (callBack != null) {
                callBack.onLogin();
            }
        });
        return view;
    }
}
