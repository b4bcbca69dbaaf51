/*
 * Holds app-wide session and configuration values as mutable companion properties that every
 * caller shares without creating an instance. Many String getters use a fallback: an empty backing
 * field makes the getter read a stored value from MKUtils by a fixed key, so a value assigned in
 * memory wins over the stored one. Assigning "" brings the fallback back. Default setters only
 * write the field, never storage.
 */
package com.zenreren.znbkk.base.model

import com.zenreren.znbkk.base.utils.MKUtils

class UserInfoBean {

    companion object {

        @JvmField
        var AUDIO_FINISH = false //Audio播放结束

        @JvmField
        var isOffline = false //是否处于离线模式

        var isUniversity = false //是否为大学版本

        /**
         * With an empty field and no stored "TID" (decodeString gives null), the getter returns
         * "", so callers never see null.
         */
        var TID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("TID") ?: "" else field

        @JvmField
        var Key = ""

        //科目ID
        @JvmField
        var SubjectID = "C"

        var globalGrade = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("GlobalGrade") ?: "" else field

        var courseClassID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("CourseClassID") ?: "" else field

        var courseClassName = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("CourseClassName") ?: "" else field

        var stageNo = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("StageNo") ?: "" else field

        //学校ID 连贯地址学校id
        var outerSchoolID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("OuterSchoolID") ?: "" else field

        //学校ID 教学云校验学校id
        var innerSchoolID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("InnerSchoolID") ?: "" else field

        //连贯地址
        var baseAdress = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("BaseAdress") ?: "" else field

        //资源http地址
        var resourceHttpAddr = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("ResourceHttpAddr") ?: "" else field

        //知识点地址
        var knowledgePointHttpAddr = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("knowledgePointHttpAddr") ?: "" else field

        //OBS地址信息
        var accessKeyID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("AccessKeyID") ?: "" else field
        var secretAccessKey = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("SecretAccessKey") ?: "" else field
        /**
         * Unlike the properties above, this getter hands both the field and the key to
         * MKUtils.getFromMk and returns whatever that gives back.
         */
        var bucketName = ""
            get() = MKUtils.getFromMk(field, "BucketName")
        var serverNoBucket = ""
            get() = MKUtils.getFromMk(field, "ServerNoBucket")
        var serverWithBucket = ""
            get() = MKUtils.getFromMk(field, "ServerWithBucket")
        var sysOBSRelativePath = ""
            get() = MKUtils.getFromMk(field, "SysOBSRelativePath")
        var coursewareMediaUrl = ""
            get() = MKUtils.getFromMk(field, "CoursewareMediaUrl")

        //1v1地址信息
        var accessKeyID_1v1 = ""
        /**
         * This and the other 1v1 and CNT properties have no custom getters, so they hold only what
         * was assigned while the process runs.
         */
        var secretAccessKey_1v1 = ""
        var bucketName_1v1 = ""
        var serverNoBucket_1v1 = ""
        var serverWithBucket_1v1 = ""
        var sysOBSRelativePath_1v1 = ""
        var coursewareMediaUrl_1v1 = ""

        //CNT地址信息
        var accessKeyID_CNT = ""
        var secretAccessKey_CNT = ""
        var bucketName_CNT = ""
        var serverNoBucket_CNT = ""
        var serverWithBucket_CNT = ""
        var sysOBSRelativePath_CNT = ""
        var coursewareMediaUrl_CNT = ""


        @JvmField
        var OBSFlag = 1
        @JvmField
        var Region = ""
        @JvmField
        var APPID = ""
        var ZsdArea = "C" //知识点所属地区
        @JvmField
        var NetState = -1 //网络状态
        @JvmField
        var IsOBS = true // true:OBS


        /**
         * Province and city IDs are plain in-memory fields with no storage fallback.
         */
        @JvmField
        var ProvinceID = "" //省id
        @JvmField
        var CityID = ""//市id

        @JvmField
        var MNT_CURRENT = ""
    }
}
