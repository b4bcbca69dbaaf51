package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 学生信息 (getStudentInfo).
 */
data class StudentEntity(
    val outerSchoolID: String?,
    val innerSchoolID: String?,
    val stageNo: String?,
    val tid: String?
)
