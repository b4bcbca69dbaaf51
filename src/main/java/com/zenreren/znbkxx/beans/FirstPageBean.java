/*
 * Plain data holder with three levels. The top bean carries day counts, score figures, a
 * PaperInfoBean and a list of PaperPackageListBean, and each package carries its own list of
 * PaperListBean. Getters return the stored objects and lists themselves, so changes made through
 * them show up in this bean. Ints default to 0, doubles to 0.0, and objects, lists and strings to
 * null until set.
 */
package com.zenreren.znbkxx.beans;

import java.util.List;

public class FirstPageBean {

    /**
     * LeftDays and TotalDays are stored separately; nothing here keeps LeftDays within TotalDays.
     */
    private int LeftDays;
    private int TotalDays;
    private PaperInfoBean PaperInfo;
    /**
     * Scores are doubles, so fractional values are kept; for example, an average of 87.5.
     */
    private double AverageScore;
    private double HighestScore;
    private double LowestScore;
    /**
     * Null until set, so code that iterates over it has to check for null first.
     */
    private List<PaperPackageListBean> PaperPackageList;

    /**
     * Builds the text by concatenation. PaperInfo and PaperPackageList use their own toString; the
     * nested beans do not override it, so they print as class name plus hash code. A null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return "FirstPageBean{" +
                "LeftDays=" + LeftDays +
                ", TotalDays=" + TotalDays +
                ", PaperInfo=" + PaperInfo +
                ", AverageScore=" + AverageScore +
                ", HighestScore=" + HighestScore +
                ", LowestScore=" + LowestScore +
                ", PaperPackageList=" + PaperPackageList +
                '}';
    }

    public int getLeftDays() {
        return LeftDays;
    }

    public void setLeftDays(int LeftDays) {
        this.LeftDays = LeftDays;
    }

    public int getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(int TotalDays) {
        this.TotalDays = TotalDays;
    }

    public PaperInfoBean getPaperInfo() {
        return PaperInfo;
    }

    public void setPaperInfo(PaperInfoBean PaperInfo) {
        this.PaperInfo = PaperInfo;
    }

    public double getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(double AverageScore) {
        this.AverageScore = AverageScore;
    }

    public double getHighestScore() {
        return HighestScore;
    }

    public void setHighestScore(double HighestScore) {
        this.HighestScore = HighestScore;
    }

    public double getLowestScore() {
        return LowestScore;
    }

    public void setLowestScore(double lowestScore) {
        LowestScore = lowestScore;
    }

    public List<PaperPackageListBean> getPaperPackageList() {
        return PaperPackageList;
    }

    public void setPaperPackageList(List<PaperPackageListBean> PaperPackageList) {
        this.PaperPackageList = PaperPackageList;
    }

    /**
     * Holds two counts kept apart; nothing here relates FinishCount to TotalCount. The caller
     * works out any ratio, for example 3 of 12 gives 0.25, and a TotalCount of 0 needs its own
     * case.
     */
    public static class PaperInfoBean {

        private int FinishCount;
        private int TotalCount;

        public int getFinishCount() {
            return FinishCount;
        }

        public void setFinishCount(int FinishCount) {
            this.FinishCount = FinishCount;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }
    }

    /**
     * One package: a name, start and end times, a finished count, a total count and the package's
     * papers. The times are stored as text, so the caller must parse them before ordering them.
     */
    public static class PaperPackageListBean {

        private String PackageName;
        private String StartTime;
        private String EndTime;
        /**
         * The accessors are getFinshCount and setFinshCount; code that looks for a FinishCount
         * accessor, as PaperInfoBean has, will not find one here.
         */
        private int FinshCount;
        private int TotalCount;
        /**
         * Null until set; each entry is one paper in this package.
         */
        private List<PaperListBean> PaperList;

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getFinshCount() {
            return FinshCount;
        }

        public void setFinshCount(int FinshCount) {
            this.FinshCount = FinshCount;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<PaperListBean> getPaperList() {
            return PaperList;
        }

        public void setPaperList(List<PaperListBean> PaperList) {
            this.PaperList = PaperList;
        }

        /**
         * Figures for one paper: ID and name, submission and answer counts, highest, average and
         * own score, rank, four time strings, and int State and Layer. Nothing here checks ranges,
         * so values such as SubmitStuCount above TotalStuCount or a Rank of 0 are stored as given.
         */
        public static class PaperListBean {

            private String PaperID;
            private String PaperName;
            /**
             * SubmitStuCount and TotalStuCount are two plain ints. The caller works out any
             * submission rate, such as 18 of 24 = 0.75.
             */
            private int SubmitStuCount;
            private int TotalStuCount;
            private int AnswerCount;
            private int TotalCount;
            private double HighestScore;
            private double AverageScore;
            private double Score;
            private int Rank;
            /**
             * The start, end, release and last times are plain strings; no format is enforced
             * here.
             */
            private String StartTime;
            private String EndTime;
            private String ReleaseTime;
            private String LastTime;
            private int State;
            /**
             * Layer is an int here, while FirstGetBean holds layer as a String, so moving a value
             * between them needs a conversion.
             */
            private int Layer;

            public String getPaperID() {
                return PaperID;
            }

            public void setPaperID(String PaperID) {
                this.PaperID = PaperID;
            }

            public String getPaperName() {
                return PaperName;
            }

            public void setPaperName(String PaperName) {
                this.PaperName = PaperName;
            }

            public int getSubmitStuCount() {
                return SubmitStuCount;
            }

            public void setSubmitStuCount(int SubmitStuCount) {
                this.SubmitStuCount = SubmitStuCount;
            }

            public int getTotalStuCount() {
                return TotalStuCount;
            }

            public void setTotalStuCount(int TotalStuCount) {
                this.TotalStuCount = TotalStuCount;
            }

            public int getAnswerCount() {
                return AnswerCount;
            }

            public void setAnswerCount(int AnswerCount) {
                this.AnswerCount = AnswerCount;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public double getHighestScore() {
                return HighestScore;
            }

            public void setHighestScore(double HighestScore) {
                this.HighestScore = HighestScore;
            }

            public double getAverageScore() {
                return AverageScore;
            }

            public void setAverageScore(double AverageScore) {
                this.AverageScore = AverageScore;
            }

            public double getScore() {
                return Score;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public int getRank() {
                return Rank;
            }

            public void setRank(int Rank) {
                this.Rank = Rank;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getReleaseTime() {
                return ReleaseTime;
            }

            public void setReleaseTime(String ReleaseTime) {
                this.ReleaseTime = ReleaseTime;
            }

            public String getLastTime() {
                return LastTime;
            }

            public void setLastTime(String LastTime) {
                this.LastTime = LastTime;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }

            public int getLayer() {
                return Layer;
            }

            public void setLayer(int Layer) {
                this.Layer = Layer;
            }
        }
    }
}
