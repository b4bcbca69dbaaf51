/*
 * Builds an explicit intent for AibkPaperAnalysisActivity and puts the five strings under fixed
 * keys. It then merges any caller extras and starts the screen from the given activity.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkPaperAnalysisActivity

/** Opens the analysis of a handed-in paper; comeFrom and extras travel with it. */
object AibkPaperAnalysisActivityUtil {
    @JvmStatic
    fun launch(activity: Activity, setId: String, paperId: String, paperName: String, setName: String, comeFrom: String, extras: Bundle?) {
        val intent = Intent(activity, AibkPaperAnalysisActivity::class.java)
            .putExtra("SetID", setId).putExtra("PaperID", paperId).putExtra("PaperName", paperName)
            .putExtra("SetName", setName).putExtra("ComeFrom", comeFrom)
        // putExtras runs after the fixed keys, so a key in extras such as "SetID" replaces the
        // value set above. Null extras adds nothing.
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
