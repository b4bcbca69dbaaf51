/*
 * Plain data holder for a save request: school, subject and student IDs, an int Flag, and a nested
 * ModelBean that describes one question record. It has no logic. Each setter stores the value as
 * given and each getter returns it; the strings are null and Flag is 0 until set.
 */
package com.zenreren.znbkxx.beans;

public class EditSaveBean {

    /**
     * Null until setModel is called. getModel returns this same object, so changes made through it
     * alter this bean.
     */
    private ModelBean Model;
    private String SchoolID;
    private String SubjectID;
    private String StuID;
    private int Flag;

    public ModelBean getModel() {
        return Model;
    }

    public void setModel(ModelBean Model) {
        this.Model = Model;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String StuID) {
        this.StuID = StuID;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    /**
     * Static nested, so it can be built on its own and then passed to setModel. All ten fields are
     * strings, including GlobalGrade and the IDs, so the caller must turn any numeric value into
     * text.
     */
    public static class ModelBean {

        private String QuesID;
        private String TypeNo;
        private String GenreID;
        private String QuesBrief;
        private String Title;
        private String Content;
        private String GlobalGrade;
        private String CourseClassID;
        private String ImagePath;
        /**
         * Set and read through its own accessor pair like the other fields; nothing here requires
         * it to have a value.
         */
        private String NoteID;

        public String getNoteID() {
            return NoteID;
        }

        public void setNoteID(String noteID) {
            NoteID = noteID;
        }

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String QuesID) {
            this.QuesID = QuesID;
        }

        public String getTypeNo() {
            return TypeNo;
        }

        public void setTypeNo(String TypeNo) {
            this.TypeNo = TypeNo;
        }

        public String getGenreID() {
            return GenreID;
        }

        public void setGenreID(String GenreID) {
            this.GenreID = GenreID;
        }

        public String getQuesBrief() {
            return QuesBrief;
        }

        public void setQuesBrief(String QuesBrief) {
            this.QuesBrief = QuesBrief;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getGlobalGrade() {
            return GlobalGrade;
        }

        public void setGlobalGrade(String GlobalGrade) {
            this.GlobalGrade = GlobalGrade;
        }

        public String getCourseClassID() {
            return CourseClassID;
        }

        public void setCourseClassID(String CourseClassID) {
            this.CourseClassID = CourseClassID;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }
    }
}
