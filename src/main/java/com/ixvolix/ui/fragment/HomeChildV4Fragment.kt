/*
 * Builds the home tab: a one-row grid of function shortcuts, a list of content sections, a banner
 * carousel, and a coupon bar with a live countdown. initView wires the adapters and starts the
 * first load. onResume and the login event send the requests that need a signed-in user, and
 * createObserver turns every reply into view changes. State shared between callbacks is bannerList
 * and clickPos, which map banner pages and list rows back to data, countDownTimer, which keeps at
 * most one running countdown, and memberIdentity, which picks the purchase tier opened from the
 * coupon bar.
 */
package com.ixvolix.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.ixvolix.bean.ClassPosition
import com.ixvolix.bean.HomeFunBean
import com.ixvolix.bean.RadioSubjectBean
import com.ixvolix.bean.SignBean
import com.ixvolix.bean.SignListBean
import com.ixvolix.base.BaseFragment
import com.ixvolix.databinding.FragmentHomeChildV4LayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemChildClickListener
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ui.adapter.HomeBannerImageAdapter
import com.ixvolix.ui.adapter.HomeFunAdapter
import com.ixvolix.ui.adapter.KeKeHomeDataListAdapter
import com.ixvolix.ui.drama.DramaDetailActivity
import com.ixvolix.ui.drama.DramaSubjectListActivity
import com.ixvolix.ui.drama.DramaUpdateActivity
import com.ixvolix.ui.drama.PlotClassificationActivity
import com.ixvolix.ui.drama.WeekHotActivity
import com.ixvolix.ui.drama.ZoneListActivity
import com.ixvolix.ui.other.PromotionCenterActivity
import com.ixvolix.ui.other.WebActivity
import com.ixvolix.ui.service.NoticeDetailActivity
import com.ixvolix.ui.user.LoginActivity
import com.ixvolix.ui.user.SignCalenderActivity
import com.ixvolix.ui.user.UserEditActivity
import com.ixvolix.ui.user.VipBuyActivity
import com.ixvolix.ui.wallet.BambooBuyActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.FormatUtil
import com.ixvolix.utils.StringUtils
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.pop.ChoujiangPopup
import com.ixvolix.view.pop.SignListPop
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.ixvolix.viewmodel.request.RequestUserModel
import com.ixvolix.viewmodel.request.RequestWelfareModel
import com.lxj.xpopup.XPopup
import com.zhpan.bannerview.utils.BannerUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Binding variable `click` routes the coupon bar and edit-info icon to onClick.
 */
class HomeChildV4Fragment : BaseFragment<BaseViewModel, FragmentHomeChildV4LayoutBinding>(), View.OnClickListener {

    /**
     * The three request models are built directly by constructor, so each instance belongs to this
     * fragment alone.
     */
    private val requestWelfareModel: RequestWelfareModel by lazy { RequestWelfareModel() }
    private val requestHomeModel: RequestHomeModel by lazy { RequestHomeModel() }
    private val requestUserModel: RequestUserModel by lazy { RequestUserModel() }

    private val bannerList = ArrayList<RadioSubjectBean>()
    /**
     * Row index of the section whose "more" button was last tapped; the dramaAllListResult
     * observer writes its reply back into this row.
     */
    private var clickPos = 0

    private val homeNewFragmentAdapter: KeKeHomeDataListAdapter by lazy {
        KeKeHomeDataListAdapter(java.util.ArrayList())
    }
    private val homeFunAdapter: HomeFunAdapter by lazy { HomeFunAdapter() }
    /**
     * The third field of each entry is the key matched in the item click handler. The five entries
     * fill the five-column grid in a single row.
     */
    private val funList = arrayListOf(
            HomeFunBean(R.mipmap.home_fragment_jvqing_icon, "剧集", "jvqing"),
            HomeFunBean(R.mipmap.home_fragment_free_icon, "免费专区", "free"),
            HomeFunBean(R.mipmap.home_fragment_update_icon, "更新", "update"),
            HomeFunBean(R.mipmap.home_fragment_member_icon, "会员专区", "member"),
            HomeFunBean(R.mipmap.home_fragment_sign_icon, "签到", "sign"),
    )
    /**
     * Passed as it is to SignListPop and may still be null when the popup opens.
     */
    private var signBean: SignBean? = null
    private var isClickSign = false
    private var isSign = false

    /**
     * Cancelled before each replacement, on logout and in onDestroy, so two countdowns never write
     * to the same views.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = this

        // Pull-to-refresh reloads the sections and the banner. The spinner is stopped in the
        // getNewHomeDataResult observer, not here.
        mDatabind.refresh.setOnRefreshListener {
            getData()
            if (CacheUtil.isLogin()) {
                requestHomeModel.freeDuration()
            }
        }
        mDatabind.rvFun.init(GridLayoutManager(mActivity, 5), homeFunAdapter)
        homeFunAdapter.setList(funList)
        homeFunAdapter.setNbOnItemClickListener { adapter, view, position ->
            val bean = homeFunAdapter.data[position]
            // Every shortcut needs a login, so a logged-out tap only opens the login screen.
            if (!CacheUtil.isLogin()) {
                ToastUtils.showShort("您还没有登录哦~")
                startActivity(Intent(mActivity, LoginActivity::class.java))
                return@setNbOnItemClickListener
            }
            // "jvqing" switches the bottom tab through an event instead of starting an activity. A
            // type not listed here does nothing.
            when (bean.type) {
                "jvqing" -> {
                    //剧情
                    eventViewModel.bottomClassPositionEvent.value = ClassPosition(1, 0)
                }
                "sign" -> {
                    //签到
                    startActivity(Intent(mActivity, SignCalenderActivity::class.java))
                }
                "free" -> {
                    //免费
                    startActivity(Intent(mActivity, ZoneListActivity::class.java).putExtra("type", "free"))
                }
                "member" -> {
                    //会员专区
                    startActivity(Intent(mActivity, ZoneListActivity::class.java).putExtra("type", "member"))
                }
                "update" -> {
                    //更新
                    startActivity(Intent(mActivity, DramaUpdateActivity::class.java))
                }
            }

        }

        mDatabind.rvList.init(LinearLayoutManager(mActivity), homeNewFragmentAdapter)
        getData()
        homeNewFragmentAdapter.setNbOnItemChildClickListener { adapter, view, position ->
            val bean = homeNewFragmentAdapter.data[position]
            // Saved before branching so that a later dramaAllList reply lands in the tapped row.
            clickPos = position
            if (view.id == R.id.tv_more) {
                // "猜你喜欢" must match exactly and reloads that row in place. The other branches test
                // substrings in order, so a title such as "VIP免费" opens the free zone, because the
                // "免费" test runs first. A title that matches none of them opens the generic list
                // with its own title and param.
                if (bean.title == "猜你喜欢") {
                    requestHomeModel.dramaAllList(true, null, null, null, null, null, null, null, null, null, null, null, 9, true)
                } else {
                    if (bean.title.contains("免费")) {
                        //免费
                        startActivity(Intent(mActivity, ZoneListActivity::class.java).putExtra("type", "free"))
                    } else if (bean.title.contains("会员") || bean.title.contains("VIP")) {
                        //会员专区
                        startActivity(Intent(mActivity, ZoneListActivity::class.java).putExtra("type", "member"))
                    } else if (bean.title.contains("独播")) {
                        //独播
                        startActivity(Intent(mActivity, ZoneListActivity::class.java).putExtra("type", "member").putExtra("position", 1))
                    } else {
                        startActivity(Intent(mActivity, WeekHotActivity::class.java).putExtra("title", bean.title).putExtra("param", bean.param))
                    }
                }
            }
        }
    }

    /**
     * Opens the lottery popup at the URL taken from a sign reply.
     */
    private fun showChouJiangDialog(url: String) {
        XPopup.Builder(mActivity)
                .asCustom(
                        ChoujiangPopup(
                                mActivity, url
                        )
                ).show()
    }

    /**
     * Runs on every return to this tab. For a logged-in user it refreshes free duration, sign
     * state, unused coupons and member info. A logged-out user just has the edit-info icon hidden.
     */
    override fun onResume() {
        super.onResume()
        if (CacheUtil.isLogin()) {
            isClickSign = false
            requestHomeModel.freeDuration()
            // The reply is handled by the signResult observer, which can show the lottery popup
            // and the success toast.
            requestWelfareModel.sign()
            // 优惠券剩余
            requestUserModel.couponLogList(true, "0", null, "price", "desc")
            requestUserModel.checkMemberInfo()
        } else {
            mDatabind.ivEditInfo.visibility = View.GONE
        }
    }

    /**
     * Loads the section list and the banner subjects. Both replies are rendered in createObserver.
     */
    private fun getData() {
        requestHomeModel.getNewHomeData()
        requestHomeModel.memberSubjectList(true)
    }

    override fun createObserver() {
        super.createObserver()

        // The edit-info icon is shown only when the reply data is false. An error reply has no
        // handler here, so the icon stays as it was.
        requestUserModel.checkMemberInfoResult.observe(this) {
            parseState(it, { isSuccess ->
                mDatabind.ivEditInfo.visibility = if (isSuccess) View.GONE else View.VISIBLE
            })
        }

        // Repeats onResume's logged-in requests, except the sign call, and also reloads the home
        // data.
        eventViewModel.loginSuccess.observeInFragment(this) {
            if (it) {
                requestHomeModel.freeDuration()
                requestUserModel.couponLogList(true, "0", null, "price", "desc")
                requestUserModel.checkMemberInfo()
                getData()
            }
        }

        // The bar shows the sum of all listed coupon prices, while the countdown uses only the
        // first coupon's endTime. For example, prices "5" and "10.5" give a total of 15.5, shown
        // as "15.50". An empty list hides the bar.
        requestUserModel.couponLogListResult.observe(this) {
            if (it.listData.isNotEmpty()) {
                // Cancelled here as well because updateData returns early for an empty or past
                // endTime, and then an old timer would keep running.
                countDownTimer?.cancel()
                mDatabind.clCoupon.visibility = View.VISIBLE
                val bean = it.listData[0]
                var total = 0.0
                it.listData.forEach { coupon ->
                    total += coupon.price.toDouble()
                }
                mDatabind.clCoupon.tag = 1
                val totalText = String.format("%.2f", total)
                updateData("限时特惠：${totalText}元全额代金券可使用", bean.endTime)
            } else {
                mDatabind.clCoupon.visibility = View.GONE
            }
        }

        // Logging out stops the countdown and hides the coupon bar.
        eventViewModel.loginOut.observeInFragment(this) {
            countDownTimer?.cancel()
            mDatabind.clCoupon.visibility = View.GONE
        }

        // Replaces only the data of row clickPos and refreshes that one item.
        requestHomeModel.dramaAllListResult.observe(this) {
            val bean = homeNewFragmentAdapter.data[clickPos]
            bean.data = it.listData
            homeNewFragmentAdapter.setData(clickPos, bean)
        }

        // finishRefresh runs before parseState, so the spinner also stops when the request fails.
        requestHomeModel.getNewHomeDataResult.observe(this) {
            mDatabind.refresh.finishRefresh()
            parseState(it, { sections ->
                sections.forEach { bean ->
                    if (!bean.ranksVos.isNullOrEmpty()) {
                        // Marks the first rank entry of each section as chosen. Sections with null
                        // or empty ranks are skipped.
                        bean.ranksVos!![0].choose = true
                    }
                }
                homeNewFragmentAdapter.setList(sections)
            })
        }
        requestHomeModel.memberSubjectListResult.observe(this) {
            val list = ArrayList<String?>()
            // bannerList is replaced by every non-empty reply. The page-change and click callbacks
            // index it by page position, so it must stay in step with the list passed to create().
            // An empty reply leaves the banner and bannerList as they were.
            if (it.listData.size > 0) {
                bannerList.clear()
                bannerList.addAll(it.listData)
                // Publishes the first cover right away, so listeners have a value before any page
                // change.
                eventViewModel.homeBannerPageEvent.value = bannerList[0].coverImgUrl
                it.listData.forEach { listBean ->
                    list.add(listBean.coverImgUrl ?: "")
                }
                // The setup is rebuilt on each non-empty reply: pages rotate every 5000 ms and
                // scroll for 1200 ms, and the indicator is configured but set to GONE.
                mDatabind.banner.setIndicatorView(mDatabind.indicatorView)
                        .registerLifecycleObserver(lifecycle) //添加生命周期观察者 //间隔时间
                        .setInterval(5000)
                        .setScrollDuration(1200) //间距
                        .setPageMargin(resources.getDimensionPixelOffset(R.dimen.dp_8))
                        .setRevealWidth(BannerUtils.dp2px(8f))
                        .setPageStyle(2)
                        .setAdapter(HomeBannerImageAdapter())
                        .setOnPageClickListener { bannerView, position ->
                            if (!CacheUtil.isLogin()) {
                                ToastUtils.showShort("您还没有登录哦~")
                                startActivity(Intent(mActivity, LoginActivity::class.java))
                                return@setOnPageClickListener
                            }
                            if (bannerList.isEmpty()) return@setOnPageClickListener
                            // The click count is sent before navigation. A null subjectId throws
                            // here.
                            requestHomeModel.memberSubjectAddClickNum(bannerList[position].subjectId!!)
                            //跳转类型 0.剧单 1.公告 2.SVIP 3.剧集详情 4.网页跳转 5.分类 6.推广页 7.按收听权限分类 8:书币购买页面 9:浏览器打开H5链接
                            Log.e("-----轮播类型", bannerList[position].subjectClass ?: "空")
                            // A subjectClass that is null or outside "0".."9" records the click
                            // but opens nothing.
                            when (bannerList[position].subjectClass) {
                                "0" -> startActivity(Intent(mActivity, DramaSubjectListActivity::class.java).putExtra("subjectId", bannerList[position].subjectId).putExtra("title", bannerList[position].subjectName))
                                "1" -> startActivity(Intent(mActivity, NoticeDetailActivity::class.java).putExtra("id", bannerList[position].noticeId))
                                "2" -> if (CacheUtil.isLogin()) {
                                    startActivity(Intent(mActivity, VipBuyActivity::class.java).putExtra("type", "SVIP"))
                                } else {
                                    ToastUtils.showShort("您还没有登录哦~")
                                    startActivity(Intent(mActivity, LoginActivity::class.java))
                                }
                                "3" -> startActivity(Intent(mActivity, DramaDetailActivity::class.java).putExtra("dramaId", bannerList[position].dramaId))
                                "4" -> startActivity(Intent(mActivity, WebActivity::class.java).putExtra("title", "").putExtra("url", bannerList[position].redirectUrl))
                                "5" -> startActivity(Intent(mActivity, PlotClassificationActivity::class.java).putExtra("classId", bannerList[position].redirectClassId).putExtra("listenPermission", ""))
                                "6" -> startActivity(Intent(mActivity, PromotionCenterActivity::class.java))
                                "7" -> startActivity(Intent(mActivity, PlotClassificationActivity::class.java).putExtra("classId", "").putExtra("listenPermission", bannerList[position].listenPermission))
                                "8" -> {
                                    startActivity(Intent(mActivity, BambooBuyActivity::class.java))
                                }
                                "9" -> {
                                    StringUtils.toLiuLanQi(mActivity, bannerList[position].redirectUrl ?: "")
                                }
                            }
                        }
                        .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                // Reads bannerList at the page position, so it depends on the
                                // invariant described above create().
                                eventViewModel.homeBannerPageEvent.value = bannerList[position].coverImgUrl
                            }
                        })
                        .setIndicatorStyle(4) //设置指示器选中的宽度
                        .setIndicatorSliderWidth(BannerUtils.dp2px(12f)) //指示器高度
                        .setIndicatorHeight(BannerUtils.dp2px(2f))
                        .setIndicatorSliderColor(ContextCompat.getColor(mActivity, R.color.color_tran36_white), ContextCompat.getColor(mActivity, R.color.white)).setIndicatorVisibility(View.GONE)
                        .setIndicatorSlideMode(2).create(it.listData)
            }
        }
        // Stores the identity both in this fragment and in the cache. onClick reads the field: 2
        // opens the SVIP purchase page, while 1, the default, opens VIP.
        requestHomeModel.freeDurationResult.observe(this) {
            parseState(it, { data ->
                memberIdentity = data.memberIdentity
                CacheUtil.setMemberIdentity(data.memberIdentity.toString())
            })
        }
        requestWelfareModel.signListResult.observe(this) {
            parseState(it, { data ->
            }, {

            })
        }

        // The lottery and success checks are independent, so one reply can show both the popup and
        // the toast. A successful sign sends sign() again.
        requestWelfareModel.signResult.observe(this) {
            parseState(it, { data ->
                if (data.lottery) {
                    showChouJiangDialog(data.lotteryUrl)
                }
                if (data.isSuccess) {
                    requestWelfareModel.sign()
                    ToastUtil.signToast("今日签到成功", data.integralAmount)
                }
            }, {

            })
        }
        // Only a reply of exactly 0 triggers sign(). Any other value is ignored.
        requestWelfareModel.checkTodaySignResult.observe(this) {
            parseState(it, { data ->
                if (data == 0) {
                    requestWelfareModel.sign()
                }
            })
        }
        requestHomeModel.getFrequencyResult.observe(this) {
            parseState(it, {
                // 成功
            })
        }

    }

    /**
     * Public entry point for the sign-list popup. It is destroyed on dismiss, can't be dragged and
     * doesn't shift for the keyboard.
     */
    fun showSignListPop(datas: ArrayList<SignListBean>) {
        val pop = SignListPop(mActivity, datas, signBean)
        val popup = XPopup.Builder(mActivity)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(pop)
        popup.show()
    }

    /**
     * Defaults to 1 until a freeDuration reply arrives, so the coupon bar opens the VIP page until
     * then.
     */
    var memberIdentity = 1

    /**
     * The login gate runs first, so no view id is checked for a logged-out user.
     */
    override fun onClick(v: View) {
        if (!CacheUtil.isLogin()) {
            ToastUtils.showShort("您还没有登录哦~")
            startActivity(Intent(mActivity, LoginActivity::class.java))
            return
        }
        when (v.id) {
            R.id.cl_coupon -> {
                startActivity(Intent(mActivity, VipBuyActivity::class.java).putExtra("type", if (memberIdentity > 1) "SVIP" else "VIP"))
            }
            R.id.iv_edit_info -> {
                startActivity(Intent(mActivity, UserEditActivity::class.java))
            }
        }
    }

    /**
     * The tip text is always set. The digits are set only when endTime is non-empty and still in
     * the future; otherwise the method returns and the previous digits stay. The remaining
     * milliseconds go through FormatUtil.formatTime and are split on ":" into hours, minutes and
     * seconds, with "00" for any missing part. If that returns "01:05:09", the fields show 01, 05
     * and 09.
     */
    private fun updateData(title: String, time: String) {
        mDatabind.tvCouponTips.text = title
        if (time == "") return
        val expireMillis = TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()
        if (expireMillis <= 0) return
        val timeText = FormatUtil.formatTime(expireMillis)
        val split = timeText.split(":")
        mDatabind.tvHours.text = if (split.isNotEmpty()) split[0] else "00"
        mDatabind.tvMinute.text = if (split.size >= 2) split[1] else "00"
        mDatabind.tvSecond.text = if (split.size >= 3) split[2] else "00"

        countDownTimer?.cancel()
        // The duration is read from the clock again instead of reusing expireMillis, and ticks
        // every 1000 ms.
        countDownTimer = object : CountDownTimer(TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val timeText = FormatUtil.formatTime(millisUntilFinished)
                val split = timeText.split(":")
                mDatabind.tvHours.text = if (split.isNotEmpty()) split[0] else "00"
                mDatabind.tvMinute.text = if (split.size >= 2) split[1] else "00"
                mDatabind.tvSecond.text = if (split.size >= 3) split[2] else "00"
            }

            // When the countdown expires, the bar is hidden and the digits are zeroed.
            override fun onFinish() {
                mDatabind.clCoupon.visibility = View.GONE
                mDatabind.tvHours.text = "00"
                mDatabind.tvMinute.text = "00"
                mDatabind.tvSecond.text = "00"
            }
        }
        countDownTimer?.start()
    }


    /**
     * Stops the countdown so its ticks no longer write to this fragment's views once the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
