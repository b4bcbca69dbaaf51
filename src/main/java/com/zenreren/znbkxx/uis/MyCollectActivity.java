/*
 * Shows the user's favourites and lets them filter the list by keyword. onCreate binds the views,
 * then starts a background thread that calls MyCollectApi. A successful JSON reply is parsed with
 * Gson and posted to the main-thread handler, which copies each favourite into collectList, puts
 * the server's count in the title and installs a new MyCollectAdapter. The keyboard's search
 * action filters collectList by genre name into mSearchList and pushes the result to the adapter.
 * Emptying the search box restores collectList and the saved title. Searching has no effect until
 * the handler has built the adapter, because searchPaperData returns early while adapter is null.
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
import androidx.recyclerview.widget.RecyclerView;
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
import com.zenreren.znbkxx.adapter.MyCollectAdapter;
import com.zenreren.znbkxx.base.AppApplication;
import com.zenreren.znbkxx.base.BaseActivity;
import com.zenreren.znbkxx.beans.MyCollectBean;
import com.zenreren.znbkxx.net.MyCollectApi;
import com.zenreren.znbkxx.net.MyCollectItemBean;
import com.zenreren.znbkxx.net.OnSuccessAndFaultListener;
import com.zenreren.znbkxx.net.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

//***收藏界面***
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, imageView;
    private RecyclerView rvMyNote;
    private EditText editText;

    /**
     * Time in milliseconds of the last search that passed the 1000 ms gap check in
     * searchPaperByKeyword; it starts at 0, so the first search passes.
     */
    private long mLastSearchTime;
    private List<MyCollectItemBean> mSearchList;
    /**
     * Null until the first successful response reaches the handler; it is the full list that
     * searchPaperData filters and that afterTextChanged puts back into the adapter.
     */
    private List<MyCollectItemBean> collectList;
    private MyCollectAdapter adapter;
    private TextView tvTitle;
    /**
     * Saved copy of the count title, because the search action overwrites tvTitle with "搜索结果" and
     * clearing the box must bring the count back.
     */
    private String titleName;
    /**
     * Builds an explicit intent whose context is the application; the caller is responsible for
     * starting it.
     */
    public static Intent getInstance() {
        return new Intent(AppApplication.getInstance(), MyCollectActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_2884EC));
        findViews();
        // Views are bound first because the handler writes into tvTitle and rvMyNote once the
        // response arrives.
        getDate();
    }

    /**
     * The handler is created during construction on the main thread, so handleMessage and every
     * view update in it run on that thread's looper; message code 1 carries the parsed
     * MyCollectBean from getDate.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // A fresh list is built for each response, so a later load replaces the entries
                // instead of appending to them.
                collectList = new ArrayList<>();
                MyCollectBean bean = (MyCollectBean) msg.obj;
                // The count is the server's total, not the list size: a total of 7 shows
                // "我的收藏(7)".
                tvTitle.setText("我的收藏("+bean.getTotalCount()+")");
                titleName = "我的收藏("+bean.getTotalCount()+")";
                for (int i = 0; i < bean.getModelFavourite().size(); i++) {
                    MyCollectItemBean myCollectItemBeanNew = new MyCollectItemBean();
                    myCollectItemBeanNew.setQuesID(bean.getModelFavourite().get(i).getQuesID());
                    myCollectItemBeanNew.setTypeNo(bean.getModelFavourite().get(i).getTypeNo());
                    myCollectItemBeanNew.setTypeName(bean.getModelFavourite().get(i).getTypeName());
                    myCollectItemBeanNew.setGenreID(bean.getModelFavourite().get(i).getGenreID());
                    myCollectItemBeanNew.setGenreName(bean.getModelFavourite().get(i).getGenreName());
                    myCollectItemBeanNew.setQuesBrief(bean.getModelFavourite().get(i).getQuesBrief());
                    myCollectItemBeanNew.setCreateTime(bean.getModelFavourite().get(i).getCreateTime());
                    collectList.add(myCollectItemBeanNew);
                }
                // Until this runs, adapter is null and searching does nothing.
                adapter = new MyCollectAdapter(collectList);
                rvMyNote.setAdapter(adapter);
            }
        }
    };

    /**
     * The request is issued from a new thread. On success the JSON is parsed with Gson and handed
     * to the handler as message 1; on failure the message is only logged under tag "tj", and the
     * page stays without data.
     */
    private void getDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        MyCollectBean bean = gson.fromJson(result, MyCollectBean.class);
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
                MyCollectApi.getMyCollectInfo(new OnSuccessAndFaultSub(onSuccessAndFaultListener));
            }
        }).start();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rvMyNote = (RecyclerView) findViewById(R.id.rv_my_note);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        editText = findViewById(R.id.et_Search);
        imageView = findViewById(R.id.iv_nodate);
        rvMyNote .setLayoutManager(new LinearLayoutManager(this));

        ivBack.setOnClickListener(this);
        editText.setOnEditorActionListener(new EditEditorActionListener());
        editText.addTextChangedListener(new EditTextChangeListener());
    }

    /**
     * A search action less than 1000 ms after the last accepted one is dropped entirely, keyboard
     * hiding included: after a search accepted at 5000, a press at 5600 (gap 600) is ignored and
     * one at 6200 (gap 1200) runs. A blank or all-space keyword still resets the timer and hides
     * the keyboard, but filters nothing.
     */
    private void searchPaperByKeyword() {
        mSearchList = new ArrayList<>();
        String content = editText.getText().toString().trim();
        if ((System.currentTimeMillis() - mLastSearchTime) > 1000) {
            mLastSearchTime = System.currentTimeMillis();
            if (!android.text.TextUtils.isEmpty(content)) {
                searchPaperData(content);
            }
            hideSoftKeyboard(MyCollectActivity.this);
        }
    }

    /**
     * Uses the focused view's window token; with nothing focused, the keyboard is left as it is.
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
        // Returns before any filtering until the handler has built the adapter.
        if (adapter == null) {
            return;
        }
        mSearchList.clear();
        adapter.setKeyString(content);
        // Case-insensitive substring match on the genre name only, skipping null names: the
        // keyword "Math" matches the genre "mathematics" but not a question brief that contains
        // it.
        for (int i = 0; i < collectList.size(); i++) {
            if(collectList.get(i).getGenreName() != null) {
                if (collectList.get(i).getGenreName().toLowerCase().contains(content.toLowerCase())) {
                    mSearchList.add(collectList.get(i));
                }
            }
        }
        // With no match, the list is hidden and the empty image shown, but the adapter keeps its
        // previous rows until the box is cleared.
        if (mSearchList.size() > 0) {
            rvMyNote.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            adapter.updateData(mSearchList);
        } else {
            rvMyNote.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged acts, so typing never filters; filtering waits for the search key.
     */
    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyTitle = s.toString();
            if (android.text.TextUtils.isEmpty(keyTitle)) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s + "";
            int length = content.length();
            if (length > 0) {
            } else if (adapter != null) {
                rvMyNote.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                adapter.updateData(collectList);
                tvTitle.setText(titleName);
            }
        }
    }

    /**
     * Returns true for every action, so the editor consumes them all; the title changes to "搜索结果"
     * even when the gap check or a blank keyword stopped the search.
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
     * Only the back arrow is wired to this listener, and it closes the page.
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
