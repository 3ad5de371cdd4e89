/*
 * After an order is placed, requests the detail of the activity's current drama again.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.DramaPlaceOrderBean

/**
 * 下单成功
 */
internal class PlaceOrderObserver(private val activity: DramaSeriesNewPlayActivity) : (DramaPlaceOrderBean) -> Unit {

    override fun invoke(it: DramaPlaceOrderBean) {
        activity.requestHomeModel.dramaDetail(activity.dramaId)
    }
}
