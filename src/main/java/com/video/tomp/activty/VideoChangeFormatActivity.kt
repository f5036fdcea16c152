/*
 * Plays the first video passed in the "selectData" intent extra and converts it to the container
 * chosen in the radio group, writing into the app's video directory. initData checks the extra and
 * wires the listeners, and the convert button runs startConversion. startConversion builds the
 * command, shows a progress dialog and passes a b_2 object to the d.e.a.h.a() instance. Its d
 * override saves the output as a ProductVideoInfo row and opens ProductActivity, and its a
 * override closes the dialog with a toast.
 */
package com.video.tomp.activty

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import com.video.tomp.App
import com.video.tomp.R
import com.video.tomp.base.BaseActivity
import com.video.tomp.entity.MediaModel
import com.video.tomp.entity.ProductVideoInfo
import com.video.tomp.util.FFmpegUtil
import com.video.tomp.util.FileUtils
import com.video.tomp.util.MediaUtils
import com.xiao.nicevideoplayer.TxVideoPlayerController
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import d.e.a.h.b_2
import kotlinx.android.synthetic.main.activity_video_change_format.*
import org.jetbrains.anko.startActivity
import java.io.File

class VideoChangeFormatActivity : BaseActivity() {

    private var selectedMedia: MediaModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_video_change_format
    }

    override fun initData() {

        top_bar.setTitle("视频格式转换")
        top_bar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        val selectData = intent.getParcelableArrayListExtra<MediaModel>("selectData")

        // The return is required because finish() does not stop this method, and setupPlayer would
        // otherwise reach selectedMedia!! while it is null.
        if (selectData == null || selectData.isEmpty()) {
            finish()//返回空，则关闭
            return
        }
        selectedMedia = selectData[0]

        setupPlayer()
        btn_conver.setOnClickListener {

            startConversion()
        }

        // Only the four listed ids change format, and it starts as "mp4", so converting without
        // touching the group produces an mp4 name.
        rg_tab.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rbMp4 -> format = "mp4"
                R.id.rbMov -> format = "mov"
                R.id.rbM4a -> format = "m4a"
                R.id.rb3g2 -> format = "3g2"
            }
        }
    }

    private fun setupPlayer() {
        val path = selectedMedia!!.path
        vp_player.setPlayerType(222)

        vp_player.setUp(path, null)
        val controller = TxVideoPlayerController(this)
        controller.setTitle("")
        vp_player.setController(controller)

    }

    private var progressDialog: ProgressDialog? = null
    private fun startConversion(){

        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage("正在处理")
        progressDialog?.show()

        // With format "mov" the name is trans_<current millis>.mov, and format reaches the command
        // only through this extension.
        val title = "trans_" + System.currentTimeMillis() + "." + format
        val outputPath = App.getContext().getVideoDir() + "/" + title

        val cmd = FFmpegUtil.buildConvertCommand(selectedMedia!!.path, outputPath)

        val totalTime = selectedMedia!!.duration
        d.e.a.h.a().e(object :
            b_2 {
            override fun b(progress: Int?) {

                var rate = 0
                progress?.let {
                    // Progress is taken as a share of the media duration, so progress 1500 with
                    // duration 6000 gives 1500/6000*100 = 25, while a null progress leaves 0.
                    rate = (it.toFloat() / totalTime.toFloat() * 100).toInt()
                }

                progressDialog?.setMessage("正在处理  $rate%")
            }

            override fun d(path: String?) {
                ProductVideoInfo().apply {


                    this.path = outputPath
                    this.dateStr = MediaUtils.getCurrentDate()
                    duration = MediaUtils.getDuration(outputPath)
                    // Inside apply the local val title shadows the receiver's property, so the
                    // generated file name is stored; d's own path argument is not used.
                    this.title = title
                    size = FileUtils.getFileSize(File(outputPath))
                    this.save()
                }

                progressDialog?.dismiss()
                this@VideoChangeFormatActivity.startActivity<ProductActivity>()
                finish()
            }

            override fun a(msg: String?) {
                progressDialog?.dismiss()

                Toast.makeText(activity, "转换失败，请切换视频资源或转换格式", Toast.LENGTH_SHORT).show()
                Log.e("yyyy", "onFFmpegFailed   " + msg)
            }

            override fun c() {
            }
        }).execute(cmd)
    }

    private var format = "mp4"

    override fun doOnBackPressed() {
        // In full screen, back only leaves full screen and is consumed; only a press outside full
        // screen closes the screen.
        if (vp_player != null && vp_player.isFullScreen()) {
            vp_player.exitFullScreen()
            return
        }
        super.doOnBackPressed()
    }

    override fun onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        super.onDestroy()
    }
}
