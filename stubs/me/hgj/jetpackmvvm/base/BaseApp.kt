// Stand-in for JetpackMvvm's BaseApp: an Application that owns an app-wide ViewModelStore.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The library sets appContext from a content provider at startup, while here only this onCreate
 * sets it.
 */
open class BaseApp : Application(), ViewModelStoreOwner {
    private val appViewModelStore = ViewModelStore()
    private var factory: ViewModelProvider.Factory? = null

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    fun getAppViewModelProvider(): ViewModelProvider {
        val f = factory ?: ViewModelProvider.AndroidViewModelFactory.getInstance(this).also { factory = it }
        return ViewModelProvider(this, f)
    }
}
