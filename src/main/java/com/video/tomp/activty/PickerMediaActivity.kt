/*
 * Lets the user pick one video or audio item from a three-column grid and hands it to a follow-up
 * step chosen by the "flag" extra. A missing or zero flag closes the screen at once. initData
 * builds the adapter first, then asks for storage permission, and only a full grant loads media on
 * a worker thread; the list is applied on the main thread. On confirm, modes 1, 3 and 4 forward
 * the selection to another activity. Mode 2 writes a timestamped .gif under filesDir on a worker
 * thread using the shared transform field, then runs compressToGif, which saves a ProductVideoInfo
 * record and opens ProductActivity.
 */
package com.video.tomp.activty

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.video.tomp.App
import com.video.tomp.R
import com.video.tomp.adapter.MediaPickerAdapter
import com.video.tomp.base.BaseActivity
import com.video.tomp.entity.MediaModel
import com.video.tomp.entity.ProductVideoInfo
import com.video.tomp.util.FileUtils
import com.video.tomp.util.MediaSelector
import com.video.tomp.util.MediaUtils
import com.video.tomp.util.compress.CompressCallback
import com.video.tomp.util.compress.VideoCompressor
import kotlinx.android.synthetic.main.activity_picker_media.*
import org.jetbrains.anko.startActivity
import java.io.File
import java.io.IOException

class PickerMediaActivity : BaseActivity(), MediaPickerAdapter.SelectListener {
    /**
     * Assigned only in setupAdapter, which initData calls before onSelectChanged and before media
     * loading, since both read it.
     */
    private lateinit var adapter: MediaPickerAdapter
    // "flag" extra: 1 video format, 2 video to gif, 3 video compression, 4 audio format
    private var mode = 0
    /**
     * Replaced on each createGifFromVideo call before the worker thread starts, because
     * GifConvertTask reads it through owner rather than holding its own copy.
     */
    private lateinit var transform: d.h.a.a

    /**
     * Passed to transform.a; its override logs only current and ignores total.
     */
    private object ProgressLogger : d.h.a.b_2 {
        override fun a(current: Int, total: Int) {
            Log.e("MainActivity", "current : $current")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    /**
     * Builds an output path such as <filesDir>/<millis>.gif, configures a fresh transform, and
     * starts GifConvertTask; the loading dialog is posted 100 ms later on topBar's queue rather
     * than shown synchronously.
     */
    private fun createGifFromVideo(videoPath: String, duration: Long) {
        topBar.postDelayed({ showLoading("正在创建Gif...") }, 100)
        val outputPath = App.getContext().filesDir.path.toString() + "/" + System.currentTimeMillis() + ".gif"
        this.transform = d.h.a.a(outputPath)
        this.transform.b(80)
        this.transform.c(2)
        this.transform.d(2)
        this.transform.a(ProgressLogger)
        Thread(GifConvertTask(this, videoPath, duration, outputPath)).start()
    }

    override fun initData() {
        topBar.setTitle("相册")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The field's own default 0 is the fallback, so an intent without "flag" ends in the
        // finish below.
        mode = intent.getIntExtra("flag", mode)
        if (mode == 0) {
            finish()
            return
        }
        recycler_picker_media.layoutManager = GridLayoutManager(this, 3)
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        when (mode) {
            2 -> {
                this.setupAdapter(null)
            }
            // These modes seed the adapter with a prior selection from "selectData"; calling
            // onSelectChanged then syncs the badge and confirm button with it. Modes 2 and 4 start
            // with nothing selected.
            1, 3 -> {
                this.setupAdapter(intent.getParcelableArrayListExtra<MediaModel>("selectData"))
                onSelectChanged(adapter.selectedList.size)
            }
            4 -> {
                this.setupAdapter(null)
            }
        }
        tv_picker_picture_sure.setOnClickListener {
            this.navigateWithSelection()
        }
        // Media loads only from the permission callback, after the adapter exists, because
        // loadMediaList's callback writes into it.
        requestStoragePermission()
    }

    /**
     * Any positive count shows the badge and enables confirm, so a count of 1 shows "1"; zero
     * hides the badge and disables the button.
     */
    override fun onSelectChanged(selectedCount: Int) {
        if (selectedCount > 0) {
            tv_picker_picture_count.visibility = View.VISIBLE
            tv_picker_picture_count.text = selectedCount.toString()
            tv_picker_picture_sure.isEnabled = true
            tv_picker_picture_sure.text = "已完成"
            return
        }
        tv_picker_picture_count.visibility = View.GONE
        tv_picker_picture_sure.isEnabled = false
        tv_picker_picture_sure.text = "请选择"
    }

    /**
     * Modes 1 to 3 get the video wording and the rest the audio wording; the number shown is
     * maxSelectCount, which setupAdapter sets to 1.
     */
    override fun onLimitExceeded() {
        val message = when (mode) {
            2, 3, 1 -> "最多${adapter.maxSelectCount}个视频！"
            else -> "最多${adapter.maxSelectCount}个音频！"
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs off the main thread: it calls transform.f with start 0, the item's duration and 200,
     * then posts the Boolean result through ResultPoster. On true, ResultPoster continues with
     * compressToGif using the same outputPath; on false it shows a retry toast. Either way it
     * dismisses the dialog.
     */
    private class GifConvertTask(
        private val owner: PickerMediaActivity,
        private val inputPath: String,
        private val duration: Long,
        private val outputPath: String
    ) : Runnable {
        override fun run() {
            val success = owner.transform.f(inputPath, 0L, duration, 200L)
            owner.activity.runOnUiThread(ResultPoster(this, success))
        }

        private class ResultPoster(
            private val task: GifConvertTask,
            private val success: Boolean
        ) : Runnable {
            override fun run() {
                task.owner.dismissLoadingDialog()
                if (success) {
                    task.owner.compressToGif(task.outputPath)
                } else {
                    Toast.makeText(task.owner.activity, "gif创建失败，请重试！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Mode 2 returns without finishing because the work continues asynchronously and compressToGif
     * finishes the screen on success; it reads index 0, so at least one item must be selected.
     */
    private fun navigateWithSelection() {
        when (mode) {
            1 -> startActivity<VideoChangeFormatActivity>("selectData" to adapter.selectedList)
            2 -> {
                val selectedMedia = adapter.selectedList[0]
                createGifFromVideo(selectedMedia.path, selectedMedia.duration)
                return
            }
            3 -> startActivity<CompressVideosActivity>("selectData" to adapter.selectedList)
            4 -> startActivity<AudioTransFormatActivity>("selectData" to adapter.selectedList)
        }
        finish()
    }

    /**
     * Starts from an empty list, receives initialData as the second argument, and caps selection
     * at one.
     */
    private fun setupAdapter(initialData: ArrayList<MediaModel>?) {
        adapter = MediaPickerAdapter(ArrayList(), initialData)
        adapter.maxSelectCount = 1
        adapter.setSelectListener(this)
        recycler_picker_media.adapter = adapter
    }

    /**
     * Shows the placeholder only when the adapter holds zero items.
     */
    private fun updateEmptyView() {
        iv_picker_media.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    private fun loadMediaList() {
        this.showLoading("")
        Thread(object : Runnable {
            override fun run() {
                // Whatever thread MediaSelector calls onLoaded on, the dialog dismissal, list
                // update and empty-view check are posted to the main thread.
                val callback = object : MediaSelector.MediaSelectCallback {
                    override fun onLoaded(mediaList: ArrayList<MediaModel>) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                dismissLoadingDialog()
                                adapter.setList(mediaList)
                                updateEmptyView()
                            }
                        })
                    }
                }
                when (mode) {
                    1, 2, 3 -> MediaSelector.loadVideos(this@PickerMediaActivity, callback)
                    else -> MediaSelector.loadAudios(this@PickerMediaActivity, callback)
                }
            }
        }).start()
    }

    private fun requestStoragePermission() {
        // Both the a callback and a b call with allGranted false show the same failure toast; only
        // a b call with allGranted true loads media.
        d.d.a.g_2.e(this).c(d.d.a.c_2.a).d(object : d.d.a.b_2 {
            override fun a(permissions: List<String>, never: Boolean) {
                Toast.makeText(this@PickerMediaActivity, "访问相册失败", Toast.LENGTH_LONG).show()
            }

            override fun b(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    loadMediaList()
                } else {
                    Toast.makeText(this@PickerMediaActivity, "访问相册失败", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Writes into App's save path under a new timestamp name. An IOException thrown synchronously
     * by compress and a later onFailure both dismiss the dialog and show the same toast.
     */
    private fun compressToGif(gifPath: String) {
        val fileName = "${System.currentTimeMillis()}.gif"
        val outputPath = "${App.getContext().getSavePath()}/$fileName"
        this.showLoading("正在压缩，请稍后...")
        try {
            VideoCompressor.compress(gifPath, outputPath, object : CompressCallback {
                override fun onFailure(fileName: String) {
                    dismissLoadingDialog()
                    Toast.makeText(activity, "压缩失败，请重试", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(result: String) {
                    dismissLoadingDialog()
                    Toast.makeText(activity, "gif创建成功", Toast.LENGTH_SHORT).show()
                    val videoInfo = ProductVideoInfo()
                    videoInfo.path = outputPath
                    videoInfo.dateStr = MediaUtils.getCurrentDate()
                    videoInfo.duration = MediaUtils.getDuration(outputPath)
                    // fileName here is the outer timestamped name, because onSuccess's parameter
                    // is result and does not shadow it.
                    videoInfo.title = fileName
                    videoInfo.size = FileUtils.getFileSize(File(outputPath))
                    videoInfo.isGif = true
                    videoInfo.save()
                    this@PickerMediaActivity.startActivity<ProductActivity>()
                    finish()
                }
            })
        } catch (e: IOException) {
            dismissLoadingDialog()
            Toast.makeText(activity, "压缩失败，请重试", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}
