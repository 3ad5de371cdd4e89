package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.bean.NovelCatalogueBean

/** Buy one novel chapter (see BaseBuyBottomPopup). */
@SuppressLint("ViewConstructor")
class BuyBookBottomPopup(
    context: Context,
    private val imageStr: String,
    private val dramaItem: NovelCatalogueBean,
    private val dramaName: String,
    state: String
) : BaseBuyBottomPopup(context, dramaItem.indexId, state) {
    override fun onCreate() {
        super.onCreate()
        bind(imageStr, dramaName, dramaItem.indexName?.trim() ?: "", dramaItem.price, dramaItem.listenPermission)
    }
}
