/*
 * Names the preference file and keys used by the knowledge-point courseware: server address,
 * training level and index, playback speed, spelling-fill hide positions and one-time alert flags.
 * It also holds mutable service base addresses as plain static fields, so any code can overwrite
 * them for the whole process. KlgCourseWareManager replaces klg_baseUrl with a non-empty serverID
 * and writes mediaUrl when a launch supplies a media address or setMediaUrl is called.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 知识点课件的存储键值和服务地址
 */
public class KlgDbConstant {

    /**
     * Suffix concatenated onto each alert key below once, at class initialisation. Giving it a
     * different value yields different key names, so flags saved under the old names are no longer
     * read. Assigning this field at run time does not change keys already built.
     */
    public static int appendContent=23;

    /**
     * 单词部分开通的存储
     */
    public static final String SP_KNOWLEDGE_COURSE = "zenreren_sp_klg_course";

    /**
     * 服务器的地址
     */
    public static final String SP_KNOWLEDGE_COURSE_URL = "zenreren_sp_klg_course_url";

    /**
     * 训练考试等级
     */
    public static final String SP_TRAIN_LEVEL = "train_level";

    /**
     * 掌握的点的编号
     */
    public static final String SP_TRAIN_INDEX = "train_index";

    public static final String SP_TRAIN_VERSIONCODE = "train_version_code";

    /**
     * 存储用法快学中播放的倍速
     */
    public static final String SP_KEY_USAGE_SPEED = "klg_usage_train_speed";

    /**
     * 拼写填空中隐藏的第一个位置
     */
    public static final String SP_FILL_SPELL_HIDE_FIRSET_INDEX = "klg_fill_spell_hide_first_index";

    /**
     * 拼写填空中隐藏的第二个位置
     */
    public static final String SP_FILL_SPELL_HIDE_SECOND_INDEX = "klg_fill_spell_hide_second_index";

    /**
     * 全拼快学的提示
     */
    public static final String SP_ALERT_SPELL_TRAIN = "klg_spell_train_alert" + appendContent;
    /**
     * 音标快学的提示
     */
    public static final String SP_ALERT_PHONETIC_TRAIN = "klg_phonetic_train_alert" + appendContent;

    /**
     * 用法快学的提示
     */
    public static final String SP_ALERT_USAGE_TRAIN = "klg_usage_train_alert" + appendContent;

    /**
     * 全拼快记的记忆模块的提示
     */
    public static final String SP_ALERT_SPELL_MEMORY_WRITE_TRAIN = "klg_spell_memory_write_train_alert" + appendContent;

    /**
     * 全拼快记填空模块的提示
     */
    public static final String SP_ALERT_SPELL_FILL_TRAIN = "klg_spell_fill_train_alert" + appendContent;

    /**
     * 音标跟读模块的提示
     */
    public static final String SP_ALERT_PHONETIC_PHRASE_TRAIN = "klg_phonetic_phrase_train_alert" + appendContent;

    /**
     * 跟读模块的提示
     */
    public static String SP_ALERT_PHONETIC_REPEAT_TRAIN = "klg_repeat_train_alert" + appendContent;

    /**
     * 知识点课件的请求路径
     */
    public static String klg_baseUrl = "http://203.0.113.10:18988/";


    /**
     * 备份的请求路径
     */
    public static String klgPublicUrl = "http://172.16.41.128:30201/ws_fscmodule/";



    /**
     * 考试接口的路径
     */
    public static String examintaionUrl = "http://203.0.113.10:18911/";


    /**
     * 资源文件的路径
     */
    public static String mediaUrl = "";

    /**
     * 资源文件的备份路径
     */
    public static String examinationMediaUrl = "http://192.168.129.129:10159";



}
