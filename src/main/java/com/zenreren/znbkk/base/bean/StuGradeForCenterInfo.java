/*
 * Holds the personal-centre grade answer as Gson fills it: student name, class and photo, a nested
 * cognitive grade, a nested estimated-score block and three numeric indexes. It has only getters,
 * so the app reads it after parsing and never changes it. Under BkHttpManager's UPPER_CAMEL_CASE
 * policy each field comes from its capitalised key, for example stuName from StuName.
 */
package com.zenreren.znbkk.base.bean;

/**
 * 个人中心的认知等级与预估分 (getCognitiveGradeForCenter).
 */
public class StuGradeForCenterInfo {
    private String stuName;
    private String courseClassName;
    private String photoPath;
    /**
     * Stays null when the answer has no such object, so check it before asking for the grade name.
     */
    private CognitiveGrade cognitiveGrade;
    private EstimateScoreModel estimateScoreModel;
    private double totalEstimateScore;
    private double currentIndex;
    private double totalCognitiveIndex;

    public String getStuName() { return stuName; }
    public String getCourseClassName() { return courseClassName; }
    public String getPhotoPath() { return photoPath; }
    public CognitiveGrade getCognitiveGrade() { return cognitiveGrade; }
    public EstimateScoreModel getEstimateScoreModel() { return estimateScoreModel; }
    public double getTotalEstimateScore() { return totalEstimateScore; }
    public double getCurrentIndex() { return currentIndex; }
    public double getTotalCognitiveIndex() { return totalCognitiveIndex; }

    public static class CognitiveGrade {
        private String cognitiveGradeName;

        public String getCognitiveGradeName() { return cognitiveGradeName; }
    }

    public static class EstimateScoreModel {
        private boolean isShowEstimateScore;
        private double currEstimateScore;

        /**
         * Under the upper-camel policy this flag is read from the key IsShowEstimateScore.
         */
        public boolean getIsShowEstimateScore() { return isShowEstimateScore; }
        public double getCurrEstimateScore() { return currEstimateScore; }
    }
}
