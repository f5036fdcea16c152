/*
 * Compresses the first selected video into a new mp4 at one of two quality levels and records the
 * result. initData finishes when the selectData extra is missing or empty. Otherwise it shows the
 * list in a three-column grid and wires the start button to the checked quality radio.
 * compressVideo refuses paths containing compress, then passes the source and a timestamped output
 * path to h_2. The listener's methods drive a non-cancelable progress dialog, show a failure tip,
 * or save the file through VideoSaver, store a ProductVideoInfo row and move on to
 * ProductActivity.
 */
package com.video.tomp.activty

import android.app.ProgressDialog
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.tomp.App
import com.video.tomp.R
import com.video.tomp.ViewIds
import com.video.tomp.adapter.CompressVideoAdapter
import com.video.tomp.base.BaseActivity
import com.video.tomp.entity.MediaModel
import com.video.tomp.entity.ProductVideoInfo
import com.video.tomp.util.FileUtils
import com.video.tomp.util.MediaUtils
import com.video.tomp.util.VideoSaver
import com.vincent.videocompressor.h_2
import org.jetbrains.anko.startActivity
import java.io.File

class CompressVideosActivity : BaseActivity() {
    // 进度对话框
    var progressDialog: ProgressDialog? = null
    // 媒体列表适配器
    private lateinit var adapter: CompressVideoAdapter

    override fun getLayoutId(): Int = R.layout.activity_compress_videos

    /**
     * Blocks leaving the screen while the start button is hidden and shows a wait toast instead;
     * any other visibility falls through to the base handling.
     */
    override fun doOnBackPressed() {
        if (findViewById<QMUIAlphaImageButton>(ViewIds.ib_compress_videos_start).visibility == View.GONE) {
            Toast.makeText(this, "正在压缩，请稍后！", Toast.LENGTH_SHORT).show()
            return
        }

        super.doOnBackPressed()
    }

    /**
     * 压缩视频
     */
    private fun compressVideo(quality: Int) {
        // 选中的媒体模型
        val selectedMedia = adapter.data[0]

        // Only index 0 of the adapter data is compressed. The dialog ignores back presses and
        // outside taps, so it stays until one of the listener's methods dismisses it.
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)

        adapter.getItemPosition(selectedMedia)
        // Any path containing compress is refused. That includes an earlier output such as
        // compress_<millis>.mp4, and also any file whose folder name contains that word.
        val oriPath = selectedMedia.path
        // 判断是否可以再次进行压缩
        if (oriPath.contains("compress")) {
            showTip(findViewById<QMUIAlphaImageButton>(ViewIds.ib_compress_videos_start), "不能进行二次压缩哦~")
            return
        }

        // 输出视频名称
        val outputVideoName = "compress_" + System.currentTimeMillis() + ".mp4"
        // 输出路径
        val outputPath: String = App.getContext().getOutputPath() + "/" + outputVideoName

        // The dialog is shown only inside a. b rewrites its text with the truncated percent, so
        // 42.7 reads as 42%.
        val progressListener = object : h_2.a {
            override fun a() {
                progressDialog?.setMessage("准备压缩")
                progressDialog?.show()
            }

            override fun b(percent: Float) {
                progressDialog?.setMessage("正在压缩" + percent.toInt() + "%")
            }

            override fun c() {
                progressDialog?.dismiss()
                showTip(findViewById<QMUIAlphaImageButton>(ViewIds.ib_compress_videos_start), "压缩失败")
            }

            // Hands the output to VideoSaver, then stores a ProductVideoInfo row measured from the
            // written file and replaces this screen with ProductActivity.
            override fun d() {
                VideoSaver.save(this@CompressVideosActivity, outputPath)
                progressDialog?.dismiss()

                val productVideo = ProductVideoInfo().apply {
                    this.path = outputPath
                    dateStr = MediaUtils.getCurrentDate()
                    duration = MediaUtils.getDuration(outputPath)
                    title = outputVideoName
                    size = FileUtils.getFileSize(File(outputPath))
                }
                productVideo.save()

                progressDialog?.dismiss()
                startActivity<ProductActivity>()
                finish()
            }
        }

        // Quality 1 goes to h_2.b, and any other value, including 2, goes to h_2.a; both calls get
        // the same paths and listener.
        if (quality == 1) {
            h_2.b(selectedMedia.path, outputPath, progressListener)
        } else {
            h_2.a(selectedMedia.path, outputPath, progressListener)
        }

    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.compressTopBar).setTitle("视频压缩")
        findViewById<QMUITopBarLayout>(ViewIds.compressTopBar).addLeftBackImageButton().setOnClickListener { doOnBackPressed() }

        val selectMediaList = intent.getParcelableArrayListExtra<MediaModel>("selectData")
        if (selectMediaList == null || selectMediaList.isEmpty()) {
            finish()
            return
        }
        adapter = CompressVideoAdapter(selectMediaList)
        findViewById<RecyclerView>(ViewIds.recycler_compress_videos).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(ViewIds.recycler_compress_videos).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.recycler_compress_videos).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // If neither quality radio is checked, a tip asks the user to choose one and nothing
        // starts.
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_compress_videos_start).setOnClickListener {
            if (findViewById<RadioButton>(ViewIds.rb_compress_videos1).isChecked) {
                compressVideo(1)
            } else if (findViewById<RadioButton>(ViewIds.rb_compress_videos2).isChecked) {
                compressVideo(2)
            } else {
                showTip(findViewById<RecyclerView>(ViewIds.recycler_compress_videos), "请先选择压缩质量")
            }
        }
    }

}
