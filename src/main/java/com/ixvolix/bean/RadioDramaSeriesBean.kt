package com.ixvolix.bean

/** One episode (audio) or chapter (comic pages in dramaSeriesImgVos). downStatus, cacheLocal and isWatch
 *  are set on the client. */
data class RadioDramaSeriesBean(
    var dramaSeriesId: String? = null,
    var dramaId: String? = null,
    var name: String? = null,
    var coverImgUrl: String? = null,
    var url: String? = null,
    var spareUrl: String? = null,
    var localURl: String? = null,
    var m3u8: String? = null,
    var subtitleFileUrl: String? = null,
    var orderNum: Int = 0,
    var listenPermission: Int = 0,
    var isAllowPlay: Boolean = false,
    var price: String? = null,
    var downStatus: Int = 0,
    var cacheLocal: Boolean = false,
    var isWatch: Boolean = false,
    var dramaInfoVo: DramaInfoVo? = null,
    var dramaSeriesImgVos: List<DramaSeriesImgVos> = emptyList()
)

/** The drama an episode belongs to. */
data class DramaInfoVo(var dramaId: String? = null, var name: String? = null, var coverImgUrl: String? = null)

/** One comic page image (imgName = its url). */
data class DramaSeriesImgVos(var orderNum: Int? = 0, var imgName: String? = null)
