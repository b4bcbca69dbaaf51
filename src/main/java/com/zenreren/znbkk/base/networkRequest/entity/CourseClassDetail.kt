/*
 * Gson fills this list straight from a JSON array, one entry per class, and any field may be null.
 */
package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 班级列表 (getCourseClassList).
 */
class CourseClassDetail : ArrayList<CourseClassDetailItem>()

data class CourseClassDetailItem(
    val courseClassID: String?,
    val courseClassName: String?,
    val globalGrade: String?
)
