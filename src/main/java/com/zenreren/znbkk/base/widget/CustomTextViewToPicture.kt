/*
 * Renders the HTML into the TextView as soon as the object is constructed. Html.fromHtml calls the
 * image getter for each picture. The getter returns an empty LevelListDrawable at once and starts
 * a Glide bitmap load into it. When the bitmap arrives, the holder gets it as level 1 with bounds
 * scaled to the view, and re-setting the text makes the TextView lay out and draw again.
 */
package com.zenreren.znbkk.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the HTML in the TextView, its pictures included: each <img> is fetched and the text is
 * laid out again when it arrives, scaled to the view's width at most.
 */
class CustomTextViewToPicture(context: Context?, private val textView: TextView, private val html: String?) {

    /**
     * Glide is given the application context, so the loads are not tied to an activity's
     * lifecycle.
     */
    private val appContext = (context ?: textView.context).applicationContext

    init {
        render()
    }

    private fun render() {
        textView.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY, { source ->
            val holder = LevelListDrawable()
            Glide.with(appContext).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Before the view is laid out its width is 0, so the picture's own width is
                    // used instead.
                    val maxWidth = textView.width.takeIf { it > 0 } ?: resource.width
                    val width = minOf(resource.width, maxWidth)
                    // The height keeps the aspect ratio: a 1000x500 bitmap in a 400 px view
                    // becomes 400x200. A bitmap 300 px wide stays 300 wide.
                    val height = resource.height * width / resource.width
                    holder.addLevel(1, 1, BitmapDrawable(textView.resources, resource))
                    holder.setBounds(0, 0, width, height)
                    holder.level = 1
                    // Assigning the text to itself forces a new layout, so the line grows to the
                    // drawable's new bounds.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            holder
        }, null)
    }
}
