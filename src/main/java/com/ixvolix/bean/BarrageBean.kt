package com.ixvolix.bean

/** A danmaku: shown at bulletScreenTime seconds; playTime is the time a new one is sent at. */
data class BarrageBean(
    var barrageId: String? = null,
    var content: String? = null,
    var playTime: Int = 0,
    var bulletScreenTime: Int = playTime,
    var memberIdentity: Int = 1
)
