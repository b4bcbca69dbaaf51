/*
 * Downloads images named in one '|'-separated string of paths into the app's external Pictures
 * folder, one after another on a single background thread. Each path is appended to
 * serverWithBucket, and the local file takes the last path segment of the resulting URL as its
 * name. An image is requested only when no file of that name exists locally. Errors inside one
 * image's request end that image only, while errors outside it end the whole batch.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.content.Context
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.FileUtils
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object aibkDownLoadImage {
    private var downLoadListener: OnDownLoadListener? = null

    fun setDownLoadListener(downLoadListener: OnDownLoadListener?) {
        this.downLoadListener = downLoadListener
    }

    /* 下载图片 */
    fun downLoadImage(context: Context, imagePath: String) {
        Thread(Runnable {
            try {
                var i = 0
                // size is getKeyCount's result for "|" plus one, so a count of 0 still gives one
                // pass through the loop below.
                val size = ZenrerenMethod.getKeyCount(imagePath, "|") + 1
                if (size > 0) {
                    // The do-while runs its body before testing i, and the size > 0 check above is
                    // what keeps it from indexing into an empty result.
                    do {
                        // The string is split again on every pass and indexed by i; the !! makes a
                        // null result throw, and that is caught by the outer catch, which ends the
                        // batch.
                        val imageRemotefullPath = UserInfoBean.serverWithBucket + ZenrerenMethod.returnArray(imagePath, "|", 1)!![i]
                        // For example, "/q/7/fig.png" yields the local name "fig.png", so two
                        // paths that share a file name map to the same local file.
                        val subImagePath = imageRemotefullPath.substring(imageRemotefullPath.lastIndexOf("/") + 1)
                        val localPath = "${context.getExternalFilesDir("")!!.absolutePath}/Pictures/${subImagePath}"
                        val item = File(localPath)
                        // Images already on disk are skipped without a request, so calling again
                        // fetches only the missing ones.
                        if (!item.exists()) {
                            try {
                                val imgUrl = URL(imageRemotefullPath)
                                val conn = imgUrl.openConnection() as HttpURLConnection
                                conn.readTimeout = 5 * 1000
                                conn.connectTimeout = 5 * 1000
                                conn.setRequestProperty("Charset", "UTF-8")
                                conn.requestMethod = "GET"
                                try {
                                // A response other than 200 leaves nothing on disk, and the loop
                                // moves on without any error.
                                if (conn.responseCode == 200) {
                                    val inputStream = conn.inputStream
                                    var fos: FileOutputStream? = null
                                    try {
                                    if (inputStream != null) {
                                        val fileUtils = FileUtils(context.getExternalFilesDir("")!!.absolutePath + "/Pictures/") // 创建保存图片的文件夹位置
                                        val file = fileUtils.createFile(context.getExternalFilesDir("")!!.absolutePath + "/Pictures/", subImagePath)
                                        val bs = ByteArray(1024)
                                        var len: Int
                                        fos = FileOutputStream(file)
                                        // Reads up to 1024 bytes at a time and writes exactly len
                                        // bytes, stopping when read returns -1.
                                        while (inputStream.read(bs).also { len = it } != -1) {
                                            fos.write(bs, 0, len)
                                        }
                                    }
                                    if (fos != null) {
                                        fos.flush()
                                        fos.close()
                                    }
                                    } finally {
                                        fos?.close()
                                        inputStream?.close()
                                    }
                                }
                                } finally {
                                    // The connection is released in every outcome, before the
                                    // catch below deletes a partial file.
                                    conn.disconnect()
                                }
                            } catch (e: Exception) {
                                // A failed image is deleted, so a partial file is not kept, and the loop
                                // moves on to the next one.
                                item.delete()
                                e.printStackTrace()
                            }
                        }
                        // i advances after a skip, a success or a failure alike, and the loop ends
                        // once i reaches size.
                        i++
                    } while (i < size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    /**
     * Callback pair for download failure and success, stored through setDownLoadListener.
     */
    interface OnDownLoadListener{
        fun downLoadFaile()
        fun downLoadSuccess()
    }
}
