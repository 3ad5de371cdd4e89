package com.ixvolix.ui.novel

import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.bean.NovelCatalogueBean
import com.keke.read.interfaces.IPageEdgeListener

/** The reader's first / last page edges. */
class PageStartEndListener : IPageEdgeListener {
    override fun onTextStart() {
        ToastUtils.showShort("已经是第一页了")
    }

    override fun onTextEnd() {
        ToastUtils.showShort("已经是最后一页了")
    }
}

/** After a purchase attempt on a chapter the index is fetched again, so its lock flags are current. */
class BuyZhudouCallBack(
    private val novelCatalogueBean: NovelCatalogueBean,
    private val activity: ReadActivity
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        activity.requestBookModel.getBookIndex(activity.mCollBook?.bookId ?: "")
    }
}
