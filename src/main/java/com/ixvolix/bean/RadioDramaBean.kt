package com.ixvolix.bean

/** A drama or comic (type "0" audio drama, "1" comic). The detail reply fills both episode lists. */
data class RadioDramaBean(
    var dramaId: String? = null,
    var name: String? = null,
    var type: String? = "0",
    var coverImgUrl: String? = null,
    var thumbnailUrl: String? = null,
    var desc: String? = null,
    var author: String? = null,
    var classId: String? = null,
    var listenPermission: Int = 0,
    var state: String? = "0",
    var stateFlag: String? = null,
    var dramaLikeNum: String? = "0",
    var collectNum: String? = "0",
    var dramaSeriesTotal: Int = 0,
    var total: Int? = 0,
    var dramaSeriesList: List<RadioDramaSeriesBean>? = null,
    var dramaSeries: List<RadioDramaSeriesBean> = emptyList()
)
