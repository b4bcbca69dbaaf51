/*
 * Shows wrong questions under three tabs (today, unconsolidated and consolidated), fed from a
 * WrongFragmentBean passed in through two public methods. setText stores the bean and fills the
 * count labels. setList sorts the bean's groups by wrong-item type 1, 2 or 3 into three row lists,
 * records each group's position, and builds the adapter showing today's rows. onClick restyles the
 * tabs, swaps the adapter data and sets shownIndex, so a later row click reads the matching group
 * from the stored bean. A row click copies that row's question ids into the static QuesID list and
 * starts CNtxlActivity; setText and setList must both run before any tab or row click, because
 * those handlers read the bean and the adapter.
 */
package com.zenreren.znbkxx.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.adapter.WrongItemAdapter;
import com.zenreren.znbkxx.beans.WrongFragmentBean;
import com.zenreren.znbkxx.beans.WrongItemListBean;
import com.zenreren.znbkxx.uis.PhoneMainActivity;

import java.util.ArrayList;
import java.util.List;

import lorvoZo.CNtxlActivity;
import lorvoZo.GetNtxlJson.PostJsonBody;

public class WrongQuestionFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private WrongItemAdapter adapter;
    private LinearLayout llToday, llConsolidate, llUnConsolidate;
    private TextView tvToday, tvTodayN, tvConsolidate, tvConsolidateN, tvUnConsolidate, tvUnConsolidateN;
    private TextView tvHead, tvHeadN;
    private ImageView ivNoDate;
    private WrongFragmentBean wrongFragmentBean;
    /**
     * Display rows for wrong-item types 1 (today), 2 (unconsolidated) and 3 (consolidated). Each
     * setList call rebuilds all three, so they are never null after that first call.
     */
    private List<WrongItemListBean> tList, dList, yList;
    /**
     * Positions of each type's group inside getModelWrongItemTypeListInfo(), and the position of
     * the group currently shown. If a type is absent from the data, its index keeps its earlier
     * value, which is 0 before any setList call.
     */
    private int tIndex, dIndex, yIndex, shownIndex;
    /**
     * Shared through the static getter and setter; each row click replaces it with a fresh list,
     * so readers see only the last clicked row's ids.
     */
    public static List<PostJsonBody.QuesIDBean> QuesID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_wrong, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
    }

    /**
     * The cast throws ClassCastException if the host activity is not a PhoneMainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((PhoneMainActivity) getActivity()).getWrongFragment();
    }

    /**
     * Stores the bean that the click handlers read later. The header count shows today's total
     * because today is the tab selected by default.
     */
    public void setText(WrongFragmentBean bean) {

        wrongFragmentBean = bean;
        tvToday.setText("" + bean.getWrongItemTodayNum());
        tvUnConsolidate.setText("" + bean.getWrongItemNum());
        tvConsolidate.setText("" + bean.getWrongItemReviewedNum());
        tvHeadN.setText("" + wrongFragmentBean.getWrongItemTodayNum());
    }

    public static List<PostJsonBody.QuesIDBean> getQuesID() {
        return QuesID;
    }

    public static void setQuesID(List<PostJsonBody.QuesIDBean> quesID) {
        QuesID = quesID;
    }

    public void setList(WrongFragmentBean data) {

        tList = new ArrayList<>();
        dList = new ArrayList<>();
        yList = new ArrayList<>();
        // Groups whose type is not 1, 2 or 3 are skipped. If two groups share a type, the later
        // one sets the index and its rows are appended to the same list.
        for (int i = 0; i < data.getModelWrongItemTypeListInfo().size(); i++) {
            WrongFragmentBean.ModelWrongItemTypeListInfoBean modelWrongItemTypeListInfoBean = data.getModelWrongItemTypeListInfo().get(i);

            switch (modelWrongItemTypeListInfoBean.getWrongItemType()) {

                // 今日错题
                case 1:
                    tIndex = i;
                    for (int j = 0; j < data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().size(); j++) {

                        // Only the count, type name and type id are copied; the question ids stay
                        // in the bean and are looked up at click time through shownIndex.
                        WrongItemListBean wrongItemListBean = new WrongItemListBean();
                        wrongItemListBean.setItemNum(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getItemNum());
                        wrongItemListBean.setQuesTypeName(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeName());
                        wrongItemListBean.setQuesTypeID(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeID());
                        tList.add(wrongItemListBean);
                    }
                    break;

                // 未巩固错题
                case 2:
                    dIndex = i;
                    for (int j = 0; j < data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().size(); j++) {

                        WrongItemListBean wrongItemListBean = new WrongItemListBean();
                        wrongItemListBean.setItemNum(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getItemNum());
                        wrongItemListBean.setQuesTypeName(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeName());
                        wrongItemListBean.setQuesTypeID(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeID());
                        dList.add(wrongItemListBean);
                    }
                    break;

                // 已巩固错题
                case 3:
                    yIndex = i;
                    for (int j = 0; j < data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().size(); j++) {

                        WrongItemListBean wrongItemListBean = new WrongItemListBean();
                        wrongItemListBean.setItemNum(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getItemNum());
                        wrongItemListBean.setQuesTypeName(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeName());
                        wrongItemListBean.setQuesTypeID(data.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(j).getQuesTypeID());
                        yList.add(wrongItemListBean);
                    }
                    break;
            }
        }

        // For groups of types [2, 1, 3], the loop sets dIndex=0, tIndex=1 and yIndex=2, so
        // shownIndex starts at 1 and row clicks read group 1 until another tab is chosen.
        shownIndex = tIndex;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WrongItemAdapter(tList, new WrongItemAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {

                // Sets a mode value of 1 on PhoneMainActivity before the ids are gathered and
                // CNtxlActivity is started.
                PhoneMainActivity.setCNtxlModel(1);

                QuesID = new ArrayList<>();
                // Reads from wrongFragmentBean, the bean set by setText, not from the data passed
                // to setList. The row's itemNum sets how many ids are copied, so its quesIds list
                // must hold at least that many entries; with itemNum 3, ids 0, 1 and 2 are copied.
                // With itemNum 0, the list is empty but the activity still starts.
                int ides = wrongFragmentBean.getModelWrongItemTypeListInfo().get(shownIndex).getModelWrongItemListInfo().get(position).getItemNum();
                for (int k = 0; k < ides; k++) {

                    PostJsonBody.QuesIDBean tempQuesId = new PostJsonBody.QuesIDBean();
                    String id = wrongFragmentBean.getModelWrongItemTypeListInfo().get(shownIndex).getModelWrongItemListInfo().get(position).getQuesIds().get(k).getQuesId();
                    String update = wrongFragmentBean.getModelWrongItemTypeListInfo().get(shownIndex).getModelWrongItemListInfo().get(position).getQuesIds().get(k).getUpdateTime();
                    tempQuesId.setQuesId(id);
                    tempQuesId.setUpdateTime(update);
                    // k always equals the current size here, so each insert appends and keeps the
                    // source order.
                    QuesID.add(k, tempQuesId);
                    Log.e("==BODY=", "========setQuesId======setQuesId======" + id);
                }
                // Assigns the same list that the line above already stored in the field.
                setQuesID(QuesID);

                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), CNtxlActivity.class);
                startActivity(mIntent);
            }
        });
        recyclerView.setAdapter(adapter);
        // With no rows for today, the placeholder image replaces the list; otherwise the adapter
        // is refreshed with tList.
        if (tList.isEmpty()) {
            ivNoDate.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ivNoDate.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateData(tList);
        }
    }

    private void findViews(View view) {

        llToday = view.findViewById(R.id.ll_today);
        llConsolidate = view.findViewById(R.id.ll_consolidate);
        llUnConsolidate = view.findViewById(R.id.ll_unconsolidate);

        tvToday = view.findViewById(R.id.tv_today);
        tvTodayN = view.findViewById(R.id.tv_today_n);
        tvConsolidate = view.findViewById(R.id.tv_consolidate);
        tvConsolidateN = view.findViewById(R.id.tv_consolidate_n);
        tvUnConsolidate = view.findViewById(R.id.tv_unconsolidate);
        tvUnConsolidateN = view.findViewById(R.id.tv_unconsolidate_n);

        recyclerView = view.findViewById(R.id.rv_list);
        ivNoDate = view.findViewById(R.id.iv_nodate);

        tvHead = view.findViewById(R.id.tv_head);
        // Copies whatever text tv_today_n has in the layout, since no bean has arrived yet.
        // onClick later overwrites it with a fixed label.
        tvHead.setText(tvTodayN.getText());
        tvHeadN = view.findViewById(R.id.tv_problemNum);

        // 默认布局
        llToday.setBackgroundResource(R.mipmap.today_select_bg);
        // Default selected style, matching the today branch of onClick: a 32 sp count over a 12 sp
        // caption. The other two tabs keep their layout styling until a click restyles them.
        tvToday.setTextSize(32);
        tvTodayN.setTextSize(12);

        llToday.setOnClickListener(this);
        llConsolidate.setOnClickListener(this);
        llUnConsolidate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch follows one pattern: the chosen tab gets its selected background and 32/12
        // sp text, the other two get plain backgrounds and 24/10 sp. It then sets the header label
        // and count, points shownIndex at the matching group, and shows either the rows or the
        // placeholder.
        switch (v.getId()) {

            case R.id.ll_today:
                llToday.setBackgroundResource(R.mipmap.today_select_bg);
                tvToday.setTextSize(32);
                tvTodayN.setTextSize(12);

                llConsolidate.setBackgroundResource(R.mipmap.consolidate_bg);
                tvConsolidate.setTextSize(24);
                tvConsolidateN.setTextSize(10);

                llUnConsolidate.setBackgroundResource(R.mipmap.unconsolidate_bg);
                tvUnConsolidate.setTextSize(24);
                tvUnConsolidateN.setTextSize(10);

                tvHeadN.setText("" + wrongFragmentBean.getWrongItemTodayNum());
                tvHead.setText("今日错题");
                // Keeps row clicks pointed at the today group while this tab is shown.
                shownIndex = tIndex;

                if (tList.isEmpty()) {
                    ivNoDate.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivNoDate.setVisibility(View.GONE);
                    adapter.updateData(tList);
                }
                break;

            case R.id.ll_consolidate:
                llConsolidate.setBackgroundResource(R.mipmap.consolidate_select_bg);
                tvConsolidate.setTextSize(32);
                tvConsolidateN.setTextSize(12);

                llToday.setBackgroundResource(R.mipmap.today_bg);
                tvToday.setTextSize(24);
                tvTodayN.setTextSize(10);

                llUnConsolidate.setBackgroundResource(R.mipmap.unconsolidate_bg);
                tvUnConsolidate.setTextSize(24);
                tvUnConsolidateN.setTextSize(10);

                tvHeadN.setText("" + wrongFragmentBean.getWrongItemReviewedNum());
                tvHead.setText("已巩固错题");
                // The consolidated tab uses type-3 rows (yList) and the reviewed count.
                shownIndex = yIndex;

                // The adapter was built around tList, so updateData is what switches it to this
                // tab's rows.
                if (yList.isEmpty()) {
                    ivNoDate.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivNoDate.setVisibility(View.GONE);
                    adapter.updateData(yList);
                }
                break;

            case R.id.ll_unconsolidate:
                llUnConsolidate.setBackgroundResource(R.mipmap.unconsolidate_select_bg);
                tvUnConsolidate.setTextSize(32);
                tvUnConsolidateN.setTextSize(12);

                llToday.setBackgroundResource(R.mipmap.today_bg);
                tvToday.setTextSize(24);
                tvTodayN.setTextSize(10);

                llConsolidate.setBackgroundResource(R.mipmap.consolidate_bg);
                tvConsolidate.setTextSize(24);
                tvConsolidateN.setTextSize(10);

                tvHeadN.setText("" + wrongFragmentBean.getWrongItemNum());
                tvHead.setText("未巩固错题");
                // The unconsolidated tab uses type-2 rows (dList) and getWrongItemNum().
                shownIndex = dIndex;

                // When this list is empty, only the visibility changes, so the adapter keeps the
                // previous tab's rows hidden behind the placeholder.
                if (dList.isEmpty()) {
                    ivNoDate.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivNoDate.setVisibility(View.GONE);
                    adapter.updateData(dList);
                }
                break;
        }
    }

    private void setListText(WrongFragmentBean.ModelWrongItemTypeListInfoBean modelWrongFragBean) {
    }

}
