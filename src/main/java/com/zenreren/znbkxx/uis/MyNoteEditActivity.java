/*
 * Shows the title and content extras that getInstance places in the intent, in the note layout,
 * and the back icon finishes the activity.
 */
package com.zenreren.znbkxx.uis;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.base.AppApplication;
import com.zenreren.znbkxx.base.BaseActivity;

/**
 * One note of the student's notes: its question's title and the note's text.
 */
public class MyNoteEditActivity extends BaseActivity {
    /**
     * getInstance writes these extras and onCreate reads them, both using these constants, so the
     * keys match.
     */
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    private static final String IMAGE_PATH = "imagePath";

    public static Intent getInstance(String content, String title, String imagePath) {
        // The intent is built on the application context, and FLAG_ACTIVITY_NEW_TASK lets it be
        // started from a context that is not an activity.
        return new Intent(AppApplication.getInstance(), MyNoteEditActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(CONTENT, content).putExtra(TITLE, title).putExtra(IMAGE_PATH, imagePath);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);
        ((TextView) findViewById(R.id.tv_note_title)).setText(getIntent().getStringExtra(TITLE));
        ((EditText) findViewById(R.id.et_note_content)).setText(getIntent().getStringExtra(CONTENT));
        findViewById(R.id.iv_note_back).setOnClickListener(v -> finish());
    }
}
