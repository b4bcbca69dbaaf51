/*
 * Shows the signed-in student's profile and routes taps to notes, collections or logout. After the
 * layout is inflated, findViews loads the round avatar from UserInfoBean.PhotoPath through Glide
 * and copies the name and class text from UserInfoBean's static fields. It then registers this
 * fragment as the click listener on three views. onClick dispatches on the tapped view's id.
 */
package com.zenreren.znbkxx.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.znbk.znbklibrary.widget.CircleImageView;
import com.example.znbk.znbklibrary.widget.GlideCircleWithBorder;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.uis.MyCollectActivity;
import com.zenreren.znbkxx.uis.MyNoteActivity;

/**
 * 碎片 4 ： 个人中心
 */
public class PersonalCenterFragment extends Fragment implements  View.OnClickListener{

    private CircleImageView mCIvStuHead;
    private TextView mTvStuName;
    private TextView mTvStuClass;
    private RelativeLayout rvNote;
    private RelativeLayout rvCollect;
    private FrameLayout flExit;
    /**
     * Stays null until the exit view is tapped, which creates a new instance for each logout.
     */
    private LoginOperate mLoginOperate = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
    }

    private void findViews(View view) {

        mCIvStuHead = view.findViewById(R.id.civ_head);
        // The launcher icon is shown while the photo loads and if loading fails.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        // GlideCircleWithBorder gets 3 and a semi-transparent white as its arguments.
        Glide
                .with(this)
                .load(UserInfoBean.PhotoPath)
                .apply(new RequestOptions()
                        .error(getResources().getDrawable(R.mipmap.ic_zenreren_launcher))
                        .placeholder(R.mipmap.ic_zenreren_launcher)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(getActivity(),3, Color.parseColor("#ccffffff"))))
                .into(mCIvStuHead);

        mTvStuName = view.findViewById(R.id.tv_stuName);
        // The name and class are read once here, so a later change to UserInfoBean only shows
        // after the view is created again.
        mTvStuName.setText(UserInfoBean.UserName);

        mTvStuClass = view.findViewById(R.id.tv_stuClass);
        mTvStuClass.setText(UserInfoBean.GroupName);

        rvNote = view.findViewById(R.id.rv_note);
        rvCollect = view.findViewById(R.id.rv_collect);
        flExit = view.findViewById(R.id.fl_exit);

        flExit.setOnClickListener(this);
        rvNote.setOnClickListener(this);
        rvCollect.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rv_note:
                // getInstance() must return an Intent here, because startActivity only accepts
                // one.
                getActivity().startActivity(MyNoteActivity.getInstance());
                break;

            case  R.id.rv_collect:
                getActivity().startActivity(MyCollectActivity.getInstance());
                break;

            case  R.id.fl_exit://退出
                //退出登录操作
                mLoginOperate = new LoginOperate(getActivity());
                // The session is logged out before the login screen starts. The hosting activity
                // is then finished, so Back does not return to this profile.
                mLoginOperate.logOut();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            default:
                break;
        }

    }


}
