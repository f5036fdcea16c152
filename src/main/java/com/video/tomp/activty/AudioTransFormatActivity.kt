/*
 * Converts the first media item passed in the selectData extra to an audio file in the chosen
 * format. initData reads the list and finishes at once when it is missing or empty. Otherwise it
 * wires the format radio group and the start button. convertAudio builds an FFmpeg command with
 * FFmpegUtil and hands it, with a b_2 listener, to d.e.a.h.a(). The listener's methods update or
 * dismiss a progress dialog. When d runs, the output is stored as a ProductVideoInfo row flagged
 * as audio, and the screen is replaced by ProductActivity.
 */
package com.video.tomp.activty

import android.app.ProgressDialog
import android.util.Log
import android.widget.RadioGroup
import android.widget.Toast
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.tomp.App
import com.video.tomp.R
import com.video.tomp.ViewIds
import com.video.tomp.base.BaseActivity
import com.video.tomp.entity.MediaModel
import com.video.tomp.entity.ProductVideoInfo
import com.video.tomp.util.FFmpegUtil
import com.video.tomp.util.FileUtils
import com.video.tomp.util.MediaUtils
import d.e.a.h.b_2
import org.jetbrains.anko.startActivity
import java.io.File

class AudioTransFormatActivity : BaseActivity() {

    /**
     * Set only in initData from index 0 of the extra; convertAudio reads it, so the start button
     * is wired after this assignment.
     */
    private lateinit var selectedMedia : MediaModel
    // 转换进度
    var progressDialog: ProgressDialog? = null
    // 输出音频格式
    private var outputFormat = "mp3"

    override fun getLayoutId(): Int = R.layout.activity_audio_change_format
    /**
     * 音频格式转换
     */
    private fun convertAudio() {
        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage("正在处理")
        progressDialog?.show()
        // For example, with aac selected this yields trans_<current millis>.aac inside the app
        // output folder.
        val outputAudioName = "trans_" + System.currentTimeMillis() + "." + outputFormat
        val outputPath: String = App.getContext().getOutputPath() + "/" + outputAudioName
        // 调用FFmpeg
        FFmpegUtil.buildConvertCommand(selectedMedia.path, outputPath).let {
            d.e.a.h.a().e(object : b_2 {
                private val duration = selectedMedia.duration
                override fun a(message: String?) {
                    progressDialog?.dismiss()
                    Toast.makeText(activity, "转换失败，请切换视频资源或转换格式", Toast.LENGTH_SHORT).show()
                    Log.e("yyyy", "onFFmpegFailed   $message")
                }
                // Scales progress against the selected media's duration. Progress 1500 with
                // duration 3000 gives 1500 / 3000 * 100 = 50, shown as 50%. A null progress shows
                // 0%.
                override fun b(progress: Int?) {
                    val percent = progress?.run {
                        var p = toFloat()
                        p /= duration.toFloat()
                        p *= 100
                        p.toInt()
                    } ?: 0
                    progressDialog?.setMessage("正在处理  ${percent}%")
                }
                override fun c() {}
                // Records the converted file with its own measured duration and size. It then
                // opens ProductActivity and closes this screen, so back does not return here.
                override fun d(path: String?) {
                    val productVideo = ProductVideoInfo().apply {
                        this.path = outputPath
                        dateStr = MediaUtils.getCurrentDate()
                        duration = MediaUtils.getDuration(outputPath)
                        title = outputAudioName
                        size = FileUtils.getFileSize(File(outputPath))
                        isAudio = true
                    }
                    productVideo.save()
                    progressDialog?.dismiss()
                    startActivity<ProductActivity>()
                    finish()
                }
            }).execute(it)
        }
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.audioTopBar).setTitle("音频格式转换")
        findViewById<QMUITopBarLayout>(ViewIds.audioTopBar).addLeftBackImageButton().setOnClickListener { finish() }

        val selectMediaList = intent.getParcelableArrayListExtra<MediaModel>("selectData")
        if (selectMediaList == null || selectMediaList.isEmpty()) {
            finish()
            return
        }

        selectedMedia = selectMediaList[0]

        findViewById<QMUIAlphaImageButton>(ViewIds.audioStartButton).setOnClickListener { convertAudio() }
        findViewById<RadioGroup>(ViewIds.audioFormatGroup).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.rbAac -> outputFormat = "aac"
                R.id.rbMp3 -> outputFormat = "mp3"
                R.id.rbwav -> outputFormat = "wav"
            }
        }
    }

}
