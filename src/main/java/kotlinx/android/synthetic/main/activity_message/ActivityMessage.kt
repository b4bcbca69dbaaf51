// Kotlin synthetic view properties of layout activity_message (what the kotlin-android-extensions
// plugin would generate), written by hand.
package kotlinx.android.synthetic.main.activity_message

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkxx.homework.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.rv_message: RecyclerView get() = findViewById(R.id.rv_message)
