/*
 * Holds one exam paper fetched through GetRequest_BkfxInterface as a tree of plain get/set beans
 * that have no logic of their own. The top level carries paper totals and three lists. PaperQues
 * groups question IDs by type, PaperAnswer carries per-question answer and scoring state nested as
 * child, sub-child and item, and QuesList carries question content nested the same way, with
 * options added. QuesID is the field all three list shapes share. No setter here validates, copies
 * or derives anything, and object fields read as null until set, so every reader has to handle
 * null lists and strings.
 */
package briveDex.GetBkfxJson;

import java.util.List;

/**
 * Scores are doubles and counts are ints, so an unset number reads as 0 or 0.0 and cannot be told
 * apart from a real zero. The list fields, by contrast, read as null until they are set. The
 * capitalised field names are kept as written. If the converter behind the request binds by field
 * name, renaming one would leave that field unfilled.
 */
public class BkfxPaperEntity {

    private String PaperID;
    private String PaperName;
    /**
     * Both times are kept as raw strings, so any parsing or ordering is left to the caller, and a
     * malformed value only surfaces there.
     */
    private String StartTime;
    private String EndTime;
    /**
     * FullScore and Score are stored independently. This class neither computes Score from the
     * answers nor bounds it by FullScore.
     */
    private double FullScore;
    private double Score;
    private int Duration;
    /**
     * State is a numeric code whose meanings are not defined in this class. The setter stores any
     * int, including negatives.
     */
    private int State;
    private int FinishCount;
    /**
     * Each list getter below hands back the stored list itself, not a copy, so adding or removing
     * through it changes this entity.
     */
    private List<PaperQuesBean> PaperQues;
    private List<PaperAnswerBean> PaperAnswer;
    private List<QuesListBeanX> QuesList;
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

    public double getFullScore() {
        return FullScore;
    }

    public void setFullScore(double FullScore) {
        this.FullScore = FullScore;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int FinishCount) {
        this.FinishCount = FinishCount;
    }

    /**
     * Returns null rather than an empty list when nothing has been set. For example, iterating
     * getPaperQues() on a fresh BkfxPaperEntity throws NullPointerException, so null-check before
     * looping.
     */
    public List<PaperQuesBean> getPaperQues() {
        return PaperQues;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through this
     * entity, and changes made through the entity show in the caller's list.
     */
    public void setPaperQues(List<PaperQuesBean> PaperQues) {
        this.PaperQues = PaperQues;
    }

    /**
     * PaperAnswer follows the same null-until-set and shared-reference rules as PaperQues.
     */
    public List<PaperAnswerBean> getPaperAnswer() {
        return PaperAnswer;
    }

    public void setPaperAnswer(List<PaperAnswerBean> PaperAnswer) {
        this.PaperAnswer = PaperAnswer;
    }

    public List<QuesListBeanX> getQuesList() {
        return QuesList;
    }

    public void setQuesList(List<QuesListBeanX> QuesList) {
        this.QuesList = QuesList;
    }

    /**
     * One group of questions, keyed by a type (TypeNo, TypeName) and a genre (GenreID, GenreName).
     * Its own QuesList holds only an ID, an index and an item count per question. The question
     * body and child tree are in QuesListBeanX.
     */
    public static class PaperQuesBean {

        private String TypeNo;
        private String TypeName;
        private String GenreID;
        private String GenreName;
        /**
         * The three score values are separate stored doubles, and ScoreRate is never recomputed
         * from the other two. Setting EvalScore to 8 on a group whose ScoreRate reads 0.5 leaves
         * getScoreRate() at 0.5.
         */
        private double EachScore;
        private double EvalScore;
        private double ScoreRate;
        /**
         * EvalState is an int code that is not interpreted here. It defaults to 0 when never set.
         */
        private int EvalState;
        /**
         * This field shares its name with the top-level QuesList but has a different element type,
         * QuesListBean rather than QuesListBeanX. Lists of one type cannot be assigned to the
         * other.
         */
        private List<QuesListBean> QuesList;

        public String getTypeNo() {
            return TypeNo;
        }

        public void setTypeNo(String TypeNo) {
            this.TypeNo = TypeNo;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getGenreID() {
            return GenreID;
        }

        public void setGenreID(String GenreID) {
            this.GenreID = GenreID;
        }

        public String getGenreName() {
            return GenreName;
        }

        public void setGenreName(String GenreName) {
            this.GenreName = GenreName;
        }

        public double getEachScore() {
            return EachScore;
        }

        public void setEachScore(double EachScore) {
            this.EachScore = EachScore;
        }

        public double getEvalScore() {
            return EvalScore;
        }

        public void setEvalScore(double EvalScore) {
            this.EvalScore = EvalScore;
        }

        public double getScoreRate() {
            return ScoreRate;
        }

        public void setScoreRate(double ScoreRate) {
            this.ScoreRate = ScoreRate;
        }

        public int getEvalState() {
            return EvalState;
        }

        public void setEvalState(int EvalState) {
            this.EvalState = EvalState;
        }

        public List<QuesListBean> getQuesList() {
            return QuesList;
        }

        public void setQuesList(List<QuesListBean> QuesList) {
            this.QuesList = QuesList;
        }

        /**
         * A lightweight reference to a question inside a group. Index and ItemCount default to 0,
         * so a 0 read here cannot be told from a value that was never set.
         */
        public static class QuesListBean {

            private String QuesID;
            private int Index;
            private int ItemCount;

            public String getQuesID() {
                return QuesID;
            }

            public void setQuesID(String QuesID) {
                this.QuesID = QuesID;
            }

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public int getItemCount() {
                return ItemCount;
            }

            public void setItemCount(int ItemCount) {
                this.ItemCount = ItemCount;
            }
        }
    }

    /**
     * Per-question answer record, with the answer tree below it in ChildList. The first two fields
     * use camelCase and explicit initialisers, unlike the rest. An instance made with new starts
     * with both at 0.
     */
    public static class PaperAnswerBean {
        private int dialogShowAlready = 0;               //标志已显示评分加载框.0代表未显示，1代表已显示
        private int currentSubChildAnswerIndex = 0;      //标志当前小题的小小题的索引.用来标志当前发送至后台时候是第几个小小题
        private String QuesID;
        private int Duration;
        private int State;
        /**
         * State and SubmitState are separate int codes. Neither setter touches the other, so the
         * two can disagree.
         */
        private int SubmitState;
        private double FullScore;
        /**
         * EvalScore is not checked against FullScore. A value above FullScore or below zero is
         * stored unchanged.
         */
        private double EvalScore;
        private String TypeNo;
        private String GenreID;
        private String NoteID;
        private String StuID;
        /**
         * Defaults to false. Its getter takes the is-prefix form for a boolean property, which
         * here yields the name isIsFavourite.
         */
        private boolean IsFavourite;
        /**
         * The answer side nests ChildListBean, then SubChildListBean, then SubChildItemBean. Each
         * level carries its own index field instead of relying on list position.
         */
        private List<ChildListBean> ChildList;

        public int getDialogShowAlready() {
            return dialogShowAlready;
        }

        /**
         * Accepts any int. Only 0 and 1 carry the meaning noted on the field, and nothing in this
         * class resets the flag.
         */
        public void setDialogShowAlready(int dialogShowAlready) {
            this.dialogShowAlready = dialogShowAlready;
        }

        public int getCurrentSubChildAnswerIndex() {
            return currentSubChildAnswerIndex;
        }

        /**
         * No bound is applied here against the size of any sub-child list. Keeping the value in
         * range is up to the code that advances it.
         */
        public void setCurrentSubChildAnswerIndex(int currentSubChildAnswerIndex) {
            this.currentSubChildAnswerIndex = currentSubChildAnswerIndex;
        }

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String QuesID) {
            this.QuesID = QuesID;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(int SubmitState) {
            this.SubmitState = SubmitState;
        }

        public double getFullScore() {
            return FullScore;
        }

        public void setFullScore(double FullScore) {
            this.FullScore = FullScore;
        }

        public double getEvalScore() {
            return EvalScore;
        }

        public void setEvalScore(double EvalScore) {
            this.EvalScore = EvalScore;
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

        public String getNoteID() {
            return NoteID;
        }

        public void setNoteID(String NoteID) {
            this.NoteID = NoteID;
        }

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String StuID) {
            this.StuID = StuID;
        }

        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean IsFavourite) {
            this.IsFavourite = IsFavourite;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBean> ChildList) {
            this.ChildList = ChildList;
        }

        /**
         * One child of an answered question. ChildIndex is a stored number that nothing ties to
         * the bean's position in ChildList, so find a child by this field when the two may differ.
         */
        public static class ChildListBean {

            private int ChildIndex;
            private List<SubChildListBean> SubChildList;

            public int getChildIndex() {
                return ChildIndex;
            }

            public void setChildIndex(int ChildIndex) {
                this.ChildIndex = ChildIndex;
            }

            public List<SubChildListBean> getSubChildList() {
                return SubChildList;
            }

            public void setSubChildList(List<SubChildListBean> SubChildList) {
                this.SubChildList = SubChildList;
            }

            /**
             * Same pattern one level down. SubChildIndex is stored, not taken from list position.
             */
            public static class SubChildListBean {

                private int SubChildIndex;
                private List<SubChildItemBean> SubChildItem;

                public int getSubChildIndex() {
                    return SubChildIndex;
                }

                public void setSubChildIndex(int SubChildIndex) {
                    this.SubChildIndex = SubChildIndex;
                }

                public List<SubChildItemBean> getSubChildItem() {
                    return SubChildItem;
                }

                public void setSubChildItem(List<SubChildItemBean> SubChildItem) {
                    this.SubChildItem = SubChildItem;
                }

                /**
                 * Smallest unit of an answer. ItemAnswer and StuAnswer are separate strings, and
                 * any comparing of them is left to callers.
                 */
                public static class SubChildItemBean {

                    private int ItemIndex;
                    private String ItemAnswer;
                    private String StuAnswer;
                    /**
                     * Plain path strings that are null when unset. Nothing here checks that they
                     * point to an existing image or audio file.
                     */
                    private String ImagePath;
                    private String AudioPath;
                    /**
                     * ScoreRate is stored, not computed from Score and TotalScore. With Score 3
                     * and TotalScore 4 it keeps whatever was set, 0.0 by default, rather than
                     * 0.75.
                     */
                    private double Score;
                    private double TotalScore;
                    private double ScoreRate;

                    public int getItemIndex() {
                        return ItemIndex;
                    }

                    public void setItemIndex(int ItemIndex) {
                        this.ItemIndex = ItemIndex;
                    }

                    public String getItemAnswer() {
                        return ItemAnswer;
                    }

                    public void setItemAnswer(String ItemAnswer) {
                        this.ItemAnswer = ItemAnswer;
                    }

                    public String getStuAnswer() {
                        return StuAnswer;
                    }

                    public void setStuAnswer(String StuAnswer) {
                        this.StuAnswer = StuAnswer;
                    }

                    public String getImagePath() {
                        return ImagePath;
                    }

                    public void setImagePath(String ImagePath) {
                        this.ImagePath = ImagePath;
                    }

                    public String getAudioPath() {
                        return AudioPath;
                    }

                    public void setAudioPath(String AudioPath) {
                        this.AudioPath = AudioPath;
                    }

                    public double getScore() {
                        return Score;
                    }

                    public void setScore(double Score) {
                        this.Score = Score;
                    }

                    public double getTotalScore() {
                        return TotalScore;
                    }

                    public void setTotalScore(double TotalScore) {
                        this.TotalScore = TotalScore;
                    }

                    public double getScoreRate() {
                        return ScoreRate;
                    }

                    public void setScoreRate(double ScoreRate) {
                        this.ScoreRate = ScoreRate;
                    }
                }
            }
        }
    }

    /**
     * Full content of one question, the counterpart of the answer tree in PaperAnswerBean. The
     * X-suffixed nested types are unrelated to the same-named types without the suffix. A
     * ChildListBean cannot stand in for a ChildListBeanX, even though both have ChildIndex and
     * SubChildList.
     */
    public static class QuesListBeanX {

        private String QuesID;
        private String SubjectID;
        private String StageNo;
        private String QuesBrief;
        /**
         * TypeInfo and GenreInfo are single nested objects that are null until set, so
         * getTypeInfo().getTypeNo() throws when no type info is present. PaperQuesBean, by
         * contrast, holds the same keys directly as strings.
         */
        private TypeInfoBean TypeInfo;
        private GenreInfoBean GenreInfo;
        /**
         * HVal, DVal and EXVal are plain doubles with no range or relation enforced between them.
         */
        private double HVal;
        private double DVal;
        private double EXVal;
        private double Score;
        /**
         * Stored as given and not counted from ChildList. It can differ from the items actually
         * present, for example 4 stored while the tree holds 3 SubChildItem entries.
         */
        private int TotalItemCount;
        private String QuesBody;
        /**
         * ImprotantZSD and MainZSD have the same Code and Name shape but are separate types, so an
         * element of one list cannot be added to the other.
         */
        private List<ImprotantZSDBean> ImprotantZSD;
        private List<MainZSDBean> MainZSD;
        private List<AudioListBean> AudioList;
        private List<ChildListBeanX> ChildList;

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String QuesID) {
            this.QuesID = QuesID;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(String SubjectID) {
            this.SubjectID = SubjectID;
        }

        public String getStageNo() {
            return StageNo;
        }

        public void setStageNo(String StageNo) {
            this.StageNo = StageNo;
        }

        public String getQuesBrief() {
            return QuesBrief;
        }

        public void setQuesBrief(String QuesBrief) {
            this.QuesBrief = QuesBrief;
        }

        public TypeInfoBean getTypeInfo() {
            return TypeInfo;
        }

        public void setTypeInfo(TypeInfoBean TypeInfo) {
            this.TypeInfo = TypeInfo;
        }

        public GenreInfoBean getGenreInfo() {
            return GenreInfo;
        }

        public void setGenreInfo(GenreInfoBean GenreInfo) {
            this.GenreInfo = GenreInfo;
        }

        public double getHVal() {
            return HVal;
        }

        public void setHVal(double HVal) {
            this.HVal = HVal;
        }

        public double getDVal() {
            return DVal;
        }

        public void setDVal(double DVal) {
            this.DVal = DVal;
        }

        public double getEXVal() {
            return EXVal;
        }

        public void setEXVal(double EXVal) {
            this.EXVal = EXVal;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public int getTotalItemCount() {
            return TotalItemCount;
        }

        public void setTotalItemCount(int TotalItemCount) {
            this.TotalItemCount = TotalItemCount;
        }

        public String getQuesBody() {
            return QuesBody;
        }

        public void setQuesBody(String QuesBody) {
            this.QuesBody = QuesBody;
        }

        public List<ImprotantZSDBean> getImprotantZSD() {
            return ImprotantZSD;
        }

        public void setImprotantZSD(List<ImprotantZSDBean> ImprotantZSD) {
            this.ImprotantZSD = ImprotantZSD;
        }

        public List<MainZSDBean> getMainZSD() {
            return MainZSD;
        }

        public void setMainZSD(List<MainZSDBean> MainZSD) {
            this.MainZSD = MainZSD;
        }

        public List<AudioListBean> getAudioList() {
            return AudioList;
        }

        public void setAudioList(List<AudioListBean> AudioList) {
            this.AudioList = AudioList;
        }

        public List<ChildListBeanX> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBeanX> ChildList) {
            this.ChildList = ChildList;
        }

        /**
         * Type key and name held together as one object, instead of as the two loose strings used
         * in PaperQuesBean.
         */
        public static class TypeInfoBean {

            private String TypeNo;
            private String TypeName;

            public String getTypeNo() {
                return TypeNo;
            }

            public void setTypeNo(String TypeNo) {
                this.TypeNo = TypeNo;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }
        }

        public static class GenreInfoBean {

            private String GenreID;
            private String GenreName;

            public String getGenreID() {
                return GenreID;
            }

            public void setGenreID(String GenreID) {
                this.GenreID = GenreID;
            }

            public String getGenreName() {
                return GenreName;
            }

            public void setGenreName(String GenreName) {
                this.GenreName = GenreName;
            }
        }

        public static class ImprotantZSDBean {

            private String Code;
            private String Name;

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        public static class MainZSDBean {

            private String Code;
            private String Name;

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Path, Length and Text are independent values. Length is stored, not measured from the
         * file at Path, and its unit is not fixed by this code.
         */
        public static class AudioListBean {

            private String Path;
            private double Length;
            private String Text;

            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }

            public double getLength() {
                return Length;
            }

            public void setLength(double Length) {
                this.Length = Length;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }
        }

        /**
         * One child of the question content. ChildAnswerType is an int code that is not
         * interpreted in this class.
         */
        public static class ChildListBeanX {

            private int ChildIndex;
            private int ChildAnswerType;
            private String ChildAsk;
            /**
             * Declared as List<?>, so its elements come out as Object and must be cast by the
             * reader. Only null can be added through the getter's result.
             */
            private List<?> ChildStemList;
            private List<SubChildListBeanX> SubChildList;

            public int getChildIndex() {
                return ChildIndex;
            }

            public void setChildIndex(int ChildIndex) {
                this.ChildIndex = ChildIndex;
            }

            public int getChildAnswerType() {
                return ChildAnswerType;
            }

            public void setChildAnswerType(int ChildAnswerType) {
                this.ChildAnswerType = ChildAnswerType;
            }

            public String getChildAsk() {
                return ChildAsk;
            }

            public void setChildAsk(String ChildAsk) {
                this.ChildAsk = ChildAsk;
            }

            public List<?> getChildStemList() {
                return ChildStemList;
            }

            public void setChildStemList(List<?> ChildStemList) {
                this.ChildStemList = ChildStemList;
            }

            public List<SubChildListBeanX> getSubChildList() {
                return SubChildList;
            }

            public void setSubChildList(List<SubChildListBeanX> SubChildList) {
                this.SubChildList = SubChildList;
            }

            /**
             * One sub-child of the question content. Options can appear at two depths: OptionList
             * on the sub-child itself, and ItemOptionList on each of its items.
             */
            public static class SubChildListBeanX {

                private int SubChildIndex;
                private int SubChildAnswerType;
                private String SubChildAsk;
                private String SubChildAnalyze;
                /**
                 * SubChildAnswer is a separate string from each item's ItemAnswer. Nothing here
                 * keeps them consistent.
                 */
                private String SubChildAnswer;
                /**
                 * List<?> like ChildStemList, with the same rules: elements are read as Object,
                 * and only null can be added.
                 */
                private List<?> SubChildStemList;
                private List<OptionListBean> OptionList;
                private List<SubChildItemBeanX> SubChildItem;

                public int getSubChildIndex() {
                    return SubChildIndex;
                }

                public void setSubChildIndex(int SubChildIndex) {
                    this.SubChildIndex = SubChildIndex;
                }

                public int getSubChildAnswerType() {
                    return SubChildAnswerType;
                }

                public void setSubChildAnswerType(int SubChildAnswerType) {
                    this.SubChildAnswerType = SubChildAnswerType;
                }

                public String getSubChildAsk() {
                    return SubChildAsk;
                }

                public void setSubChildAsk(String SubChildAsk) {
                    this.SubChildAsk = SubChildAsk;
                }

                public String getSubChildAnalyze() {
                    return SubChildAnalyze;
                }

                public void setSubChildAnalyze(String SubChildAnalyze) {
                    this.SubChildAnalyze = SubChildAnalyze;
                }

                public String getSubChildAnswer() {
                    return SubChildAnswer;
                }

                public void setSubChildAnswer(String SubChildAnswer) {
                    this.SubChildAnswer = SubChildAnswer;
                }

                public List<?> getSubChildStemList() {
                    return SubChildStemList;
                }

                public void setSubChildStemList(List<?> SubChildStemList) {
                    this.SubChildStemList = SubChildStemList;
                }

                public List<OptionListBean> getOptionList() {
                    return OptionList;
                }

                public void setOptionList(List<OptionListBean> OptionList) {
                    this.OptionList = OptionList;
                }

                public List<SubChildItemBeanX> getSubChildItem() {
                    return SubChildItem;
                }

                public void setSubChildItem(List<SubChildItemBeanX> SubChildItem) {
                    this.SubChildItem = SubChildItem;
                }

                /**
                 * An option paired with its content at sub-child level. It has the same shape as
                 * ItemOptionListBean but is a different type.
                 */
                public static class OptionListBean {

                    private String Option;
                    private String Content;

                    public String getOption() {
                        return Option;
                    }

                    public void setOption(String Option) {
                        this.Option = Option;
                    }

                    public String getContent() {
                        return Content;
                    }

                    public void setContent(String Content) {
                        this.Content = Content;
                    }
                }

                /**
                 * One item inside a sub-child. ItemIndex, SortIndex and list position are three
                 * independent orders. Items stored with ItemIndex 1 and 2 could carry SortIndex 2
                 * and 1, so choose the field that matches the order you need.
                 */
                public static class SubChildItemBeanX {

                    private int ItemIndex;
                    private int SortIndex;
                    private String ItemAnswer;
                    private String ItemAnalyze;
                    private List<ItemOptionListBean> ItemOptionList;

                    public int getItemIndex() {
                        return ItemIndex;
                    }

                    public void setItemIndex(int ItemIndex) {
                        this.ItemIndex = ItemIndex;
                    }

                    public int getSortIndex() {
                        return SortIndex;
                    }

                    public void setSortIndex(int SortIndex) {
                        this.SortIndex = SortIndex;
                    }

                    public String getItemAnswer() {
                        return ItemAnswer;
                    }

                    public void setItemAnswer(String ItemAnswer) {
                        this.ItemAnswer = ItemAnswer;
                    }

                    public String getItemAnalyze() {
                        return ItemAnalyze;
                    }

                    public void setItemAnalyze(String ItemAnalyze) {
                        this.ItemAnalyze = ItemAnalyze;
                    }

                    public List<ItemOptionListBean> getItemOptionList() {
                        return ItemOptionList;
                    }

                    public void setItemOptionList(List<ItemOptionListBean> ItemOptionList) {
                        this.ItemOptionList = ItemOptionList;
                    }

                    /**
                     * An option paired with its content at item level. It is kept separate from
                     * OptionListBean, so lists of the two types cannot be mixed.
                     */
                    public static class ItemOptionListBean {

                        private String Option;
                        private String Content;

                        public String getOption() {
                            return Option;
                        }

                        public void setOption(String Option) {
                            this.Option = Option;
                        }

                        public String getContent() {
                            return Content;
                        }

                        public void setContent(String Content) {
                            this.Content = Content;
                        }
                    }
                }
            }
        }
    }
}
