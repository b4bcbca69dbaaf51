package com.zenreren.znbkxx

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.utils.EyeHealthUtil
import com.zenreren.znbkxx.personal.PersonalFragment
import com.zenreren.znbkxx.uis.PhoneMainActivity

/**
 * The main screen the start opens: the five tabs of PhoneMainActivity, with the personal tab shown by
 * PersonalFragment, which switches the eye-care mode through this screen.
 */
class OneOnOneActivity : PhoneMainActivity() {
    val eyeHealthUtil = EyeHealthUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs' older HttpApi calls go to the wrong-question sub-system that sign-in looked up.
        com.zenreren.znbkxx.net.URLConstant.BASE_URL = URLConstant.BASE_URL_CNT + "ZNBK/"
        // The analysis tab's page, on the analysis sub-system that sign-in looked up, with the signed-in token.
        com.zenreren.znbkxx.net.URLConstant.ANALYSIS_URL = URLConstant.ANALYSIS_URL +
                com.zenreren.znbkxx.net.URLConstant.ANALYSIS_URL.substringAfter("//").substringAfter("/")
                    .replace(Regex("Token=[^&]*"), "Token=" + CurrentUser.getToken())
        super.onCreate(savedInstanceState)
    }

    override fun createPersonalFragment(): Fragment = PersonalFragment()
}
