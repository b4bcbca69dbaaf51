/*
 * Holds two URL strings as public, non-final static fields, so any class can read them or reassign
 * them at run time.
 */
package com.zenreren.znbkxx.net;

public class URLConstant {
    public static String BASE_URL = "http://203.0.113.10:2020//api/ZNBK/";

    public static String ANALYSIS_URL = "http://203.0.113.20:65001/Student/index.html#/?SubjectID=S2-English&SchoolID=S26-se-1FDB&Token=TOKEN_PLACEHOLDER&XH=stu0002&HTestID=&StudentName=%E5%BC%A0%E4%B8%89/";

}
