/*
 * LitePal row for one produced file; the conversion screen fills its fields and then calls save().
 */
package com.video.tomp.entity

import org.litepal.crud.LitePalSupport

class ProductVideoInfo : LitePalSupport() {

    var id: Long = 0
    var title: String = ""
    var path = ""
    var size: Long = 0
    var duration: Int = 0
    var dateStr = ""//制作的时间
    var isGif = false
    var isAudio = false
}
