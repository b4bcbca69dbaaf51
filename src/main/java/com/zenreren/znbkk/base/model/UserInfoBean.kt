package com.zenreren.znbkk.base.model

import com.zenreren.znbkk.base.utils.MKUtils

/**
 * All state lives in the companion object, so every value is shared across the whole process.
 */
class UserInfoBean {

    companion object {

        @JvmField
        var AUDIO_FINISH = false //Audio播放结束

        @JvmField
        var isOffline = false //是否处于离线模式

        var isUniversity = false //是否为大学版本

        /**
         * An empty field falls back to the value stored under the same key through
         * MKUtils.decodeString, and a null result reads as empty. Assigning an empty string
         * therefore cannot hide a stored value. The other getters that check isEmpty follow the
         * same rule.
         */
        var TID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("TID") ?: "" else field

        @JvmField
        var Key = ""

        //科目ID
        @JvmField
        var SubjectID = "C"

        var GlobalGrade = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("GlobalGrade") ?: "" else field

        var CourseClassID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("CourseClassID") ?: "" else field

        var CourseClassName = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("CourseClassName") ?: "" else field

        var StageNo = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("StageNo") ?: "" else field

        //学校ID 连贯地址学校id
        var OuterSchoolID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("OuterSchoolID") ?: "" else field

        //学校ID 教学云校验学校id
        var InnerSchoolID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("InnerSchoolID") ?: "" else field

        //连贯地址
        var BaseAdress = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("BaseAdress") ?: "" else field

        //资源http地址
        var ResourceHttpAddr = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("ResourceHttpAddr") ?: "" else field

        //知识点地址
        var knowledgePointHttpAddr = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("knowledgePointHttpAddr") ?: "" else field

        //OBS地址信息
        var AccessKeyID = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("AccessKeyID") ?: "" else field
        var SecretAccessKey = ""
            get() = if (field.isEmpty()) MKUtils.decodeString("SecretAccessKey") ?: "" else field
        /**
         * These getters always pass the field and its key name to MKUtils.getFromMk, so the
         * assigned field alone does not decide what is read.
         */
        var BucketName = ""
            get() = MKUtils.getFromMk(field, "BucketName")
        var ServerNoBucket = ""
            get() = MKUtils.getFromMk(field, "ServerNoBucket")
        var ServerWithBucket = ""
            get() = MKUtils.getFromMk(field, "ServerWithBucket")
        var SysOBSRelativePath = ""
            get() = MKUtils.getFromMk(field, "SysOBSRelativePath")
        var CoursewareMediaUrl = ""
            get() = MKUtils.getFromMk(field, "CoursewareMediaUrl")

        //1v1地址信息
        var AccessKeyID_1v1 = ""
        var SecretAccessKey_1v1 = ""
        var BucketName_1v1 = ""
        var ServerNoBucket_1v1 = ""
        var ServerWithBucket_1v1 = ""
        var SysOBSRelativePath_1v1 = ""
        var CoursewareMediaUrl_1v1 = ""

        //CNT地址信息
        var AccessKeyID_CNT = ""
        var SecretAccessKey_CNT = ""
        var BucketName_CNT = ""
        var ServerNoBucket_CNT = ""
        var ServerWithBucket_CNT = ""
        var SysOBSRelativePath_CNT = ""
        var CoursewareMediaUrl_CNT = ""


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


        @JvmField
        var ProvinceID = "" //省id
        @JvmField
        var CityID = ""//市id

        @JvmField
        var MNT_CURRENT = ""
    }
}
