package com.ixvolix.bean

/** A playable episode in the play queue. The two screens name the same data differently (mid/id,
 *  url/songUrl, m3u8/data, cover+horizontalImage/coverBig+coverSmall); each pair is filled from the other. */
data class Music(
    var type: String? = "online",
    var id: String? = null,
    var mid: String? = null,
    var title: String? = null,
    var artist: String? = null,
    var url: String? = null,
    var songUrl: String? = null,
    var data: String? = null,
    var m3u8: String? = null,
    var cover: String? = null,
    var coverBig: String? = null,
    var coverSmall: String? = null,
    var horizontalImage: String? = null,
    var listenPermission: Int = 0,
    var isAllowPlay: Boolean = false
) {
    init {
        if (mid == null) mid = id
        if (id == null) id = mid
        if (url == null) url = songUrl
        if (songUrl == null) songUrl = url
        if (m3u8 == null) m3u8 = data
        if (data == null) data = m3u8
        if (cover == null) cover = coverBig ?: horizontalImage
        if (coverBig == null) coverBig = cover
        if (coverSmall == null) coverSmall = cover
        if (horizontalImage == null) horizontalImage = cover
    }
}
