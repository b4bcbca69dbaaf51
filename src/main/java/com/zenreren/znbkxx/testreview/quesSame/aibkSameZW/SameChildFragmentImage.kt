/*
 * Lets the user pick up to three photos of a written answer, uploads them and then stores their
 * file names, joined with '|', on one item. The item is looked up again on each access through the
 * shared SameQuesDetail. Picking goes through this fragment, so the result comes back to its
 * onActivityResult, which starts the upload. The item, the count label and the listener are
 * updated only when the upload succeeds.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.GlideEngine
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.ComeFromType
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkImageHwOBS

/**
 * Answer by photo: picks photos of the written answer, uploads them to OBS and keeps their names
 * ('|'-separated) on the item.
 */
open class SameChildFragmentImage(
    @get:JvmName("getActivity_2") val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int,
    val itemIndex: Int = 0
) : ABaseFragment() {

    interface OnAnswerListener {
        fun changeAnswerState()
    }

    /**
     * Notified after a successful upload, so the host can refresh its answered state.
     */
    private var answerListener: OnAnswerListener? = null

    fun setClickListener(answerListener: OnAnswerListener?) {
        this.answerListener = answerListener
    }

    override fun createLayout() = R.layout.aibk_fragment_child_same_image

    /**
     * A getter, so every read goes back to the shared list instead of a copy.
     */
    private val item get() = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[itemIndex]

    override fun initView(view: View) {
        showCount(view)
        view.findViewById<View>(R.id.BtnSamePhoto).setOnClickListener {
            // Created from the fragment, so CHOOSE_REQUEST comes back to this fragment's
            // onActivityResult.
            PictureSelector.create(this).openGallery(PictureConfig.TYPE_IMAGE)
                .imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(3).forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    private fun showCount(view: View) {
        // Empty parts are skipped: "" counts 0 and "a.jpg|b.jpg" counts 2.
        val count = item.imagePath.split("|").count { it.isNotEmpty() }
        view.findViewById<TextView>(R.id.TvSamePhotoState).text = if (count == 0) "未拍照" else "已上传${count}张"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PictureConfig.CHOOSE_REQUEST) return
        val paths = PictureSelector.obtainMultipleResult(data).map { it.path }.joinToString("|")
        // A cancelled pick gives an empty string, and nothing is uploaded.
        if (paths.isEmpty()) return
        aibkImageHwOBS.upLoadImage(activity, paths, object : aibkImageHwOBS.OnUpLoadListener {
            override fun upLoadSuccess() {
                activity.runOnUiThread {
                    // Keeps only the file names, so "/x/a.jpg|/y/b.jpg" becomes "a.jpg|b.jpg"; the
                    // new set replaces any earlier photos.
                    item.imagePath = paths.split("|").joinToString("|") { it.substringAfterLast("/") }
                    // The view may already be gone if the page was left before the upload ended,
                    // and then only the item is updated.
                    view?.let { showCount(it) }
                    answerListener?.changeAnswerState()
                }
            }

            // On failure the item keeps its previous photos.
            override fun upLoadFaile() {}
        }, ComeFromType.WRONG)
    }
}
