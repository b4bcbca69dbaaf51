/*
 * Uploads pictures named in a "|"-separated path string to an OBS bucket, each on a background
 * thread and each with its own ObsClient that is closed afterwards. A ComeFromType picks which set
 * of UserInfoBean credentials, endpoint and relative folder is used, and the object key is built
 * the same way in every method: that folder, then "/pictures/", the school ID and the file name.
 * upLoadImage and upLoadGctImage loop over all entries in one thread. upLoadSingleImage and
 * upLoadAllImage call each other to upload one entry per thread, starting the next thread only
 * after the previous put returns. Results reach the caller's OnUpLoadListener on those worker
 * threads.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.content.Context
import android.os.Environment
import android.util.Log

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException

import java.io.File
import java.io.IOException

object aibkImageHwOBS {
    /**
     * Written only by setUpLoadListener; each upload method reports to the listener passed as its
     * own argument, not to this field.
     */
    private var upLoadListener: OnUpLoadListener? = null
    fun setUpLoadListener(upLoadListener: OnUpLoadListener?) {
        this.upLoadListener = upLoadListener;
    }
    /*
        上传图片集合
     */
    fun upLoadImage(context: Context, imagePath: String, upLoadListener: OnUpLoadListener, type: ComeFromType) {
        // The whole loop runs off the calling thread, so the method returns at once and listener
        // callbacks arrive on this worker thread.
        Thread {
            Log.e("=待上传的图片集合=","=========待上传的图片集合==========="+imagePath);
            // count is one more than what getStringFrequency returns for "|", so the loop reads
            // entries 0 to count-1 of the split.
            var count = ZenrerenUtils.getStringFrequency(imagePath, "|") + 1
            if (count <= 0) return@Thread
            //图片上传
            for (i in 0..count - 1) {
                // The split is recomputed on every pass, and get sits outside the try below, so an
                // index past the split's size throws and ends the thread.
                var photoPath = ZenrerenUtils.returnArray(imagePath, "|", 1).get(i)
                if (photoPath.length > 0) {
                    var secretAccessKey: String? = ""
                    var accessKeyID: String? = ""
                    var serverNoBucket: String? = ""
                    var sysOBSRelativePath: String? = ""
                    var bucketName = ""
                    // OS reads the _1v1 fields, HIGH the unsuffixed ones and WRONG the _CNT ones,
                    // while bucketName comes from UserInfoBean.bucketName in all three.
                    when(type) {
                        ComeFromType.OS -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_1v1
                            accessKeyID = UserInfoBean.accessKeyID_1v1
                            secretAccessKey = UserInfoBean.secretAccessKey_1v1
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_1v1
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.HIGH -> {
                            serverNoBucket = UserInfoBean.serverNoBucket
                            accessKeyID = UserInfoBean.accessKeyID
                            secretAccessKey = UserInfoBean.secretAccessKey
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.WRONG -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_CNT
                            accessKeyID = UserInfoBean.accessKeyID_CNT
                            secretAccessKey = UserInfoBean.secretAccessKey_CNT
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_CNT
                            bucketName = UserInfoBean.bucketName
                        }
                    }

                    //bucketName：桶名称
                    //图片名称
                    var photo_name = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    // A path ending in "/" gives an empty name: for "dir/", lastIndexOf is 3 and
                    // substring(4) is "". This return then ends the whole thread, so later entries
                    // are not uploaded and no callback fires. A path with no "/" has lastIndexOf
                    // -1 and keeps the whole string.
                    if (photo_name.length == 0) return@Thread
                    //从服务器获取的桶中的相对路径：外部系统名称（文件夹）
                    var objectKey = sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + photo_name
                    //手机内部存储的路径
                    var storePath = context.getExternalFilesDir("")!!.absolutePath + "/Pictures/" + photo_name
                    // Object key and local file share only the file name. With relative path
                    // "sys", school ID "42" and entry "x/y/a.jpg", the key is
                    // "sys/pictures/42/a.jpg". The file read is a.jpg under the app's external
                    // files Pictures folder, not in the entry's own directory.
                    var putObjectRequest: ObsClient? = null
                    try {
                        putObjectRequest = ObsClient(accessKeyID, secretAccessKey, serverNoBucket)
                        // A missing local file reports upLoadFaile for that entry but does not
                        // stop the loop.
                        if (File(storePath).exists()) {
                            putObjectRequest.putObject(bucketName, objectKey, File(storePath))
                        } else {
                            upLoadListener.upLoadFaile()
                        }
                        // upLoadSuccess fires once, after the last index's step runs without an
                        // ObsException, whether or not earlier entries called upLoadFaile. If the
                        // last entry is empty, it never fires.
                        if (i == (count - 1)) upLoadListener.upLoadSuccess()
                    } catch (e: ObsException) {
                        upLoadListener.upLoadFaile()
                    } finally {
                        // put请求结束后，调用close方法释放所有连接并关闭ObsClient
                        try {
                            // Closing in finally frees this client's connections whether the put
                            // ran, was skipped or threw; an IOException from close is ignored.
                            putObjectRequest?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
        }.start()
    }


    /*
        上传所有图片
     */
    fun upLoadAllImage(context: Context, iamgePath: String, imageIndex : Int,upLoadListener: OnUpLoadListener, type: ComeFromType) {
        // Forwards unchanged; upLoadSingleImage calls back through here with the next index to
        // continue the chain.
        upLoadSingleImage(context,iamgePath,imageIndex,upLoadListener,type);
    }
    /*
        上传单张图片
     */

    fun upLoadSingleImage(
        context: Context,
        imagePath: String,
        imageIndex: Int,
        upLoadListener: OnUpLoadListener,
        type: ComeFromType
    ) {
        Thread {
            // count is the number of split entries, and index, one past imageIndex, is the next
            // entry. For "a.jpg|b.jpg" with imageIndex 0, count is 2 and index is 1, so entry 1
            // follows. Its own run has index 2, fails count > index and calls upLoadSuccess.
            var count = ZenrerenUtils.returnArray(imagePath, "|", 1).size;
            // imageIndex must be below the split's size; otherwise get throws in this thread
            // before any callback.
            var singleImagePath = ZenrerenUtils.returnArray(imagePath, "|", 1).get(imageIndex);
            var index = imageIndex + 1;
            Log.e("=待上传的单张图片=", "=========单张图片路径===========" + singleImagePath);
            // An empty entry is not uploaded; the chain moves straight on to the next index or
            // reports success.
            if (singleImagePath.length > 0) {
                var secretAccessKey: String? = ""
                var accessKeyID: String? = ""
                var serverNoBucket: String? = ""
                var bucketName = ""
                var sysOBSRelativePath: String? = ""
                var client: ObsClient? = null;
                try {
                    when(type) {
                        ComeFromType.OS -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_1v1
                            accessKeyID = UserInfoBean.accessKeyID_1v1
                            secretAccessKey = UserInfoBean.secretAccessKey_1v1
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_1v1
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.HIGH -> {
                            serverNoBucket = UserInfoBean.serverNoBucket
                            accessKeyID = UserInfoBean.accessKeyID
                            secretAccessKey = UserInfoBean.secretAccessKey
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.WRONG -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_CNT
                            accessKeyID = UserInfoBean.accessKeyID_CNT
                            secretAccessKey = UserInfoBean.secretAccessKey_CNT
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_CNT
                            bucketName = UserInfoBean.bucketName
                        }
                    }

                    //bucketName：桶名称
                    //图片名称
                    var photo_name = singleImagePath.substring(singleImagePath.lastIndexOf("/") + 1)
                    // As in upLoadImage, a name left empty by a trailing "/" ends the thread here,
                    // so the chain stops without a callback.
                    if (photo_name.length == 0) return@Thread
                    //从服务器获取的桶中的相对路径：外部系统名称（文件夹）
                    var objectKey = sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + photo_name
                    //手机内部存储的路径
                    var storePath = context.getExternalFilesDir("")!!.absolutePath + "/Pictures/" + photo_name
                    // The client is created inside the outer try so the finally below closes it,
                    // and an ObsException raised before the inner try reaches the outer catch.
                    client = ObsClient(accessKeyID, secretAccessKey, serverNoBucket);
                    try {
                        if (File(storePath).exists()) {
                            client?.putObject(bucketName, objectKey, File(storePath))
                            // The next entry's thread starts only after putObject returns, so
                            // uploads run one at a time in order, while this thread goes on to
                            // close its own client in finally.
                            if (count > index) {
                                upLoadAllImage(context, imagePath, index, upLoadListener, type)
                            } else {
                                upLoadListener.upLoadSuccess()
                            }
                        } else {
                            // A missing file, like a failed put below, reports upLoadFaile and
                            // ends the chain, so later entries are never uploaded.
                            upLoadListener.upLoadFaile()
                        }
                    } catch (e: ObsException) {
                        upLoadListener.upLoadFaile()
                    }
                } catch (e: ObsException) {
                    upLoadListener.upLoadFaile()
                } finally {
                    // put请求结束后，调用close方法释放所有连接并关闭ObsClient
                    try {
                        client?.close();
                    } catch (e: IOException) {
                    }
                }
            } else {
                if (count > (index)) {
                    upLoadAllImage(context, imagePath, index, upLoadListener, type)
                } else {
                    upLoadListener.upLoadSuccess()
                }
            }
        }.start()
    }

    /**
     * 描述：上传指定试卷目录下的图片
     */
    fun upLoadGctImage(context: Context, paperId: String, imagePath: String, upLoadListener: OnUpLoadListener, type: ComeFromType) {
        // Same loop as upLoadImage, but with no check for empty entries or empty names, and the
        // files are read from a folder for the current user and the given paperId.
        Thread {
            Log.e("=待上传的图片集合=", "=========待上传的图片集合===========" + imagePath);
            var count = ZenrerenUtils.getStringFrequency(imagePath, "|") + 1
            if (count <= 0) return@Thread
            //图片上传
            for (i in 0..count - 1) {
                var PhotoPath = ZenrerenUtils.returnArray(imagePath, "|", 1).get(i)
                var client: ObsClient? = null;
                try {
                    var accessKeyID: String? = ""
                    var secretAccessKey: String? = ""
                    var serverNoBucket: String? = ""
                    var bucketName = ""
                    var sysOBSRelativePath: String? = ""
                    when(type) {
                        ComeFromType.OS -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_1v1
                            accessKeyID = UserInfoBean.accessKeyID_1v1
                            secretAccessKey = UserInfoBean.secretAccessKey_1v1
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_1v1
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.HIGH -> {
                            serverNoBucket = UserInfoBean.serverNoBucket
                            accessKeyID = UserInfoBean.accessKeyID
                            secretAccessKey = UserInfoBean.secretAccessKey
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath
                            bucketName = UserInfoBean.bucketName
                        }
                        ComeFromType.WRONG -> {
                            serverNoBucket = UserInfoBean.serverNoBucket_CNT
                            accessKeyID = UserInfoBean.accessKeyID_CNT
                            secretAccessKey = UserInfoBean.secretAccessKey_CNT
                            sysOBSRelativePath = UserInfoBean.sysOBSRelativePath_CNT
                            bucketName = UserInfoBean.bucketName
                        }
                    }

                    //bucketName：桶名称
                    //图片名称
                    var photo_name = PhotoPath.substring(PhotoPath.lastIndexOf("/") + 1)
                    //从服务器获取的桶中的相对路径：外部系统名称（文件夹）
                    var objectKey = sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + photo_name
                    //手机内部存储的路径
                    var storePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/com.zenreren.znbkxx/files/" + CurrentUser.UserID + File.separator + paperId + File.separator + photo_name
                    // storePath, built just above, joins the external storage root, a fixed app
                    // files folder, CurrentUser.UserID, paperId and the name, so two papers can
                    // hold files of the same name apart while both upload to the same object key.
                    client = ObsClient(accessKeyID, secretAccessKey, serverNoBucket)
                    if (File(storePath).exists()) {
                        client?.putObject(bucketName, objectKey, File(storePath))
                    } else {
                        upLoadListener.upLoadFaile()
                    }
                    // As in upLoadImage, upLoadSuccess follows the last entry unless that step
                    // threw ObsException, even after earlier upLoadFaile calls.
                    if (i == (count - 1)) {
                        upLoadListener.upLoadSuccess()
                    }
                } catch (e: ObsException) {
                    upLoadListener.upLoadFaile()
                } finally {
                    // put请求结束后，调用close方法释放所有连接并关闭ObsClient
                    try {
                        client?.close();
                    } catch (e: IOException) {
                    }
                }
            }
        }.start()
    }

    /**
     * Both callbacks are invoked from the worker threads above, so an implementation that touches
     * views must switch to the main thread itself. Under upLoadImage or upLoadGctImage, one run
     * can call upLoadFaile several times and then upLoadSuccess.
     */
    interface OnUpLoadListener {
        fun upLoadSuccess()
        fun upLoadFaile()
    }
}
