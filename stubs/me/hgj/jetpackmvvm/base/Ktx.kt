// Stand-in for JetpackMvvm's top-level appContext (set by BaseApp.onCreate).
package me.hgj.jetpackmvvm.base

import android.app.Application

lateinit var appContext: Application
