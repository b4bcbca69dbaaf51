/*
 * Plain data holder for one item in the favourites list. It has seven private String fields, each
 * with a getter that returns the field and a setter that assigns it unchanged.
 */
package com.zenreren.znbkxx.net;

/**
 * The setters do no checks, so null or empty strings are stored and returned as given. The field
 * names keep their capitalized form, while the setter parameters start in lower case.
 */
public class MyCollectItemBean {

    //试题Id值
    private String QuesID;

    //题目类型编号
    private String TypeNo;

    //题目类型
    private String TypeName;

    //知识点ID
    private String GenreID;

    //知识点名
    private String GenreName;

    //题干
    private String QuesBrief;

    //创建收藏的时间
    private String CreateTime;

    public String getQuesID() {
        return QuesID;
    }

    public void setQuesID(String quesID) {
        QuesID = quesID;
    }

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

    public String getQuesBrief() {
        return QuesBrief;
    }

    public void setQuesBrief(String quesBrief) {
        QuesBrief = quesBrief;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
