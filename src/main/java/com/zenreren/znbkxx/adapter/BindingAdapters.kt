/*
 * Lets layouts set an ImageView's picture from a URL through the imageFromUrl data-binding
 * attribute. Glide loads the URL, crops it into a circle with a border, and falls back to the
 * launcher icon if loading fails.
 */
package com.zenreren.znbkxx.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenreren.znbkk.base.widget.GlideCircleWithBorder
import com.zenreren.znbkxx.R

@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, imgUrl: String) {
    // An empty URL returns at once and leaves whatever image the view already shows.
    if (imgUrl.isEmpty()) {
        return
    } else {
        val options = RequestOptions()
                .error(
                    ResourcesCompat.getDrawable(
                        view.context.resources,
                        R.mipmap.aibk_student_launcher,
                        null
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(
                    GlideCircleWithBorder(
                        view.context,
                        0,
                        Color.parseColor("#ccffffff")
                    )
                )

        Glide.with(view.context)
                .load(imgUrl)
                .apply(options)
                .into(view)

    }
}
