// Stand-in for JetpackMvvm's BaseVmActivity: sets the content view, creates mViewModel from the 1st type argument.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.base.vmClassOf

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()
    open fun initData() {}
    open fun showLoading(message: String = "请求网络中...") {}
    open fun dismissLoading() {}
    open fun initDataBind(): View? = null

    /**
     * Unlike the library, no loading-dialog or network-state observers are registered on the view
     * model here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = initDataBind()
        if (root != null) setContentView(root) else setContentView(layoutId())
        mViewModel = ViewModelProvider(this).get(vmClassOf<VM>(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
