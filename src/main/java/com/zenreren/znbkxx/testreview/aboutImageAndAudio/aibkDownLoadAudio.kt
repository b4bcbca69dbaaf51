/*
 * Downloads one audio file from the bucket server into the app's external record folder on a
 * background thread. The remote URL is serverWithBucket followed by the given path, and the local
 * file takes the last path segment of that URL as its name. A download happens only when no file
 * of that name exists yet, and errors are only printed.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.content.Context
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object aibkDownLoadAudio {

    /*
    下载音频
     */
    fun downLoadAudio(context: Context, audioPath: String) {
        Thread(Runnable {
            try {
                val audioRemotefullPath = UserInfoBean.serverWithBucket + audioPath
                val subAudioPath = audioRemotefullPath.substring(audioRemotefullPath.lastIndexOf("/") + 1)
                val localPath = "${context.getExternalFilesDir("")!!.absolutePath}/record/${subAudioPath}"
                val item = File(localPath)
                // An existing local file counts as already downloaded, so a repeat call never
                // fetches it again or checks its contents.
                if (!item.exists()) {
                    try {
                        val imgUrl = URL(audioRemotefullPath)
                        val conn = imgUrl.openConnection() as HttpURLConnection
                        // Connecting and reading each time out after 5000 ms, and the timeout
                        // exception is handled by the catch below.
                        conn.readTimeout = 5 * 1000
                        conn.connectTimeout = 5 * 1000
                        conn.setRequestProperty("Charset", "UTF-8")
                        conn.requestMethod = "GET"
                        try {
                            // Any status other than 200 writes no file and raises no error; only
                            // the connection is released.
                            if (conn.responseCode == 200) {
                                val inputStream = conn.inputStream
                                var fos: FileOutputStream? = null
                                try {
                                    if (inputStream != null) {
                                        val fileUtils = FileUtils(context.getExternalFilesDir("")!!.absolutePath + "/record/") // 创建保存音频的文件夹位置
                                        val file = fileUtils.createFile(context.getExternalFilesDir("")!!.absolutePath + "/record/", subAudioPath)
                                        val bs = ByteArray(1024)
                                        var len: Int
                                        fos = FileOutputStream(file)
                                        // Copies in 1024-byte chunks; read returns -1 at end of
                                        // stream, and len holds the count actually read, so a
                                        // short last chunk is written exactly.
                                        while (inputStream.read(bs).also { len = it } != -1) {
                                            fos.write(bs, 0, len)
                                        }
                                    }
                                    if (fos != null) {
                                        fos.flush()
                                    }
                                } finally {
                                    fos?.close()
                                    inputStream?.close()
                                }
                            }
                        } finally {
                            // disconnect runs after the streams are closed, whether the copy
                            // succeeded or failed.
                            conn.disconnect()
                        }
                    } catch (e: Exception) {
                        // Failures are logged and any partial file is removed; the caller gets no result.
                        item.delete()
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }


}
