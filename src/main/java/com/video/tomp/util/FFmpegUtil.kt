/*
 * Builds ffmpeg argument arrays for format conversion, adding codec flags picked from the
 * destination's extension.
 */
package com.video.tomp.util

object FFmpegUtil {
    /** ffmpeg arguments that convert src into the format named by dest's extension. */
    fun buildConvertCommand(src: String, dest: String): Array<String> {
        // The extension is lowercased, so "out.WAV" takes the audio branch with -vn, which drops
        // video. A name without a dot is compared whole and falls to the empty default.
        val codecs = when (dest.substringAfterLast('.').lowercase()) {
            "m4a", "aac", "mp3", "wav" -> arrayOf("-vn")
            "3g2" -> arrayOf("-c:v", "mpeg4", "-c:a", "aac")
            else -> arrayOf()
        }
        // Example: ("a.mp4", "b.mp3") gives -i a.mp4 -vn b.mp3.
        return arrayOf("-i", src, *codecs, dest)
    }
}
