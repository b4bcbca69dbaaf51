/*
 * Holds the result of the paper-analysis request. GetRequest_BkfxPaperResultInterface returns
 * Call<BkfxPaperResultEntity>, so Retrofit's configured converter builds one instance per response
 * and fills its fields. The top level carries paper-wide scores and counts plus three lists.
 * PaperQues groups question IDs, PaperAnswer holds the student's recorded answers, and QuesList
 * holds the question content. Answers and content nest the same way, from question to child to
 * sub-child to item. They can be matched through the QuesID, ChildIndex, SubChildIndex and
 * ItemIndex values they share. Nothing here joins, checks or computes anything, so every value is
 * exactly as received.
 */
package briveDex.GetBkfxPaperResultJson;

import java.util.List;

public class BkfxPaperResultEntity {

    /**
     * Field names start with a capital letter. A converter that binds by field name matches keys
     * case-sensitively, so renaming a field to camelCase would stop it from being filled.
     */
    private String PaperID;
    private String PaperName;
    /**
     * Times are kept as the raw strings received. No format is checked or parsed here, so callers
     * that compare or display them must parse them themselves.
     */
    private String StartTime;
    private String EndTime;
    /**
     * Scores are doubles, so fractional points survive. A missing key leaves 0.0, which cannot be
     * told apart from a real zero score.
     */
    private double FullScore;
    private double AverageScore;
    private double HighestScore;
    private double Score;
    /**
     * Duration, State and FinishCount are plain ints with no unit or meaning attached in this
     * class. State is a bare code with no mapping defined here, so any reading of it lives with
     * the caller.
     */
    private int Duration;
    private int State;
    private int FinishCount;
    /**
     * Nothing initialises the three lists, so each one is null rather than empty when the response
     * omits it. Iterate only after a null check.
     */
    private List<PaperQuesBean> PaperQues;
    private List<PaperAnswerBean> PaperAnswer;
    /**
     * Shares its name with PaperQuesBean's QuesList but holds QuesListBeanX, the full question
     * content, rather than QuesListBean references.
     */
    private List<QuesListBeanX> QuesList;

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public double getFullScore() {
        return FullScore;
    }

    public void setFullScore(double fullScore) {
        FullScore = fullScore;
    }

    public double getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(double averageScore) {
        AverageScore = averageScore;
    }

    public double getHighestScore() {
        return HighestScore;
    }

    public void setHighestScore(double highestScore) {
        HighestScore = highestScore;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int finishCount) {
        FinishCount = finishCount;
    }

    /**
     * Returns the stored list itself rather than a copy, and the setter below stores the caller's
     * list the same way. Changes made through either are visible to every holder of this entity,
     * and the same holds for every list accessor in this class.
     */
    public List<PaperQuesBean> getPaperQues() {
        return PaperQues;
    }

    public void setPaperQues(List<PaperQuesBean> paperQues) {
        PaperQues = paperQues;
    }

    public List<PaperAnswerBean> getPaperAnswer() {
        return PaperAnswer;
    }

    public void setPaperAnswer(List<PaperAnswerBean> paperAnswer) {
        PaperAnswer = paperAnswer;
    }

    public List<QuesListBeanX> getQuesList() {
        return QuesList;
    }

    public void setQuesList(List<QuesListBeanX> quesList) {
        QuesList = quesList;
    }

    /**
     * One group of questions in the paper, identified by TypeNo and GenreID, with scoring figures
     * for the group. Its QuesList holds only QuesID references. The content has to be looked up in
     * the top-level QuesList by the same QuesID.
     */
    public static class PaperQuesBean {

        private String TypeNo;
        private String TypeName;
        private String GenreID;
        private String GenreName;
        /**
         * EachScore and EvalScore are stored as given. Nothing here relates them, for example by
         * multiplying EachScore by the size of QuesList or by summing per-question scores into
         * EvalScore.
         */
        private double EachScore;
        private double EvalScore;
        /**
         * ScoreRate is kept as received, not computed from EvalScore. This class does not fix
         * whether it is a fraction or a percentage.
         */
        private double ScoreRate;
        private int EvalState;
        private List<QuesListBean> QuesList;

        public String getTypeNo() {
            return TypeNo;
        }

        public void setTypeNo(String typeNo) {
            TypeNo = typeNo;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getGenreID() {
            return GenreID;
        }

        public void setGenreID(String genreID) {
            GenreID = genreID;
        }

        public String getGenreName() {
            return GenreName;
        }

        public void setGenreName(String genreName) {
            GenreName = genreName;
        }

        public double getEachScore() {
            return EachScore;
        }

        public void setEachScore(double eachScore) {
            EachScore = eachScore;
        }

        public double getEvalScore() {
            return EvalScore;
        }

        public void setEvalScore(double evalScore) {
            EvalScore = evalScore;
        }

        public double getScoreRate() {
            return ScoreRate;
        }

        public void setScoreRate(double scoreRate) {
            ScoreRate = scoreRate;
        }

        public int getEvalState() {
            return EvalState;
        }

        public void setEvalState(int evalState) {
            EvalState = evalState;
        }

        public List<QuesListBean> getQuesList() {
            return QuesList;
        }

        public void setQuesList(List<QuesListBean> quesList) {
            QuesList = quesList;
        }

        /**
         * Not the same type as QuesListBeanX despite the similar name. The two carry different
         * fields and are not interchangeable.
         */
        public static class QuesListBean {

            private int Index;
            private String QuesID;
            /**
             * ItemCount is a received value, not counted from any list here. It can differ from
             * the number of SubChildItem entries found for the same QuesID.
             */
            private int ItemCount;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int index) {
                Index = index;
            }

            public String getQuesID() {
                return QuesID;
            }

            public void setQuesID(String quesID) {
                QuesID = quesID;
            }

            public int getItemCount() {
                return ItemCount;
            }

            public void setItemCount(int itemCount) {
                ItemCount = itemCount;
            }
        }
    }

    /**
     * The student's record for one question, keyed by QuesID and StuID. Its ChildList follows the
     * child, sub-child and item nesting of QuesListBeanX.ChildList but holds answers and scores
     * instead of question text.
     */
    public static class PaperAnswerBean {

        /**
         * Matches QuesListBeanX.QuesID for the question this answer belongs to. Nothing here
         * checks that such a question exists in the top-level QuesList.
         */
        private String QuesID;
        private int Duration;
        private int State;
        /**
         * SubmitState is stored alongside State as a separate int. The class does not derive one
         * from the other.
         */
        private int SubmitState;
        private double FullScore;
        private double EvalScore;
        private String TypeNo;
        private String GenreID;
        private String NoteID;
        private String StuID;
        /**
         * A primitive boolean, so a missing key reads as false.
         */
        private boolean IsFavourite;
        private List<ChildListBean> ChildList;

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String quesID) {
            QuesID = quesID;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int duration) {
            Duration = duration;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public int getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(int submitState) {
            SubmitState = submitState;
        }

        public double getFullScore() {
            return FullScore;
        }

        public void setFullScore(double fullScore) {
            FullScore = fullScore;
        }

        public double getEvalScore() {
            return EvalScore;
        }

        public void setEvalScore(double evalScore) {
            EvalScore = evalScore;
        }

        public String getTypeNo() {
            return TypeNo;
        }

        public void setTypeNo(String typeNo) {
            TypeNo = typeNo;
        }

        public String getGenreID() {
            return GenreID;
        }

        public void setGenreID(String genreID) {
            GenreID = genreID;
        }

        public String getNoteID() {
            return NoteID;
        }

        public void setNoteID(String noteID) {
            NoteID = noteID;
        }

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String stuID) {
            StuID = stuID;
        }

        /**
         * Callers must use isIsFavourite. No isFavourite or getIsFavourite accessor exists.
         */
        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean isFavourite) {
            IsFavourite = isFavourite;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBean> childList) {
            ChildList = childList;
        }

        /**
         * One child part of an answered question, matched to the content's ChildListBeanX by
         * ChildIndex. It only groups SubChildList entries and carries no score of its own.
         */
        public static class ChildListBean {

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

            /**
             * One sub-part under a child, identified by SubChildIndex, holding the per-item
             * answers in SubChildItem.
             */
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

                /**
                 * The leaf of the answer tree, holding one item's expected answer, the student's
                 * answer, media paths and scores. To find the answer for question Q, child 1,
                 * sub-child 2, item 3, scan PaperAnswer for QuesID Q. Then scan ChildList for
                 * ChildIndex 1, SubChildList for SubChildIndex 2, and SubChildItem for ItemIndex
                 * 3. Nothing here indexes these lists, so each step is a linear search.
                 */
                public static class SubChildItemBean {

                    private int ItemIndex;
                    /**
                     * ItemAnswer and StuAnswer are both plain strings. Nothing here compares them
                     * or sets Score from such a comparison.
                     */
                    private String ItemAnswer;
                    private String StuAnswer;
                    /**
                     * Paths are stored as received text and are null when absent. This class
                     * neither resolves nor checks them.
                     */
                    private String ImagePath;
                    private String AudioPath;
                    private double Score;
                    private double TotalScore;
                    /**
                     * ScoreRate is stored independently of Score and TotalScore. With Score 2 and
                     * TotalScore 4, it holds whatever value was received, not a computed 0.5.
                     */
                    private double ScoreRate;

                    public int getItemIndex() {
                        return ItemIndex;
                    }

                    public void setItemIndex(int itemIndex) {
                        ItemIndex = itemIndex;
                    }

                    public String getItemAnswer() {
                        return ItemAnswer;
                    }

                    public void setItemAnswer(String itemAnswer) {
                        ItemAnswer = itemAnswer;
                    }

                    public String getStuAnswer() {
                        return StuAnswer;
                    }

                    public void setStuAnswer(String stuAnswer) {
                        StuAnswer = stuAnswer;
                    }

                    public String getImagePath() {
                        return ImagePath;
                    }

                    public void setImagePath(String imagePath) {
                        ImagePath = imagePath;
                    }

                    public String getAudioPath() {
                        return AudioPath;
                    }

                    public void setAudioPath(String audioPath) {
                        AudioPath = audioPath;
                    }

                    public double getScore() {
                        return Score;
                    }

                    public void setScore(double score) {
                        Score = score;
                    }

                    public double getTotalScore() {
                        return TotalScore;
                    }

                    public void setTotalScore(double totalScore) {
                        TotalScore = totalScore;
                    }

                    public double getScoreRate() {
                        return ScoreRate;
                    }

                    public void setScoreRate(double scoreRate) {
                        ScoreRate = scoreRate;
                    }
                }
            }
        }
    }

    /**
     * Full content of one question, keyed by the QuesID that PaperQuesBean.QuesListBean and
     * PaperAnswerBean refer to. It carries question text, metadata and the ChildListBeanX tree
     * with options and reference answers.
     */
    public static class QuesListBeanX {


        private String QuesID;
        private String SubjectID;
        private String StageNo;
        private String QuesBrief;
        /**
         * TypeInfo and GenreInfo are nested objects, so they are null when absent. Check them
         * before reading TypeNo or GenreID. They repeat values that PaperQuesBean and
         * PaperAnswerBean store as plain strings.
         */
        private TypeInfoBean TypeInfo;
        private GenreInfoBean GenreInfo;
        /**
         * HVal, DVal and EXVal are doubles stored as received, and 0.0 when absent. No computation
         * in this class uses them.
         */
        private double HVal;
        private double DVal;
        private double EXVal;
        private double Score;
        /**
         * TotalItemCount is a received count, not derived from the ChildList tree. Counting
         * SubChildItem entries may give a different number.
         */
        private int TotalItemCount;
        /**
         * QuesBody and QuesLeaderContent are opaque strings. Any markup inside them is passed
         * through untouched.
         */
        private String QuesBody;
        private String QuesLeaderContent;
        /**
         * ImprotantZSD and MainZSD hold Code and Name pairs in two separate types with the same
         * shape, so their elements cannot be mixed in one typed list.
         */
        private List<ImprotantZSDBean> ImprotantZSD;
        private List<MainZSDBean> MainZSD;
        private List<AudioListBean> AudioList;
        private List<ChildListBeanX> ChildList;
        /**
         * These three lists, like ChildStemList and SubChildStemList below, are declared List<?>,
         * so their elements can be read only as Object. Their concrete element type depends on the
         * converter and must be checked before casting.
         */
        private List<?> ModelTextInfoList;
        private List<?> ModelAnswerAreaList;
        private List<?> ModelAnswerInfoList;

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String quesID) {
            QuesID = quesID;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(String subjectID) {
            SubjectID = subjectID;
        }

        public String getStageNo() {
            return StageNo;
        }

        public void setStageNo(String stageNo) {
            StageNo = stageNo;
        }

        public String getQuesBrief() {
            return QuesBrief;
        }

        public void setQuesBrief(String quesBrief) {
            QuesBrief = quesBrief;
        }

        public TypeInfoBean getTypeInfo() {
            return TypeInfo;
        }

        public void setTypeInfo(TypeInfoBean typeInfo) {
            TypeInfo = typeInfo;
        }

        public GenreInfoBean getGenreInfo() {
            return GenreInfo;
        }

        public void setGenreInfo(GenreInfoBean genreInfo) {
            GenreInfo = genreInfo;
        }

        public double getHVal() {
            return HVal;
        }

        public void setHVal(double hVal) {
            HVal = hVal;
        }

        public double getDVal() {
            return DVal;
        }

        public void setDVal(double dVal) {
            DVal = dVal;
        }

        public double getEXVal() {
            return EXVal;
        }

        public void setEXVal(double exVal) {
            EXVal = exVal;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }

        public int getTotalItemCount() {
            return TotalItemCount;
        }

        public void setTotalItemCount(int totalItemCount) {
            TotalItemCount = totalItemCount;
        }

        public String getQuesBody() {
            return QuesBody;
        }

        public void setQuesBody(String quesBody) {
            QuesBody = quesBody;
        }

        public String getQuesLeaderContent() {
            return QuesLeaderContent;
        }

        public void setQuesLeaderContent(String quesLeaderContent) {
            QuesLeaderContent = quesLeaderContent;
        }

        public List<ImprotantZSDBean> getImprotantZSD() {
            return ImprotantZSD;
        }

        public void setImprotantZSD(List<ImprotantZSDBean> improtantZSD) {
            ImprotantZSD = improtantZSD;
        }

        public List<MainZSDBean> getMainZSD() {
            return MainZSD;
        }

        public void setMainZSD(List<MainZSDBean> mainZSD) {
            MainZSD = mainZSD;
        }

        public List<AudioListBean> getAudioList() {
            return AudioList;
        }

        public void setAudioList(List<AudioListBean> audioList) {
            AudioList = audioList;
        }

        public List<ChildListBeanX> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            ChildList = childList;
        }

        public List<?> getModelTextInfoList() {
            return ModelTextInfoList;
        }

        public void setModelTextInfoList(List<?> modelTextInfoList) {
            ModelTextInfoList = modelTextInfoList;
        }

        public List<?> getModelAnswerAreaList() {
            return ModelAnswerAreaList;
        }

        public void setModelAnswerAreaList(List<?> modelAnswerAreaList) {
            ModelAnswerAreaList = modelAnswerAreaList;
        }

        public List<?> getModelAnswerInfoList() {
            return ModelAnswerInfoList;
        }

        public void setModelAnswerInfoList(List<?> modelAnswerInfoList) {
            ModelAnswerInfoList = modelAnswerInfoList;
        }

        public static class TypeInfoBean {

            private String TypeNo;
            private String TypeName;

            public String getTypeNo() {
                return TypeNo;
            }

            public void setTypeNo(String typeNo) {
                TypeNo = typeNo;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }
        }

        /**
         * GenreType is a third string not present in the flat GenreID and GenreName pairs
         * elsewhere in this class.
         */
        public static class GenreInfoBean {

            private String GenreID;
            private String GenreName;
            private String GenreType;

            public String getGenreID() {
                return GenreID;
            }

            public void setGenreID(String genreID) {
                GenreID = genreID;
            }

            public String getGenreName() {
                return GenreName;
            }

            public void setGenreName(String genreName) {
                GenreName = genreName;
            }

            public String getGenreType() {
                return GenreType;
            }

            public void setGenreType(String genreType) {
                GenreType = genreType;
            }
        }

        public static class ImprotantZSDBean {

            private String Code;
            private String Name;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }
        }

        public static class MainZSDBean {

            private String Code;
            private String Name;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }
        }

        /**
         * An audio attachment of a question, made of a path, a length and accompanying text, all
         * as received.
         */
        public static class AudioListBean {

            private String Path;
            /**
             * A double with no unit defined in this class. It is 0.0 when absent.
             */
            private double Length;
            private String Text;

            public String getPath() {
                return Path;
            }

            public void setPath(String path) {
                Path = path;
            }

            public double getLength() {
                return Length;
            }

            public void setLength(double length) {
                Length = length;
            }

            public String getText() {
                return Text;
            }

            public void setText(String text) {
                Text = text;
            }
        }

        /**
         * One child part of a question's content, matched to answers by ChildIndex. ChildAsk is
         * its prompt text, and SubChildList holds its sub-parts.
         */
        public static class ChildListBeanX {

            private int ChildIndex;
            /**
             * ChildAnswerType is a bare int code with no mapping in this class. SubChildAnswerType
             * carries the same kind of code one level down, and the two are stored independently.
             */
            private int ChildAnswerType;
            private String ChildAsk;
            private List<?> ChildStemList;
            private List<SubChildListBeanX> SubChildList;

            public int getChildIndex() {
                return ChildIndex;
            }

            public void setChildIndex(int childIndex) {
                ChildIndex = childIndex;
            }

            public int getChildAnswerType() {
                return ChildAnswerType;
            }

            public void setChildAnswerType(int childAnswerType) {
                ChildAnswerType = childAnswerType;
            }

            public String getChildAsk() {
                return ChildAsk;
            }

            public void setChildAsk(String childAsk) {
                ChildAsk = childAsk;
            }

            public List<?> getChildStemList() {
                return ChildStemList;
            }

            public void setChildStemList(List<?> childStemList) {
                ChildStemList = childStemList;
            }

            public List<SubChildListBeanX> getSubChildList() {
                return SubChildList;
            }

            public void setSubChildList(List<SubChildListBeanX> subChildList) {
                SubChildList = subChildList;
            }

            /**
             * A sub-part with its own prompt, analysis and reference answer. OptionList holds its
             * choices, and SubChildItem holds its individual answer slots.
             */
            public static class SubChildListBeanX {

                private int SubChildIndex;
                private int SubChildAnswerType;
                private String SubChildAsk;
                private String SubChildAnalyze;
                /**
                 * SubChildAnswer is one string for the whole sub-part, while each
                 * SubChildItemBeanX has its own ItemAnswer. The class keeps both and does not
                 * reconcile them.
                 */
                private String SubChildAnswer;
                private List<?> SubChildStemList;
                private List<OptionListBean> OptionList;
                private List<SubChildItemBeanX> SubChildItem;

                public int getSubChildIndex() {
                    return SubChildIndex;
                }

                public void setSubChildIndex(int subChildIndex) {
                    SubChildIndex = subChildIndex;
                }

                public int getSubChildAnswerType() {
                    return SubChildAnswerType;
                }

                public void setSubChildAnswerType(int subChildAnswerType) {
                    SubChildAnswerType = subChildAnswerType;
                }

                public String getSubChildAsk() {
                    return SubChildAsk;
                }

                public void setSubChildAsk(String subChildAsk) {
                    SubChildAsk = subChildAsk;
                }

                public String getSubChildAnalyze() {
                    return SubChildAnalyze;
                }

                public void setSubChildAnalyze(String subChildAnalyze) {
                    SubChildAnalyze = subChildAnalyze;
                }

                public String getSubChildAnswer() {
                    return SubChildAnswer;
                }

                public void setSubChildAnswer(String subChildAnswer) {
                    SubChildAnswer = subChildAnswer;
                }

                public List<?> getSubChildStemList() {
                    return SubChildStemList;
                }

                public void setSubChildStemList(List<?> subChildStemList) {
                    SubChildStemList = subChildStemList;
                }

                public List<OptionListBean> getOptionList() {
                    return OptionList;
                }

                public void setOptionList(List<OptionListBean> optionList) {
                    OptionList = optionList;
                }

                public List<SubChildItemBeanX> getSubChildItem() {
                    return SubChildItem;
                }

                public void setSubChildItem(List<SubChildItemBeanX> subChildItem) {
                    SubChildItem = subChildItem;
                }

                /**
                 * Holds Option and Content strings. ItemOptionListBean has the same shape but is a
                 * separate type attached to a single item.
                 */
                public static class OptionListBean {

                    private String Option;
                    private String Content;

                    public String getOption() {
                        return Option;
                    }

                    public void setOption(String option) {
                        Option = option;
                    }

                    public String getContent() {
                        return Content;
                    }

                    public void setContent(String content) {
                        Content = content;
                    }
                }

                /**
                 * One answerable slot in the content tree, matched to SubChildItemBean in the
                 * answer tree by ItemIndex under the same child and sub-child indices.
                 */
                public static class SubChildItemBeanX {

                    private int ItemIndex;
                    private String ItemAnswer;
                    private String ItemAnalyze;
                    /**
                     * SortIndex is kept separately from ItemIndex. Nothing here sorts, so ordering
                     * the list by it is left to the caller.
                     */
                    private int SortIndex;
                    private List<ItemOptionListBean> ItemOptionList;

                    public int getItemIndex() {
                        return ItemIndex;
                    }

                    public void setItemIndex(int itemIndex) {
                        ItemIndex = itemIndex;
                    }

                    public String getItemAnswer() {
                        return ItemAnswer;
                    }

                    public void setItemAnswer(String itemAnswer) {
                        ItemAnswer = itemAnswer;
                    }

                    public String getItemAnalyze() {
                        return ItemAnalyze;
                    }

                    public void setItemAnalyze(String itemAnalyze) {
                        ItemAnalyze = itemAnalyze;
                    }

                    public int getSortIndex() {
                        return SortIndex;
                    }

                    public void setSortIndex(int sortIndex) {
                        SortIndex = sortIndex;
                    }

                    public List<ItemOptionListBean> getItemOptionList() {
                        return ItemOptionList;
                    }

                    public void setItemOptionList(List<ItemOptionListBean> itemOptionList) {
                        ItemOptionList = itemOptionList;
                    }

                    /**
                     * Per-item counterpart of OptionListBean, with the same two strings but a
                     * distinct type.
                     */
                    public static class ItemOptionListBean {

                        private String Option;
                        private String Content;

                        public String getOption() {
                            return Option;
                        }

                        public void setOption(String option) {
                            Option = option;
                        }

                        public String getContent() {
                            return Content;
                        }

                        public void setContent(String content) {
                            Content = content;
                        }
                    }
                }
            }
        }
    }
}
