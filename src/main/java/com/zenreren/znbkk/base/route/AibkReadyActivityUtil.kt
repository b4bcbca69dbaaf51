/*
 * Starts AibkReadyActivity from the given activity with one explicit intent. The intent carries
 * the layer, the ids, the names and the one-on-one flag under fixed keys such as "Layer" and
 * "IsOneOnOne".
 */
package com.zenreren.znbkk.base.route

import android.app.Activity
import android.content.Intent
import com.zenreren.znbkxx.testreview.paperReady.AibkReadyActivity

/** Opens the ready screen of a paper not yet handed in. */
object AibkReadyActivityUtil {
    @JvmStatic
    fun launch(activity: Activity, layer: Int, setId: String, paperId: String, paperName: String, setName: String, isOneOnOne: Boolean) {
        activity.startActivity(Intent(activity, AibkReadyActivity::class.java)
            .putExtra("Layer", layer).putExtra("SetID", setId).putExtra("PaperID", paperId)
            .putExtra("PaperName", paperName).putExtra("SetName", setName).putExtra("IsOneOnOne", isOneOnOne))
    }
}
