/*
 * Listener for VideoCompressor results: success receives the output path, failure only the source
 * file's name.
 */
package com.video.tomp.util.compress

interface CompressCallback {
    fun onSuccess(result: String)

    fun onFailure(fileName: String)
}
