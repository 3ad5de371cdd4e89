package com.ixvolix.bean

/** A user's coupon; endTime "yyyy-MM-dd HH:mm:ss". */
data class CouponBean(
    var couponId: String? = null,
    var name: String? = null,
    var type: String? = null,
    var price: String = "0",
    var state: String? = "0",
    var endTime: String = ""
)
