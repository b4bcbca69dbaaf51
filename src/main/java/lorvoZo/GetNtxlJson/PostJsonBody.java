/*
 * Holds the fields for a JSON request body: a student, school, subject and grade, two int type
 * flags, a start index, two booleans, and a list of question IDs with update times. Nothing here
 * serialises it. The POST in this package accepts a raw okhttp RequestBody, so a caller must turn
 * an instance into one before sending. Its ID fields use the spelling Id, unlike ID in
 * NtxlPaperEntity, which matters to any name-matching converter.
 */
package lorvoZo.GetNtxlJson;

import java.util.List;

public class PostJsonBody {

    /**
     * ReplaceUrl and ReplaceBlank are primitives, so they are sent as false when never set rather
     * than being left out.
     */
    private boolean ReplaceUrl;
    private String SubjectId;
    private String GlobalGrade;
    private String SchoolId;
    private int ItemType;
    /**
     * This is an int rather than a boolean, so it serialises as a number and reads 0 when never
     * set.
     */
    private int IsItemReviewed;
    /**
     * This int reads 0 when never set, and nothing here checks it against the size of QuesID.
     */
    private int StartIndex;
    private boolean ReplaceBlank;
    private String StuId;
    /**
     * This stays null until it is set. The setter keeps the caller's list itself, so later changes
     * to that list still appear in the body when it is serialised.
     */
    private List<QuesIDBean> QuesID;

    public String getStuId() {
        return StuId;
    }

    public void setStuId(String StuId) {
        this.StuId = StuId;
    }

    public boolean isReplaceBlank() {
        return ReplaceBlank;
    }

    public void setReplaceBlank(boolean ReplaceBlank) {
        this.ReplaceBlank = ReplaceBlank;
    }

    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int StartIndex) {
        this.StartIndex = StartIndex;
    }

    public int getIsItemReviewed() {
        return IsItemReviewed;
    }

    public void setIsItemReviewed(int IsItemReviewed) {
        this.IsItemReviewed = IsItemReviewed;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public void setGlobalGrade(String GlobalGrade) {
        this.GlobalGrade = GlobalGrade;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public boolean isReplaceUrl() {
        return ReplaceUrl;
    }

    public void setReplaceUrl(boolean ReplaceUrl) {
        this.ReplaceUrl = ReplaceUrl;
    }

    public List<QuesIDBean> getQuesID() {
        return QuesID;
    }

    public void setQuesID(List<QuesIDBean> QuesID) {
        this.QuesID = QuesID;
    }

    /**
     * This pairs a question ID with an UpdateTime. Both are plain strings, and no date parsing or
     * format check happens here.
     */
    public static class QuesIDBean {

        private String QuesId;
        private String UpdateTime;

        public String getQuesId() {
            return QuesId;
        }

        public void setQuesId(String QuesId) {
            this.QuesId = QuesId;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}
