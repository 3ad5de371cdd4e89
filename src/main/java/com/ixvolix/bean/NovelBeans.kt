package com.ixvolix.bean

import com.google.gson.annotations.SerializedName

/** A novel category. */
data class NovelClassBean(var categoryId: String = "", var name: String? = null, var isChoose: Boolean = false)

/** A novel chapter in the index; isAllowPlay() = the user may read it. */
data class NovelCatalogueBean(
    var indexId: String? = null,
    var indexName: String? = null,
    var listenPermission: Int = 0,
    @SerializedName("isAllowPlay") var allowPlay: Boolean = false,
    var price: String? = null
) {
    fun isAllowPlay(): Boolean = allowPlay
}

/** A reader page style. */
data class PageStyleBean(var bgColor: Int = 0, var textColor: Int = 0)
