package com.ixvolix.bean

/** A downloaded (or queued, downStatus 1; done 2) episode kept on the device. */
data class DownMusicBean(
    var type: String? = "online",
    var id: Long = 0,
    var mid: String? = null,
    var url: String? = null,
    var localURl: String? = null,
    var name: String? = null,
    var singer: String? = null,
    var dramaId: String? = null,
    var seriesNub: Int = 0,
    var desc: String? = null,
    var coverImgUrl: String? = null,
    var m3u8: String? = null,
    var listenPermission: Int = 0,
    var downStatus: Int? = 0,
    var isAllowPlay: Boolean = false,
    var stateFlag: String? = null,
    var dramasSeriesTotal: Int = 0,
    var updateTime: Long = 0,
    var lyric: String? = null
)
