/*
 * Shows a list of sample papers passed in through the Intent, with a keyword search over paper
 * names and a popup under the arrow icon. getInstance packs the list and a title into extras;
 * onCreate reads them back, builds the popup, then binds the views. Search runs from the
 * keyboard's search action: matches replace the adapter data, and no match shows the empty image
 * instead. Clearing the field restores the full list and the title. The arrow icon tracks the
 * popup: it shows the expanded icon while the popup is open, and the dismiss listener resets it.
 */
package com.zenreren.znbkxx.uis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.AllPaperAdapter;
import com.zenreren.znbkxx.base.AppApplication;
import com.zenreren.znbkxx.base.BaseActivity;
import com.zenreren.znbkxx.beans.SampleGroupBean;
import com.zenreren.znbkxx.beans.SamplePaperBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllPaperActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by getInstance and onCreate. Both sides must use the same strings, or the
     * list and title come back null.
     */
    public static final String INTENT_KEY_ROOM_ENTITY = "groupBean";
    public static final String INTENT_KEY_ROOM_NAME = "groupName";
    private ImageView ivBack;
    private RecyclerView rvAll;
    private AllPaperAdapter allPaperAdapter;
    private ImageView ivExpand;
    /**
     * Full list from the Intent. The search code only reads it, so it stays the source that is
     * restored when the field is cleared.
     */
    private List<SamplePaperBean> samplePaperBeans;
    private View mPopView;
    private PopupWindow mPopupWindow;
    private EditText mEditText;
    private TextView tvTitleName;
    private SampleGroupBean sampleGroupBean;
    private String titleName;
    private ImageView noDate;

    /**
     * Replaced with a new list on every searchPaperByKeyword call, then filled by searchPaperData.
     */
    private List<SamplePaperBean> mSearchList;
    /**
     * Time in milliseconds of the last search that passed the throttle. It starts at 0, so the
     * first search always passes.
     */
    private long mLastSearchTime;

    /**
     * The cast needs a list implementation that is Serializable, such as ArrayList; otherwise it
     * throws ClassCastException. The Intent is built from the application context.
     */
    public static Intent getInstance(List<SamplePaperBean> samplePaperBeans, String groupName){
        Intent intent = new Intent(AppApplication.getInstance(), AllPaperActivity.class);
        intent.putExtra(INTENT_KEY_ROOM_ENTITY, (Serializable) samplePaperBeans);
        intent.putExtra(INTENT_KEY_ROOM_NAME, groupName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allpaper);
        StatusBarCompat.setStatusBarColor(AllPaperActivity.this, getResources().getColor(R.color.color_2884EC));
        // Unchecked cast back to the list stored by getInstance. It is null if the extra is
        // missing.
        samplePaperBeans = (List<SamplePaperBean>) getIntent().getSerializableExtra(INTENT_KEY_ROOM_ENTITY);
        titleName = getIntent().getStringExtra(INTENT_KEY_ROOM_NAME);
        // Must run before findViews, which reads mPopupWindow.isShowing() to pick the arrow icon.
        // Reversing the two calls would throw NullPointerException.
        initPopWindow();
        findViews();
    }

    private void findViews() {
        tvTitleName = (TextView) findViewById(R.id.tv_title);
        ivExpand = (ImageView)findViewById(R.id.iv_expand);
        rvAll = findViewById(R.id.rv_allpaper);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        mEditText = findViewById(R.id.etSearch);
        noDate = (ImageView)findViewById(R.id.iv_nodate);

        ivBack.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        tvTitleName.setText(titleName);

        ivExpand.setOnClickListener(this);
        // The popup was just created and is not shown yet, so this sets the collapsed icon.
        ivExpand.setImageResource(mPopupWindow.isShowing()?R.mipmap.icon_expand_e:R.mipmap.icon_expand);


        rvAll.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the full list; the search later swaps its data through
        // updateData.
        allPaperAdapter = new AllPaperAdapter(samplePaperBeans);

        rvAll.setAdapter(allPaperAdapter);

        //检索
        mEditText.setOnEditorActionListener(new EditEditorActionListener());
        mEditText.addTextChangedListener(new EditTextChangeListener());

    }

    private void initPopWindow() {

        mPopView = this.getLayoutInflater().inflate(R.layout.view_expand, null);
        // Full width, with the height wrapping the inflated view_expand layout.
        mPopupWindow = new PopupWindow(mPopView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        //点击外部popueWindow消失
        mPopupWindow.setOutsideTouchable(true);
        // With outside touches and focus enabled, a tap outside the popup or the back key
        // dismisses it, which fires the listener below.
        mPopupWindow.setFocusable(true);
        //mPopupWindow消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path, including the toggle in showPopWindow, so the
                // arrow always returns to collapsed.
                ivExpand.setImageResource(R.mipmap.icon_expand);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_expand:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 检索
     */
    private void searchPaperByKeyword() {
        mSearchList = new ArrayList<>();
        String keyword = mEditText.getText().toString().trim();
        //防止快速点击
        if (System.currentTimeMillis() - mLastSearchTime > 1000) {
            // A search counts only if more than 1000 ms have passed since the last counted one.
            // Example: a search counted at 5000 ms means a press at 5800 is ignored (800 ≤ 1000),
            // while a press at 6100 runs and becomes the new mark.
            mLastSearchTime = System.currentTimeMillis();
            // An empty or blank keyword still resets the timer and hides the keyboard, but leaves
            // the list as it is.
            if (!TextUtils.isEmpty(keyword)) {
                searchPaperData(keyword);
            }

            hideSoftKeyboard(AllPaperActivity.this);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        // Only a focused view supplies the window token that the input manager needs, so with no
        // focus nothing is hidden.
        if (currentFocus != null) {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 搜索数据
     * @param keyword 搜索关键字
     */
    private void searchPaperData(String keyword) {
        //清除上一次的搜索结果,展示当前搜索结果
        mSearchList.clear();
        // The adapter receives the keyword before filtering, even when nothing matches.
        allPaperAdapter.setKeyString(keyword);
        // samplePaperBeans must be non-null here. Matches keep their original order.
        for (int i=0;i<samplePaperBeans.size();i++){
            if (samplePaperBeans.get(i).getPaperName() != null){
                // Case-insensitive substring test: the keyword "math" matches "Final Math Test".
                // Papers whose name is null are skipped.
                if ((samplePaperBeans.get(i).getPaperName().toLowerCase()).contains(keyword.toLowerCase())){
                    mSearchList.add(samplePaperBeans.get(i));
                }
            }

        }
        //展示搜索结果
        if (mSearchList.size() > 0) {
            rvAll.setVisibility(View.VISIBLE);
            noDate.setVisibility(View.GONE);
            allPaperAdapter.updateData(mSearchList);
        }else {
            // When nothing matches, the adapter keeps its previous data; only visibility changes,
            // so the empty image shows instead of the list.
            rvAll.setVisibility(View.GONE);
            noDate.setVisibility(View.VISIBLE);
        }
    }


    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This branch does nothing; the empty case is handled in afterTextChanged.
            String tempName = s.toString();
            if (TextUtils.isEmpty(tempName)) {
                //清空时在afterTextChanged里处理
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Clearing the field, by hand or after a search, undoes the search: the full list goes
            // back into the adapter, the list becomes visible and the title is restored.
            if ((s + "").length() <= 0) {
                rvAll.setVisibility(View.VISIBLE);
                noDate.setVisibility(View.GONE);
                allPaperAdapter.updateData(samplePaperBeans);
                tvTitleName.setText(titleName);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    protected class EditEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击搜索按钮,开始搜索
                searchPaperByKeyword();
                // Sets the search-results title even when the throttle or an empty keyword skipped
                // the search.
                tvTitleName.setText("搜索结果");
            }
            // Returns true for every action, so the event always counts as handled.
            return true;
        }

    }
    private void showPopWindow() {
        // If the popup is showing, it is dismissed and its listener resets the icon. Otherwise the
        // popup opens below ivExpand with no offset, and the icon switches to expanded.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {


            mPopupWindow.showAsDropDown(ivExpand, 0, 0);
            ivExpand.setImageResource(R.mipmap.icon_expand_e);
        }
    }
}
