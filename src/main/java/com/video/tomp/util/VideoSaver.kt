/*
 * Saves a file into the gallery through FileUtils.saveMedia and discards the gallery path it
 * returns.
 */
package com.video.tomp.util

import android.app.Activity

object VideoSaver {
    /** Saves the compressed video into the gallery. */
    fun save(activity: Activity, path: String) {
        FileUtils.saveMedia(activity, path)
    }
}
