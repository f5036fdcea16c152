/*
 * Kotlin object that maps readable names to R.id constants for view lookups. audioTopBar and
 * compressTopBar hold the same id; findViewById resolves it only within the view tree of the
 * screen that asks.
 */
package com.video.tomp

/** The view ids that MainActivity, AudioTransFormatActivity and CompressVideosActivity look up. */
object ViewIds {
    val tabSegment = R.id.tabSegment
    val viewPager = R.id.viewPager
    val audioTopBar = R.id.top_bar
    val audioStartButton = R.id.start
    val audioFormatGroup = R.id.rg_format
    val compressTopBar = R.id.top_bar
    val ib_compress_videos_start = R.id.ib_compress_videos_start
    val recycler_compress_videos = R.id.recycler_compress_videos
    val rb_compress_videos1 = R.id.rb_compress_videos1
    val rb_compress_videos2 = R.id.rb_compress_videos2
}
