/*
 * File helpers that read a file's length, turn byte counts into text, and copy a file into the
 * public DCIM folder for the media scanner to index.
 */
package com.video.tomp.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.util.Locale

object FileUtils {

    @JvmStatic
    fun getFileSize(file: File): Long = file.length()

    /** 512 B, 1.5 KB, 2.25 MB, ... */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        var size = bytes.toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var unit = 0
        // Divides by 1024 until the value is below 1024 or the unit is GB: 2_500_000 becomes
        // 2441.41 KB, then 2.38 MB. Larger values stay in GB.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        // Below 1024 the raw count is printed without decimals, so 512 gives "512 B". Locale.US
        // keeps the decimal separator a dot.
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", size, units[unit])
    }

    /** Copies the file into the shared gallery folder (DCIM) and has the media scanner index it. */
    @JvmStatic
    fun saveMedia(context: Context, path: String): String {
        val source = File(path)
        // The copy keeps the source file's name, so a file of that name already in DCIM is
        // replaced.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), source.name)
        source.copyTo(copy, overwrite = true)
        // The scan runs asynchronously with no callback, so the returned path may not be indexed
        // yet.
        MediaScannerConnection.scanFile(context, arrayOf(copy.path), null, null)
        return copy.path
    }
}
