/*
 * Shows an alert with the example sentences of the first practice model in "usageTrain". Hidden
 * words are shown as numbered fill-in segments between plain segments. initView parses each
 * sentence into a SentenceLineTrainBean made of SentenceTrainBean segments. setSentenceSplitToWord
 * then breaks each segment into WordTrainBean words before the list goes to SentenceTrainAdapter.
 * Clicks use the same 500 ms throttle and then close the alert.
 */
package com.zenreren.klgcourseware.ui.fragment.operate;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.entity.bean.SentenceLineTrainBean;
import com.zenreren.klgcourseware.entity.bean.SentenceTrainBean;
import com.zenreren.klgcourseware.entity.bean.WordTrainBean;
import com.zenreren.klgcourseware.ui.adapter.SentenceTrainAdapter;
import com.zenreren.klgcourseware.ui.widget.MaxHeightRecyclerView;
import com.zenreren.klgcourseware.utils.KlgToolUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertUsageTrainOperateFragment extends AlertBaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_alert_usage_train;
    }

    @Override
    protected void initView(View convertView) {
        // Without a context or arguments the view is left unbound and no listener is set.
        if (getContext() == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        List<ExpressPracticeModel> expressPracticeModels = getArguments().getParcelableArrayList("usageTrain");
        // Only the first model is shown. An empty list throws IndexOutOfBoundsException here.
        ExpressPracticeModel expressPracticeModel = expressPracticeModels.get(0);
        MaxHeightRecyclerView recyclerView = convertView.findViewById(R.id.alert_recycler_view);
        // Below 1920 px of screen height the list is capped at 100 dip. From 1920 to 2000 px the
        // cap is one fifth of the height, so 2000 gives 400. Above that the cap is a quarter, so
        // 2400 gives 600.
        if (KlgToolUtils.getHeightInPx(getContext()) < 1920) {
            recyclerView.setmMaxHeight(KlgToolUtils.dip2px(getContext(), 100));
        } else if (KlgToolUtils.getHeightInPx(getContext()) <= 2000) {
            recyclerView.setmMaxHeight(KlgToolUtils.getHeightInPx(getContext()) / 5);
        } else {
            recyclerView.setmMaxHeight(KlgToolUtils.getHeightInPx(getContext()) / 4);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        convertView.findViewById(R.id.tv_i_know).setOnClickListener(this);

        List<SentenceLineTrainBean> sentenceLineTrainBeanList = new ArrayList<>();
        // This counter is declared outside the sentence loop, so blank numbers continue across
        // sentences. If the first sentence has two blanks numbered 1 and 2, the next sentence
        // starts at 3.
        int fillIndex = 1;
        for (WordPracticeModel wordPracticeModel : expressPracticeModel.getOneSentenceList()) {
            // Strong tags in either case are removed and the HTML is turned into text. The ".rgb"
            // suffix is then added and the text is split on the "&*" marker. Because of the
            // suffix, the last piece is never empty, and String.split does not drop it. So there
            // is one piece more than there are markers, and each hidden word lines up with a gap.
            String[] sentenceArr = (Html.fromHtml(wordPracticeModel.getSentence().replaceAll("<strong>", "").replaceAll("</strong>", "").replaceAll("</STRONG>", "").replaceAll("<STRONG>", "")) + ".rgb").split("&\\*");
            SentenceLineTrainBean sentenceLineTrainBean = new SentenceLineTrainBean();
            sentenceLineTrainBean.setChineseSen(wordPracticeModel.getTranslate());
            List<SentenceTrainBean> sentenceTrainBeanList = new ArrayList<>();
            for (int i = 0; i < sentenceArr.length; i++) {
                if (i == (sentenceArr.length - 1)) {
                    if (TextUtils.equals("rgb", sentenceArr[i].trim())) {
                        continue;
                    } else {
                        sentenceArr[i] = sentenceArr[i].substring(0, (sentenceArr[i].length() - 4));
                    }
                }
                String str = sentenceArr[i];
                // Blank pieces, for example a marker at the start of the sentence, add no plain
                // segment, but the hidden word after them is still added.
                if (!TextUtils.isEmpty(str.trim())) {
                    SentenceTrainBean sentenceTrainBean = new SentenceTrainBean();
                    sentenceTrainBean.setSentence(str);
                    sentenceTrainBean.setFill(false);
                    setSentenceSplitToWord(str, sentenceTrainBean);
                    sentenceTrainBeanList.add(sentenceTrainBean);
                }
                // Hidden word i goes after piece i, except after the last piece. So
                // getHideWordList must hold at least one fewer entry than there are pieces, or
                // get(i) throws.
                if (i != (sentenceArr.length - 1)) {
                    String hideWord = wordPracticeModel.getHideWordList().get(i).getWord();
                    SentenceTrainBean sentenceTrainBean = new SentenceTrainBean();
                    sentenceTrainBean.setSentence(hideWord);
                    sentenceTrainBean.setFill(true);
                    sentenceTrainBean.setFillIndex(fillIndex);
                    sentenceTrainBeanList.add(sentenceTrainBean);
                    fillIndex += 1;
                    setSentenceSplitToWord(hideWord, sentenceTrainBean);
                }
            }
            sentenceLineTrainBean.setSentenceTrainBeanList(sentenceTrainBeanList);
            sentenceLineTrainBeanList.add(sentenceLineTrainBean);
        }
        SentenceTrainAdapter sentenceTrainAdapter = new SentenceTrainAdapter(getContext(), sentenceLineTrainBeanList);
        sentenceTrainAdapter.setShowCount(1);
        recyclerView.setAdapter(sentenceTrainAdapter);
    }

    /**
     * Splits on single spaces and keeps each non-blank word. A one-token segment is kept as it is
     * if it isn't blank, and a blank segment gives an empty word list. Leading or double spaces
     * create empty entries, which the trim check drops.
     */
    private void setSentenceSplitToWord(String str, SentenceTrainBean sentenceTrainBean) {
        String[] wordArr = str.split(" ");
        List<WordTrainBean> wordTrainBeanList = new ArrayList<>();
        if (wordArr.length > 1) {
            for (int k = 0; k < wordArr.length; k++) {
                String word = wordArr[k];
                if (!TextUtils.isEmpty(word.trim())) {
                    WordTrainBean wordTrainBean = new WordTrainBean();
                    wordTrainBean.setWord(word);
                    wordTrainBeanList.add(wordTrainBean);
                }
            }
        } else if (!TextUtils.isEmpty(str.trim())) {
            WordTrainBean wordTrainBean = new WordTrainBean();
            wordTrainBean.setWord(str);
            wordTrainBeanList.add(wordTrainBean);
        }
        sentenceTrainBean.setWordTrainBeanList(wordTrainBeanList);
    }

    @Override
    public void onClick(View view) {
        // Same 500 ms click throttle as the other alert. Only accepted clicks reach the base
        // handler.
        int speechRate = 500;// 限制连续点击的时间限制
        if ((System.currentTimeMillis() - time) < speechRate) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        if (view.getId() == R.id.tv_i_know) {
            closeAlertOperate();
        }
    }
}
