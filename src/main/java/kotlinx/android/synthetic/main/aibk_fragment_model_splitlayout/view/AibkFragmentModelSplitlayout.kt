// Kotlin synthetic view properties of layout aibk_fragment_model_splitlayout (what the
// kotlin-android-extensions plugin would generate), written by hand.
package kotlinx.android.synthetic.main.aibk_fragment_model_splitlayout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import com.zenreren.znbkk.base.widget.KWebView
import com.zenreren.znbkk.base.widget.SplitLayout
import com.zenreren.znbkxx.testreview.R

/**
 * Extensions on View, not Activity: they search below the receiver, so they are read on a
 * fragment's or an inflated root view, and each read repeats findViewById.
 */
val View.sp_bk_body: SplitLayout get() = findViewById(R.id.sp_bk_body)
val View.RlAudioPlayer: RelativeLayout get() = findViewById(R.id.RlAudioPlayer)
val View.RlArticleView: RelativeLayout get() = findViewById(R.id.RlArticleView)
val View.RlWebLoading: RelativeLayout get() = findViewById(R.id.RlWebLoading)
val View.RlGifLoading: RelativeLayout get() = findViewById(R.id.RlGifLoading)
val View.RlChildAnswerTitle: ConstraintLayout get() = findViewById(R.id.RlChildAnswerTitle)
val View.IncludeQuesInformationView: LinearLayout get() = findViewById(R.id.IncludeQuesInformationView)
val View.TvSourceFrom: TextView get() = findViewById(R.id.TvSourceFrom)
/**
 * Typed as the project's KWebView; a view of any other class under this id fails with a cast error
 * when read.
 */
val View.WvAsk: KWebView get() = findViewById(R.id.WvAsk)
val View.VpAnswer: ViewPager get() = findViewById(R.id.VpAnswer)
/**
 * These are ConstraintLayout Groups: a visibility set on a Group applies to every view it
 * references, so one call shows or hides a whole set.
 */
val View.group_choose: Group get() = findViewById(R.id.group_choose)
val View.group_normal: Group get() = findViewById(R.id.group_normal)
val View.tv_choose1: TextView get() = findViewById(R.id.tv_choose1)
val View.tv_choose2: TextView get() = findViewById(R.id.tv_choose2)
