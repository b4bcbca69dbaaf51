/*
 * Lists the student's wrong-answer question groups of type 2 and opens a practice screen for the
 * tapped group. The fragment only finds its views itself; the data comes in through the public
 * setText and setList, both of which need findViews to have run first. setList records which type
 * entry it used, and a tap reads items from the bean stored by setText, so setText must run before
 * any tap. A tap rebuilds the static QuesID list from that item's question ids and update times
 * and starts CNtxlActivity.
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

/**
 * 知能题库 --- 错题练习 --- 题库页面
 */
public class ProblemTrainingFragment extends Fragment {

    private ImageView ivNoDate;
    private TextView tvTitleNum;
    private RecyclerView recyclerView;
    private WrongItemAdapter adapter;
    private List<WrongItemListBean> list;
    private WrongFragmentBean hardFragmentBean;
    /**
     * Index in getModelWrongItemTypeListInfo of the type-2 entry. If several entries match, the
     * last one wins; if none match, it stays 0.
     */
    private int hardIndex;
    /**
     * Static, so it outlives this fragment and is shared by every instance. It is replaced on each
     * item tap.
     */
    public static List<PostJsonBody.QuesIDBean> QuesID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_problem, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
    }

    private void findViews(View view) {
        tvTitleNum = view.findViewById(R.id.tv_problemNum);
        recyclerView= view.findViewById(R.id.rv_list);
        ivNoDate = view.findViewById(R.id.iv_nodate);//当没有数据时候的 暂无数据

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if any activity other than PhoneMainActivity hosts
        // this fragment.
        PhoneMainActivity phoneMainActivity = (PhoneMainActivity)getActivity();
        phoneMainActivity.getHardFragment();
    }
    //设置页头信息
    public void setText(WrongFragmentBean bean){
        hardFragmentBean = bean;
        // Adding an empty string turns the count into text. If the count is an int, passing it to
        // setText directly would be taken as a string resource id.
        tvTitleNum.setText(bean.getWrongItemNum()+"");

    }
    public static List<PostJsonBody.QuesIDBean> getQuesID(){
        return QuesID;
    }

    public static void setQuesID(List<PostJsonBody.QuesIDBean> quesID) {
        QuesID = quesID;
    }

    /*
     * 错题练习  ----题库页面---->的列表
     */
    public void setList(WrongFragmentBean bean){

        // A fresh list on each call, so calling setList again replaces the rows instead of adding
        // to them.
        list = new ArrayList<>();
        for (int i = 0; i < bean.getModelWrongItemTypeListInfo().size(); i++) {
            // Only entries with getWrongItemType 2 are copied, and each of their items becomes one
            // row holding its count, type name and type id. Example: entries of types [1, 2],
            // where the second holds 3 items, give hardIndex 1 and three rows.
            if(bean.getModelWrongItemTypeListInfo().get(i).getWrongItemType() == 2){
                hardIndex = i;
                for (int i1 = 0; i1 < bean.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().size(); i1++) {
                    WrongItemListBean wrongItemListBean = new WrongItemListBean();

                    wrongItemListBean.setItemNum(bean.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(i1).getItemNum());
                    wrongItemListBean.setQuesTypeName(bean.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(i1).getQuesTypeName());
                    wrongItemListBean.setQuesTypeID(bean.getModelWrongItemTypeListInfo().get(i).getModelWrongItemListInfo().get(i1).getQuesTypeID());
                    list.add(wrongItemListBean);
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WrongItemAdapter(list, new WrongItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhoneMainActivity.setCNtxlModel(2);
                QuesID = new ArrayList<PostJsonBody.QuesIDBean>();
                // Row position picks the item at the same index in the hardIndex entry, because
                // rows were built from that entry in order. size is the item's getItemNum, and
                // getQuesIds is read at indexes 0 to size-1.
                int size = hardFragmentBean.getModelWrongItemTypeListInfo().get(hardIndex).getModelWrongItemListInfo().get(position).getItemNum();
                for (int i = 0; i < size; i++) {
                    PostJsonBody.QuesIDBean quesIDBean =new PostJsonBody.QuesIDBean();
                    final String quesId = hardFragmentBean.getModelWrongItemTypeListInfo().get(hardIndex).getModelWrongItemListInfo().get(position).getQuesIds().get(i).getQuesId();
                    final String updateTime = hardFragmentBean.getModelWrongItemTypeListInfo().get(hardIndex).getModelWrongItemListInfo().get(position).getQuesIds().get(i).getUpdateTime();
                    quesIDBean.setQuesId(quesId);
                    quesIDBean.setUpdateTime(updateTime);
                    // On a list that grows by one each pass, add(i, ...) appends at the end, so
                    // the ids keep the order of getQuesIds.
                    QuesID.add(i,quesIDBean);

                    Log.e("==BODY=","========setQuesId======"+"setQuesId======"+quesId);
                }

                ProblemTrainingFragment.setQuesID(QuesID);

                Intent intent = new Intent();
                intent.setClass(getActivity(), CNtxlActivity.class);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        // When no type-2 items exist, the no-data image takes the list's place. Otherwise the list
        // is shown, and the adapter is passed the same list again through updateData.
        if(list. isEmpty()){
            ivNoDate.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            ivNoDate.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateData(list);
        }

    }



}
