/*
 * Static helpers that format today's date and read a media file's duration, returning 0 when the
 * duration can't be read.
 */
package com.video.tomp.util

import android.media.MediaMetadataRetriever
import java.text.SimpleDateFormat
import java.util.Date

class MediaUtils {
    companion object {

        fun getCurrentDate(): String {
            val date = Date()
            // Uses the default locale and time zone; months and days have no leading zero.
            val formatter = SimpleDateFormat("yyyy/M/d")
            return formatter.format(date)
        }

        // Duration of the media in milliseconds, or 0 if it cannot be read.
        fun getDuration(path: String): Int {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                // `!!` makes a missing duration key throw, so it reaches the catch and yields 0,
                // as unparsable text does.
                Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            } finally {
                // Frees the retriever whether reading succeeded or failed.
                retriever.release()
            }
        }
    }
}
