/*
 * Process-wide static holder for the logged-in user. LoginOperate.fillUser overwrites every field
 * at once, with empty strings and UserType -1 meaning no user, and the getters only read the
 * fields.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 当前登录用户（内存中），由LoginOperate在登录成功后填写，退出时清空
 */
public class CurrentUser {

    /**
     * An empty Token is what LoginOperate.getCurrentUserState treats as not logged in, which makes
     * it reload the user from saved preferences.
     */
    public static String Token = "";
    public static String UserID = "";
    public static String UserName = "";
    public static int UserType = -1; // 1 教师 2 学生
    public static String SchoolID = "";
    public static String SchoolName = "";
    public static String GlobalGrade = "";
    public static String GroupID = "";
    public static String GroupName = "";
    public static String PhotoPath = "";
    public static String StudyLevel = "";
    public static String CountyID = "";

    public static String getToken() {
        return Token;
    }

    public static String getUserID() {
        return UserID;
    }

    public static String getUserName() {
        return UserName;
    }

    public static int getUserType() {
        return UserType;
    }

    public static String getSchoolID() {
        return SchoolID;
    }

    public static String getSchoolName() {
        return SchoolName;
    }

    public static String getGlobalGrade() {
        return GlobalGrade;
    }

    public static String getStudyLevel() {
        return StudyLevel;
    }

    public static String getCountyID() {
        return CountyID;
    }
}
