/*
 * Builds the profile ("mine") screen: it fires requests through two request models, fills the
 * views from their LiveData results in createObserver, and routes taps on the service grid and
 * fixed views to other activities or popups. Requests start from lazyLoadData (only when logged
 * in), pull-to-refresh, onResume and app-wide events. Each successful user-info result saves the
 * user to the cache, stores memberIdentity, restyles the member cards and then asks for coupons.
 * The coupon result drives a countdown bar. The fields memberIdentity, isStarPromoter, qq, qqUrl,
 * updateInfoBean and countDownTimer are written by observers and read later by click handlers, so
 * their values are whatever the last result left there.
 */
package com.ixvolix.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.bean.CouponBean
import com.ixvolix.bean.MineServerListBean
import com.ixvolix.bean.UpdateInfoBean
import com.ixvolix.databinding.NewMineFragmentLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ui.adapter.MineServerListAdapter
import com.ixvolix.ui.coupon.CouponMainActivity
import com.ixvolix.ui.message.MyMessageActivity
import com.ixvolix.ui.other.CustomerCenterActivity
import com.ixvolix.ui.other.FeedbackCustomerActivity
import com.ixvolix.ui.other.MyRoomActivity
import com.ixvolix.ui.other.PromotionCenterAc
import com.ixvolix.ui.other.QiuJvActivity
import com.ixvolix.ui.other.WebActivity
import com.ixvolix.ui.user.DramaDownListActivity
import com.ixvolix.ui.user.OrderListActivity
import com.ixvolix.ui.user.UserEditActivity
import com.ixvolix.ui.user.UserInvitePageActivity
import com.ixvolix.ui.user.UserSetMainActivity
import com.ixvolix.ui.user.VipBuyActivity
import com.ixvolix.ui.wallet.BambooBuyActivity
import com.ixvolix.ui.wallet.LotteryRecordActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.FormatUtil
import com.ixvolix.utils.GlideUtils
import com.ixvolix.view.pop.AppUpdatePopup
import com.ixvolix.view.pop.MineEmailDialog
import com.ixvolix.view.pop.MineKufuYumingDialog
import com.ixvolix.view.pop.QQQrcPopup
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.ixvolix.viewmodel.request.RequestUserModel
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.tencent.bugly.library.Bugly
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Uses the generic BaseViewModel and keeps its real request models as its own fields; it is its
 * own click listener, bound to the layout through mDatabind.click in initView.
 */
class NewMineFragment : BaseFragment<BaseViewModel, NewMineFragmentLayoutBinding>(),
    View.OnClickListener {
    /**
     * Created on first access. Observers are attached to its LiveData in createObserver, and
     * requests are fired from several lifecycle and event callbacks.
     */
    internal val userRequest: RequestUserModel by lazy { RequestUserModel() }
    internal val requestHomeModel: RequestHomeModel by lazy { RequestHomeModel() }
    /**
     * Holds the last entry with deviceType 0 from the update query, and stays null until one
     * arrives; the version click handler relies on it being set whenever the update label offers
     * an update.
     */
    internal var updateInfoBean: UpdateInfoBean? = null
    internal val mineServerListAdapter: MineServerListAdapter by lazy { MineServerListAdapter() }
    /**
     * Starts at 1, which setPosition and the user-info observer treat the same as 0 (no member
     * background, compact cards off); it is overwritten on every successful user-info result.
     */
    internal var memberIdentity: Int = 1
    /**
     * Passed unchanged as the "isStarPromoter" extra when the "popularize" grid item is tapped.
     */
    internal var isStarPromoter: Int = 0
    /**
     * Both stay empty until the config query chain fills them: the qq value arrives first, and
     * only then is the QR address fetched into qqUrl.
     */
    internal var qq = ""
    internal var qqUrl = ""
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = this
        // Three-column grid; the adapter's data is replaced wholesale each time the menu list
        // result arrives.
        mDatabind.rvServer.init(GridLayoutManager(mActivity, 3), mineServerListAdapter)
        // Routing rule: an item with a URL always opens the web page, and only items without one
        // are switched on their code; an unknown code does nothing.
        mineServerListAdapter.setNbOnItemClickListener { adapter, view, position ->
            val bean = mineServerListAdapter.data[position]
            // The empty-string check comes first, but Kotlin's != is null-safe, so a null url also
            // falls through to the code switch.
            if (bean.url != "" && bean.url != null) {
                startActivity(Intent(mActivity, WebActivity::class.java).putExtra("url", bean.url))
            } else {
                // The "download" code is never sent by the server in this flow; the menu observer
                // appends it locally.
                when (bean.code) {
                    "popularize" ->
                        startActivity(
                            Intent(
                                mActivity,
                                PromotionCenterAc::class.java
                            ).putExtra("isStarPromoter", isStarPromoter)
                        )

                    "common" ->
                        startActivity(Intent(mActivity, FeedbackCustomerActivity::class.java))

                    "coupon" ->
                        startActivity(Intent(mActivity, CouponMainActivity::class.java))

                    "invite" ->
                        startActivity(
                            Intent(
                                mActivity,
                                UserInvitePageActivity::class.java
                            ).putExtra("type", "0")
                        )

                    "msg_center" ->
                        startActivity(Intent(mActivity, MyMessageActivity::class.java))

                    //充值
                    "zhudou" ->
                        startActivity(Intent(mActivity, BambooBuyActivity::class.java))

                    //求剧
                    "feedback" -> {
                        startActivity(Intent(mActivity, QiuJvActivity::class.java))
                    }

                    "customer_service" ->
                        startActivity(Intent(mActivity, CustomerCenterActivity::class.java))

                    "qq" -> {
                        // Re-queries the QQ config, but the dialog opens at once with the qq and
                        // qqUrl values already stored; the new values only land in the fields when
                        // the two observers run.
                        requestHomeModel.queryConfigQQ()
                        showQQDialog(qqUrl)
                    }

                    "room" -> {
                        startActivity(Intent(mActivity, MyRoomActivity::class.java))
                    }

                    "order" -> {
                        startActivity(Intent(mActivity, OrderListActivity::class.java))
                    }

                    "lottery" -> {
                        startActivity(Intent(mActivity, LotteryRecordActivity::class.java))
                    }

                    "download" -> {
                        startActivity(Intent(mActivity, DramaDownListActivity::class.java))
                    }

                }
            }
        }
        // Re-fetches menu, user info, badge and coupons. Only the user-info observer ends the
        // refresh animation, on success or failure, so the spinner stops when that one request
        // finishes, whatever the other three do.
        mDatabind.refresh.setOnRefreshListener {
            requestHomeModel.getMenuList()
            userRequest.getUserInfo()
            requestHomeModel.getHomeBadge()
            userRequest.couponLogList(true, "0", null, "price", "desc")
        }
    }


    /**
     * Restyles the three member cards (VIP, SVIP, gold) and switches between two layouts. A
     * lifetime member (isForeverVip 1) always gets the lifetime theme, whatever memberIdentity is.
     * Otherwise memberIdentity picks the theme: 0 or 1 gives no member background and tall cards,
     * and 2 or 3 give a member background with compact cards. Any other value leaves the views as
     * they were. memberIdentity must already hold the new value when this runs.
     */
    internal fun setPosition(isForeverVip: Int) {
        // Only the value 1 counts as lifetime; any other value falls through to memberIdentity.
        if (isForeverVip == 1) {
            mDatabind.ivTop.setImageResource(R.mipmap.new_mine_fragment_top_forever_bg)
            mDatabind.ivMemberBg.setImageResource(R.mipmap.mine_fragment_forever_member_bg)
            mDatabind.clVip.setBackgroundResource(R.mipmap.mine_fragment_forever_member_item_bg)
            mDatabind.clSvip.setBackgroundResource(R.mipmap.mine_fragment_forever_member_item_bg)
            mDatabind.clGold.setBackgroundResource(R.mipmap.mine_fragment_forever_member_item_bg)
            mDatabind.tvVipTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_4341a2))
            mDatabind.tvSvipTitle.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_4341a2
                )
            )
            mDatabind.tvGoldTitle.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_4341a2
                )
            )
            mDatabind.tvVipSubmit.setSolid(ContextCompat.getColor(mActivity, R.color.color_b0aef7))
            mDatabind.tvSvipSubmit.setSolid(ContextCompat.getColor(mActivity, R.color.color_b0aef7))
            mDatabind.tvGoldSubmit.setSolid(ContextCompat.getColor(mActivity, R.color.color_b0aef7))
            updateHasBgRequire()
        } else {
            when (memberIdentity) {
                // Clearing the image with resource 0 removes the member background, so the avatar
                // and cards are re-anchored to the parent by updateNotBgRequire instead of to that
                // image.
                0, 1 -> {
                    mDatabind.ivMemberBg.setImageResource(0)
                    mDatabind.clVip.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.clSvip.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.clGold.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.tvVipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvSvipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvGoldTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvVipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )
                    mDatabind.tvSvipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )
                    mDatabind.tvGoldSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )

                    updateNotBgRequire()
                }

                // Same colours as 0/1, but with the member background image, so the compact layout
                // that anchors the views to it is used.
                2 -> {
                    mDatabind.ivMemberBg.setImageResource(R.mipmap.mine_fragment_vip_member_bg)
                    mDatabind.clVip.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.clSvip.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.clGold.setBackgroundResource(R.mipmap.new_mine_fragment_vip_bg)
                    mDatabind.tvVipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvSvipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvGoldTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_795021
                        )
                    )
                    mDatabind.tvVipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )
                    mDatabind.tvSvipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )
                    mDatabind.tvGoldSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_b3eec568
                        )
                    )
                    updateHasBgRequire()
                }

                // SVIP styling: its own background, item backgrounds and colour pair, with the
                // compact layout.
                3 -> {
                    mDatabind.ivMemberBg.setImageResource(R.mipmap.mine_fragment_svip_member_bg)
                    mDatabind.clVip.setBackgroundResource(R.mipmap.mine_fragment_svip_member_item_bg)
                    mDatabind.clSvip.setBackgroundResource(R.mipmap.mine_fragment_svip_member_item_bg)
                    mDatabind.clGold.setBackgroundResource(R.mipmap.mine_fragment_svip_member_item_bg)
                    mDatabind.tvVipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_085fb1
                        )
                    )
                    mDatabind.tvSvipTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_085fb1
                        )
                    )
                    mDatabind.tvGoldTitle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_085fb1
                        )
                    )
                    mDatabind.tvVipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_a9cdf9
                        )
                    )
                    mDatabind.tvSvipSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_a9cdf9
                        )
                    )
                    mDatabind.tvGoldSubmit.setSolid(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_a9cdf9
                        )
                    )
                    updateHasBgRequire()
                }
            }
        }
    }


    /**
     * Compact layout for when ivMemberBg shows an image. Titles are 12sp (TextView.textSize is in
     * sp), cards are 60dp tall and buttons 18dp. The avatar and the outer cards are placed inside
     * ivMemberBg, and the coupon bar sits below it. It mirrors updateNotBgRequire value for value,
     * so a change to one usually needs the matching change in the other.
     */
    private fun updateHasBgRequire() {
        mDatabind.tvVipTitle.textSize = 12F
        mDatabind.tvSvipTitle.textSize = 12F
        mDatabind.tvGoldTitle.textSize = 12F
        mDatabind.tvVipSubmit.textSize = 10F
        mDatabind.tvSvipSubmit.textSize = 10F
        mDatabind.tvGoldSubmit.textSize = 10F
        // clone copies the current constraints of every child of clMain, so applyTo later changes
        // only the constraints set here and keeps the rest of the layout.
        var set = ConstraintSet()
        // Avatar offset is 15dp from the image's start and 31dp from its top, converted to pixels
        // for the current screen density.
        set.clone(mDatabind.clMain)
        set.connect(
            mDatabind.ivAvatar.id,
            ConstraintSet.START,
            mDatabind.ivMemberBg.id,
            ConstraintSet.START,
            DensityUtil.dip2px(mActivity, 15f)
        )
        set.connect(
            mDatabind.ivAvatar.id,
            ConstraintSet.TOP,
            mDatabind.ivMemberBg.id,
            ConstraintSet.TOP,
            DensityUtil.dip2px(mActivity, 31f)
        )
        set.connect(
            mDatabind.clVip.id,
            ConstraintSet.START,
            mDatabind.ivMemberBg.id,
            ConstraintSet.START,
            DensityUtil.dip2px(mActivity, 15f)
        )
        set.connect(
            mDatabind.clGold.id,
            ConstraintSet.END,
            mDatabind.ivMemberBg.id,
            ConstraintSet.END,
            DensityUtil.dip2px(mActivity, 15f)
        )

        set.connect(
            mDatabind.clCoupon.id,
            ConstraintSet.TOP,
            mDatabind.ivMemberBg.id,
            ConstraintSet.BOTTOM
        )

        // All three cards get the same fixed height, so the row stays level after switching
        // layouts.
        set.constrainHeight(
            R.id.cl_vip,
            DensityUtil.dip2px(mActivity, 60f)
        )
        set.constrainHeight(
            R.id.cl_svip,
            DensityUtil.dip2px(mActivity, 60f)
        )
        set.constrainHeight(
            R.id.cl_gold,
            DensityUtil.dip2px(mActivity, 60f)
        )
        // Nothing changes on screen until applyTo runs; the clone/connect steps only edit the
        // in-memory set.
        set.applyTo(mDatabind.clMain)


        // The submit buttons are children of each card, not of clMain, so each card needs its own
        // ConstraintSet cloned from that card.
        set = ConstraintSet()
        set.clone(mDatabind.clVip)
        set.constrainHeight(
            R.id.tv_vip_submit,
            DensityUtil.dip2px(mActivity, 18f)
        )
        set.applyTo(mDatabind.clVip)


        set = ConstraintSet()
        set.clone(mDatabind.clSvip)
        set.constrainHeight(
            R.id.tv_svip_submit,
            DensityUtil.dip2px(mActivity, 18f)
        )
        set.applyTo(mDatabind.clSvip)


        set = ConstraintSet()
        set.clone(mDatabind.clGold)
        set.constrainHeight(
            R.id.tv_gold_submit,
            DensityUtil.dip2px(mActivity, 18f)
        )
        set.applyTo(mDatabind.clGold)
    }

    /**
     * Taller layout for when no member background is shown. Titles are 14sp, cards 80dp and
     * buttons 22dp. The avatar is anchored to the parent start and to the top of ivSet, and the
     * coupon bar hangs below clVip instead of the cleared image.
     */
    private fun updateNotBgRequire() {
        mDatabind.tvVipTitle.textSize = 14F
        mDatabind.tvSvipTitle.textSize = 14F
        mDatabind.tvGoldTitle.textSize = 14F
        mDatabind.tvVipSubmit.textSize = 10F
        mDatabind.tvSvipSubmit.textSize = 10F
        mDatabind.tvGoldSubmit.textSize = 10F
        var set = ConstraintSet()
        set.clone(mDatabind.clMain)
        set.connect(
            mDatabind.ivAvatar.id,
            ConstraintSet.START,
            mDatabind.clMain.id,
            ConstraintSet.START,
            DensityUtil.dip2px(mActivity, 15f)
        )
        // Vertical anchor moves to the settings icon because the member image no longer frames the
        // header.
        set.connect(
            mDatabind.ivAvatar.id,
            ConstraintSet.TOP,
            mDatabind.ivSet.id,
            ConstraintSet.TOP,
            DensityUtil.dip2px(mActivity, 14f)
        )
        set.connect(
            mDatabind.clVip.id,
            ConstraintSet.START,
            mDatabind.clMain.id,
            ConstraintSet.START,
            DensityUtil.dip2px(mActivity, 15f)
        )
        set.connect(
            mDatabind.clGold.id,
            ConstraintSet.END,
            mDatabind.clMain.id,
            ConstraintSet.END,
            DensityUtil.dip2px(mActivity, 15f)
        )

        // The coupon bar follows the VIP card, which is also the card row's bottom edge here.
        set.connect(
            mDatabind.clCoupon.id,
            ConstraintSet.TOP,
            mDatabind.clVip.id,
            ConstraintSet.BOTTOM
        )

        set.constrainHeight(
            R.id.cl_vip,
            DensityUtil.dip2px(mActivity, 80f)
        )
        set.constrainHeight(
            R.id.cl_svip,
            DensityUtil.dip2px(mActivity, 80f)
        )
        set.constrainHeight(
            R.id.cl_gold,
            DensityUtil.dip2px(mActivity, 80f)
        )
        set.applyTo(mDatabind.clMain)


        set = ConstraintSet()
        set.clone(mDatabind.clVip)
        set.constrainHeight(
            R.id.tv_vip_submit,
            DensityUtil.dip2px(mActivity, 22f)
        )
        set.applyTo(mDatabind.clVip)


        set = ConstraintSet()
        set.clone(mDatabind.clSvip)
        set.constrainHeight(
            R.id.tv_svip_submit,
            DensityUtil.dip2px(mActivity, 22f)
        )
        set.applyTo(mDatabind.clSvip)


        set = ConstraintSet()
        set.clone(mDatabind.clGold)
        set.constrainHeight(
            R.id.tv_gold_submit,
            DensityUtil.dip2px(mActivity, 22f)
        )
        set.applyTo(mDatabind.clGold)
    }


    /**
     * Loads nothing when logged out; a later login is picked up by the loginSuccess observer,
     * which re-requests user info and QQ config.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        if (CacheUtil.isLogin()) {
            userRequest.getUserInfo()
            requestHomeModel.getMenuList()
            requestHomeModel.queryUpdate()
            requestHomeModel.queryConfigQQ()
        }

    }

    /**
     * Stops the coupon countdown so its ticks and finish callback don't touch the binding of a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }

    /**
     * Refreshes the question badge each time the screen returns to the foreground, as well as on
     * pull-to-refresh.
     */
    override fun onResume() {
        super.onResume()
        requestHomeModel.getHomeBadge()
    }

    override fun createObserver() {
        super.createObserver()

        // With a problemCount above 0 the count replaces the arrow; with 0 or fewer the arrow is
        // shown and the count hidden. The text is set either way.
        requestHomeModel.getHomeBadgeResult.observe(this) { resultState ->
            parseState(resultState, {
                mDatabind.tvQuestionNum.text = it.problemCount.toString()
                if (it.problemCount > 0) {
                    mDatabind.tvQuestionNum.visibility = View.VISIBLE
                    mDatabind.ivQuestionRight.visibility = View.GONE
                } else {
                    mDatabind.ivQuestionRight.visibility = View.VISIBLE
                    mDatabind.tvQuestionNum.visibility = View.GONE
                }
            })
        }
        // Only the "my" tab value triggers a reload; freeDurationChange is set to 1 for other
        // observers of that event.
        eventViewModel.bottomBarRefreshEvent.observeInFragment(this) {
            if (it == "my") {
                userRequest.getUserInfo()
                eventViewModel.freeDurationChange.value = 1

            }
        }
        // Only a true payload reloads; the QQ config is fetched again along with user info.
        eventViewModel.loginSuccess.observeInFragment(this) {
            if (it) {
                requestHomeModel.queryConfigQQ()
                userRequest.getUserInfo()
                eventViewModel.freeDurationChange.value = 1
            }
        }
        //付款成功
        eventViewModel.paySuccess.observeInFragment(this) {
            // Any payment success reloads user info, whatever the payload, so balance and member
            // status update.
            userRequest.getUserInfo()
            eventViewModel.freeDurationChange.value = 1
        }
        // Only reached when isReceiveGold is 0; a false result shows the edit-info prompt and true
        // hides it.
        userRequest.checkMemberInfoResult.observe(this) { resultState ->
            parseState(resultState, {

                mDatabind.tvEditInfo.visibility = if (!it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            })
        }
        // Central update after user info arrives. It ends the refresh, writes the user to the
        // cache, sets the crash-report user id, fills name, balance and growth value, sets the
        // member texts, restyles the cards and then requests coupons. On failure only the refresh
        // is ended, as failed.
        userRequest.userInfoData.observe(this) { resultState ->

            parseState(resultState, {
                // isReceiveGold 0 defers the edit-info prompt to the checkMemberInfo result; any
                // other value hides it at once.
                if (it.isReceiveGold == 0) {
                    userRequest.checkMemberInfo()
                } else {
                    mDatabind.tvEditInfo.visibility = View.GONE
                }

                // The argument is the delay in milliseconds before the refresh header closes.
                mDatabind.refresh.finishRefresh(500)
                CacheUtil.saveUser(it)
                CacheUtil.setUserId(it.memberId.toString())
                Bugly.updateUserId(appContext, it.memberId.toString())
                CacheUtil.setInviteId(it.inviteCode.toString())
                CacheUtil.setMemberIdentity(it.memberIdentity.toString())
                mDatabind.tvName.text = it.userName
                mDatabind.tvGoldNum.text = it.bambooBeanBalance.toString()
                // A null empiricValue shows as 0, so the label is never "成长值null".
                mDatabind.tvGrowthValue.text =
                    "成长值" + if (it.empiricValue == null) "0" else it.empiricValue

                GlideUtils.loadCircleAvatar(mActivity, mDatabind.ivAvatar, it.avatar)
                CacheUtil.saveUser(it)
                // Must be stored before setPosition is called, since setPosition reads this field
                // rather than the bean.
                memberIdentity = it.memberIdentity
                isStarPromoter = it.isStarPromoter
                when (memberIdentity) {
                    0, 1 -> {
                        // For identity 0 or 1, a present validTime only means a past membership,
                        // so it is shown as expired rather than as a date; a null one shows as not
                        // opened. The same holds for SVIP.
                        mDatabind.tvVipTime.text = if (it.validTime == null) "未开通" else "已过期"
                        mDatabind.tvSvipTime.text = if (it.svipValidTime == null) "未开通" else "已过期"
                        mDatabind.tvVipSubmit.text = "开通"
                        mDatabind.tvSvipSubmit.text = "开通"
                        mDatabind.tvVipTime.setTextColor(mActivity.resources.getColor(R.color.color_979797))
                        mDatabind.tvSvipTime.setTextColor(mActivity.resources.getColor(R.color.color_979797))

                        mDatabind.tvGoldNum.setTextColor(mActivity.resources.getColor(R.color.color_ffaf8042))
                    }

                    2 -> {
                        // For VIP members a lifetime flag replaces the date with the lifetime
                        // label and turns the texts violet; otherwise the VIP date is shown in the
                        // gold colour and the VIP button reads renew.
                        mDatabind.tvVipTime.text =
                            if (it.isForeverVip == 1) "终身会员" else it.validTime
                        mDatabind.tvSvipTime.text =
                            if (it.svipValidTime == null) "未开通" else it.svipValidTime
                        mDatabind.tvVipSubmit.text = "续费"
                        mDatabind.tvSvipSubmit.text = "开通"

                        mDatabind.tvVipTime.setTextColor(
                            mActivity.resources.getColor(
                                if (it.isForeverVip == 1) R.color.color_736ffa else R.color.color_ffaf8042
                            )
                        )
                        mDatabind.tvSvipTime.setTextColor(mActivity.resources.getColor(R.color.color_979797))

                        mDatabind.tvGoldNum.setTextColor(
                            mActivity.resources.getColor(
                                if (it.isForeverVip == 1) R.color.color_736ffa else R.color.color_ffaf8042
                            )
                        )
                    }

                    3 -> {
                        // SVIP mirrors the VIP case: the lifetime label lands on the SVIP row, the
                        // renew label moves to the SVIP button, and the lifetime colour is applied
                        // to both rows and the balance.
                        mDatabind.tvVipTime.text =
                            if (it.validTime == null) "未开通" else it.validTime
                        mDatabind.tvSvipTime.text =
                            if (it.isForeverVip == 1) "终身会员" else it.svipValidTime
                        mDatabind.tvVipSubmit.text = "开通"
                        mDatabind.tvSvipSubmit.text = "续费"

                        mDatabind.tvVipTime.setTextColor(
                            mActivity.resources.getColor(
                                if (it.isForeverVip == 1) R.color.color_736ffa else R.color.color_4fa2f9
                            )
                        )
                        mDatabind.tvSvipTime.setTextColor(
                            mActivity.resources.getColor(
                                if (it.isForeverVip == 1) R.color.color_736ffa else R.color.color_4fa2f9
                            )
                        )

                        mDatabind.tvGoldNum.setTextColor(
                            mActivity.resources.getColor(
                                if (it.isForeverVip == 1) R.color.color_736ffa else R.color.color_4fa2f9
                            )
                        )
                    }
                }
                // Runs after the texts so the whole card state comes from this one result.
                setPosition(it.isForeverVip)
                // Requested after every successful user-info load, so the coupon bar follows
                // membership changes from login, payment or tab refresh.
                userRequest.couponLogList(true, "0", null, "price", "desc")

            }, {
                mDatabind.refresh.finishRefresh(false)
            })
        }
        // Appends a local "download" entry to each fetched list before handing it to the adapter,
        // so that entry is always last and the grid always has it.
        requestHomeModel.getMenuListResult.observe(this) { resultState ->
            parseState(resultState, {
                it.add(
                    MineServerListBean(
                        14,
                        0,
                        "下载管理",
                        "",
                        "",
                        "download",
                        R.mipmap.mine_fragment_download_icon
                    )
                )
                mineServerListAdapter.setList(it)
            })
        }
        // An empty list leaves the version label and update text untouched. Among the entries, the
        // last one with deviceType 0 wins, and entries with null or other types are ignored.
        requestHomeModel.queryUpdateResult.observe(this) { resultState ->
            parseState(resultState, {
                if (it.isNotEmpty()) {
                    for (info in it) {
                        when {
                            info.deviceType == null -> {
                            }
                            info.deviceType == 0 -> {
                                updateInfoBean = info
                            }
                        }
                    }
                    mDatabind.tvVersionValue.text = "V" + AppUtils.getAppVersionName()
                    // Elvis binds tighter than <, so a missing entry compares against 0 and shows
                    // "latest". Example: app code 12 and stored code 15 show the update text,
                    // while 15 against 15 shows latest.
                    if (AppUtils.getAppVersionCode() < updateInfoBean?.versionCode ?: 0) {
                        mDatabind.tvUpdate.text = "更新至最新版本"
                        mDatabind.tvUpdate.setTextColor(mActivity.resources.getColor(R.color.color_ee696e))
                    } else {
                        mDatabind.tvUpdate.text = "最新"
                        mDatabind.tvUpdate.setTextColor(mActivity.resources.getColor(R.color.color_999999))
                    }
                }
            }, {

            })
        }
        // A non-empty list shows the bar with the total of all coupon prices, and the countdown
        // uses the first coupon's endTime. An empty list hides the bar.
        userRequest.couponLogListResult.observe(this) { resultState ->
            if (resultState.listData.isNotEmpty()) {
                // Stops the old countdown even if the new first coupon has no usable end time, so
                // an old timer can't hide the new bar when it finishes.
                countDownTimer?.cancel()
                mDatabind.clCoupon.visibility = View.VISIBLE
                val bean = resultState.listData[0] as CouponBean
                var sum = 0.0
                for (i in resultState.listData as ArrayList<CouponBean>) {
                    sum += i.price.toDouble()

                }
                mDatabind.clCoupon.tag = 1
                val result = String.format("%.2f", sum)
                updateData("限时特惠：" + result + "元全额代金券可使用", bean.endTime)
            } else {
                mDatabind.clCoupon.visibility = View.GONE
            }
        }
        // The QR request is chained here, so qqUrl is fetched only after the qq value has loaded.
        requestHomeModel.queryConfigQQResult.observe(this) { resultState ->
            parseState(resultState, {
                qq = it
                requestHomeModel.queryConfigQQEwm()
            }, {

            })
        }
        requestHomeModel.queryConfigQQEwmResult.observe(this) { resultState ->
            parseState(resultState, {
                qqUrl = it
            }, {

            })
        }
    }

    /**
     * Shows the popup with the stored qq and the qqUrl passed in; both may still be empty if the
     * config queries have not returned.
     */
    private fun showQQDialog(qqUrl: String) {
        XPopup.Builder(mActivity)
            .asCustom(QQQrcPopup(mActivity, qq, qqUrl))
            .show()
    }

    /**
     * Only one countdown is kept; every new one cancels the previous one first, and onDestroyView
     * cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Sets the tip text, then counts down to time, which is parsed as yyyy-MM-dd HH:mm:ss. An
     * empty time, or one already past, leaves the time label and any timer untouched.
     */
    private fun updateData(tips: String, time: String) {
        mDatabind.tvCouponTips.text = tips
        if (time != "") {
            val endTime = TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss")
            // The remaining time is read from the clock separately for the label and for the
            // timer, so the two can differ by a few milliseconds.
            if (endTime - System.currentTimeMillis() > 0) {
                mDatabind.tvCouponTime.text = FormatUtil.formatTime(endTime - System.currentTimeMillis())
                // Ticks every 1000 ms; each tick rewrites the label with the time still left.
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(
                    endTime - System.currentTimeMillis(),
                    1000
                ) {
                    override fun onTick(millisecond: Long) {
                        mDatabind.tvCouponTime.text = FormatUtil.formatTime(millisecond)
                    }

                    // When the time runs out the whole coupon bar is hidden.
                    override fun onFinish() {
                        mDatabind.clCoupon.visibility = View.GONE
                    }
                }
                countDownTimer!!.start()
            }
        }
    }


    /**
     * Dispatches taps on the bound views by id; ids not listed do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_name, R.id.tv_edit_info, R.id.iv_avatar -> {
                startActivity(
                    Intent(
                        mActivity,
                        UserEditActivity::class.java
                    )
                )//编辑信息
            }

            R.id.iv_set -> {
                startActivity(
                    Intent(
                        mActivity,
                        UserSetMainActivity::class.java
                    )
                )//设置
            }

            R.id.tv_qq_tips, R.id.tv_qq_title -> {

                showQQDialog(qqUrl)
            }

            R.id.iv_question_right, R.id.tv_question_title, R.id.tv_question_time, R.id.tv_question_num -> {
                startActivity(
                    Intent(
                        mActivity,
                        CustomerCenterActivity::class.java
                    )
                )//我要求助
            }
            R.id.iv_version_right, R.id.tv_update, R.id.tv_version_title, R.id.tv_version_value -> {
                // The label equals this text only after a stored update entry had a higher version
                // code, so updateInfoBean is non-null whenever the popup opens.
                if (mDatabind.tvUpdate.text.toString() == "更新至最新版本") {
                    showUpdatePop(updateInfoBean!!)
                }
            }
            R.id.cl_vip -> {
                startActivity(
                    Intent(
                        mActivity,
                        VipBuyActivity::class.java
                    ).putExtra("type", "VIP")
                )
            }
            R.id.cl_gold -> {
                startActivity(
                    Intent(
                        mActivity,
                        BambooBuyActivity::class.java
                    )
                )
            }
            R.id.cl_svip -> {
                startActivity(
                    Intent(
                        mActivity,
                        VipBuyActivity::class.java
                    ).putExtra("type", "SVIP")
                )
            }
            // Opens the SVIP page only when memberIdentity is 2, and the VIP page for any other
            // value.
            R.id.cl_coupon -> {
                startActivity(
                    Intent(
                        mActivity,
                        VipBuyActivity::class.java
                    ).putExtra("type", if (memberIdentity == 2) "SVIP" else "VIP")
                )
            }
            // The same dialog class serves both views: type 1 for tv_kefu and 2 for tv_yuming.
            R.id.tv_kefu -> {

                showKufuYumingDialog(1)
            }
            R.id.tv_yuming -> {
                showKufuYumingDialog(2)
            }
            R.id.tv_email -> {

                showEmail()
            }
        }
    }

    /**
     * The popup is built fresh on each call, doesn't shift for the keyboard, can't be dragged, and
     * is destroyed on dismiss.
     */
    fun showUpdatePop(updateInfoBean: UpdateInfoBean) {
        val popup = AppUpdatePopup(mActivity, updateInfoBean)
        val build = XPopup.Builder(mActivity).moveUpToKeyboard(false).enableDrag(false)
            .isDestroyOnDismiss(true)
        build.asCustom(popup).show()
    }

    /**
     * Back and outside taps don't close this dialog, and it is destroyed once dismissed.
     */
    private fun showEmail() {
        XPopup.Builder(mActivity)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(MineEmailDialog(mActivity)).show()
    }

    /**
     * Same non-dismissable popup setup as showEmail; type is passed through unchanged to the
     * dialog.
     */
    private fun showKufuYumingDialog(type: Int) {
        XPopup.Builder(mActivity)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(MineKufuYumingDialog(mActivity, type)).show()
    }

}
