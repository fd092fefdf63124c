/*
 * Keeps the images and videos a user picks through PictureSelector, capped at MAX items. A caller
 * first runs checkPermission with a type of 0, 1 or 2, and once camera and audio access are
 * granted a gallery opens with that type as its request code. The host must forward
 * onActivityResult here, which sorts the picks into imageList and videoList, rebuilds totalList
 * from both and reports it to selectResultListener. removeItem drops an item from all three lists.
 */
package com.ixnevex.newsmodule.utils

import android.Manifest
import android.content.Intent
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState

import io.reactivex.functions.Consumer

/**
 * 图片、视频选择工具，维护已选的图片、视频列表
 */
class PictureAndVideoSelectUtils(activity: FragmentActivity, private val MAX: Int) {
    val TAG: String = PictureAndVideoSelectUtils::class.java.simpleName
    private val permissions = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )
    private val mActivity: FragmentActivity = activity
    /**
     * imageList and videoList hold the picks, and totalList is rebuilt as images followed by
     * videos after each non-null result, so code that edits one list must keep the others in step,
     * as removeItem does.
     */
    val imageList = mutableListOf<LocalMediaWithState>()
    var videoList = mutableListOf<LocalMediaWithState>()
    var totalList = mutableListOf<LocalMediaWithState>()

    /**
     * Passed to the gallery as its select type; it stays 2 in this class, so the clear calls in
     * onActivityResult never run and each new result is appended to the earlier picks.
     */
    private var mSelectType = 2

    /**
     * The gallery opens only when the permission callback reports true; a denied request does
     * nothing more here.
     */
    fun checkPermission(type: Int, fragment: Fragment) {
        AppPermissionUtils.doAuthPermissionCall(mActivity, Consumer {
            if (it) {
                permissionsOK(type, fragment)
            }
        }, permissions = *permissions, hasReadAndWrite = false)

    }

    // type：0 全部，1 图片，2 视频，同时作为 onActivityResult 的请求码
    private fun permissionsOK(type: Int, fragment: Fragment) {
        when (type) {
            0 -> {
                // A full list is rejected before the gallery opens; otherwise the gallery is
                // limited to the remaining slots, e.g. MAX 9 with 3 already picked allows 6 more.
                if (totalList?.size!! >= MAX) {
                    ToastUtil.show(
                        mActivity,
                        R.string.max_baoliao_plused
                    )
                    return
                }
                // 已选过视频时按视频请求码回调
                var forResult = type
                if (videoList!!.size > 0) {
                    forResult = 2
                }
                // The current picks are handed to the gallery as its pre-selected media.
                val list = mutableListOf<LocalMedia>()
                totalList?.forEach {
                    list.add(it.localMedia)
                }
                PictureSelector.create(fragment).openGallery(PictureMimeType.ofAll())
                    .maxSelectNum(MAX - totalList.size)//最大图片选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .enableCrop(false)// 是否裁剪
                    .cropCompressQuality(70)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .minimumCompressSize(800)// 小于800kb的图片不压缩
                    .isGif(false)// 是否显示gif
                    .enablePreviewAudio(false) // 是否可播放音频
                    .previewImage(false)
                    .isCamera(true)// 是否显示拍照按钮
                    .setSelectType(mSelectType!!)
                    .selectionMedia(list)//是否传入已选图片
                    .previewVideo(false)// 是否可预览视频
                    .forResult(forResult)//结果回调onActivityResult code

            }
            1 -> {
                // Images and videos together count toward MAX, and the limit below subtracts
                // totalList.size, which equals that sum after every result.
                if (imageList!!.size + videoList!!.size >= MAX) {
                    ToastUtil.show(
                        mActivity,
                        R.string.max_baoliao_plused
                    )
                    return
                }
                val list = mutableListOf<LocalMedia>()
                imageList?.forEach {
                    list.add(it.localMedia)
                }
                PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(MAX - totalList.size)//最大图片选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .enableCrop(false)// 是否裁剪
                    .cropCompressQuality(70)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .minimumCompressSize(800)// 小于800kb的图片不压缩
                    .isGif(true)// 是否显示gif
                    .previewImage(false)
                    .isCamera(true)// 是否显示拍照按钮
                    .setSelectType(mSelectType!!)
                    .selectionMedia(list)//是否传入已选图片
                    .forResult(1)//结果回调onActivityResult code
            }
            2 -> {
                if (imageList!!.size + videoList!!.size >= MAX) {
                    ToastUtil.show(
                        mActivity,
                        R.string.max_baoliao_plused
                    )
                    return
                }
                // Only one video is allowed: with one already picked the video gallery is refused,
                // and otherwise it opens in single-select mode.
                if (videoList!!.size > 0) {
                    ToastUtil.show(
                        mActivity,
                        R.string.max_baoliao_max_video
                    )
                    return
                }
                PictureSelector.create(fragment).openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .isCamera(true)
                    .selectionMode(1)// 单选
                    .previewVideo(false)
                    .forResult(2)

            }
            else -> {

            }
        }
    }

    var selectResultListener: OnSelectResultListener? = null

    /**
     * Returns false when data is null, leaving the lists untouched. For an unknown request code it
     * still rebuilds totalList and calls the listener, then returns false.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        data?.let {
            var select: List<LocalMedia>?
            var handled = true
            when (requestCode) {
                0 -> {
                    select = PictureSelector.obtainMultipleResult(data)
                    Log.d(TAG, "TYPE_ALL ::: ${select.size}")
                    // These locals shadow the fields, so the this-qualified names below refer to
                    // the stored lists.
                    val imageList = mutableListOf<LocalMedia>()
                    val videoList = mutableListOf<LocalMedia>()
                    // Type is judged from the pictureType string. Items that are neither image/
                    // nor video/ are dropped, and the kept ones get mimeType 2 for video or 1 for
                    // image.
                    select.forEach {
                        if (isVideo(it)) {
                            it.mimeType = 2
                            videoList.add(it)
                        } else if (isImage(it)) {
                            it.mimeType = 1
                            imageList.add(it)
                        }
                    }
                    if (mSelectType != 2) {
                        this.imageList?.clear()
                        this.videoList?.clear()
                    }
                    buildLocalMediaList(imageList, this.imageList!!)
                    buildLocalMediaList(videoList, this.videoList!!)

                }
                1 -> {
                    select = PictureSelector.obtainMultipleResult(data)
                    if (mSelectType != 2) {
                        imageList?.clear()
                    }
                    // Results from the image gallery are appended to imageList as new wrappers.
                    buildLocalMediaList(select, imageList!!)
                }
                2 -> {
                    select = PictureSelector.obtainMultipleResult(data)
                    if (mSelectType != 2) {
                        videoList?.clear()
                    }
                    // The mixed gallery answers on this code too once a video is chosen, so the
                    // images it returns go to the image list.
                    buildLocalMediaList(select.filter { isImage(it) }, imageList!!)
                    buildLocalMediaList(select.filter { !isImage(it) }, videoList!!)
                }
                else -> {
                    handled = false
                }
            }
            // totalList is rebuilt from scratch, so its order is all images, then all videos,
            // whatever order they were picked in.
            totalList?.clear()
            totalList?.addAll(imageList!!)
            totalList?.addAll(videoList!!)
            if (selectResultListener != null) {
                selectResultListener?.selectResult(totalList)
            }
            return handled
        }
        return false
    }

    private fun buildLocalMediaList(
        mediaList: List<LocalMedia>?,
        targetList: MutableList<LocalMediaWithState>
    ) {
        // Null or empty input leaves the target list unchanged.
        if (mediaList.isNullOrEmpty()) {
            return
        }
        mediaList?.forEach {
            targetList?.add(LocalMediaWithState(it))
        }
    }

    private fun isVideo(localMedia: LocalMedia): Boolean {
        // Lowercasing makes the prefix check case-insensitive, e.g. VIDEO/MP4 counts as a video.
        return localMedia!!.pictureType.lowercase().startsWith("video/")
    }

    private fun isImage(localMedia: LocalMedia): Boolean {
        return localMedia!!.pictureType.lowercase().startsWith("image/")
    }

    /**
     * Removes the item from whichever lists hold it. The listener is not called, so the caller
     * must update its own display.
     */
    fun removeItem(removeItem: LocalMediaWithState) {
        imageList?.remove(removeItem)
        videoList?.remove(removeItem)
        totalList?.remove(removeItem)
    }

    interface OnSelectResultListener {
        fun selectResult(totalList: MutableList<LocalMediaWithState>?)
    }
}
