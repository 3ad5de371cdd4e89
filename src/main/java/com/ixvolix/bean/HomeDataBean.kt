package com.ixvolix.bean

/** A home section: title, the param its "more" list is asked with, optional rank tabs, and its dramas. */
data class HomeDataBean(
    var title: String = "",
    var param: String? = null,
    var ranksVos: List<RanksVo>? = null,
    var data: List<RadioDramaBean>? = null
)

data class RanksVo(var rankId: String? = null, var name: String? = null, var choose: Boolean = false)
