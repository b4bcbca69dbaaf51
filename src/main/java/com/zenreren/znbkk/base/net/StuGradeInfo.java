package com.zenreren.znbkk.base.net;

/**
 * Response payload of getCognitiveGradeWithUserInfo; no member is read by the app.
 */
public class StuGradeInfo {
}
