/*
 * Shows the user's notes in a SlideRecyclerView whose rows can be deleted or opened for editing,
 * and filters them by note text. onCreate binds the views, then a background thread calls
 * MyNoteApi. The JSON reply is parsed with Gson into MyNoteList and posted to the main-thread
 * handler. The handler copies each note into noteList, sets the title with the server count,
 * creates MyNoteDeleteAdapter and attaches the delete and click listeners. The search key filters
 * noteList by content into mSearchList, and emptying the box restores noteList and the count
 * title. mShownList is switched alongside each adapter update, so a tapped position is read from
 * the same list the adapter displays.
 */
package com.zenreren.znbkxx.uis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.MyNoteDeleteAdapter;
import com.zenreren.znbkxx.base.AppApplication;
import com.zenreren.znbkxx.base.BaseActivity;
import com.zenreren.znbkxx.beans.MyNoteItemBean;
import com.zenreren.znbkxx.beans.MyNoteList;
import com.zenreren.znbkxx.net.MyNoteApi;
import com.zenreren.znbkxx.net.OnSuccessAndFaultListener;
import com.zenreren.znbkxx.net.OnSuccessAndFaultSub;
import com.zenreren.znbkxx.views.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

//***我的笔记页面***
public class MyNoteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack,imageView;
    private EditText editText;

    /**
     * Time in milliseconds of the last search accepted by the 1000 ms gap check; it is 0 at start,
     * so the first search passes.
     */
    private long mLastSearchTime;
    /**
     * Replaced with a new list on every search action, then filled with the content matches.
     */
    private List<MyNoteItemBean> mSearchList;

    private SlideRecyclerView rvMyNote;
    private MyNoteDeleteAdapter adapter;
    /**
     * Null until the first successful response; it is the source both for filtering and for
     * restoring the full view.
     */
    private List<MyNoteItemBean> noteList;
    /**
     * The list the adapter currently shows: noteList, or the last search result.
     */
    private List<MyNoteItemBean> mShownList;

    private TextView tvTitle;
    /**
     * Keeps the count title, because the search action overwrites tvTitle with "搜索结果".
     */
    private String titleName;
    /**
     * Builds an explicit intent whose context is the application; the caller is responsible for
     * starting it.
     */
    public static Intent getInstance() {
        return new Intent(AppApplication.getInstance(), MyNoteActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_2884EC));
        findViews();
        // Views are bound before the request starts because the handler writes into tvTitle and
        // rvMyNote.
        getDate();
    }

    /**
     * Built on the main thread during construction, so handleMessage and its view updates run on
     * that thread; message code 1 carries the MyNoteList from getDate.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // A new list is built for each response, so a repeated load replaces the notes
                // rather than appending to them.
                noteList = new ArrayList<>();
                MyNoteList bean = (MyNoteList) msg.obj;
                // Uses the server's total count, not the list size: a total of 3 shows "我的笔记(3)".
                tvTitle.setText("我的笔记("+bean.getTotalCount()+")");
                titleName = "我的笔记("+bean.getTotalCount()+")";
                for (int i = 0; i < bean.getModelNoteList().size(); i++) {
                    MyNoteItemBean myNoteItemBeanNew = new MyNoteItemBean();
                    myNoteItemBeanNew.setContent(bean.getModelNoteList().get(i).getContent());
                    myNoteItemBeanNew.setQuesID(bean.getModelNoteList().get(i).getQuesID());
                    myNoteItemBeanNew.setNoteID(bean.getModelNoteList().get(i).getNoteID());
                    myNoteItemBeanNew.setTitle(bean.getModelNoteList().get(i).getTitle());
                    myNoteItemBeanNew.setImagePath(bean.getModelNoteList().get(i).getImagePath());
                    myNoteItemBeanNew.setUpdateTime(bean.getModelNoteList().get(i).getUpdateTime());
                    noteList.add(myNoteItemBeanNew);
                }
                // adapter and mShownList are set together, so the first tap positions index into
                // noteList.
                adapter = new MyNoteDeleteAdapter(noteList);
                mShownList = noteList;
                rvMyNote.setAdapter(adapter);

                //点击删除按钮的事件监听
                adapter.setOnDeleteClickListener(new MyNoteDeleteAdapter.OnDeleteClickLister() {
                    @Override
                    public void onDeleteClick(View view, int pos) {
                        adapter.deleteItem(pos);
                    }
                });

                //添加事件监听
                adapter.setOnItemClickListener(new MyNoteDeleteAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Opens the editor with the content, title and image path that the shown
                        // list holds at pos.
                        getApplication().startActivity(MyNoteEditActivity.getInstance(
                                mShownList.get(pos).getContent(), mShownList.get(pos).getTitle(),mShownList.get(pos).getImagePath()));
                    }
                    @Override
                    public void onItemLongClick(View view, int pos) {
                    }
                });
            }
        }
    };

    /**
     * Runs the request on a new thread. Success parses the reply and sends it to the handler as
     * message 1; failure only logs the message under tag "tj".
     */
    private void getDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        MyNoteList bean = gson.fromJson(result, MyNoteList.class);
                        Message msg = Message.obtain();
                        msg.obj = bean;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onFault(String errorMsg) {
                        Log.i("tj", errorMsg);
                    }
                };
                MyNoteApi.getMyNoteInfo(new OnSuccessAndFaultSub(onSuccessAndFaultListener));
            }
        }).start();
    }

    private void findViews() {
        ivBack =  findViewById(R.id.iv_back);
        rvMyNote =  findViewById(R.id.rv_my_note);
        tvTitle = findViewById(R.id.tv_title);
        editText = findViewById(R.id.et_Search);
        imageView = findViewById(R.id.iv_nodate);
        rvMyNote .setLayoutManager(new LinearLayoutManager(this));

        ivBack.setOnClickListener(this);
        editText.setOnEditorActionListener(new EditEditorActionListener());
        editText.addTextChangedListener(new EditTextChangeListener());
    }

    /**
     * Presses closer than 1000 ms to the last accepted search are dropped whole: after a search
     * accepted at 8000, a press at 8400 does nothing, not even hide the keyboard, while one at
     * 9100 runs. A blank keyword resets the timer and hides the keyboard without filtering.
     */
    private void searchPaperByKeyword() {
        mSearchList = new ArrayList<>();
        String content = editText.getText().toString().trim();
        if ((System.currentTimeMillis() - mLastSearchTime) > 1000) {
            mLastSearchTime = System.currentTimeMillis();
            if (!android.text.TextUtils.isEmpty(content)) {
                searchPaperData(content);
            }
            hideSoftKeyboard(MyNoteActivity.this);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token, and does nothing when no
     * view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据keyword搜索
     *
     * @param content keyword
     */
    private void searchPaperData(String content) {
        // The clear runs on the list that searchPaperByKeyword has just created; the guard then
        // stops a search made before the handler has built noteList and the adapter.
        mSearchList.clear();
        if (adapter == null || noteList == null) {
            return;
        }
        adapter.setKeyString(content);
        // Case-insensitive substring match on note content only, skipping notes with null content:
        // the keyword "Exam" matches "final exam review" but not a note whose title alone contains
        // it.
        for (int i = 0; i < noteList.size(); i++) {
            if(noteList.get(i).getContent() != null) {
                if (noteList.get(i).getContent().toLowerCase().contains(content.toLowerCase())) {//  根据content
                    mSearchList.add(noteList.get(i));
                }
            }
        }
        if (mSearchList.size() > 0) {
            rvMyNote.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            adapter.updateData(mSearchList);
            // Keeps taps aligned with the filtered rows: tapping row 0 now opens the first match,
            // not the first note.
            mShownList = mSearchList;
        } else {
            // With no match, the list is hidden and the empty image shown; the adapter and
            // mShownList both keep their previous rows, so they still agree.
            rvMyNote.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged acts; filtering waits for the search key.
     */
    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyTitle = s.toString();
            if (android.text.TextUtils.isEmpty(keyTitle)) {
            } else {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s + "";
            int length = content.length();
            if (length > 0) {
            } else if (adapter != null) {
                // Reached when the box empties and data has loaded; because the untrimmed length
                // is checked, a box holding only spaces keeps the filtered view. The adapter and
                // mShownList both return to noteList, and the count title comes back.
                rvMyNote.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                adapter.updateData(noteList);
                mShownList = noteList;
                tvTitle.setText(titleName);
            }
        }
    }

    /**
     * Consumes every editor action by returning true; the title shows "搜索结果" even when the gap
     * check or a blank keyword skipped the search.
     */
    protected class EditEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPaperByKeyword();
                tvTitle.setText("搜索结果");
            }
            return true;
        }
    }

    /**
     * Only the back arrow uses this listener, and it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
