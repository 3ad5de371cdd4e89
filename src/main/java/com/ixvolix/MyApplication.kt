/*
 * Sets up process-wide state when the app process starts. attachBaseContext installs MultiDex
 * first. onCreate then registers an activity lifecycle listener, initializes MMKV, fetches the two
 * shared view models, publishes itself as the static instance, and starts networking, ObjectBox,
 * analytics, Bugly and other SDKs in a fixed order. The companion exposes the instance and view
 * models as lateinit statics, so reading them before onCreate assigns them throws
 * UninitializedPropertyAccessException. getProxy lazily builds one HttpProxyCacheServer that
 * caches media in the music cache directory, and reuses it on later calls.
 */
package com.ixvolix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.multidex.MultiDex
import com.aliyun.private_service.PrivateService
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.danikula.videocache.HttpProxyCacheServer
import com.ixvolix.event.AppViewModel
import com.ixvolix.event.EventViewModel
import com.ixvolix.ext.getProcessName
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.musicplayer.cache.CacheFileNameGenerator
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.FileUtils
import com.lzy.okgo.OkGo
import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import com.tencent.bugly.library.BuglyLogLevel
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.commonsdk.UMConfigure
import me.hgj.jetpackmvvm.base.BaseApp
import java.io.File

class MyApplication : BaseApp() {
    companion object {
        lateinit var instance: MyApplication
        lateinit var appViewModel: AppViewModel
        lateinit var eventViewModel: EventViewModel

        var hasDuration = false
    }

    /**
     * Cached media proxy; it stays null until the first getProxy call creates it.
     */
    private var proxy: HttpProxyCacheServer? = null
    private var mToken: PlayManager.ServiceToken? = null


    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * before any initialization code below touches them.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
    override fun onCreate() {
        super.onCreate()
        initActivityLife()

        // The MMKV storage root is the app's private files directory plus "/mmkv"; this runs ahead
        // of the later initialization steps.
        MMKV.initialize(filesDir.absolutePath + "/mmkv")

        // Both view models come from the provider supplied by BaseApp and are kept in the
        // companion for static access.
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        eventViewModel = getAppViewModelProvider().get(EventViewModel::class.java)

        // The instance is assigned only after the view models; getProxy goes through instance, so
        // it must not be called before this line.
        instance = this
        applicationContext.packageName
        getProcessName(Process.myPid())

        //网络请求框架初始化
        OkGo.getInstance().init(this)

        initObjectBox()

        //在Application中初始化
        UMConfigure.setLogEnabled(true)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, null)

        //支持在子进程中统计自定义事件
        UMConfigure.setProcessEvent(true)

        initBugly(this)
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        PrivateService.initService(applicationContext, "encryptedApp.dat所在的文件路径")
    }
    /**
     * 监听Activity生命周期
     */
    private fun initActivityLife() {
        // Every callback body is empty, so this listener adds no behavior.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * CacheUtil.getUserId() is read once at startup, so a later change of user is not passed to Bugly.
     */
    private fun initBugly(context: Context) {
        val buglyBuilder = BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY")
        buglyBuilder.apply {
            uniqueId = DeviceUtils.getUniqueDeviceId()
            userId = CacheUtil.getUserId()
            deviceModel = Build.MODEL
            appVersion = AppUtils.getAppVersionName()
            buildNumber = AppUtils.getAppVersionCode().toString()
            appVersionType = "Debug"
            // An empty channel string falls back to "1": no channel gives "1", and a channel
            // "store" gives "store".
            appChannel = if (ChannelReaderUtil.getChannel(this@MyApplication) == "") { "1" } else { ChannelReaderUtil.getChannel(this@MyApplication) }
            // The version type, log level and debug flags are fixed values here and do not depend
            // on the build type.
            logLevel = BuglyLogLevel.LEVEL_DEBUG
            enableAllThreadStackCrash = true
            enableAllThreadStackAnr = true
            enableCrashProtect = true
            debugMode = true
        }
        Bugly.init(context, buglyBuilder)
    }

    private fun initObjectBox() {
        ObjectBox.init(this)
    }

    /**
     * Builds the server on the first call and returns the cached one after that; the new server is
     * stored on the static instance, which is this same object once onCreate has run.
     */
    fun getProxy(): HttpProxyCacheServer {
        var proxy = this.proxy
        if (proxy == null) {
            proxy = instance.newProxy()
            instance.proxy = proxy
        }
        return proxy
    }

    /**
     * Cached files go to FileUtils.getMusicCacheDir, and CacheFileNameGenerator chooses their
     * names.
     */
    private fun newProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer.Builder(this)
            .cacheDirectory(File(FileUtils.getMusicCacheDir()))
            .fileNameGenerator(CacheFileNameGenerator())
            .build()
    }
}
