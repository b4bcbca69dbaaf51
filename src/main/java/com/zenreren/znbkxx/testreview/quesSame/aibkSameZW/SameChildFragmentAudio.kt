/*
 * Records a spoken answer for one item and uploads it, then stores the uploaded path on that item.
 * The item is looked up in the shared SameQuesDetail by index_A, index_B and itemIndex. The record
 * button toggles one MediaRecorder: the first tap creates and starts it, and the second stops it,
 * releases it and starts the upload. The item's audioPath and the listener are updated only when
 * the upload succeeds. The recorder is also released when the view is destroyed, and the shared
 * tracker is paused when the fragment pauses.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.media.MediaRecorder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.ComeFromType
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkAudioHwOBS
import java.io.File

/**
 * Answer by speaking: records into the app's record folder, uploads the recording to OBS and keeps
 * its path on the item; the tracker plays it back.
 */
open class SameChildFragmentAudio(
    @get:JvmName("getActivity_2") val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int,
    val audioTracker: KAudioTracker,
    val itemIndex: Int = 0
) : ABaseFragment() {

    interface OnAnswerListener {
        fun changeAnswerState()
    }

    /**
     * Notified after a successful upload, so the host can refresh its answered state.
     */
    private var answerListener: OnAnswerListener? = null
    /**
     * Non-null exactly while a recording is running, and the click handler uses it to decide
     * between starting and stopping.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Kept after stopping so its name can be used for the upload.
     */
    private var recordFile: File? = null

    fun setClickListener(answerListener: OnAnswerListener?) {
        this.answerListener = answerListener
    }

    override fun createLayout() = R.layout.aibk_fragment_child_same_audio

    override fun initView(view: View) {
        // The path is question index_A, then its child index_B, then item itemIndex; the indexes
        // must be in range when the view is created.
        val item = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[itemIndex]
        val state = view.findViewById<TextView>(R.id.TvSameAudioState)
        state.text = if (item.audioPath.isEmpty()) "未录音" else "已录音"
        val record = view.findViewById<TextView>(R.id.BtnSameRecord)
        record.setOnClickListener {
            if (recorder == null) {
                // The name is built from quesID and sortIndex, for example "Q12_3.aac" in the
                // app's external "record" folder, so recording the same item again overwrites the
                // earlier file.
                recordFile = File(activity.getExternalFilesDir("record"), "${sameQuesDetail[index_A].tkModel.quesID}_${item.sortIndex}.aac")
                recorder = MediaRecorder().apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(recordFile!!.absolutePath)
                    prepare()
                    start()
                }
                record.text = "结束录音"
            } else {
                // After stop and release the recorder cannot be reused, so it is set to null and
                // the next tap creates a fresh one.
                recorder!!.stop()
                recorder!!.release()
                recorder = null
                record.text = "开始录音"
                val name = recordFile!!.name
                aibkAudioHwOBS.upLoadAudio(activity, name, object : aibkAudioHwOBS.OnUpLoadListener {
                    override fun upLoadSuccess() {
                        activity.runOnUiThread {
                            // The stored path is the relative OBS location built from the school
                            // ID and file name, and not the local file; it is set on the UI thread
                            // together with the label.
                            item.audioPath = "${UserInfoBean.sysOBSRelativePath_CNT}/audio/${CurrentUser.getSchoolID()}/$name"
                            state.text = "已录音"
                            answerListener?.changeAnswerState()
                        }
                    }

                    override fun upLoadFaile() {
                        // The failure toast shows only when the item has no earlier uploaded
                        // recording.
                        activity.runOnUiThread { if (item.audioPath.isEmpty()) MyToast.showToast("录音上传失败") }
                    }
                }, ComeFromType.WRONG)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback of the shared tracker when the page leaves the foreground.
        audioTracker.pause()
    }

    override fun onDestroyView() {
        recorder?.let {
            try {
                // MediaRecorder.stop throws a RuntimeException when the recording captured no
                // data, for example after an immediate second tap; it is swallowed here so release
                // still runs.
                it.stop()
            } catch (e: RuntimeException) {
            }
            it.release()
        }
        recorder = null
        super.onDestroyView()
    }
}
