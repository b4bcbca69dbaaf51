/*
 * Builds the common identity and scope parameters sent with requests, in two shapes: a JSONObject
 * for JSON bodies and a HashMap for key-value parameters. Both builders first derive
 * UserInfoBean.stageNo from the user's global grade, so calling either one updates that shared
 * value as a side effect. Each then reads the same fourteen keys from CurrentUser and
 * UserInfoBean.
 */
package com.zenreren.znbkk.base.net

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object Constants {


    /**
     * json参数
     */
    @Throws(JSONException::class)
    fun createJSONObject(): JSONObject {

        // Grades K6 to K9 give stage "B", and K10 to K12 give "C". Any other grade leaves the
        // previously stored stageNo untouched, and that value is sent as it is.
        when (CurrentUser.getGlobalGrade() ) {
            "K6","K7","K8","K9"->UserInfoBean.stageNo = "B"
            "K10","K11","K12"-> UserInfoBean.stageNo = "C"
        }

        val `object`=JSONObject()
        `object`.put("Token",CurrentUser.getToken())
        `object`.put("StuID",CurrentUser.getUserID())
        `object`.put("UserID",CurrentUser.getUserID())
        `object`.put("SchoolID",CurrentUser.getSchoolID())
        `object`.put("CourseClassID",UserInfoBean.courseClassID)
        `object`.put("SubjectID","C")
        `object`.put("StageNo",UserInfoBean.stageNo)
        `object`.put("GlobalGrade",CurrentUser.getGlobalGrade())
        `object`.put("IsSerial",true)
        `object`.put("IsReplace",true)
        `object`.put("PlatForm",1)
        `object`.put("ProvinceID",UserInfoBean.ProvinceID )
        `object`.put("CityID",UserInfoBean.CityID)
        `object`.put("CountyID",CurrentUser.getCountyID())

        return `object`
    }



    /**
     * Sets the same keys and values as createJSONObject, with StuID and UserID both carrying the
     * user ID.
     */
    fun createParamas(): HashMap<String, Any> {

        when (CurrentUser.getGlobalGrade() ) {
            "K6","K7","K8","K9"->UserInfoBean.stageNo = "B"
             "K10","K11","K12"-> UserInfoBean.stageNo = "C"
          }

        val params = HashMap<String, Any>()
        params["Token"] = CurrentUser.getToken()
        params["SchoolID"] = CurrentUser.getSchoolID()
        params["CourseClassID"] = UserInfoBean.courseClassID
        params["GlobalGrade"] = CurrentUser.getGlobalGrade()
        params["SubjectID"] =   "C"
        params["StageNo"] = UserInfoBean.stageNo
        params["UserID"] = CurrentUser.getUserID()
        params["StuID"] = CurrentUser.getUserID()
        params["IsSerial"] = true
        params["IsReplace"] = true
        params["PlatForm"] = 1
        params["ProvinceID"] = UserInfoBean.ProvinceID
        params["CityID"] = UserInfoBean.CityID
        params["CountyID"] = CurrentUser.getCountyID()

        return params
    }
}
