/*
 * Mutable tree of plain beans four levels deep. The top level holds paper-level values such as
 * PaperID and PaperDuration, plus a list of ModelListBean entries. Each entry holds a list of
 * ChildListBean, each of those a list of SubChildListBean, and each of those a list of
 * SubChildItemBean leaves carrying answer strings, file paths and a score rate. Callers build the
 * tree top-down through setters, and every class only stores and returns values, with no checks or
 * derived state.
 */
package briveDex.PostSaveItemQues;

import java.util.List;

public class ItemAnswerModel {

    /**
     * Strings here start as null and ints as 0 until a setter runs; nothing checks that an ID is
     * present before the bean is used.
     */
    private String SubjectID;
    private String CourseClassID;
    private String PaperID;
    /**
     * Stored as given, with no unit or range enforced; negative values pass through unchanged.
     */
    private int PaperDuration;
    private String GlobalGrade;
    private String StuID;
    private String SchoolID;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so later
     * changes to the list show up here; it stays null if never set, and the nested list fields
     * below work the same way.
     */
    private List<ModelListBean> ModelList;

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public int getPaperDuration() {
        return PaperDuration;
    }

    public void setPaperDuration(int paperDuration) {
        PaperDuration = paperDuration;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public void setGlobalGrade(String globalGrade) {
        GlobalGrade = globalGrade;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public List<ModelListBean> getModelList() {
        return ModelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        ModelList = modelList;
    }

    /**
     * Static nested classes, so each level can be created without an outer instance and is joined
     * to its parent only by adding it to the parent's list.
     */
    public static class ModelListBean {

        private String QuesID;
        private int Duration;
        private String GenreID;
        private float CorrectRate;
        private List<ChildListBean> ChildList;
        private String TypeNo;

        public String getTypeNo() {
            return TypeNo;
        }

        public void setTypeNo(String typeNo) {
            TypeNo = typeNo;
        }

        public float getCorrectRate() {
            return CorrectRate;
        }

        public void setCorrectRate(float correctRate) {
            CorrectRate = correctRate;
        }

        public String getGenreID() {
            return GenreID;
        }

        public void setGenreID(String genreID) {
            GenreID = genreID;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int duration) {
            Duration = duration;
        }

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String quesID) {
            QuesID = quesID;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBean> childList) {
            ChildList = childList;
        }

        public static class ChildListBean {

            /**
             * ChildIndex, like SubChildIndex and ItemIndex below, is a bare int defaulting to 0;
             * nothing ties it to list position or rejects duplicates, so callers must set it
             * explicitly.
             */
            private int ChildIndex;
            private List<SubChildListBean> SubChildList;

            public int getChildIndex() {
                return ChildIndex;
            }

            public void setChildIndex(int childIndex) {
                ChildIndex = childIndex;
            }

            public List<SubChildListBean> getSubChildList() {
                return SubChildList;
            }

            public void setSubChildList(List<SubChildListBean> subChildList) {
                SubChildList = subChildList;
            }

            public static class SubChildListBean {

                private int SubChildIndex;
                private List<SubChildItemBean> SubChildItem;

                public int getSubChildIndex() {
                    return SubChildIndex;
                }

                public void setSubChildIndex(int subChildIndex) {
                    SubChildIndex = subChildIndex;
                }

                public List<SubChildItemBean> getSubChildItem() {
                    return SubChildItem;
                }

                public void setSubChildItem(List<SubChildItemBean> subChildItem) {
                    SubChildItem = subChildItem;
                }

                public static class SubChildItemBean {

                    private int ItemIndex;
                    private String ItemAnswer;
                    /**
                     * AudioPath and ImagePath are plain strings; nothing here checks that they
                     * point at real files or that either is set.
                     */
                    private String AudioPath;
                    private String StuAnswer;
                    private String ImagePath;
                    /**
                     * An int, unlike the float CorrectRate on ModelListBean; any value, negative
                     * included, is accepted.
                     */
                    private int ScoreRate;

                    public String getImagePath() {
                        return ImagePath;
                    }

                    public void setImagePath(String imagePath) {
                        ImagePath = imagePath;
                    }

                    public int getScoreRate() {
                        return ScoreRate;
                    }

                    public void setScoreRate(int scoreRate) {
                        ScoreRate = scoreRate;
                    }

                    public String getAudioPath() {
                        return AudioPath;
                    }

                    public void setAudioPath(String audioPath) {
                        AudioPath = audioPath;
                    }

                    public String getItemAnswer() {
                        return ItemAnswer;
                    }

                    public void setItemAnswer(String itemAnswer) {
                        ItemAnswer = itemAnswer;
                    }

                    public int getItemIndex() {
                        return ItemIndex;
                    }

                    public void setItemIndex(int itemIndex) {
                        ItemIndex = itemIndex;
                    }

                    public String getStuAnswer() {
                        return StuAnswer;
                    }

                    public void setStuAnswer(String stuAnswer) {
                        StuAnswer = stuAnswer;
                    }
                }
            }
        }
    }
}
