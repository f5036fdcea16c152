/*
 * Shows the saved ProductVideoInfo records newest first in a one-column grid with 12dp spacing,
 * and sends each tap to a handler chosen by the item's flags. Audio plays in this activity's own
 * MediaPlayer, gif items open PreviewActivity, and everything else opens SimplePlayer. One player
 * field is swapped out on every audio tap and released in onDestroy.
 */
package com.video.tomp.activty

import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.video.tomp.R
import com.video.tomp.adapter.ProductAdapter
import com.video.tomp.base.BaseActivity
import com.video.tomp.decoration.GridSpacingDecoration
import com.video.tomp.entity.ProductVideoInfo
import kotlinx.android.synthetic.main.activity_product.*
import org.litepal.LitePal

class ProductActivity : BaseActivity() {
    private var player = MediaPlayer()
    private lateinit var adapter: ProductAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_product
    }
    /**
     * Releases the previous player and builds a new one on each tap, so any earlier playback
     * stops; prepare runs synchronously on the calling main thread.
     */
    private fun playAudio(item: ProductVideoInfo) {
        player.release()
        player = MediaPlayer()
        player.setDataSource(item.path)
        player.setLooping(false)
        player.prepare()
        if (player.isPlaying()) {
            player.pause()
        } else {
            player.start()
        }
    }

    override fun initData() {
        topbar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        topbar.setTitle("我的视频")

        adapter = ProductAdapter()
        adapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                // isAudio is checked before isGif, so a record with both flags is played as audio.
                if (item.isAudio){
                    playAudio(item)
                }else if (item.isGif){
                    PreviewActivity.launch(activity,item.path)
                }
                else{
                    SimplePlayer.launch(activity, item.title, item.path)
                }
            }
        })
        list.layoutManager = GridLayoutManager(activity, 1)
        list.addItemDecoration(GridSpacingDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        list.adapter = adapter
        // Descending id puts the most recently saved records, such as those written by
        // PickerMediaActivity.compressToGif, at the top.
        val videos = LitePal.order("id desc").find(ProductVideoInfo::class.java)
        adapter.setList(videos)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
