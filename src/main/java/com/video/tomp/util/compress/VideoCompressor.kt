/*
 * Starts a GIF shrink by passing an ffmpeg-style argument list to an a instance, with a b_2
 * listener that forwards results to a CompressCallback.
 */
package com.video.tomp.util.compress

import d.e.a.h.a
import d.e.a.h.b_2
import java.io.File
import java.io.FileNotFoundException

object VideoCompressor {
    /** Shrinks the GIF src into dest at half its size, on its own palette; called back on the main thread. */
    fun compress(src: String, dest: String, callback: CompressCallback) {
        // A missing path or a directory throws here, before any callback.
        if (!File(src).isFile) {
            throw FileNotFoundException(src)
        }
        // scale=iw/2:-1 halves the width and keeps the aspect ratio, so 160x120 becomes 80x60.
        // split sends one copy to palettegen and the other, with that palette, to paletteuse.
        a().e(object : b_2 {
            // The listener's message is dropped, and only the file name of src is reported.
            override fun a(message: String?) = callback.onFailure(File(src).name)
            override fun b(progress: Int?) {}
            override fun c() {}
            // Reports dest regardless of the path the listener receives.
            override fun d(path: String?) = callback.onSuccess(dest)
        }).execute(arrayOf("-i", src, "-vf", "scale=iw/2:-1,split[a][b];[a]palettegen[p];[b][p]paletteuse", dest))
    }
}
