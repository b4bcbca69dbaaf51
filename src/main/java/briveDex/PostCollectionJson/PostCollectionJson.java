/*
 * Mutable bean carrying nine string values and one int flag, each reached through a plain getter
 * and setter with no logic of its own, so callers fill it field by field before passing it on.
 */
package briveDex.PostCollectionJson;

public class PostCollectionJson {
    /**
     * Each string field starts as null and its setter stores the given value as is, with no null
     * check, trimming or validation.
     */
    private String CourseClassID;
    /**
     * Primitive int, so a bean whose setter was never called holds 0, and a reader can't tell that
     * apart from an explicit 0.
     */
    private int Flag;
    private String GenreID;
    private String GlobalGrade;
    private String QuesBrief;
    private String QuesID;
    private String SchoolID;
    private String StuID;
    private String SubjectID;
    private String TypeNo;

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public void setGlobalGrade(String globalGrade) {
        GlobalGrade = globalGrade;
    }

    public String getQuesBrief() {
        return QuesBrief;
    }

    public void setQuesBrief(String quesBrief) {
        QuesBrief = quesBrief;
    }

    public String getQuesID() {
        return QuesID;
    }

    public void setQuesID(String quesID) {
        QuesID = quesID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public void setTypeNo(String typeNo) {
        TypeNo = typeNo;
    }
}
