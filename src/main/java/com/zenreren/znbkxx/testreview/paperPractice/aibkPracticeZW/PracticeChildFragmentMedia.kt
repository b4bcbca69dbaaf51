/*
 * Takes a photo or recorded answer for one item of an essay sub-question. The photo flag picks the
 * mode. A photo comes from the system picker and is copied into the app's external Pictures
 * folder. A recording is made with MediaRecorder into the record folder. Either file is uploaded,
 * and on success its storage path is written into the item. Both upload outcomes go through
 * answered, which refreshes the state text and notifies clickListener on the main thread.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ItemXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.ComeFromType
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkAudioHwOBS
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkImageHwOBS
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInforIndexHelp
import java.io.File

/**
 * A photo or recorded answer of an essay item: the photo is picked, the recording made here; the
 * file is kept in the app's Pictures / record folder, uploaded to object storage, and its object
 * path becomes the item's imagePath / audioPath before the parent is told.
 */
open class PracticeChildFragmentMedia(
    val hostActivity: AppCompatActivity,
    val paperPracticeInfor: PaperPracticeInfor,
    val index_A: Int,
    val index_B: Int,
    val index_C: Int,
    val itemIndex: Int,
    private val photo: Boolean,
    tracker: KAudioTracker? = null
) : KBaseFragment() {

    interface OnMediaAnswerListener {
        fun changeAnswerState()
    }

    var clickListener: OnMediaAnswerListener? = null
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var rootView: View? = null

    init {
        // The constructor's tracker, possibly null, is stored in the inherited audioTracker.
        audioTracker = tracker
    }

    /**
     * The item is looked up on every read, so it always reflects the shared paper object.
     */
    protected val item: ItemXPractice
        get() = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, index_C).itemList[itemIndex]

    override fun createLayout(): Int = R.layout.aibk_fragment_child_zw_practice_media

    override fun initView(view: View) {
        rootView = view
        val button = view.findViewById<Button>(R.id.BtnChildMedia)
        button.text = if (photo) "选择照片" else "开始录音"
        // A state-5 paper disables the button, so nothing can be picked or recorded.
        button.isEnabled = paperPracticeInfor.state != 5
        showState()
        button.setOnClickListener {
            if (photo) {
                PracticeInforIndexHelp.isPhoto = true
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
            } else if (recorder == null) {
                startRecord()
                button.text = "结束录音"
            } else {
                stopRecord()
                button.text = "开始录音"
            }
        }
    }

    private fun showState() {
        rootView?.findViewById<TextView>(R.id.TvChildMediaState)?.text = when {
            // Only the part after the last slash is shown; for example, a path a/b/c.jpg shows
            // c.jpg.
            photo && item.imagePath.isNotEmpty() -> "已上传照片：" + item.imagePath.substringAfterLast("/")
            !photo && item.audioPath.isNotEmpty() -> "已上传录音：" + item.audioPath.substringAfterLast("/")
            else -> "未作答"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a result without a URI leaves the answer
        // unchanged.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return
        // The name joins user ID, item number and current milliseconds, so repeated answers of one
        // item get distinct files. The same name is used for the local file and the upload.
        val name = "${CurrentUser.getUserID()}_${item.sortIndex}_${System.currentTimeMillis()}.jpg"
        val file = File(hostActivity.getExternalFilesDir("")!!.absolutePath + "/Pictures/" + name)
        file.parentFile?.mkdirs()
        hostActivity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        aibkImageHwOBS.upLoadImage(hostActivity, name, object : aibkImageHwOBS.OnUpLoadListener {
            override fun upLoadSuccess() = answered { item.imagePath = UserInfoBean.sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + name }
            // A failed upload leaves the item unchanged but still refreshes the state text and
            // notifies the listener.
            override fun upLoadFaile() = answered { }
        }, ComeFromType.HIGH)
    }

    private fun startRecord() {
        val name = "${CurrentUser.getUserID()}_${item.sortIndex}_${System.currentTimeMillis()}.aac"
        recordFile = File(hostActivity.getExternalFilesDir("")!!.absolutePath + "/record/" + name).apply { parentFile?.mkdirs() }
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(recordFile!!.absolutePath)
            prepare()
            start()
        }
    }

    private fun stopRecord() {
        // stop and release run only when a recorder exists; clearing it afterwards puts the button
        // back in its start state.
        recorder?.run { stop(); release() }
        recorder = null
        val name = recordFile?.name ?: return
        aibkAudioHwOBS.upLoadAudio(hostActivity, name, object : aibkAudioHwOBS.OnUpLoadListener {
            override fun upLoadSuccess() = answered { keepAudio(UserInfoBean.sysOBSRelativePath + "/audio/" + CurrentUser.getSchoolID() + "/" + name) }
            override fun upLoadFaile() = answered { }
        }, ComeFromType.HIGH)
    }

    /** Keeps a recording's object path as the item's audio answer. */
    protected open fun keepAudio(path: String) {
        // The dialogue subclass overrides this to write the path into one of the item's asks
        // instead.
        item.audioPath = path
    }

    /** Upload callbacks come on the upload thread: the answer is written and shown on the main one. */
    private fun answered(write: () -> Unit) {
        hostActivity.runOnUiThread {
            write()
            showState()
            clickListener?.changeAnswerState()
        }
    }

    override fun onDestroyView() {
        // A recording still running when the view goes away is released without stop or upload, so
        // it never becomes an answer.
        recorder?.release()
        recorder = null
        super.onDestroyView()
    }

    companion object {
        /**
         * onActivityResult matches this request code to recognise the picker's result.
         */
        const val PICK_IMAGE = 188
    }
}
