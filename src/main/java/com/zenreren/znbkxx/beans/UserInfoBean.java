/*
 * Keeps the user's profile and session values in static fields, so there is one shared copy for
 * the whole process rather than one per instance. Any code can read or overwrite these fields
 * directly. Most String fields are initialised to empty text rather than left null. toString is an
 * instance method but prints only these static values, so every instance prints the same text.
 */
package com.zenreren.znbkxx.beans;

public class UserInfoBean {

    public static String SchoolID = "";
    /**
     * UserType and UserClass have no initialiser, so they read 0 until they are assigned.
     */
    public static int UserType;
    public static String UserName = "";
    public static int UserClass;
    /**
     * SubjectID starts with a fixed non-empty default, as CNTSubjectID does, so reading either
     * before any assignment returns that default.
     */
    public static String SubjectID = "C";
    public static String SubjectName = "";
    public static String StuId = "";
    public static String GroupID = "";
    public static String GroupName = "";
    public static String SubjectIDs = "";
    public static String PhotoPath = "";
    public static String PreLoginTime = "";
    public static String PreLoginIP = "";
    public static String ShortName = "";
    public static String Sign = "";
    public static String UpdateTime = "";
    public static String Token = "";
    public static String LoginInfo = "";
    public static String Gender = "";
    public static String GradeID = "";
    public static String Securecode = "";
    public static String BaseAdress = "";
    /**
     * ：学生所在班级课堂班编码
     */
    private static String classid;
    public static String Childid = "";
    public static String ChildName = "孩子";
    /**
     * Defaults to false until some code sets it.
     */
    public static boolean bIsGetData;

    public static String GlobalGrade = "";

    public static String CNTSubjectID = "S2-English";
    public static String CourseClassID = "";

    @Override
    public String toString() {
        // StuId is printed under the label UserID and SubjectName under SubjectNams. SubjectID,
        // bIsGetData, GlobalGrade, CNTSubjectID and CourseClassID are not printed at all.
        return "UserInfoBean [UserID=" + StuId +  ", UserName=" + UserName + ", GroupID="
                + GroupID + ", GroupName=" + GroupName + ", SubjectIDs="
                + SubjectIDs + ", SubjectNams=" + SubjectName + ", UserType="
                + UserType + ", UserClass=" + UserClass + ", PhotoPath="
                + PhotoPath + ", PreLoginTime=" + PreLoginTime
                + ", PreLoginIP=" + PreLoginIP + ", ShortName=" + ShortName
                + ", Sign=" + Sign + ", SchoolID=" + SchoolID
                + ", UpdateTime=" + UpdateTime + ", Token=" + Token
                + ", LoginInfo=" + LoginInfo + ", Gender=" + Gender
                + ", GradeID=" + GradeID + ", Securecode=" + Securecode
                + ", BaseAdress=" + BaseAdress + ", classid=" + classid
                + ", " + " Childid=" + Childid + ", ChildName=" + ChildName + "]";
    }
}
