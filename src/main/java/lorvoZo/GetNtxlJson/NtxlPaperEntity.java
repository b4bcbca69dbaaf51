/*
 * Holds one element of the list that the POST in this package returns, as two nested trees.
 * FavouriteAndNote carries per-question flags, a note ID, a submit state, and per-item answers,
 * media paths and scores. QuesFromTK carries the question content: metadata, two code-and-name
 * lists, audio entries, and children with options and items. Both trees nest child, then
 * sub-child, then item, and each level keeps ChildIndex, SubChildIndex or ItemIndex, with a QuesID
 * at the top. No code here joins the two trees, so callers match them by those values. Every class
 * is a plain holder whose getters and setters read and write fields directly, with no validation,
 * copying or computation.
 */
package lorvoZo.GetNtxlJson;

import java.util.List;

/**
 * Either part stays null until it is set, so check both before descending. The fields keep the
 * capitalised spelling of the payload keys, which a name-matching JSON converter depends on, so
 * renaming a field can silently leave it unfilled.
 */
public class NtxlPaperEntity {

    private FavouriteAndNoteBean FavouriteAndNote;
    private QuesFromTKBean QuesFromTK;

    public FavouriteAndNoteBean getFavouriteAndNote() {
        return FavouriteAndNote;
    }

    public void setFavouriteAndNote(FavouriteAndNoteBean FavouriteAndNote) {
        this.FavouriteAndNote = FavouriteAndNote;
    }

    public QuesFromTKBean getQuesFromTK() {
        return QuesFromTK;
    }

    public void setQuesFromTK(QuesFromTKBean QuesFromTK) {
        this.QuesFromTK = QuesFromTK;
    }

    /**
     * The answer-side tree for one question. ChildList nests ChildListBean, then SubChildListBean,
     * then SubChildItemBean, and each level keeps its own index so an entry can be paired with the
     * same level under QuesFromTKBean.
     */
    public static class FavouriteAndNoteBean {

        /**
         * This is the same key as QuesFromTKBean's QuesID, and it is the only value at this level
         * that ties the two trees together.
         */
        private String QuesID;
        /**
         * This is a primitive, so it reads false when never set. The getter is named isIsFavourite
         * because the field already starts with Is, and bean introspection therefore sees a
         * property called isFavourite.
         */
        private boolean IsFavourite;
        private String NoteID;
        /**
         * This is a plain int with no range check, and it reads 0 when never set.
         */
        private int SubmitState;
        private List<ChildListBean> ChildList;
        /**
         * Unlike the other fields, this name starts lower-case, so a name-matching converter fills
         * it only from a key spelled exactly this way. Otherwise it stays 0 until the setter is
         * called, and nothing in this class reads or changes it.
         */
        private int currentSubChildAnswerIndex;

        public int getCurrentSubChildAnswerIndex() {
            return currentSubChildAnswerIndex;
        }

        public void setCurrentSubChildAnswerIndex(int currentSubChildAnswerIndex) {
            this.currentSubChildAnswerIndex = currentSubChildAnswerIndex;
        }

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String QuesID) {
            this.QuesID = QuesID;
        }

        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean IsFavourite) {
            this.IsFavourite = IsFavourite;
        }

        public String getNoteID() {
            return NoteID;
        }

        public void setNoteID(String NoteID) {
            this.NoteID = NoteID;
        }

        public int getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(int SubmitState) {
            this.SubmitState = SubmitState;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        /**
         * The setter stores the caller's list itself rather than a copy, so later changes to that
         * list show through getChildList.
         */
        public void setChildList(List<ChildListBean> ChildList) {
            this.ChildList = ChildList;
        }

        /**
         * Nothing here ties ChildIndex to the element's slot in ChildList, so code that indexes
         * the list by position is assuming the two agree.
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
             * This is one sub-child under a child. SubChildItem holds its items, and SubChildIndex
             * is meant to line up with SubChildListBeanX.SubChildIndex on the question side.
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
                 * This holds one item's pair of answer strings, optional media paths and three
                 * score figures. All of them are stored exactly as given.
                 */
                public static class SubChildItemBean {

                    /**
                     * Score, TotalScore and ScoreRate are independent doubles. For example, a
                     * Score of 3 and a TotalScore of 5 leave ScoreRate at 0.0 unless it is set
                     * separately, because nothing here derives it.
                     */
                    private double Score;
                    private int ItemIndex;
                    /**
                     * ItemAnswer and StuAnswer sit side by side, and no comparison or marking
                     * between them happens in this class.
                     */
                    private String ItemAnswer;
                    private String StuAnswer;
                    /**
                     * Both paths stay null when absent, and nothing here checks that they point
                     * anywhere.
                     */
                    private String ImagePath;
                    private String AudioPath;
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
     * The content-side tree for one question. Its nested classes end in X where they share a name
     * with an answer-side class, which keeps ChildListBeanX and SubChildListBeanX distinct from
     * ChildListBean and SubChildListBean.
     */
    public static class QuesFromTKBean {

        private String QuesID;
        private String SubjectID;
        private String StageNo;
        private String QuesBrief;
        private TypeInfoBean TypeInfo;
        private GenreInfoBean GenreInfo;
        /**
         * These three are doubles with no range enforced, and they read 0.0 when never set.
         */
        private double HVal;
        private double DVal;
        private double EXVal;
        private double Score;
        /**
         * This value is stored as delivered and is not counted from ChildList. For example, two
         * sub-children with three items each hold six items, but this field still returns whatever
         * was set, so it can disagree with the lists.
         */
        private int TotalItemCount;
        /**
         * The body is kept as a single string, and no parsing happens here.
         */
        private String QuesBody;
        /**
         * ImprotantZSD and MainZSD carry the same code-and-name shape in separate classes, so a
         * list of one type cannot be assigned to the other without converting each element.
         */
        private List<ImprotantZSDBean> ImprotantZSD;
        private List<MainZSDBean> MainZSD;
        private List<AudioListBean> AudioList;
        /**
         * Each child carries its own SubChildList. The list is null rather than empty when never
         * set, so loops over it need a null check first.
         */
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
         * This pairs a type number with its name. The GET in GetCollection also takes TypeNo as a
         * String, so the value can be passed there without conversion.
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

        /**
         * This pairs a genre ID with its name. GenreID is a String here, as it is in the
         * GetCollection query parameter of the same name.
         */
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

        /**
         * This has the same two fields as MainZSDBean but is a separate type, as described on the
         * list fields above.
         */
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
         * Length is a double with no unit fixed by this class. Path and Text are strings that stay
         * null when absent.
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
         * This is one child of the question. ChildAnswerType is an int that reads 0 when never
         * set, and no values are checked here.
         */
        public static class ChildListBeanX {

            private int ChildIndex;
            private int ChildAnswerType;
            private String ChildAsk;
            /**
             * The wildcard type means elements can only be read as Object and the setter accepts a
             * list of any element type. A converter therefore has no concrete element class to
             * build, and callers must inspect each element's runtime type.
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
             * This is one sub-child's content: prompt, analysis, answer and answer type, plus
             * options at this level and a list of items that can carry their own options.
             */
            public static class SubChildListBeanX {

                private int SubChildIndex;
                private int SubChildAnswerType;
                private String SubChildAsk;
                private String SubChildAnalyze;
                private String SubChildAnswer;
                /**
                 * This has the same wildcard element type as ChildStemList, with the same need to
                 * check each element's runtime type.
                 */
                private List<?> SubChildStemList;
                /**
                 * OptionList holds options for the sub-child as a whole, while each
                 * SubChildItemBeanX keeps its own ItemOptionList. The two levels are filled
                 * independently.
                 */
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
                 * This is an option label paired with its content. ItemOptionListBean has the same
                 * shape but is a separate type.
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
                 * ItemIndex is meant to line up with SubChildItemBean.ItemIndex on the answer
                 * side, so one item's content can be paired with its stored answer and scores.
                 */
                public static class SubChildItemBeanX {

                    private int ItemIndex;
                    /**
                     * SortIndex is a separate int from ItemIndex. Nothing here orders items by it,
                     * so the list keeps whatever order it was set in, and callers who want that
                     * order must sort the list themselves.
                     */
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
                     * This is the item-level counterpart of OptionListBean, with the same two
                     * string fields in a distinct class, so a list of one cannot be used as a list
                     * of the other.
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
