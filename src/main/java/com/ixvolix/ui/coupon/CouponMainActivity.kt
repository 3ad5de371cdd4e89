/*
 * Coupon screen: a TitleActivity given its title and nothing else.
 */
package com.ixvolix.ui.coupon

import com.ixvolix.ui.other.TitleActivity

class CouponMainActivity : TitleActivity("我的优惠券")
