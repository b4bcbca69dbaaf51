/*
 * Fetches a student's vocabulary summary for the `zsdArea` extra and draws it as counters, bars, a
 * rank, a weekly change and three circular rates. `onStart` shows the loading dialog and asks
 * `MarkViewModel` for the data. A response code of 1 sends the payload to `initData`, any other
 * code shows the server message, and a failure shows a network or server string. The dialog is
 * dismissed in both the success and failure callbacks. `initData` starts several one-second
 * `ValueAnimator`s, and then one second later it places the excellent-student marker against the
 * measured width of the score bar.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.zenreren.znbkk.base.base.BaseActivity
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.uikit.CircleProgressBar
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkxx.stuanalysis.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * 词汇掌握：cognitive
 */
class VocabCognitiveActivity : BaseActivity() {
    private val viewModel: MarkViewModel by viewModel()
    /**
     * Read from the launching intent on first access and reused for the request and the study plan
     * link; `onStart` applies `!!` to it, so it must be present.
     */
    private val zsdArea by lazy { intent.getStringExtra("zsdArea") }

    override fun setLayout() = R.layout.activity_vocab_cognitive

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Opens the study plan with type 0 and passes on the same area, so both screens describe
        // one area.
        findViewById<TextView>(R.id.tv_study_plan).setOnClickListener {
            startActivity(
                Intent(this, StudyPlanActivity::class.java).putExtra(
                    "type",
                    0
                ).putExtra("zsdArea", zsdArea)
            )
        }
    }

    /**
     * Placing the request here rather than in `initView` means it runs again, with the loading
     * dialog, every time the screen becomes visible, for example after returning from the study
     * plan.
     */
    override fun onStart() {
        super.onStart()
        loadingDialog.show()
        viewModel.getStuVocabulary(zsdArea!!).doOnSubscribe {
        }.bindLifeCycle(this).subscribe({
            if (it.code == 1) {
                initData(it.data)
            } else {
                ZenrerenUtils.showShort(this, it.message)
            }
            loadingDialog.dismiss()
        }, {
            // Timeout and connection exceptions get the timeout text; every other throwable gets
            // the server error text.
            ZenrerenUtils.showShort(this, if (it is TimeoutException || it is SocketTimeoutException || it is ConnectException) getString(
                R.string.aibk_network_timeout
            ) else getString(R.string.aibk_server_sick))
            loadingDialog.dismiss()
        })
    }

    @SuppressLint("NewApi", "SetTextI18n")
    private fun initData(data: StuVocabularyInfo) {
        val iv = findViewById<ImageView>(R.id.iv_logo)
        // Conclusion values 0, 1 and 2 each have their own icon; any other value, including
        // negatives, falls through to the last icon.
        when (data.conclusion) {
            0 -> iv.setImageResource(R.mipmap.icon_no_conclusion)
            1 -> iv.setImageResource(R.mipmap.aibk_icon_weak)
            2 -> iv.setImageResource(R.mipmap.icon_comon)
            else -> iv.setImageResource(R.mipmap.aibk_icon_prefer)
        }
        findViewById<TextView>(R.id.tv_name).text = "整体词汇情况"
        findViewById<TextView>(R.id.tv_total).text = "(总共${data.vocabularyTotalCount}个)"

        //已掌握
        val va: ValueAnimator = ValueAnimator.ofInt(0, data.masteredCount)
        va.duration = 1000
        // Counts the mastered figure up from 0 over 1000 ms, looking up `tv_grasp` on each
        // animation frame.
        va.addUpdateListener {
            val currentValue: Int = it.animatedValue as Int
            val tv = findViewById<TextView>(R.id.tv_grasp)
            tv.text = currentValue.toString()
        }
        va.start()
        findViewById<TextView>(R.id.tv_grasp).typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

        // Scale labels at a quarter, half and three quarters of the total, rounded half up; a
        // total of 10 gives 3 (2.5), 5 and 8 (7.5). Dividing by 2 or 4 always terminates, so the
        // unscaled `BigDecimal.divide` cannot throw here.
        findViewById<TextView>(R.id.tv_num1).text =
            BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(4))
                .setScale(0, RoundingMode.HALF_UP).toPlainString()
        findViewById<TextView>(R.id.tv_num2).text =
            BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(2))
                .setScale(0, RoundingMode.HALF_UP).toPlainString()
        findViewById<TextView>(R.id.tv_num3).text =
            BigDecimal(data.vocabularyTotalCount * 3).divide(BigDecimal(4))
                .setScale(0, RoundingMode.HALF_UP).toPlainString()
        findViewById<TextView>(R.id.tv_num4).text = data.vocabularyTotalCount.toString()

        // A vocabularyTotalCount of zero gives 0 rather than dividing. The integer division
        // truncates: 37 mastered of 120 gives 3700 / 120 = 30.
        val vaPb = ValueAnimator.ofInt(
            0,
            if (data.vocabularyTotalCount == 0) 0 else data.masteredCount * 100 / data.vocabularyTotalCount
        )
        vaPb.duration = 1000
        vaPb.addUpdateListener {
            val currentValue: Int = it.animatedValue as Int
            val pb = findViewById<ProgressBar>(R.id.pb_vocab)
            pb.progress = currentValue
        }
        vaPb.start()

        //测试水平：scoreRate
        val vaScoreRate: ValueAnimator = ValueAnimator.ofInt(
            0,
            (data.vocabularyScoreRate * 100.toBigDecimal()).setScale(
                0, RoundingMode.HALF_UP
            ).toInt()
        )
        // The counter target is the rate as a percent rounded half up: 0.857 gives 85.7, which
        // becomes 86.
        vaScoreRate.duration = 1000
        vaScoreRate.addUpdateListener {
            val currentValue: Int = it.animatedValue as Int
            val tv = findViewById<TextView>(R.id.tv_score_rate)
            tv.text = currentValue.toString()
        }
        vaScoreRate.start()
        findViewById<TextView>(R.id.tv_score_rate).typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        findViewById<TextView>(R.id.tv_percent).typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

        // This target skips `setScale`, so `toInt` truncates: the same 0.857 fills the bar to 85
        // while the text reads 86.
        val vaScoreRatePb: ValueAnimator =
            ValueAnimator.ofInt(0, (data.vocabularyScoreRate * 100.toBigDecimal()).toInt())
        vaScoreRatePb.duration = 1000
        vaScoreRatePb.addUpdateListener {
            val currentValue: Int = it.animatedValue as Int
            val pb = findViewById<ProgressBar>(R.id.pb_score_rate)
            pb.progress = currentValue
        }
        vaScoreRatePb.start()

        // The span covers only the digits after the leading character. A rank of 12 gives a
        // four-character string with the span on [1, 3), enlarging "12" to 24 dip, because the
        // `true` argument makes the size density-independent.
        val span = SpannableString("第${data.rankIndex}名")
        span.setSpan(
            AbsoluteSizeSpan(24, true),
            1,
            data.rankIndex.toString().length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_rank).text = span
        findViewById<TextView>(R.id.tv_rank).typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        // A change of exactly zero counts as a rise and gets the up arrow and green icon.
        if (data.vocalChangeRate.toFloat() >= 0.0f) {
            findViewById<TextView>(R.id.tv_arrow).text = "↑"
            findViewById<ImageView>(R.id.imageView46).setImageResource(R.mipmap.aibk_icon_vocab_green)
        } else {
            findViewById<TextView>(R.id.tv_arrow).text = "↓"
            findViewById<ImageView>(R.id.imageView46).setImageResource(R.mipmap.aibk_icon_vocab_red)
        }
        // The sign is shown by the arrow, so only the magnitude is printed: -0.054 becomes -5.4,
        // rounds to -5 and displays as "5%". For a whole value such as 10, `toPlainString` still
        // prints "10" after `stripTrailingZeros`.
        findViewById<TextView>(R.id.tv_last_week).text =
            data.vocalChangeRate.multiply(100.toBigDecimal())
                .setScale(0, RoundingMode.HALF_UP).abs().stripTrailingZeros().toPlainString() + "%"
        findViewById<TextView>(R.id.tv_last_week).typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

        // `compareTo` is used instead of `equals` so that a zero with any scale, such as 0.00,
        // still hides the group.
        if (data.excellentStuVocalScoreRate.compareTo(BigDecimal.ZERO) == 0) {
            findViewById<Group>(R.id.group8).visibility = View.GONE
        } else {
            findViewById<Group>(R.id.group8).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_excellent_score_rate).text =
                data.excellentStuVocalScoreRate.multiply(100.toBigDecimal())
                    .setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
            findViewById<TextView>(R.id.tv_excellent_score_rate).typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            // Runs on the current thread's looper after the one-second animations, so the layout
            // has been measured and the progress bar width is available for positioning.
            Handler().postDelayed({
                val layoutParamsStartMargin = findViewById<View>(R.id.v_tag).layoutParams
                val cl1 = layoutParamsStartMargin as ConstraintLayout.LayoutParams
                val layoutParams = findViewById<View>(R.id.v_excellent).layoutParams
                val cl = layoutParams as ConstraintLayout.LayoutParams

                // The tag's start margin puts it at the excellent rate's share of the bar width: a
                // 600 px bar at rate 0.8 gives 480.
                val i =
                    (findViewById<ProgressBar>(R.id.pb_score_rate).width * data.excellentStuVocalScoreRate.toFloat()).toInt()

                cl1.marginStart = i
                findViewById<View>(R.id.v_tag).layoutParams = cl1


                // The label is placed 65 dp before the tag and clamped at both edges. With 65 dp =
                // 130 px and a 600 px bar: i = 480 overflows, so the margin becomes 600 − 260 =
                // 340; i = 100 gives 0; i = 300 gives 170.
                if (i + DensityUtils.dp2px(65f) < findViewById<ProgressBar>(R.id.pb_score_rate).width) {
                    if (i < DensityUtils.dp2px(65f))
                        cl.marginStart = 0
                    else
                        cl.marginStart = i - DensityUtils.dp2px(65f)
                } else {
                    cl.marginStart =
                        findViewById<ProgressBar>(R.id.pb_score_rate).width - DensityUtils.dp2px(
                            130f
                        )
                }
                // Assigning the layout params again is what makes the view pick up the changed
                // margin.
                findViewById<View>(R.id.v_excellent).layoutParams = cl
            }, 1000)
        }

        // Each fractional rate is multiplied by 100 before being passed to its circle.
        findViewById<CircleProgressBar>(R.id.cpb_score_rate_a).setValue(data.firstScoreRate * 100f)
        findViewById<CircleProgressBar>(R.id.cpb_score_rate_b).setValue(data.secondScoreRate * 100f)
        findViewById<CircleProgressBar>(R.id.cpb_score_rate_c).setValue(data.thirdScoreRate * 100f)
    }

    /**
     * The screen supplies its own back button (`iv_back`) instead of the base class toolbar.
     */
    override fun isNeedToolBar() = false
}
