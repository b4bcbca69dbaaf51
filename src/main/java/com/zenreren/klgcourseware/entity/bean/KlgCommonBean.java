/*
 * Holds one knowledge point or word as a serializable, mutable record: codes, type, name, two sets
 * of phonetics and audio (un_ and us_), several explanation variants, example sentence, usage and
 * list or header display flags. Most accessors pass fields through unchanged, but a few normalise
 * on read. The phonetic, example-sentence, usage and in-list explanation getters turn missing text
 * into "". getExplain prefers the dialog explanation, getOldKlgCode falls back to klgCode, and
 * getUsage escapes angle brackets except line breaks. Setters store raw values, so this
 * normalisation runs again on every get.
 */
package com.zenreren.klgcourseware.entity.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 知识点基类
 */
public class KlgCommonBean implements Serializable {

    /**
     * Falls back to klgCode when oldKlgCode is null or empty: with oldKlgCode "" and klgCode "W1"
     * this returns "W1". It returns null only when oldKlgCode is missing and klgCode is null.
     */
    public String getOldKlgCode() {
        if(TextUtils.isEmpty(oldKlgCode)){
            return klgCode;
        }
        return oldKlgCode;
    }

    public void setOldKlgCode(String oldKlgCode) {
        this.oldKlgCode = oldKlgCode;
    }

    /**
     * 知识点有对应的服务器的编码
     */
    private String oldKlgCode;

    /**
     * 编码
     */
    private String klgCode;

    /**
     * 类型
     */
    private String klgType;

    /**
     * 单词的具体内容
     */
    private String klgName;

    /**
     * 音标
     */
    private String un_phonetic;
    /**
     * 发音
     */
    private String un_voice;

    /**
     * 美国单词的音标
     */
    private String us_phonetic;

    /**
     * 美国单词的发音
     */
    private String us_voice;

    /**
     * 单词解释
     */
    private String explain;

    /**
     * 单词解释（列表上）
     */
    private String explanInList;

    /**
     * 单词解释（详情中）
     */
    private String exmplainInDialog;

    /**
     * 单词经典句子举例
     */
    private String classicSen;
    private String classicTrain;
    private String classicVoice;

    /**
     * 单词用法
     */
    private String usage;

    /**
     * 词义查看更多
     */
    private String paraphrase;

    /**
     * 是否显示问题用法更多
     */
    private boolean isShowMoreMeaning;

    /**
     * 快速查看当前单词的含义的中文
     */
    private String shortExplan;

    /**
     * 快速查看当前单词的含义的英文释义
     */
    private String EnglishMeaning;

    /**
     * 快速查看当前单词的含义的英文释义的发音
     */
    private String MeaningVoice;

    private String MeaningTime;

    /**
     * 是否收藏本知识点单词
     */
    private int IsCollectWord;

    /**
     * 收藏单词传递的头信息
     */
    private String headName;

    /**
     * 是否显示头
     */
    private boolean isShowHead;

    /**
     * 在列表中的位置
     */
    private int wordIndex;

    /**
     * 展示更多的类型
     */
    private int type;

    private int totalCount;

    /**
     * 本知识点单词的易错点的集合
     */
    private String others;

    /**
     * 是否隐藏头部的学习按钮
     */
    private boolean isHideBtn;

    private int wordType;

    /**
     * Turns null or empty into "" so callers never receive null here; getUn_voice below has no
     * such guard and can return null.
     */
    public String getUn_phonetic() {
        if (TextUtils.isEmpty(un_phonetic)) {
            return "";
        }
        return un_phonetic;
    }

    public void setUn_phonetic(String un_phonetic) {
        this.un_phonetic = un_phonetic;
    }

    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getKlgType() {
        return klgType;
    }

    public void setKlgType(String klgType) {
        this.klgType = klgType;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getUn_voice() {
        return un_voice;
    }

    public void setUn_voice(String un_voice) {
        this.un_voice = un_voice;
    }

    /**
     * Same "" fallback as getUn_phonetic; getUs_voice returns the raw field, which may be null.
     */
    public String getUs_phonetic() {
        if (TextUtils.isEmpty(us_phonetic)) {
            return "";
        }
        return us_phonetic;
    }

    public void setUs_phonetic(String us_phonetic) {
        this.us_phonetic = us_phonetic;
    }

    public String getUs_voice() {
        return us_voice;
    }

    public void setUs_voice(String us_voice) {
        this.us_voice = us_voice;
    }

    /**
     * A non-empty exmplainInDialog wins over explain: with explain "a" and exmplainInDialog "b"
     * this returns "b". While the dialog text is set, setExplain alone cannot change the result.
     * When the dialog text is missing it returns explain, which may be null.
     */
    public String getExplain() {
        if (!TextUtils.isEmpty(exmplainInDialog)) {
            return exmplainInDialog;
        }
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Returns "" for null or empty, unlike getClassicTrain and getClassicVoice, which return their
     * raw fields.
     */
    public String getClassicSen() {

        if (TextUtils.isEmpty(classicSen)) {
            return "";
        }
        return classicSen;
    }

    public void setClassicSen(String classicSen) {
        this.classicSen = classicSen;
    }


    public String getClassicTrain() {
        return classicTrain;
    }

    public void setClassicTrain(String classicTrain) {
        this.classicTrain = classicTrain;
    }

    public String getClassicVoice() {
        return classicVoice;
    }

    public void setClassicVoice(String classicVoice) {
        this.classicVoice = classicVoice;
    }

    /**
     * Returns "" for null or empty input. Otherwise each lowercase "<br>" survives as a line break
     * and every other angle bracket is escaped, so "a<b>c<br>d" becomes "a&lt;b&gt;c<br>d". A
     * literal "|" in the input also turns into "<br>", and "<BR>" is escaped like any other tag.
     */
    public String getUsage() {
        // The "<br>" to "|" swap must come before the bracket escaping, or every line break would
        // end up as "&lt;br&gt;".
        if (TextUtils.isEmpty(usage)) {
            return "";
        }
        // 保留换行标签，转义其余尖括号
        return usage.replace("<br>", "|").replace("<", "&lt;").replace(">", "&gt;").replace("|", "<br>");
    }

    /**
     * Stores the text unescaped; escaping happens on each getUsage call, so calling the getter
     * repeatedly never double-escapes.
     */
    public void setUsage(String usage) {
        this.usage = usage;

    }


    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    public boolean isShowMoreMeaning() {
        return isShowMoreMeaning;
    }

    public void setShowMoreMeaning(boolean showMoreMeaning) {
        isShowMoreMeaning = showMoreMeaning;
    }

    public String getShortExplan() {
        return shortExplan;
    }

    public void setShortExplan(String shortExplan) {
        this.shortExplan = shortExplan;
    }

    /**
     * Collect state is kept as an int, not a boolean; this class applies no range or meaning to
     * its values.
     */
    public int getIsCollectWord() {
        return IsCollectWord;
    }

    public void setIsCollectWord(int isCollectWord) {
        IsCollectWord = isCollectWord;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns "" in place of null, so callers never receive null.
     */
    public String getExplanInList() {
        if (explanInList == null) {
            return "";
        }
        return explanInList;
    }

    public void setExplanInList(String explanInList) {
        this.explanInList = explanInList;
    }

    public String getMeaningTime() {
        return MeaningTime;
    }

    public void setMeaningTime(String meaningTime) {
        MeaningTime = meaningTime;
    }

    public String getMeaningVoice() {
        return MeaningVoice;
    }

    public void setMeaningVoice(String meaningVoice) {
        MeaningVoice = meaningVoice;
    }

    public String getEnglishMeaning() {
        return EnglishMeaning;
    }

    public void setEnglishMeaning(String englishMeaning) {
        EnglishMeaning = englishMeaning;
    }

    public boolean isHideBtn() {
        return isHideBtn;
    }

    public void setHideBtn(boolean hideBtn) {
        isHideBtn = hideBtn;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    /**
     * Raw dialog explanation, without the fallback to explain that getExplain applies; may be
     * null.
     */
    public String getExmplainInDialog() {
        return exmplainInDialog;
    }

    public void setExmplainInDialog(String exmplainInDialog) {
        this.exmplainInDialog = exmplainInDialog;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
