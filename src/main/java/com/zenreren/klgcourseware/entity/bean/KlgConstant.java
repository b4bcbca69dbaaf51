/*
 * Holds fixed request and result codes for opening the course knowledge-point screen, a score
 * threshold, a preference key and API field names. Next to these are mutable static strings used
 * as process-wide shared state for the current answer time, exam type code, scores and school,
 * subject, system and user IDs. Those mutable fields start as "" and keep the last assigned value
 * until the process ends; nothing here resets or saves them.
 */
package com.zenreren.klgcourseware.entity.bean;

public class KlgConstant {

    /**
     * 跳转到课程知识点标记请求
     */
    public static final int KLG_REQUESTCODE = 9527;

    /**
     * 课程知识点返回的结果标记
     */
    public static final int KLG_RESULTCODE = 95272;

    /**
     * 测验题结果达到该分数才弹快记模块
     */
    public static final int SCORE_QUALITY = 63;

    /**
     * 快记模块的学习时间
     */
    public static final String KEY_KLG_STUDYTIME = "klg_studyTime";

    /**
     * 作答时间
     */
    public static String answerTime = "";

    /**
     * 考试类型编码
     */
    public static String mExamTypeCode = "";


    /**
     * 学生得分
     */
    public static String stuScore = "";


    /**
     * 总分
     */
    public static String quesScore = "";

    /**
     * 学校ID
     */
    public static String schoolID = "";

    /**
     * 学科ID
     */
    public static String subjectID = "";

    /**
     * 系统ID
     */
    public static String sysID = "";
    public static String userID = "";

    /**
     * 【api】订正题的编码字段
     */
    public static final String API_QUESCODE = "QuesCode";
    /**
     * 【api】快记模块的编码字段
     */
    public static final String API_KLGCODE = "KlgCode";

    public static final String API_SERVERID = "serverID";

}
