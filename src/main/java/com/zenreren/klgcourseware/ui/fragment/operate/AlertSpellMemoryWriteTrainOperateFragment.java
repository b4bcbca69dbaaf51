package com.zenreren.klgcourseware.ui.fragment.operate;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.bean.SpellCharacterBean;
import com.zenreren.klgcourseware.ui.adapter.SpellMemoryCharacterAdapter;
import com.zenreren.klgcourseware.utils.KlgToolUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertSpellMemoryWriteTrainOperateFragment extends AlertBaseFragment {
    protected List<SpellCharacterBean> spellCharacterBeans;

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_alert_spell_memory_write_train;
    }

    @Override
    protected void initView(View convertView) {
        String klgName = getArguments().getString("klgName");
        // This must run before the adapter is built, because the adapter receives the
        // spellCharacterBeans list that it creates.
        splitSpellData();
        RecyclerView recyclerView = convertView.findViewById(R.id.alert_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SpellMemoryCharacterAdapter spellMemorWriteAdapter = new SpellMemoryCharacterAdapter(spellCharacterBeans);
        spellMemorWriteAdapter.setTrainModel(true, false);
        spellMemorWriteAdapter.setAlert(true);
        recyclerView.setAdapter(spellMemorWriteAdapter);
        convertView.findViewById(R.id.tv_i_know).setOnClickListener(this);

        RelativeLayout rl_spell_content = convertView.findViewById(R.id.rl_spell_content_alert);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_spell_content.getLayoutParams();
        // The top margin is 210 dip on a pad or 202 dip otherwise, converted to pixels, plus the
        // status bar height. For example, if dip2px returns 404 and the status bar is 50 px, the
        // margin is 454 px.
        int rlContentTop = KlgToolUtils.dip2px(getContext(), KlgToolUtils.isPad(getContext()) ? 210 : 202) + KlgToolUtils.getStatusHeight(getContext());
        layoutParams.topMargin = rlContentTop;
        rl_spell_content.setLayoutParams(layoutParams);
        // In spell-only mode the two circle views are made INVISIBLE, so they keep their layout
        // space.
        if (getArguments().getBoolean("isOnlyShowSpellAlert")) {
            convertView.findViewById(R.id.view_circle).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.view_circle1).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Separators never become cells; they only set a flag on the next real character. For example,
     * "ap·ple" gives a, p, p, l, e, and the second p has hasPoint set. Two separators in a row set
     * both flags on the following character. A trailing separator marks nothing.
     */
    private void splitSpellData() {
        spellCharacterBeans = new ArrayList<>();
        StringBuilder countCharacterSB = new StringBuilder();
        WordArticulation articulation = (WordArticulation) getArguments().getSerializable("spellArticulation");
        String syllable = articulation.getSyllable();
        boolean hasPoint = false;
        boolean hasLine = false;
        for (int i = 0; i < syllable.length(); i++) {
            if (TextUtils.equals("·", syllable.charAt(i) + "")) {
                hasPoint = true;
                continue;
            } else if (TextUtils.equals("-", syllable.charAt(i) + "")) {
                hasLine = true;
                continue;
            }
            SpellCharacterBean spellCharacterBean = new SpellCharacterBean();
            spellCharacterBean.setCharacter(syllable.charAt(i) + "");
            spellCharacterBean.setHasPoint(hasPoint);
            spellCharacterBean.setHasLine(hasLine);
            spellCharacterBeans.add(spellCharacterBean);
            countCharacterSB.append(syllable.charAt(i) + " ");
            // Both flags are cleared after each emitted character, so a separator marks only the
            // character right after it.
            hasPoint = false;
            hasLine = false;
        }
        countCharacterSB.append("," + articulation.getKlgName());
    }

    @Override
    public void onClick(View view) {
        // A click within 500 ms of the last accepted click is dropped. time is updated only when a
        // click is accepted.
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
