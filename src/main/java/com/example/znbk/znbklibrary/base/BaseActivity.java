/*
 * Template for activities: onCreate sets the content view from setLayout's layout id, then runs
 * initView and doBusiness in that order, so views exist before business code runs.
 * startActivity(Class) builds an explicit Intent to that class.
 */
package com.example.znbk.znbklibrary.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: shows the layout of setLayout, then calls initView and doBusiness.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initView();
        doBusiness();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    public void doBusiness() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
