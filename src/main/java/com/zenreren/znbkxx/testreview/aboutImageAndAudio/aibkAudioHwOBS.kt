/*
 * Uploads a recorded audio file to OBS storage on a background thread and reports the outcome
 * through a callback. upLoadAudio picks one of three sets of endpoint, credentials, path prefix
 * and bucket from UserInfoBean by ComeFromType. It builds an object key from the file name and
 * sends the same-named file from the app's external record folder. The OnUpLoadListener passed to
 * the call hears upLoadSuccess after putObject returns, or upLoadFaile when the file is missing or
 * an ObsException is raised, always on the worker thread.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.content.Context
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import java.io.File
import java.io.IOException

object aibkAudioHwOBS {

    /**
     * Set through setUpLoadListener; upLoadAudio reports through its own parameter of the same
     * name, which shadows this field inside that method.
     */
    private var upLoadListener: OnUpLoadListener? = null
    fun setUpLoadListener(upLoadListener: OnUpLoadListener?) {
        this.upLoadListener = upLoadListener
    }

    /*
    上传音频
        upLoadListener:
            .upload-upLoadSuccess()
            .upload-upLoadFaile()
     */
    fun upLoadAudio(context: Context, audioPath: String, upLoadListener: OnUpLoadListener, type: ComeFromType) {
        // All network and file work runs on a new thread, so upLoadAudio returns before the upload
        // ends and the callbacks arrive off the main thread.
        Thread(Runnable {
            var obsClient: ObsClient? = null
            try {
                // Each of the three branches below overwrites all five of these values, so the
                // whole configuration comes from one source per ComeFromType.
                var serverNoBucket = ""
                var accessKeyID = ""
                var secretAccessKey = ""
                var sysOBSRelativePath = ""
                var bucketName = ""
                when (type) {
                    ComeFromType.HIGH -> { // 高清传入值
                        serverNoBucket = UserInfoBean.serverNoBucket
                        accessKeyID = UserInfoBean.accessKeyID
                        secretAccessKey = UserInfoBean.secretAccessKey
                        sysOBSRelativePath = UserInfoBean.sysOBSRelativePath
                        bucketName = UserInfoBean.bucketName
                    }
                    ComeFromType.OS -> { // 1v1传入值
                        serverNoBucket = UserInfoBean.serverNoBucket_1v1
                        accessKeyID = UserInfoBean.accessKeyID_1v1
                        secretAccessKey = UserInfoBean.secretAccessKey_1v1
                        sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_1v1
                        bucketName = UserInfoBean.bucketName_1v1
                    }
                    ComeFromType.WRONG -> { // cnt传入值
                        serverNoBucket = UserInfoBean.serverNoBucket_CNT
                        accessKeyID = UserInfoBean.accessKeyID_CNT
                        secretAccessKey = UserInfoBean.secretAccessKey_CNT
                        sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_CNT
                        bucketName = UserInfoBean.bucketName_CNT
                    }
                }
                // Only the name after the last slash is kept: "a/b/rec1.mp3" gives "rec1.mp3", and
                // a path with no slash is used whole because lastIndexOf returns -1 and substring
                // starts at 0.
                val subAudioPath = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                // For example, prefix "p" and school ID 12 give the key "p/audio/12/rec1.mp3".
                val objectKey = "$sysOBSRelativePath/audio/${CurrentUser.getSchoolID()}/$subAudioPath"
                // The file is read from the record folder under that name, not from audioPath
                // itself, so audioPath contributes only its file name.
                val localPath = "${context.getExternalFilesDir("")!!.absolutePath}/record/$subAudioPath"
                obsClient = ObsClient(accessKeyID, secretAccessKey, serverNoBucket)
                val item = File(localPath)
                // A missing local file reports failure without sending anything, though the client
                // was already created and is still closed in finally.
                if (item.exists()) {
                    val file = File(localPath)
                    obsClient.putObject(bucketName, objectKey, file)
                    upLoadListener.upLoadSuccess()
                } else {
                    upLoadListener.upLoadFaile()
                }
            } catch (e: ObsException) {
                upLoadListener.upLoadFaile()
            } finally {
                // obsClient is still null if the failure came before the constructor, so close is
                // skipped; an IOException from close is caught and not passed on.
                if (obsClient != null) {
                    try {
                        obsClient.close()
                    } catch (e: IOException) {
                        e.message
                    }
                }
            }
        }).start()
    }

    interface OnUpLoadListener {
        fun upLoadSuccess()
        fun upLoadFaile()
    }

}
