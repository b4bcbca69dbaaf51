/*
 * Draws review marks on top of other views' positions: each instance gets one mark type and one
 * color code, and onDraw places a strike line, underline, caret or multi-row underline at the
 * reference view's x and y, with centered labels below. All settings come from the two
 * constructors. onDraw resets the paint's style and color on every call and builds mark outlines
 * in one Path field. Label x positions are clamped against the screen width so text stays on
 * screen, and the isAnalysis flag changes most vertical offsets.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeGCT

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import com.zenreren.znbkk.base.utils.DensityUtils

class DrawView : View {
    //范围宽度
    private val maxX = DensityUtils.getScreenWidth(context)

    //类别(-1:只画文字, 0:中间横线, 1:下划线, 2、3:尖角标记, 4:词框)
    private var type: Int = 0

    //颜色(0:绿色, 1:蓝色, 其他:红色)
    private var color: Int = 0

    //画笔
    private val paint = Paint()

    //路径
    private val path = Path()

    //线的开始位置
    private var startX = 0f

    //绘制所参照的视图
    private var view: View? = null

    //是否为首个，首个起点偏移32dp，否则16dp
    private var isFirst: Boolean = false

    /**
     * Primary label. For types 1 to 3 it is centered under the mark, and the literal "未找出"
     * switches it to the default typeface at 11dp instead of the Times asset at 14dp.
     */
    private var text = ""
    /**
     * Second label, drawn in green one text line below text. Only the single-view constructor sets
     * it, so it stays empty for type 4.
     */
    private var textAnswer = ""
    /**
     * Each branch recomputes this as font bottom minus top at the current text size and uses it as
     * the line step. The answer line sits textHeight * 2 below the view bottom and is not
     * re-measured at its own size.
     */
    private var textHeight = 0f
    /**
     * Type 4 always draws this under the middle word, in the color-field shade, and compares text
     * with it to choose green.
     */
    private val textStr = "此区域无错"

    //是否为解析页
    private var isAnalysis = false

    /**
     * Word views spanned by type 4; it is empty unless the first constructor is used.
     */
    private var list: List<View> = emptyList()

    //词框的使用到的初始化方法
    constructor(
        isAnalysis: Boolean,
        text: String,
        list: List<View>,
        type: Int,
        color: Int,
        context: Context
    ) : super(context) {
        // This constructor leaves view null, so only type 4 can draw without the view!! reads
        // throwing. list needs at least two views, because index 0 reads list[1].
        this.isAnalysis = isAnalysis
        this.text = text
        this.list = list
        this.type = type
        this.color = color
    }

    constructor(
        isAnalysis: Boolean,
        isFirst: Boolean,
        view: View,
        text: String,
        textAnswer: String,
        type: Int,
        color: Int,
        context: Context
    ) : super(context) {
        // list stays empty here, so an instance built this way suits types -1 to 3, which all read
        // view.
        this.isAnalysis = isAnalysis
        this.isFirst = isFirst
        this.view = view
        this.text = text
        this.textAnswer = textAnswer
        this.type = type
        this.color = color
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Paint is a field, so style, color and anti-aliasing are set again on each draw before a
        // branch changes them.
        paint.style = Paint.Style.STROKE
        // Color 0 and 1 pick the listed shades, and any other value, including negatives, falls to
        // the red one. A type outside -1 to 4 matches no branch, so only the paint is set and
        // nothing is drawn.
        paint.color = Color.parseColor(
            when (color) {
                0 -> "#0ec06a"
                1 -> "#0099ff"
                else -> "#ff4d4d"
            }
        )
        paint.isAntiAlias = true
        when (type) {
            //只画文字
            -1 -> {
                paint.style = Paint.Style.FILL
                paint.typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                paint.textSize = DensityUtils.dp2px(context, 7f).toFloat()
                // Right-aligns the text so it ends 28dp right of view.x: x = view.x - textWidth +
                // 28dp. For example, view.x 200px and a 60px text with 28dp = 84px at density 3
                // gives 224px.
                canvas?.drawText(
                    text,
                    view!!.x - paint.measureText(text) + DensityUtils.dp2px(28f),
                    view!!.y + DensityUtils.dp2px(if (isAnalysis) 26f else 20f),
                    paint
                )
            }
            //中间横线
            0 -> {
                paint.style = Paint.Style.FILL
                paint.strokeWidth = DensityUtils.dp2px(2f).toFloat()

                // The line runs at half the view height from view.x plus 32dp (first item) or
                // 16dp, to 16dp past the right edge. A non-first span is therefore the view width
                // shifted right by 16dp.
                canvas?.drawLine(
                    view!!.x + if (isFirst) DensityUtils.dp2px(32f) else DensityUtils.dp2px(16f),
                    view!!.y + view!!.height / 2,
                    view!!.x + view!!.width + DensityUtils.dp2px(16f),
                    view!!.y + view!!.height / 2,
                    paint
                )

                // This label is always red at 11dp, whatever the color field holds. It is centered
                // on the view plus the start pad and placed textHeight below the view bottom minus
                // 18dp.
                if (text.isNotEmpty()) {
                    paint.color = Color.parseColor("#ff4d4d")
                    paint.textSize = DensityUtils.dp2px(context, 11f).toFloat()
                    textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                    canvas?.drawText(
                        text,
                        view!!.x + (view!!.width - paint.measureText(text)) / 2 +
                                if (isFirst) DensityUtils.dp2px(32f) else DensityUtils.dp2px(16f),
                        view!!.y + view!!.height + textHeight - DensityUtils.dp2px(18f),
                        paint
                    )
                }
            }
            //下划线
            1 -> {
                paint.style = Paint.Style.FILL
                paint.strokeWidth = DensityUtils.dp2px(2f).toFloat()

                // startX is kept so that both labels below are centered from the underline's start
                // rather than from view.x.
                startX = view!!.x + if (isFirst) DensityUtils.dp2px(32f) else DensityUtils.dp2px(16f)
                canvas?.drawLine(
                    startX,
                    view!!.y + view!!.height - DensityUtils.dp2px(if (isAnalysis) 16f else 10f),
                    view!!.x + view!!.width + DensityUtils.dp2px(16f),
                    view!!.y + view!!.height - DensityUtils.dp2px(if (isAnalysis) 16f else 10f),
                    paint
                )
                if (text == "未找出") {
                    paint.typeface = Typeface.DEFAULT
                    paint.textSize = DensityUtils.dp2px(context, 11f).toFloat()
                } else {
                    paint.typeface = Typeface.createFromAsset(
                        context.assets, "fonts/TimesNew.ttf"
                    )
                    paint.textSize = DensityUtils.dp2px(context, 14f).toFloat()
                }
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                // Centers text on the line span; for the first item it moves 8dp back left to
                // offset part of the extra start pad. Example at density 3: view.x 100, width 300,
                // not first gives startX 148, and a 100px text starts at 148 + 100 = 248.
                var startTextX = startX + (view!!.width - paint.measureText(text)) / 2 -
                        if (isFirst) DensityUtils.dp2px(8f) else 0
                // Keeps the label on screen. A start at or left of 0 moves to 5dp, and a label
                // whose end reaches maxX is shifted to end 5dp before it. For example, with maxX
                // 1080, 5dp = 15px and a 200px text starting at 950, the start moves to 865.
                when {
                    startTextX <= 0f -> startTextX = DensityUtils.dp2px(5f).toFloat()
                    startTextX + paint.measureText(text) >= maxX -> startTextX =
                        maxX - DensityUtils.dp2px(5f) - paint.measureText(text)
                }
                canvas?.drawText(
                    text, startTextX,
                    view!!.y + view!!.height + textHeight - DensityUtils.dp2px(
                        if (isAnalysis) 18f
                        else 10f
                    ),
                    paint
                )

                // The answer reuses the same centering and clamping but is measured at 14dp Times.
                // Its baseline subtracts a fixed 18dp whatever isAnalysis is.
                if (textAnswer.isNotEmpty()) {
                    paint.color = Color.parseColor("#0ec06a")
                    paint.typeface = Typeface.createFromAsset(
                        context.assets, "fonts/TimesNew.ttf"
                    )
                    paint.textSize = DensityUtils.dp2px(context, 14f).toFloat()

                    var startTextAnswerX = startX + (view!!.width - paint.measureText(textAnswer)) / 2 -
                            if (isFirst) DensityUtils.dp2px(8f) else 0
                    when {
                        startTextAnswerX <= 0f ->
                            startTextAnswerX = DensityUtils.dp2px(5f).toFloat()
                        startTextAnswerX + paint.measureText(textAnswer) >= maxX ->
                            startTextAnswerX = maxX - DensityUtils.dp2px(5f) -
                                    paint.measureText(textAnswer)
                    }
                    canvas?.drawText(
                        textAnswer,
                        startTextAnswerX,
                        view!!.y + view!!.height + textHeight * 2 - DensityUtils.dp2px(18f),
                        paint
                    )
                }
            }
            //尖角标记
            2, 3 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeCap = Paint.Cap.ROUND
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeWidth = DensityUtils.dp2px(2f).toFloat()
                // Type 2 puts the caret at the underline's start, and type 3 puts it at the view's
                // right edge plus 16dp.
                startX = if (type == 2) view!!.x +
                        if (isFirst) DensityUtils.dp2px(32f) else DensityUtils.dp2px(16f) else
                    view!!.x + view!!.width + DensityUtils.dp2px(16f)

                // These three points form an upward caret 12dp wide, with its apex 6dp above its
                // feet at the same height as the type 1 underline.
                path.moveTo(
                    startX - DensityUtils.dp2px(6f),
                    view!!.y + view!!.height -
                            DensityUtils.dp2px(if (isAnalysis) 10f else 4f)
                )
                path.lineTo(
                    startX,
                    view!!.y + view!!.height -
                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                )
                path.lineTo(
                    startX + DensityUtils.dp2px(6f),
                    view!!.y + view!!.height -
                            DensityUtils.dp2px(if (isAnalysis) 10f else 4f)
                )

                // The caret is drawn in STROKE style; the style then switches to FILL so the
                // labels render as solid text.
                canvas?.drawPath(path, paint)
                paint.style = Paint.Style.FILL
                if (text == "未找出") {
                    paint.typeface = Typeface.DEFAULT
                    paint.textSize = DensityUtils.dp2px(context, 11f).toFloat()
                } else {
                    paint.typeface = Typeface.createFromAsset(
                        context.assets, "fonts/TimesNew.ttf"
                    )
                    paint.textSize = DensityUtils.dp2px(context, 14f).toFloat()
                }
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                // Labels are centered on the caret apex rather than on the view, then clamped with
                // the same 5dp margins.
                var startTextX = startX - paint.measureText(text) / 2
                when {
                    startTextX <= 0f -> startTextX = DensityUtils.dp2px(5f).toFloat()
                    startTextX + paint.measureText(text) >= maxX -> startTextX =
                        maxX - DensityUtils.dp2px(5f) - paint.measureText(text)
                }
                canvas?.drawText(
                    text, startTextX,
                    view!!.y + view!!.height + textHeight -
                            DensityUtils.dp2px(if (isAnalysis) 12f else 6f),
                    paint
                )

                if (textAnswer.isNotEmpty()) {
                    paint.color = Color.parseColor("#0ec06a")
                    paint.typeface = Typeface.createFromAsset(
                        context.assets, "fonts/TimesNew.ttf"
                    )
                    paint.textSize = DensityUtils.dp2px(context, 14f).toFloat()

                    var startTextAnswerX = startX - paint.measureText(textAnswer) / 2
                    when {
                        startTextAnswerX <= 0f ->
                            startTextAnswerX = DensityUtils.dp2px(5f).toFloat()
                        startTextAnswerX + paint.measureText(textAnswer) >= maxX ->
                            startTextAnswerX = maxX - DensityUtils.dp2px(5f) -
                                    paint.measureText(textAnswer)
                    }
                    // The baseline uses textHeight from the first label's size, so the answer sits
                    // one such line below it.
                    canvas?.drawText(
                        textAnswer, startTextAnswerX,
                        view!!.y + view!!.height + textHeight * 2 -
                                DensityUtils.dp2px(if (isAnalysis) 12f else 6f), paint
                    )
                }
            }
            //词框
            4 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = DensityUtils.dp2px(2f).toFloat()

                // Builds a per-row underline, telling rows apart by exact y equality with
                // neighbouring words. A word that starts a row calls moveTo at its left pad, and a
                // word that ends a row calls lineTo to its right edge plus 16dp.
                list.forEachIndexed { index, view ->
                    when (index) {
                        0 -> {
                            // Only the first word gets the 32dp start pad; every later row start
                            // uses 16dp.
                            if (list[1].y != view.y) { //首个词且下一个词换行
                                path.moveTo(
                                    view.x + DensityUtils.dp2px(32f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                                path.lineTo(
                                    view.x + view.width + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                            } else if (list[1].y == view.y) { //首个词且下一个词同一行
                                path.moveTo(
                                    view.x + DensityUtils.dp2px(32f),
                                    view.y + view.height - DensityUtils.dp2px(
                                        if (isAnalysis) 16f
                                        else 10f
                                    )
                                )
                            }
                        }
                        in 1 until list.size - 1 -> {
                            // A middle word that shares its row with both neighbours matches no
                            // branch; a later lineTo on that row spans it.
                            if (list[index - 1].y == view.y && list[index + 1].y != view.y) {
                                //中间位置与上一个同一行且下一个换行
                                path.lineTo(
                                    view.x + view.width + DensityUtils.dp2px(16f),
                                    view.y + view.height - DensityUtils.dp2px(
                                        if (isAnalysis) 16f
                                        else 10f
                                    )
                                )
                            } else if (list[index - 1].y != view.y // 中间位置换行且与下一个同一行
                                && list[index + 1].y == view.y
                            ) {
                                path.moveTo(
                                    view.x + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                            } else if (list[index - 1].y != view.y && list[index + 1].y != view.y) {
                                // A word alone on its row gets its own move and line.
                                path.moveTo(
                                    view.x + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                                path.lineTo(
                                    view.x + view.width + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                            }
                        }
                        else -> {
                            // The last word either closes the current row's run or, if it sits on
                            // a new row, draws a segment of its own.
                            if (list[index - 1].y == view.y) { //结尾且与上一个同一行
                                path.lineTo(
                                    view.x + view.width + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                            } else if (list[index - 1].y != view.y) { //结尾且不是同一行
                                path.moveTo(
                                    view.x + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                                path.lineTo(
                                    view.x + view.width + DensityUtils.dp2px(16f),
                                    view.y + view.height -
                                            DensityUtils.dp2px(if (isAnalysis) 16f else 10f)
                                )
                            }
                        }
                    }
                    // drawPath runs once per word inside the loop, each time with the path built
                    // so far.
                    canvas?.drawPath(path, paint)
                }
                paint.style = Paint.Style.FILL
                paint.textSize = DensityUtils.dp2px(context, 11f).toFloat()
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                // Labels anchor on the middle word's left x, index list.size / 2 (index 2 for both
                // 4 and 5 words), then subtract half the text width. Clamping here uses 16dp
                // margins instead of 5dp.
                var startTextX = list[list.size / 2].x - paint.measureText(textStr) / 2
                when {
                    startTextX <= 0f -> startTextX = DensityUtils.dp2px(16f).toFloat()
                    startTextX + paint.measureText(textStr) >= maxX -> startTextX =
                        maxX - DensityUtils.dp2px(16f) - paint.measureText(textStr)
                }
                // textStr is drawn in the color-field shade even when text is empty.
                canvas?.drawText(
                    textStr, startTextX,
                    list[list.size / 2].y + list[list.size / 2].height + textHeight -
                            DensityUtils.dp2px(if (isAnalysis) 18f else 12f), paint
                )

                if (text.isNotEmpty()) {
                    // text is green when it equals textStr's literal and red otherwise. It is
                    // drawn one textHeight below textStr at the same 11dp size.
                    if (text == "此区域无错") {
                        paint.color = Color.parseColor("#0ec06a")
                    } else {
                        paint.color = Color.parseColor("#ff4d4d")
                    }

                    var startTextComX =
                        list[list.size / 2].x - paint.measureText(text) / 2
                    when {
                        startTextComX <= 0f -> startTextComX = DensityUtils.dp2px(16f).toFloat()
                        startTextComX + paint.measureText(text) >= maxX -> startTextComX =
                            maxX - DensityUtils.dp2px(16f) - paint.measureText(text)
                    }
                    canvas?.drawText(
                        text, startTextComX,
                        list[list.size / 2].y + list[list.size / 2].height + textHeight * 2 -
                                DensityUtils.dp2px(if (isAnalysis) 18f else 12f), paint
                    )
                }
            }
        }
    }
}
