/*
 * Shows a revision dashboard made of summary figures, a grouped list of paper packages, a
 * drop-down filter panel and a keyword search over papers. The host pushes data in through
 * setList, which builds short per-package previews for the grouped list and a flat list of every
 * paper for search, and through setText, which fills the figures and spreads the days-left number
 * across three digit views. Both rely on views bound in onViewCreated, which must create the
 * filter popup before binding, because the filter chips live inside that popup. Filter chips only
 * toggle their own checked state and color. A search from the keyboard is accepted at most once
 * per second, matches paper names case-insensitively against the flat list, and shows the hits in
 * a second popup under the expand icon.
 */
package com.zenreren.znbkxx.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.SampleAdapter;
import com.zenreren.znbkxx.adapter.SearchAdapter;
import com.zenreren.znbkxx.beans.FirstPageBean;
import com.zenreren.znbkxx.beans.RevisionInfoBean;
import com.zenreren.znbkxx.beans.SampleGroupBean;
import com.zenreren.znbkxx.beans.SamplePaperBean;
import com.zenreren.znbkxx.uis.MySelectActivity;
import com.zenreren.znbkxx.views.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the fourteen filter chips, the reset and config images and the expand icon,
 * telling them apart by view id.
 */
public class RevisionFragment extends Fragment implements View.OnClickListener{

    /**
     * Content of the filter popup; findViews looks up the chips, reset and config inside this
     * view, not in the fragment layout.
     */
    private View mPopView;
    private PopupWindow mPopupWindow;
    private ImageView expandIcon;
    private RecyclerView rvGroup;
    private RecyclerView rvSearch;
    private CheckableTextView filterItem1_1, filterItem1_2, filterItem1_3, filterItem2_1, filterItem2_2,
            filterItem2_3, filterItem3_1, filterItem3_2, filterItem3_3, filterItem4_1, filterItem4_2,
            filterItem4_3, filterItem4_4, filterItem3_4;
    private ImageView mReset;
    private ImageView mConfig;
    private TextView mTotalDays;
    private TextView mFinishCount;
    private TextView mTotalCount;
    private TextView mAverage;
    private TextView mHighest;
    private TextView mLowest;
    private TextView mBai;
    private TextView mShi;
    private TextView mGe;

    private SampleAdapter mAdapter;
    /**
     * Groups handed to SampleAdapter; each group holds at most three paper entries plus one
     * trailing entry added by setList.
     */
    private List<SampleGroupBean> list;
    private EditText mEditText;

    private View mSearchView;
    private PopupWindow sPopupWindow;
    /**
     * Every paper of every package, with no three-paper cap; setList is the only place it is
     * created, so a search needs setList to have run first.
     */
    private List<SamplePaperBean> allList;
    /**
     * Time of the last accepted search; it starts at 0, so the first search always clears the
     * one-second gap.
     */
    private long mLastSearchTime;
    /**
     * Replaced by a new list at every search action, then filled by searchPaperData and shown
     * through sAdapter.
     */
    private List<SamplePaperBean> mSearchList;
    private SearchAdapter sAdapter;
    private RevisionInfoBean revisionInfoBean;
    private InputMethodManager mInputManager;
    private Handler handler=new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_revision, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before findViews, which reads views from mPopView and calls
        // mPopupWindow.isShowing().
        initPopWindow();
        findViews(view);
        initSearchWindow();
    }

    private void initSearchWindow() {
        mSearchView=getLayoutInflater().inflate(R.layout.view_search,null);
        // Unlike the filter popup it is not made focusable and has no dismiss listener; a touch
        // outside it closes it.
        sPopupWindow=new PopupWindow(mSearchView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        sPopupWindow.setOutsideTouchable(true);
    }

    private void initPopWindow() {
        mPopView=getLayoutInflater().inflate(R.layout.view_expand,null);
        mPopupWindow = new PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a tap elsewhere close the popup.
        mPopupWindow.setFocusable(true);
        // Runs however the popup closes, so the expand icon always returns to its collapsed image
        // when the panel goes away.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandIcon.setImageResource(R.mipmap.icon_expand);
            }
        });
    }
    /**
     * Rebuilds both the grouped list and the flat search list from scratch, so calling it again
     * drops earlier data; rvGroup must already be bound by findViews.
     */
    public void setList(FirstPageBean bean){
        allList=new ArrayList<>();
        list = new ArrayList<>();
        List<FirstPageBean.PaperPackageListBean> paperPackageList = bean.getPaperPackageList();
        for(int i=0;i<paperPackageList.size();i++){
            List<SamplePaperBean> l = new ArrayList<>();
            FirstPageBean.PaperPackageListBean ref = paperPackageList.get(i);
            List<FirstPageBean.PaperPackageListBean.PaperListBean> paperList = ref.getPaperList();
            // Only the first three papers of a package become preview entries; a package with two
            // papers keeps both.
            if(paperList.size()<3){
                for(int j=0;j<paperList.size();j++){
                    FirstPageBean.PaperPackageListBean.PaperListBean paper = paperList.get(j);
                    SamplePaperBean b = new SamplePaperBean(paper.getPaperID(), paper.getPaperName(), paper.getSubmitStuCount()
                            , paper.getTotalStuCount(), paper.getAnswerCount()
                            , paper.getTotalCount(), paper.getAverageScore()
                            , paper.getHighestScore(), paper.getScore()
                            , paper.getRank(), paper.getStartTime()
                            , paper.getEndTime(), paper.getReleaseTime()
                            , paper.getState(), paper.getLayer());
                    l.add(b);
                }
            } else {
                // Here the package has three or more papers, so indexes 0 to 2 always exist.
                for(int j=0;j<3;j++){
                    FirstPageBean.PaperPackageListBean.PaperListBean paper = paperList.get(j);
                    SamplePaperBean b = new SamplePaperBean(paper.getPaperID(), paper.getPaperName(), paper.getSubmitStuCount()
                            , paper.getTotalStuCount(), paper.getAnswerCount()
                            , paper.getTotalCount(), paper.getAverageScore()
                            , paper.getHighestScore(), paper.getScore()
                            , paper.getRank(), paper.getStartTime()
                            , paper.getEndTime(), paper.getReleaseTime()
                            , paper.getState(), paper.getLayer());
                    l.add(b);
                }
            }
            // Unlike the preview, every paper goes into allList, so a search can find papers past
            // the third.
            for(int j=0;j<paperList.size();j++){
                FirstPageBean.PaperPackageListBean.PaperListBean paper = paperList.get(j);
                SamplePaperBean b = new SamplePaperBean(paper.getPaperID(), paper.getPaperName(), paper.getSubmitStuCount()
                        , paper.getTotalStuCount(), paper.getAnswerCount()
                        , paper.getTotalCount(), paper.getAverageScore()
                        , paper.getHighestScore(), paper.getScore()
                        , paper.getRank(), paper.getStartTime()
                        , paper.getEndTime(), paper.getReleaseTime()
                        , paper.getState(), paper.getLayer());
                allList.add(b);
            }
            // Appended to every group after its previews, so a package with n papers yields min(n,
            // 3) + 1 entries, e.g. 5 papers give 4 entries and 0 papers give 1.
            l.add(new SamplePaperBean("f","f",0,0,0
                    ,0,0.0,0.0
                    ,0.0,0,""
                    ,"","",5
                    ,0));
            // Counts become strings through concatenation; the group layer is read from the first
            // entry, which for a package with no papers is the trailing entry with layer 0.
            list.add(new SampleGroupBean(l, ref.getPackageName(), ""+ref.getFinshCount(), ""+ref.getTotalCount(),ref.getEndTime(), l.get(0).getLayer()));
        }
        // A new layout manager and adapter are set on each call, replacing the previous ones.
        rvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SampleAdapter(list,getActivity());
        rvGroup.setAdapter(mAdapter);
    }

    /**
     * Fills the summary figures; the views come from findViews, so it must run after
     * onViewCreated.
     */
    public void setText(FirstPageBean bean){
        mTotalDays.setText(""+bean.getTotalDays());
        mFinishCount.setText(""+bean.getPaperInfo().getFinishCount());
        // The leading slash lets this view read as the denominator after the finish count, e.g.
        // "3" and "/10".
        mTotalCount.setText("/"+bean.getPaperInfo().getTotalCount());
        // Math.round rounds half up, e.g. 87.5 shows as 88 and 87.4 as 87.
        mAverage.setText(""+ Math.round(bean.getAverageScore()));
        mHighest.setText(""+Math.round(bean.getHighestScore()));
        mLowest.setText(""+Math.round(bean.getLowestScore()));
        // The decimal string of days left is split into single characters, one per digit view.
        String s=""+bean.getLeftDays();
        // Example 123: the first view shows "1", the second "2", the third "3", and all three are
        // visible.
        if(bean.getLeftDays()>99){
            mBai.setVisibility(View.VISIBLE);
            mShi.setVisibility(View.VISIBLE);
            mBai.setText(""+s.charAt(0));
            mShi.setText(""+s.charAt(1));
            mGe.setText(""+s.charAt(2));
        }else if(bean.getLeftDays()>9&&bean.getLeftDays()<100){
            // Views hidden here are made VISIBLE again by later calls that need them.
            mShi.setVisibility(View.VISIBLE);
            // Example 45: the second view shows "4", the third "5"; INVISIBLE keeps the first
            // view's space in the layout.
            mBai.setVisibility(View.INVISIBLE);
            mShi.setText(""+s.charAt(0));
            mGe.setText(""+s.charAt(1));
        }else{
            // Example 7: only the third view shows, holding "7"; the other two stay in the layout
            // but are not drawn.
            mBai.setVisibility(View.INVISIBLE);
            mShi.setVisibility(View.INVISIBLE);
            mGe.setText(""+s.charAt(0));
        }
    }


    /**
     * Binds fragment views from mainView and filter views from mPopView, which initPopWindow must
     * have inflated already.
     */
    private void findViews(View mainView) {
        expandIcon = mainView.findViewById(R.id.expandIcon);
        rvGroup=mainView.findViewById(R.id.rv_group);
        mTotalDays=mainView.findViewById(R.id.tv_total_day);
        mFinishCount=mainView.findViewById(R.id.tv_finish_count);
        mTotalCount=mainView.findViewById(R.id.tv_total_count);
        mAverage=mainView.findViewById(R.id.tv_average);
        mHighest=mainView.findViewById(R.id.tv_highest);
        mLowest=mainView.findViewById(R.id.tv_lowest);
        mBai=mainView.findViewById(R.id.tv_bai);
        mShi=mainView.findViewById(R.id.tv_shi);
        mGe=mainView.findViewById(R.id.tv_ge);
        filterItem1_1 = mPopView.findViewById(R.id.tv_1_1);
        filterItem1_2 = mPopView.findViewById(R.id.tv_1_2);
        filterItem1_3 = mPopView.findViewById(R.id.tv_1_3);
        filterItem2_1 = mPopView.findViewById(R.id.tv_2_1);
        filterItem2_2 = mPopView.findViewById(R.id.tv_2_2);
        filterItem2_3 = mPopView.findViewById(R.id.tv_2_3);
        filterItem3_1 = mPopView.findViewById(R.id.tv_3_1);
        filterItem3_2 = mPopView.findViewById(R.id.tv_3_2);
        filterItem3_3 = mPopView.findViewById(R.id.tv_3_3);
        filterItem3_4 = mPopView.findViewById(R.id.tv_3_4);
        filterItem4_1 = mPopView.findViewById(R.id.tv_4_1);
        filterItem4_2 = mPopView.findViewById(R.id.tv_4_2);
        filterItem4_3 = mPopView.findViewById(R.id.tv_4_3);
        filterItem4_4 = mPopView.findViewById(R.id.tv_4_4);
        mReset=mPopView.findViewById(R.id.iv_reset);
        mConfig=mPopView.findViewById(R.id.iv_config);
        mEditText=mainView.findViewById(R.id.etSearch);
        filterItem1_1.setOnClickListener(this);
        filterItem1_2.setOnClickListener(this);
        filterItem1_3.setOnClickListener(this);
        filterItem2_1.setOnClickListener(this);
        filterItem2_2.setOnClickListener(this);
        filterItem2_3.setOnClickListener(this);
        filterItem3_1.setOnClickListener(this);
        filterItem3_2.setOnClickListener(this);
        filterItem3_3.setOnClickListener(this);
        filterItem3_4.setOnClickListener(this);
        filterItem4_1.setOnClickListener(this);
        filterItem4_2.setOnClickListener(this);
        filterItem4_3.setOnClickListener(this);
        filterItem4_4.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mConfig.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        // Picks the icon from the popup's current state, so this needs mPopupWindow to exist.
        expandIcon.setImageResource(mPopupWindow.isShowing() ? R.mipmap.icon_expand_e:R.mipmap.icon_expand);
        // The editor action starts a search; the text watcher does not.
        mEditText.setOnEditorActionListener(new EditEditorActionListener());
        mEditText.addTextChangedListener(new EditTextChangeListener());
    }

    private void getDate(){
        list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<SamplePaperBean> l = new ArrayList<>(i);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Chip clicks change only the chip's own state and color; nothing in this method applies
        // them to the grouped list.
        switch (view.getId()){
            case R.id.expandIcon:
                showPopWindow();
                break;
            // Each chip case flips its checked state and then sets the checked color when it is
            // now checked, the plain color otherwise.
            case R.id.tv_1_1:
                filterItem1_1.setChecked(!filterItem1_1.isChecked());
                filterItem1_1.setTextColor(Color.parseColor(filterItem1_1.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_1_2:
                filterItem1_2.setChecked(!filterItem1_2.isChecked());
                filterItem1_2.setTextColor(Color.parseColor(filterItem1_2.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_1_3:
                filterItem1_3.setChecked(!filterItem1_3.isChecked());
                filterItem1_3.setTextColor(Color.parseColor(filterItem1_3.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_2_1:
                filterItem2_1.setChecked(!filterItem2_1.isChecked());
                filterItem2_1.setTextColor(Color.parseColor(filterItem2_1.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_2_2:
                filterItem2_2.setChecked(!filterItem2_2.isChecked());
                filterItem2_2.setTextColor(Color.parseColor(filterItem2_2.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_2_3:
                filterItem2_3.setChecked(!filterItem2_3.isChecked());
                filterItem2_3.setTextColor(Color.parseColor(filterItem2_3.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_3_1:
                filterItem3_1.setChecked(!filterItem3_1.isChecked());
                filterItem3_1.setTextColor(Color.parseColor(filterItem3_1.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_3_2:
                filterItem3_2.setChecked(!filterItem3_2.isChecked());
                filterItem3_2.setTextColor(Color.parseColor(filterItem3_2.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_3_3:
                filterItem3_3.setChecked(!filterItem3_3.isChecked());
                filterItem3_3.setTextColor(Color.parseColor(filterItem3_3.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_3_4:
                filterItem3_4.setChecked(!filterItem3_4.isChecked());
                filterItem3_4.setTextColor(Color.parseColor(filterItem3_4.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_4_1:
                filterItem4_1.setChecked(!filterItem4_1.isChecked());
                filterItem4_1.setTextColor(Color.parseColor(filterItem4_1.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_4_2:
                filterItem4_2.setChecked(!filterItem4_2.isChecked());
                filterItem4_2.setTextColor(Color.parseColor(filterItem4_2.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_4_3:
                filterItem4_3.setChecked(!filterItem4_3.isChecked());
                filterItem4_3.setTextColor(Color.parseColor(filterItem4_3.isChecked() ?"#ff5000":"#353535"));
                break;
            case R.id.tv_4_4:
                filterItem4_4.setChecked(!filterItem4_4.isChecked());
                filterItem4_4.setTextColor(Color.parseColor(filterItem4_4.isChecked() ?"#ff5000":"#353535"));
                break;
            // Unchecks all fourteen chips and gives each the plain color; the popup stays open.
            case R.id.iv_reset:
                filterItem1_1.setChecked(false);
                filterItem1_2.setChecked(false);
                filterItem1_3.setChecked(false);
                filterItem2_1.setChecked(false);
                filterItem2_2.setChecked(false);
                filterItem2_3.setChecked(false);
                filterItem3_1.setChecked(false);
                filterItem3_2.setChecked(false);
                filterItem3_3.setChecked(false);
                filterItem4_1.setChecked(false);
                filterItem4_2.setChecked(false);
                filterItem4_3.setChecked(false);
                filterItem4_4.setChecked(false);
                filterItem3_4.setChecked(false);
                filterItem1_1.setTextColor(Color.parseColor("#353535"));
                filterItem1_2.setTextColor(Color.parseColor("#353535"));
                filterItem1_3.setTextColor(Color.parseColor("#353535"));
                filterItem2_1.setTextColor(Color.parseColor("#353535"));
                filterItem2_2.setTextColor(Color.parseColor("#353535"));
                filterItem2_3.setTextColor(Color.parseColor("#353535"));
                filterItem3_1.setTextColor(Color.parseColor("#353535"));
                filterItem3_2.setTextColor(Color.parseColor("#353535"));
                filterItem3_3.setTextColor(Color.parseColor("#353535"));
                filterItem4_1.setTextColor(Color.parseColor("#353535"));
                filterItem4_2.setTextColor(Color.parseColor("#353535"));
                filterItem4_3.setTextColor(Color.parseColor("#353535"));
                filterItem3_4.setTextColor(Color.parseColor("#353535"));
                filterItem4_4.setTextColor(Color.parseColor("#353535"));
                break;
            // Opens MySelectActivity; the current chip states are not passed in the intent.
            case R.id.iv_config:
                startActivity(new Intent(getActivity(),MySelectActivity.class));
                break;
            default:
                break;
        }
    }


    private void showPopWindow() {
        // Acts as a toggle: a second tap on the expand icon closes the panel, and the dismiss
        // listener restores the icon.
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            // Drops the panel directly below the expand icon with no offset and switches to the
            // expanded icon.
            mPopupWindow.showAsDropDown(expandIcon,0,0);
            expandIcon.setImageResource(R.mipmap.icon_expand_e);
        }
    }

    /**
     * Anchored to expandIcon like the filter popup. A search while results are open keeps the
     * results popup showing.
     */
    private void showSPopWindow() {
        // Uses the same anchor as the filter panel, with no offset.
        if (sPopupWindow!=null&&!sPopupWindow.isShowing()){
            sPopupWindow.showAsDropDown(expandIcon,0,0);
        }
    }

    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
            } else {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = (s + "").length();
        }
    }

    /**
     * Handles the keyboard's action key on the search field.
     */
    protected class EditEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Only the search action starts a search; other actions do nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPaperByKeyword();
            }
            // Returns true for every action, so the event counts as handled even when no search
            // ran.
            return true;
        }
    }

    /**
     * Reads the trimmed field text, applies the one-second gap, shows the results popup, binds a
     * fresh adapter and fills it, then hides the keyboard.
     */
    private void searchPaperByKeyword() {
        mSearchList=new ArrayList<>();
        String searchString = mEditText.getText().toString().trim();
        //为防止多次提交，在此设置时间间隔判断
        long currentTimeMillis =System.currentTimeMillis();
        // Example: a search at 10 000 ms passes, one at 10 600 ms gives 600 and is ignored
        // entirely, one at 11 100 ms gives 1100 and passes.
        long l = currentTimeMillis - mLastSearchTime;
        if (l > 1000) {
            // The timestamp moves even when the text is empty, so an empty search still blocks the
            // next second.
            mLastSearchTime = System.currentTimeMillis();
            // For blank or whitespace-only text no popup opens, but the keyboard is still hidden
            // below.
            if (!TextUtils.isEmpty(searchString)) {
                showSPopWindow();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                // Looked up each time and given a new adapter bound to the list just created
                // above.
                rvSearch = mSearchView.findViewById(R.id.rv_search);
                sAdapter= new SearchAdapter(getActivity(), mSearchList);
                rvSearch.setItemAnimator(new DefaultItemAnimator());
                rvSearch.setLayoutManager(layoutManager);
                rvSearch.setAdapter(sAdapter);
                searchPaperData(searchString);

            }
            hideKeyboard();
        }
    }
    /**
     * Fills mSearchList from allList with papers whose names contain the key, ignoring case, and
     * passes the key to the adapter.
     */
    private void searchPaperData(String key) {
        mSearchList.clear();
        sAdapter.setKeyString(key);
        for (int i=0;i<allList.size();i++){
            // Papers with a null name are skipped; example: key "Math" matches "math quiz 2"
            // because both sides are lowercased before contains.
            if(allList.get(i).getPaperName()!= null&&allList.get(i).getPaperName().toLowerCase().contains(key.toLowerCase())){
                mSearchList.add(allList.get(i));
            }
        }
        // Refreshes the adapter only when at least one paper matched.
        if(mSearchList.size()>0){
            sAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Needs the fragment to be attached, since every step goes through getActivity().
     */
    public void hideKeyboard(){
        if(mInputManager==null){
            // The service is fetched once and reused on later calls.
            mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Nothing is hidden when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN.
        if(getActivity().getWindow().getAttributes().softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
        }else{
            // 隐藏软键盘
            if(getActivity().getCurrentFocus()!=null){
                // Uses the focused view's window token; when no view has focus, nothing is hidden.
                mInputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
