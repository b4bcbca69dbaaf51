/*
 * Shows a card dialog for a list of learning items, one item at a time: its name, UK and US
 * phonetics with playable audio, meaning, pattern, usage, an example sentence with its own audio,
 * and for the ESP type a picture loaded with Glide. The static launcher packs the config into the
 * arguments and shows either this card or a no-data dialog. onCreateView then reads the config,
 * inflates the layout into the shared root field inflate and fills it for index 0, and onStart
 * sizes the window. The arrow buttons move currentKlgIndex and refill the same root through the
 * same show methods, while audio taps go through one lazily created KlgMediaManager whose
 * callbacks drive the volume icon animations. Every close path sets dissMissType first so
 * onDismiss can pass it, with the current item, to the listener; the save icon instead calls the
 * listener with code 3 and leaves the dialog open.
 */
package com.zenreren.klgcourseware.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.ui.activity.KlgCourseWareMainActivity;
import com.zenreren.klgcourseware.ui.widget.VolumeAlignImageSpan;
import com.zenreren.klgcourseware.utils.KlgToolUtils;
import com.zenreren.klgcourseware.utils.KlgUrlEncodeUtils;

import java.util.List;

/**
 * Also serves as the click listener for the pronunciation rows, the more link, the two arrows and
 * the second close icon; onClick tells them apart by view id.
 */
public class KlgCardDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "KlgCardDialogFragment";
    /**
     * Items shown by the card; the launcher only shows this fragment when the list is non-empty
     * and its first element is non-null, which onCreateView relies on when it reads index 0.
     */
    private List<KlgCommonBean> klgCommonBeanList;
    /**
     * Index of the item on screen; starts at 0 and is changed only by the arrow clicks, which keep
     * it between 0 and size minus one by hiding the arrow at each end.
     */
    private int currentKlgIndex;
    /**
     * Volume icons, set in showFayinViewStyle and showWordMsgViewStyle; playSound compares against
     * them by reference to decide which animation to start.
     */
    private ImageView img_unPhonetic, img_usPhonetic, img_senPhonetic, img_arrorLeft,img_arrorRight;
    private LinearLayout ll_unPhonetic;
    private RelativeLayout ll_sentenceStructures;
    private TextView tv_explain, tv_sentenceStructures;
    /**
     * Created on the first playSound and nulled by release, so audio after release builds a fresh
     * player.
     */
    private KlgMediaManager klgMediaManager;
    /**
     * Time of the last accepted click, shared by every click handler here; any click within 500 ms
     * of it is dropped, whichever button it hits.
     */
    private long time;
    /**
     * Item shown at creation; onDismiss and the save handler fall back to it only when the list is
     * null or the index is out of range.
     */
    private KlgCommonBean commonBean;
    /**
     * Copied from the config in onCreateView; isRetractCard and hasSave both switch the card to
     * the no-close background and disable img_close.
     */
    private boolean isRetractCard, hasSave, hasCustomBtn, hasNote;
    /**
     * A non-empty systemID makes onDismiss skip the listener unless the dismissal came from the
     * add-to-study button.
     */
    private String customBtnName, systemID;
    /**
     * Root view of the card; the arrow handlers refill it in place, and onDismiss detaches and
     * nulls it, after which updateCollectionState(int) and the arrow refresh do nothing.
     */
    private View inflate;
    /**
     * Argument key for the whole config; KEY_SAVE_FLAG below stores hasSave on its own so onStart
     * can size the window from the arguments alone.
     */
    private static final String KEY_CONFIG_FALG = "KlgCardDialogConfigBean";
    private static final String KEY_SAVE_FLAG = "isSave";
    /**
     * Receives the dismissal code and item; release drops it so no callback reaches it after the
     * view is gone.
     */
    private KlgCardDialogManager.KlgCardDismissListener listener;
    // 0 关闭，1 加入学习，2 收起卡片，-1 收藏
    private int dissMissType;
    /**
     * Image span that draws the example-sentence volume icon; created once and reused when the
     * user pages to another item.
     */
    private VolumeAlignImageSpan centerAlignImageSpan;
    /**
     * When isRetractCard is false, a value of 1 picks the explain-details label for the left
     * button; any other value picks the study-strength label.
     */
    private int userType;//用户类型

    /**
     * Shows the card without a dismissal listener; the created fragment is discarded.
     */
    public static void launchKlgCardDialogFragment(FragmentManager fragmentManager, KlgCardDialogConfigBean klgCardDialogConfigBean) {
        launchKlgCardDialogFragment(fragmentManager, klgCardDialogConfigBean, null);
    }

    /**
     * Returns the shown fragment, or null when the manager is null, when the config has no usable
     * first item (a no-data dialog is shown instead) or when show throws. Example: a config whose
     * list is [null, item] fails the get(0) check and gets the no-data dialog.
     */
    public static KlgCardDialogFragment launchKlgCardDialogFragment(FragmentManager fragmentManager, KlgCardDialogConfigBean klgCardDialogConfigBean, KlgCardDialogManager.KlgCardDismissListener klgCardDismissListener) {
        if (fragmentManager == null) {
            return null;
        }

        // The millisecond suffix gives each show its own fragment tag; the same string goes into
        // the arguments and is passed back by the save callback.
        String tag = TAG + System.currentTimeMillis();
        if (klgCardDialogConfigBean != null && klgCardDialogConfigBean.getKlgCommonBeanList() != null && klgCardDialogConfigBean.getKlgCommonBeanList().size() > 0 && klgCardDialogConfigBean.getKlgCommonBeanList().get(0) != null) {
            KlgCardDialogFragment klgCardDialogFragment = new KlgCardDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KlgCardDialogFragment.KEY_CONFIG_FALG, klgCardDialogConfigBean);
            // Stored separately so onStart can add the arrow row height without reading the
            // serialized config.
            bundle.putBoolean(KEY_SAVE_FLAG, klgCardDialogConfigBean.isHasSave());
            Log.e("pmmmm", "launchKlgCardDialogFragment hasSave:" + klgCardDialogConfigBean.isHasSave());
            bundle.putString("tag", tag);
            klgCardDialogFragment.setArguments(bundle);
            try {
                // Set before show, so onDismiss can already reach it.
                klgCardDialogFragment.setKlgCardDismissListener(klgCardDismissListener);
                klgCardDialogFragment.show(fragmentManager, tag);
                return klgCardDialogFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KlgCardNoDataDialogFragment klgCardNoDataDialogFragment = new KlgCardNoDataDialogFragment();
            try {
                klgCardNoDataDialogFragment.show(fragmentManager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void setKlgCardDismissListener(KlgCardDialogManager.KlgCardDismissListener klgCardDismissListener) {
        this.listener = klgCardDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the klg_NoBgColorStyle theme; setStyle has to run before the dialog is created,
        // which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.klg_NoBgColorStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window sizing needs arguments, context, activity, dialog and window; if any is missing
        // the dialog keeps its default size.
        if (getArguments() != null && getContext() != null && dialog != null && getActivity() != null && dialog.getWindow() != null) {
            int w_screen = KlgToolUtils.getWidthInPx(getContext());
            int ArrowHeight=KlgToolUtils.dip2px(getContext(),50);
            boolean hasSave = getArguments().getBoolean(KEY_SAVE_FLAG,false);
            Log.e("pmmm","hasSave:"+hasSave);
            // Pads get a fixed 465 by 333 dp box; phones get a 317 dp high box whose width is
            // 1092/953 of that height. Example: if dip2px returns 951 for 317, the phone width is
            // 951 * 1092 / 953 = 1089 px after integer division, and with hasSave the height grows
            // from 951 by the 50 dp arrow row.
            if (KlgToolUtils.isPad(getContext())) {
                int w_alert = KlgToolUtils.dip2px(getContext(), 465);
                int h_alert = KlgToolUtils.dip2px(getContext(), 333)+(hasSave?ArrowHeight:0);
                // Width is capped at the screen width, so a narrow screen gets the full width
                // while the height stays as computed.
                dialog.getWindow().setLayout(w_screen > w_alert ? w_alert : w_screen, h_alert);
            } else {
                int w_alert = KlgToolUtils.dip2px(getContext(), 317) * 1092 / 953;
                int h_alert = KlgToolUtils.dip2px(getContext(), 317)+(hasSave?ArrowHeight:0);
                dialog.getWindow().setLayout(w_screen > w_alert ? w_alert : w_screen, h_alert);
            }
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The launcher only creates this fragment with a config whose first item is non-null,
        // which initView needs because it uses commonBean directly.
        if (getArguments() != null) {
            KlgCardDialogConfigBean klgCardDialogConfigBean = (KlgCardDialogConfigBean) getArguments().getSerializable(KEY_CONFIG_FALG);
            if (klgCardDialogConfigBean != null) {
                klgCommonBeanList = klgCardDialogConfigBean.getKlgCommonBeanList();
                // currentKlgIndex is still 0 here on a fresh fragment, so this reads the first
                // item.
                commonBean = klgCommonBeanList.get(currentKlgIndex);
                isRetractCard = klgCardDialogConfigBean.isRetractCard();
                hasSave = klgCardDialogConfigBean.isHasSave();
                hasCustomBtn = klgCardDialogConfigBean.isHasCustomBtn();
                hasNote = klgCardDialogConfigBean.isHasNote();
                customBtnName = klgCardDialogConfigBean.getCustomBtnName();
                systemID = klgCardDialogConfigBean.getSystemID();
                userType=klgCardDialogConfigBean.getUserType();
            }
        }
        // The root goes into the inflate field before initView, because showFayinStyle and
        // showWordMoreMessageStyle look views up through that field.
        inflate = inflater.inflate(R.layout.klg_dialog_card_word, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * Sizes the three vertical sections, fills the first item, then wires the buttons according to
     * the retract, save, note and custom-button flags; it ends by resetting all volume animations.
     */
    private void initView(View view) {

        RelativeLayout relativeLayout = view.findViewById(R.id.rl_head);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Heights are fractions of a base box: 65/300, 35/300 and 117/300 of 400 dp on pads,
        // 76/280, 38/280 and 140/280 of 317 dp on phones. Example: with a 951 px phone base the
        // header is 951 * 76 / 280 = 258 px, the bottom row 129 px and the scroll area 475 px.
        if(KlgToolUtils.isPad(getContext())){
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 400) * 65 / 300;
        }else{
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 317) * 76 / 280;
        }
        relativeLayout.setLayoutParams(layoutParams);

        LinearLayout ll_bottom = view.findViewById(R.id.ll_bottom);
        layoutParams = ll_bottom.getLayoutParams();
        if(KlgToolUtils.isPad(getContext())){
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 400) * 35 / 300;
        }else{
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 317) * 38 / 280;
        }
        ll_bottom.setLayoutParams(layoutParams);


        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
        layoutParams = scrollView.getLayoutParams();
        if(KlgToolUtils.isPad(getContext())){
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 400) * 117 / 300;
        }else{
            layoutParams.height = KlgToolUtils.dip2px(getContext(), 317) * 140 / 280;
        }

        scrollView.setLayoutParams(layoutParams);

        // The content methods run before the style methods because showWordMsgViewStyle reads
        // tv_more's visibility, which showWordMoreMessageStyle sets.
        showFayinStyle(getContext(), commonBean, view, isRetractCard);
        showWordMoreMessageStyle(getContext(), commonBean, view, isRetractCard);
        showFayinViewStyle(getContext(), view);
        showWordMsgViewStyle(getContext(), view);

        View view_ll_klg_card_root = view.findViewById(R.id.ll_klg_card);
        // The no-close background is used in exactly the cases where img_close is disabled below.
        view_ll_klg_card_root.setBackgroundResource((isRetractCard || hasSave) ? R.drawable.klg_icon_klg_card_no_close_bg : R.drawable.klg_icon_klg_card_bg);

        TextView view_back = view.findViewById(R.id.tv_retract_card);
       img_arrorLeft= view.findViewById(R.id.img_arror_left);
        img_arrorRight=view.findViewById(R.id.img_arror_right);
        img_arrorLeft.setOnClickListener(this);
        img_arrorRight.setOnClickListener(this);
        // Only the right arrow is shown at start, and only when there is a second item; the left
        // arrow keeps its layout visibility until a right click shows it.
        if(klgCommonBeanList!=null&&klgCommonBeanList.size()>1){
            img_arrorRight.setVisibility(View.VISIBLE);
        }
        // Retract mode wins; otherwise userType 1 gives the explain-details text and any other
        // value the study-strength text.
        view_back.setText(isRetractCard ? R.string.klg_retract_card :(userType==1 ? R.string.klg_explain_details : R.string.klg_study_strength));

        // The left button and its divider are hidden only when the item asks to hide it and has no
        // phonetic text or audio at all; an item with hideBtn true but a US voice keeps the
        // button.
        if (commonBean.isHideBtn() && TextUtils.isEmpty(commonBean.getUs_voice()) && TextUtils.isEmpty(commonBean.getUn_voice()) && TextUtils.isEmpty(commonBean.getUs_phonetic()) && TextUtils.isEmpty(commonBean.getUn_phonetic())) {
            view_back.setVisibility(View.GONE);
            view.findViewById(R.id.view_divider_right).setVisibility(View.GONE);
        } else {
            view_back.setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_divider_right).setVisibility(View.VISIBLE);
        }

        view_back.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(isRetractCard ? R.mipmap.klg_icon_retract_card : R.mipmap.klg_icon_entry_courseware), null, null, null);//左
        // In retract or save mode this close icon ignores taps; saving cards close through
        // img_close_x instead.
        view.findViewById(R.id.img_close).setEnabled(!isRetractCard &&!hasSave);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared 500 ms debounce; a tap right after any other accepted click is ignored.
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                // Code 0 must be set before dismissing, because onDismiss reads dissMissType to
                // report how the card closed.
                dissMissType = 0;
                KlgCardDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        Log.e("123123","hasCustomBtn:"+hasCustomBtn+"hasSave:"+hasSave+"hasNote:"+hasNote);
        // The bottom action row is shown when any of the custom-button, save or note flags is set.
        if (hasCustomBtn || hasSave ||hasNote ) {
            view.findViewById(R.id.view_add_restudy_weight).setVisibility(View.VISIBLE);
            TextView tv_add_study = view.findViewById(R.id.tv_add_study);
            // With a custom name only the text changes; the note label and the whole save setup
            // live in the else branch, so a named custom button skips them even when hasSave is
            // true.
            if (!TextUtils.isEmpty(customBtnName)) {
                ((TextView) view.findViewById(R.id.tv_add_study)).setText(customBtnName);
            } else {
                if(hasNote){
                    tv_add_study.setText(R.string.klg_make_note);
                    tv_add_study.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.klg_icon_make_note), null, null, null);
                }
                // Launcher tag, passed to the listener so the host can tell which shown card sent
                // the save.
                final String tag = getArguments().getString("tag");
                if (hasSave) {
                    ImageView img_save = view.findViewById(R.id.img_save);
                    img_save.setVisibility(View.VISIBLE);
                    img_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (System.currentTimeMillis() - time < 500) {
                                return;
                            }
                            time = System.currentTimeMillis();
                            // -1 is what onDismiss reports if the dialog is next closed by a path
                            // that sets no code of its own.
                            dissMissType = -1;
                            // 3 表示收藏
                            if (listener != null) {
                                // Sends code 3 with the item now on screen, falling back to
                                // commonBean when the index is out of range.
                                if (klgCommonBeanList != null && currentKlgIndex < klgCommonBeanList.size()) {
                                    listener.onCardDismiss(3, currentKlgIndex, klgCommonBeanList.get(currentKlgIndex), tag);
                                }else{
                                    listener.onCardDismiss(3, currentKlgIndex, commonBean, tag);
                                }
                            }
                        }
                    });

                    // The icon comes from the first item's isCollectWord: 0 shows the white icon,
                    // anything else the blue one; paging updates it through updateCollectionState.
                    img_save.setImageResource(commonBean.getIsCollectWord() == 0 ? R.mipmap.klg_icon_save_white : R.mipmap.klg_icon_save_blue);
                    // In save mode img_close is disabled, so this second close icon, handled in
                    // onClick, is how the card closes.
                    view.findViewById(R.id.img_close_x).setOnClickListener(this);
                    view.findViewById(R.id.img_close_x).setVisibility(View.VISIBLE);

                    // Keeps the item name left of the save icon so a long name does not run under
                    // it; the rules are added to the existing params object.
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ((TextView) view.findViewById(R.id.tv_klg_name)).getLayoutParams();
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    param.addRule(RelativeLayout.LEFT_OF, R.id.img_save);

                }
            }
            view.findViewById(R.id.tv_add_study).setVisibility(View.VISIBLE);


            // Add-to-study, note or custom button closes with code 1, the only code that still
            // reaches the listener when systemID is set.
            view.findViewById(R.id.tv_add_study).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();
                    dissMissType = 1;
                    KlgCardDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        }

        // Resets every volume icon to its still frame; it has effect only because
        // showWordMsgViewStyle has already set img_senPhonetic.
        controlImgAnimation(false, false, false);
    }

    /**
     * Fills the name and UK/US phonetic rows for one item and wires the left button; called from
     * initView with the card's flag and from each arrow click with false, so after paging the left
     * button takes the launch path.
     */
    private void showFayinStyle(Context mContext, final KlgCommonBean infoJsonBean, View view, final boolean isRetractCard) {
        // Reads the name through the inflate field rather than the view parameter; both refer to
        // the same root in every call shown.
        TextView tv_klgName = inflate.findViewById(R.id.tv_klg_name);
        tv_klgName.setText(infoJsonBean.getKlgName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_klgName.setLetterSpacing(0.04f);
        }
        // The whole phonetic block hides only when both phonetic texts and both voice URLs are
        // empty.
        if (TextUtils.isEmpty(infoJsonBean.getUn_phonetic()) && TextUtils.isEmpty(infoJsonBean.getUs_phonetic()) && TextUtils.isEmpty(infoJsonBean.getUn_voice()) && TextUtils.isEmpty(infoJsonBean.getUs_voice())) {
            view.findViewById(R.id.ll_fayin).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.ll_fayin).setVisibility(View.VISIBLE);
            // A row shows when it has either text or audio; with audio but no text it shows just
            // the UK label.
            if (TextUtils.isEmpty(infoJsonBean.getUn_phonetic()) && TextUtils.isEmpty(infoJsonBean.getUn_voice())) {
                view.findViewById(R.id.ll_un_phonetic).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.ll_un_phonetic).setVisibility(View.VISIBLE);
                TextView tv_un_phonetic = view.findViewById(R.id.tv_un_phonetic);

                try {
                    // Font load failures are caught and printed, leaving the default typeface.
                    Typeface mFace = Typeface.createFromAsset(mContext.getAssets(), "klg_droid_sans_bold.ttf");
                    tv_un_phonetic.setTypeface(mFace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(infoJsonBean.getUn_phonetic())) {
                    tv_un_phonetic.setText(mContext.getString(R.string.klg_un));
                } else {
                    tv_un_phonetic.setText(mContext.getString(R.string.klg_un) + " " + infoJsonBean.getUn_phonetic());
                }
                // The voice URL is kept as the row's tag and read back by onClick for playSound; a
                // row without audio has its tag and listener cleared so it stays silent after
                // paging.
                if (!TextUtils.isEmpty(infoJsonBean.getUn_voice())) {
                    view.findViewById(R.id.ll_un_phonetic).setTag(infoJsonBean.getUn_voice());
                    ll_unPhonetic = view.findViewById(R.id.ll_un_phonetic);
                    ll_unPhonetic.setOnClickListener(this);
                    view.findViewById(R.id.img_un_phonetic).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.ll_un_phonetic).setTag(null);
                    view.findViewById(R.id.ll_un_phonetic).setOnClickListener(null);
                    view.findViewById(R.id.img_un_phonetic).setVisibility(View.GONE);
                }
            }
            // Same rules for the US row.
            if (TextUtils.isEmpty(infoJsonBean.getUs_phonetic()) && TextUtils.isEmpty(infoJsonBean.getUs_voice())) {
                view.findViewById(R.id.ll_us_phonetic).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.ll_us_phonetic).setVisibility(View.VISIBLE);
                TextView tv_us_phonetic = view.findViewById(R.id.tv_us_phonetic);
                if (TextUtils.isEmpty(infoJsonBean.getUs_phonetic())) {
                    tv_us_phonetic.setText(mContext.getString(R.string.klg_us));
                } else {
                    tv_us_phonetic.setText(mContext.getString(R.string.klg_us) + " " + infoJsonBean.getUs_phonetic());
                }
                try {
                    Typeface mFace = Typeface.createFromAsset(mContext.getAssets(), "klg_droid_sans_bold.ttf");
                    tv_us_phonetic.setTypeface(mFace);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(infoJsonBean.getUs_voice())) {
                    LinearLayout ll_us_phonetic = view.findViewById(R.id.ll_us_phonetic);
                    ll_us_phonetic.setTag(infoJsonBean.getUs_voice());
                    ll_us_phonetic.setOnClickListener(this);
                    view.findViewById(R.id.img_us_phonetic).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.ll_us_phonetic).setTag(null);
                    view.findViewById(R.id.ll_us_phonetic).setOnClickListener(null);
                    view.findViewById(R.id.img_us_phonetic).setVisibility(View.GONE);
                }
            }
        }
        TextView view_back = view.findViewById(R.id.tv_retract_card);
        // The listener is set again on every call so it captures the current item and flag.
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();

                // Code 2 is stored before dismissing, and the dialog is dismissed before the
                // follow-up dialog or activity opens.
                dissMissType = 2;
                dismissAllowingStateLoss();

                // Only outside retract mode: a true VIP-limit state shows the train-again dialog
                // and stops; otherwise the courseware opens for the item's old code when set, else
                // its current code.
                if (!isRetractCard) {
                    boolean vipLimitState = KlgCourseWareManager.getVipLimitState(mContext);
                    if (vipLimitState) {
                        KlgCourseWareManager.showTrainAgainDialog();
                        return;
                    }
                    String launchKlgCode = TextUtils.isEmpty(infoJsonBean.getOldKlgCode()) ? infoJsonBean.getKlgCode() : infoJsonBean.getOldKlgCode();
                    KlgCourseWareMainActivity.launch(getActivity(), launchKlgCode, true);
                }
            }
        });
    }

    /**
     * Fills the meaning, pattern, usage and example-sentence sections for one item, hiding each
     * section that has no data, and swaps in a picture for ESP items. It only sets visibility and
     * content, so it can run again on the same root when paging.
     */
    private void showWordMoreMessageStyle(Context mContext, KlgCommonBean infoJsonBean, View view, boolean isRetractCard) {
        // The literal string "null" counts as missing, as do null and empty.
        if (infoJsonBean.getExplain() != null && !TextUtils.isEmpty(infoJsonBean.getExplain()) && !TextUtils.equals("null", infoJsonBean.getExplain())) {
            Log.e("aaaaaa", "释义：" + infoJsonBean.getExplain());
            tv_explain = view.findViewById(R.id.tv_meaning);
            tv_explain.setVisibility(View.VISIBLE);
            tv_explain.setText(Html.fromHtml(infoJsonBean.getExplain()));
            // When a short meaning exists and more is wanted, the short text shows and the full
            // text rides on tv_more's tag; onClick shows it when the link is tapped.
            if (infoJsonBean.isShowMoreMeaning() && !TextUtils.isEmpty(infoJsonBean.getShortExplan())) {
                tv_explain.setText(infoJsonBean.getShortExplan());
                view.findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_more).setTag(infoJsonBean.getExplain());
                view.findViewById(R.id.tv_more).setOnClickListener(this);
            } else {
                tv_explain.setText(Html.fromHtml(infoJsonBean.getExplain()));
                view.findViewById(R.id.tv_more).setVisibility(View.GONE);
            }

        } else {
            // Both header and body are hidden; the body comes back on a later item because the
            // branch above sets it visible again.
            view.findViewById(R.id.tv_meaning_explain).setVisibility(View.GONE);
            view.findViewById(R.id.tv_meaning).setVisibility(View.GONE);

        }

        // Same "null" rule as the meaning; the pattern text is set without HTML parsing.
        if (infoJsonBean.getParaphrase() != null && !TextUtils.isEmpty(infoJsonBean.getParaphrase()) && !TextUtils.equals("null", infoJsonBean.getParaphrase())) {
            Log.e("aaaaaa", "句型：" + infoJsonBean.getParaphrase() );
            TextView tv = view.findViewById(R.id.tv_sentence_pattern);
            tv.setVisibility(View.VISIBLE);
            tv.setText(infoJsonBean.getParaphrase());
        } else {
            view.findViewById(R.id.tv_sentence_pattern_explain).setVisibility(View.GONE);
            view.findViewById(R.id.tv_sentence_pattern).setVisibility(View.GONE);
        }

        // Usage is parsed as HTML, unlike the pattern.
        if (TextUtils.isEmpty(infoJsonBean.getUsage())) {
            view.findViewById(R.id.tv_usage_analysis_explain).setVisibility(View.GONE);
            view.findViewById(R.id.tv_usage_analysis).setVisibility(View.GONE);
        } else {
            Log.e("aaaaaa", "用法：" + infoJsonBean.getUsage());
            TextView tv = view.findViewById(R.id.tv_usage_analysis);
            tv.setVisibility(View.VISIBLE);
            tv.setText(Html.fromHtml(infoJsonBean.getUsage()));
        }
        if (TextUtils.isEmpty(infoJsonBean.getClassicSen())) {
            view.findViewById(R.id.tv_sentence_structures_explain).setVisibility(View.GONE);
            view.findViewById(R.id.ll_sentence_structures).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.ll_sentence_structures).setVisibility(View.VISIBLE);
            tv_sentenceStructures = view.findViewById(R.id.tv_sentence_structures);

            // The translation view is hidden; the translation appears inside the sentence text
            // instead, and only when the sentence has audio.
            TextView tv_sentenceStructures_chinese = view.findViewById(R.id.tv_sentence_structures_chinese);
            tv_sentenceStructures_chinese.setVisibility(View.GONE);
            SpannableStringBuilder sStringBuilder = new SpannableStringBuilder();
            // The font color attribute is rewritten from #0077f0 to #64a9d0 before the HTML is
            // parsed, so highlighted words take the card's color.
            SpannableString htmlSS1 = new SpannableString(Html.fromHtml(infoJsonBean.getClassicSen().replace("font color='#0077f0'", "font color='#64a9d0'")));

            sStringBuilder.append(htmlSS1);

            tv_sentenceStructures_chinese.setText(infoJsonBean.getClassicTrain());
            // With audio, the whole sentence block becomes a play button and an icon is appended
            // after the sentence.
            if (!TextUtils.isEmpty(infoJsonBean.getClassicVoice())) {
                ll_sentenceStructures = view.findViewById(R.id.ll_sentence_structures);
                ll_sentenceStructures.setTag(infoJsonBean.getClassicVoice());
                view.findViewById(R.id.ll_sentence_structures).setOnClickListener(this);
                // The span covers indices 2 to 5 of this five-character string, so the two leading
                // spaces separate the icon from the sentence and the three letters are drawn as
                // the icon.
                SpannableString htmlSS2 = new SpannableString("  lpl");
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.klg_volume_cyan_4);
                // The span is built once with the first context and bitmap; on later items the old
                // span is torn down from the sentence view and the same instance is reused.
                if(centerAlignImageSpan==null){
                     centerAlignImageSpan = new VolumeAlignImageSpan(mContext,bitmap);
                }else{
                    centerAlignImageSpan.destoryVolumeImageSpan(tv_sentenceStructures);
                }
                htmlSS2.setSpan(centerAlignImageSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sStringBuilder.append(htmlSS2);
                // The translation follows a space and a line break, at 17 dip on pads and 13 on
                // phones, since the true flag makes AbsoluteSizeSpan use dip.
                if (!TextUtils.isEmpty(infoJsonBean.getClassicTrain())) {
                    sStringBuilder.append(new SpannableString(" "));
                    sStringBuilder.append(Html.fromHtml("<br>"));
                    SpannableString htmlSS3 = new SpannableString(Html.fromHtml(infoJsonBean.getClassicTrain()));
                    int textSize = KlgToolUtils.isPad(getContext()) ? 17 : 13;
                    htmlSS3.setSpan(new AbsoluteSizeSpan(textSize, true), 0, htmlSS3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sStringBuilder.append(htmlSS3);
                }
            }
            tv_sentenceStructures.setText(sStringBuilder);
        }

        // For ESP items classicSen holds a picture path, so the text sentence block is hidden and
        // the picture shown instead.
        if (TextUtils.equals("ESP", infoJsonBean.getKlgType())) {
            inflate.findViewById(R.id.ll_sentence_structures).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(infoJsonBean.getClassicSen())) {
                ViewStub viewStub = inflate.findViewById(R.id.viewstub_train_picture);
                // After the first inflate the stub id no longer resolves, so later pages in the
                // same view only reload the picture.
                if (viewStub != null) {
                    viewStub.inflate();
                    inflate.findViewById(R.id.tv_picture_explain).setVisibility(View.GONE);
                }
                    final ImageView img_picture = inflate.findViewById(R.id.img_picture);
                    String url;
                    // Paths starting with http in any letter case are used as is; others are
                    // joined to KlgDbConstant.mediaUrl.
                    if (infoJsonBean.getClassicSen().toLowerCase().startsWith("http")) {
                        url = infoJsonBean.getClassicSen();
                    } else {
                        url = KlgDbConstant.mediaUrl + infoJsonBean.getClassicSen();
                    }

                    Glide.with(mContext).asBitmap().load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // Scales to a 180 dp width keeping aspect ratio. Example: a
                                    // 400 x 300 bitmap with toW 540 gives toH 300 * 540 / 400 =
                                    // 405.
                                    int w = bitmap.getWidth();
                                    int h = bitmap.getHeight();
                                    int toW = KlgToolUtils.dip2px(mContext, 180);
                                    int toH = h * toW / w;
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toW, toH);
                                    img_picture.setLayoutParams(params);
                                    img_picture.setImageBitmap(bitmap);
                                }
                            });

                inflate.findViewById(R.id.img_picture).setVisibility(View.VISIBLE);
            }
        } else {
            // Non-ESP items hide the picture only if an earlier ESP item already inflated the
            // stub.
            if (inflate.findViewById(R.id.img_picture) != null) {
                inflate.findViewById(R.id.img_picture).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets color, size and icon margin of both phonetic rows and stores the two icon fields used
     * by playSound and onClick; sizes use setTextSize's default unit, scaled pixels.
     */
    private void showFayinViewStyle(Context context, View view) {
        TextView tv_us_phonetic = view.findViewById(R.id.tv_us_phonetic);
        TextView tv_un_phonetic = view.findViewById(R.id.tv_un_phonetic);
        tv_un_phonetic.setTextColor(Color.parseColor("#dce6fd"));
        tv_us_phonetic.setTextColor(Color.parseColor("#dce6fd"));
        int textSize = KlgToolUtils.isPad(context) ? 15 : 13;
        tv_un_phonetic.setTextSize(textSize);
        tv_us_phonetic.setTextSize(textSize);
        img_usPhonetic = view.findViewById(R.id.img_us_phonetic);

        img_unPhonetic = view.findViewById(R.id.img_un_phonetic);

        LinearLayout.LayoutParams unLayoutParams = (LinearLayout.LayoutParams) img_unPhonetic.getLayoutParams();
        LinearLayout.LayoutParams usLayoutParams = (LinearLayout.LayoutParams) img_usPhonetic.getLayoutParams();
        unLayoutParams.rightMargin = KlgToolUtils.dip2px(context, 5);
        usLayoutParams.rightMargin = KlgToolUtils.dip2px(context, 5);
        img_unPhonetic.setLayoutParams(unLayoutParams);
        img_usPhonetic.setLayoutParams(usLayoutParams);
    }

    /**
     * Hides the four section headers, stores the sentence icon field and sets padding, colors and
     * sizes on the section views; it runs only from initView.
     */
    private void showWordMsgViewStyle(Context context, View view) {
        view.findViewById(R.id.tv_meaning_explain).setVisibility(View.GONE);
        view.findViewById(R.id.tv_sentence_pattern_explain).setVisibility(View.GONE);
        view.findViewById(R.id.tv_usage_analysis_explain).setVisibility(View.GONE);
        view.findViewById(R.id.tv_sentence_structures_explain).setVisibility(View.GONE);

        // This ImageView stays hidden, so volumeAnimationControl skips it and the sentence
        // animation runs through the image span; the field still matters because
        // controlImgAnimation returns early while it is null.
        img_senPhonetic = view.findViewById(R.id.img_sentence_strutures);
        img_senPhonetic.setVisibility(View.GONE);

        int layoutPaddingTop = KlgToolUtils.dip2px(context, 18);
        int layoutPaddingBottom = KlgToolUtils.dip2px(context, 6);
        int textSize = KlgToolUtils.isPad(context) ? 18 : 14;

        TextView tv_more = view.findViewById(R.id.tv_more);
        tv_more.setPadding(0, 0, 0, layoutPaddingBottom);
        tv_more.setTextSize(textSize);

        TextView tv_meaning = view.findViewById(R.id.tv_meaning);
        // Bottom padding is dropped when tv_more is visible so the link sits under the meaning;
        // this is read once for the first item and not recomputed on paging.
        tv_meaning.setPadding(0, layoutPaddingTop, 0, tv_more.getVisibility() == View.VISIBLE ? 0 : layoutPaddingBottom);
        tv_meaning.setTextColor(Color.parseColor("#333333"));
        tv_meaning.setTextSize(textSize);

        TextView tv_sentence_pattern = view.findViewById(R.id.tv_sentence_pattern);
        tv_sentence_pattern.setPadding(0, layoutPaddingTop, 0, layoutPaddingBottom);
        tv_sentence_pattern.setTextColor(Color.parseColor("#333333"));
        tv_sentence_pattern.setTextSize(textSize);

        TextView tv_usage_analysis = view.findViewById(R.id.tv_usage_analysis);
        tv_usage_analysis.setPadding(0, layoutPaddingTop, 0, layoutPaddingBottom);
        tv_usage_analysis.setTextColor(Color.parseColor("#333333"));
        tv_usage_analysis.setTextSize(textSize);


        TextView tv_sentence_structures = view.findViewById(R.id.tv_sentence_structures);
        tv_sentence_structures.setTextColor(Color.parseColor("#333333"));
        tv_sentence_structures.setTextSize(textSize);

        TextView tv_sentence_structures_chinese = view.findViewById(R.id.tv_sentence_structures_chinese);
        tv_sentence_structures_chinese.setTextColor(Color.parseColor("#575757"));
        tv_sentence_structures_chinese.setTextSize(textSize);

        RelativeLayout ll_sentence_structures = view.findViewById(R.id.ll_sentence_structures);
        ll_sentence_structures.setPadding(0, layoutPaddingTop, 0, layoutPaddingBottom);

        LinearLayout ll_word_msg_details = view.findViewById(R.id.ll_word_msg_details);
        int dp_10 = KlgToolUtils.dip2px(context, 10);
        // Right padding is twice the left, 20 dp against 10 dp.
        ll_word_msg_details.setPadding(dp_10, 0, dp_10 * 2, 0);
    }

    /**
     * Refreshes the item-dependent parts when paging: the save icon, where 1 means collected, and
     * the left button with its divider, which here follow only isHideBtn.
     */
    private void updateCollectionState(Context context, KlgCommonBean infoJsonBean, View view) {
        ImageView img_save = view.findViewById(R.id.img_save);
        img_save.setImageResource(infoJsonBean.getIsCollectWord() == 1 ? R.mipmap.klg_icon_save_blue : R.mipmap.klg_icon_save_white);

        TextView tv_retract_card = view.findViewById(R.id.tv_retract_card);
        tv_retract_card.setVisibility(infoJsonBean.isHideBtn() ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.view_divider_right).setVisibility(infoJsonBean.isHideBtn() ? View.GONE : View.VISIBLE);
    }


    /**
     * Routes clicks from the views that use this fragment as listener, after the shared 500 ms
     * debounce.
     */
    @Override
    public void onClick(final View v) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        Log.e("aaaaaaa", "brand:" + Build.BRAND);
        int id = v.getId();
        // Each audio row passes the URL from its tag and its own icon, which decides the animation
        // once playback starts.
        if (id == R.id.ll_un_phonetic) {
            playSound((String) v.getTag(), img_unPhonetic);
        } else if (id == R.id.ll_us_phonetic) {
            playSound((String) v.getTag(), img_usPhonetic);
        } else if (id == R.id.ll_sentence_structures) {
            playSound((String) v.getTag(), img_senPhonetic);
        } else if (id == R.id.tv_more) {
            // The link hides itself and the meaning is replaced by the full text from its tag, set
            // without HTML parsing.
            v.setVisibility(View.GONE);
            String ex = (String) v.getTag();
            if (tv_explain != null) {
                if (tv_explain != null) {
                    tv_explain.setText(ex);
                }
            }
        } else if (id == R.id.img_arror_left) {
            // Stepping from index 1 to 0 hides the left arrow; the right arrow is shown again, the
            // index drops by one and the root is refilled.
            if(klgCommonBeanList==null) return;
            if(currentKlgIndex==1) v.setVisibility(View.INVISIBLE);
            if(img_arrorRight!=null){
                img_arrorRight.setVisibility(View.VISIBLE);
            }
            currentKlgIndex=currentKlgIndex-1;

            if (inflate!=null){
                showFayinStyle(v.getContext(), klgCommonBeanList.get(currentKlgIndex), inflate, false);
                showWordMoreMessageStyle(v.getContext(), klgCommonBeanList.get(currentKlgIndex), inflate, false);
                updateCollectionState(v.getContext(),klgCommonBeanList.get(currentKlgIndex),inflate);
            }

            // Stops audio from the previous item and resets the icons.
            pause();
        } else if (id == R.id.img_arror_right) {
            if(klgCommonBeanList==null) return;
            // The right arrow hides itself when moving onto the last item. Example: with 3 items
            // at index 1, 1 equals 3 - 2, so the arrow hides and the index becomes 2.
            if(currentKlgIndex==klgCommonBeanList.size()-2){
                v.setVisibility(View.INVISIBLE);
            }

            if(img_arrorLeft!=null){
                img_arrorLeft.setVisibility(View.VISIBLE);
            }
            currentKlgIndex=currentKlgIndex+1;
            if (inflate!=null) {
                showFayinStyle(v.getContext(), klgCommonBeanList.get(currentKlgIndex), inflate, false);
                showWordMoreMessageStyle(v.getContext(), klgCommonBeanList.get(currentKlgIndex), inflate, false);
                updateCollectionState(v.getContext(),klgCommonBeanList.get(currentKlgIndex),inflate);
            }
            // Stops audio from the previous item and resets the icons.
            pause();
        } else if (id != R.id.img_save && id == R.id.img_close_x) {
            dissMissType = 0;
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sets each of the three volume icons and the sentence image span to animating or still;
     * playSound passes at most one true flag, and every other caller passes all false.
     */
    private void controlImgAnimation(boolean us, boolean un, boolean structure) {
        if (img_senPhonetic == null) {
            return;
        }

        volumeAnimationControl(img_usPhonetic, us);
        volumeAnimationControl(img_unPhonetic, un);
        volumeAnimationControl(img_senPhonetic, structure);
        // The sentence span exists only once the current or an earlier item had sentence audio.
        if(centerAlignImageSpan!=null&&tv_sentenceStructures!=null&&tv_sentenceStructures!=null){
            if(structure){
                centerAlignImageSpan.startVolumeAnimation(tv_sentenceStructures);
            }else{
                centerAlignImageSpan.stopVolumeAnimation(tv_sentenceStructures);
            }
        }
    }

    /**
     * Starts or stops the frame animation of one icon; its drawable must be an AnimationDrawable,
     * or the cast throws ClassCastException.
     */
    protected void volumeAnimationControl(ImageView view, boolean showAnimation) {
        // Calls from other threads are ignored rather than touching views.
        if(Looper.myLooper()!=Looper.getMainLooper()){//非主线程直接返回
            return;
        }
        // Missing and hidden icons are skipped, which includes the always-hidden sentence icon.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (showAnimation) {
            // While animating the static background is cleared; stopping rewinds to frame 0 and
            // puts the static volume background back.
            view.setBackground(null);
            ((AnimationDrawable) view.getDrawable()).start();
        } else {
            ((AnimationDrawable) view.getDrawable()).stop();
            ((AnimationDrawable) view.getDrawable()).selectDrawable(0);
            view.setBackgroundResource(R.drawable.klg_volume_cyan_3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("eeee", "onPause,KlgCardDialogFragment");
        // Leaving the screen stops audio and animations without releasing the player.
        pause();
    }

    @Override
    public void onDestroyView() {
        Log.e("eeee", "onDestroyView,KlgCardDialogFragment");
        // Releases the player, tears down the image span and drops the listener before the view
        // goes away.
        release();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissAllowingStateLoss();

        Log.e("eeee", dissMissType+"onDismiss,KlgCardDialogFragment"+systemID);
        if (listener != null) {
            // With a systemID only code 1 is reported. Example: closing by img_close sets 0, so a
            // card with a systemID sends nothing, while add-to-study sends 1.
            if(!TextUtils.isEmpty(systemID)&&dissMissType!=1){
                return;
            }
            // Passes the item on screen rather than the first one, with a null tag, unlike the
            // save callback.
            if (klgCommonBeanList != null && currentKlgIndex < klgCommonBeanList.size()) {
                listener.onCardDismiss(dissMissType, currentKlgIndex, klgCommonBeanList.get(currentKlgIndex), null);
            }else{
                listener.onCardDismiss(dissMissType, currentKlgIndex, commonBean, null);
            }
        }

        if (inflate != null) {
            // Clears the save listener so a late tap cannot send another code 3.
            inflate.findViewById(R.id.img_save).setOnClickListener(null);
        }

        if (inflate != null) {
            // Removing the root from its parent and nulling the field turns later arrow and
            // updateCollectionState(int) calls into no-ops.
            if (inflate.getParent() != null) {
                ViewParent parent = inflate.getParent();
                if (parent instanceof ViewGroup) {
                    Log.e("eeee", "去除inflate");
                    ((ViewGroup) (parent)).removeView(inflate);
                }
            }
            inflate = null;
        }
        super.onDismiss(dialog);
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
        }

    }

    /**
     * Pauses the player if one exists and resets all icons; used on navigation and in onPause.
     */
    private void pause() {
        if (klgMediaManager != null) {
            klgMediaManager.pause();
        }
        controlImgAnimation(false, false, false);
    }

    /**
     * Nulling klgMediaManager lets a later playSound create a new player.
     */
    public void release() {
        if (klgMediaManager != null) {
            klgMediaManager.release();
            klgMediaManager = null;
        }
        if(centerAlignImageSpan!=null&&tv_sentenceStructures!=null){
            centerAlignImageSpan.destoryVolumeImageSpan(tv_sentenceStructures);
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Plays one audio URL and animates the tapped icon. All icons are reset first, then the
     * encoded URL is prepared; only onPrepare starts playback and sets the matching animation, and
     * errors or completion reset the icons again.
     */
    private void playSound(String url, final ImageView imageView) {
        Log.e("aaaaa", "playSound url:" + url);
        if (klgMediaManager == null) {
            // The player is built with the tapped icon's context and reused for later taps.
            klgMediaManager = new KlgMediaManager(imageView.getContext());
        }
        controlImgAnimation(false, false, false);
        klgMediaManager.setUpMedia(KlgUrlEncodeUtils.urlencodChange(url), new KlgMediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                // The null check covers a release that ran while the source was preparing.
                if (klgMediaManager != null) {
                    klgMediaManager.start();
                }
                // Compares by reference, so the sentence row, whose icon is img_senPhonetic, sets
                // only the structure flag and animates the image span.
                controlImgAnimation(imageView == img_usPhonetic, imageView == img_unPhonetic, imageView == img_senPhonetic);
            }

            @Override
            public void onSourceError() {
                controlImgAnimation(false, false, false);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

            }

            @Override
            public void onStartError() {
                controlImgAnimation(false, false, false);
            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onComplete() {
                controlImgAnimation(false, false, false);
            }
        });
    }

    /**
     * Lets the host set the save icon after it handles a code-3 callback; 1 shows the blue icon,
     * anything else the white one. It does nothing once the context is gone or onDismiss has
     * cleared inflate.
     */
    public void updateCollectionState(int collectionState){
        if(getContext()==null) return;
        if(inflate!=null){
            ImageView img_save=inflate.findViewById(R.id.img_save);
            img_save.setImageResource(collectionState  == 1 ? R.mipmap.klg_icon_save_blue : R.mipmap.klg_icon_save_white);
        }
    }
}
