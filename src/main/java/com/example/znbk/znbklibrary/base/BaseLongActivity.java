package com.example.znbk.znbklibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the long-lived screens: shows the layout of setLayout, then calls initView.
 */
public abstract class BaseLongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The screen is built afresh, and its fragments take their data in their constructors, so
        // they can't be re-created: the saved fragments and views are dropped.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initView();
    }

    protected abstract int setLayout();

    protected abstract void initView();
}
