// Kotlin synthetic view properties of layout aibk_fragment_child_zw_practice_txt (what the
// kotlin-android-extensions plugin would generate), written by hand.
package kotlinx.android.synthetic.main.aibk_fragment_child_zw_practice_txt.view

import android.view.View
import android.widget.TextView
import com.zenreren.znbkxx.testreview.R

val View.TvWordTxtInput: TextView get() = findViewById(R.id.TvWordTxtInput)
val View.TvWordCountTxtInput: TextView get() = findViewById(R.id.TvWordCountTxtInput)
