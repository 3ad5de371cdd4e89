// Stand-in for JetpackMvvm's BaseVmFragment: inflates the view, creates mViewModel, lazy-loads on first resume.
package me.hgj.jetpackmvvm.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.base.vmClassOf

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity
    private var isFirst = true

    abstract fun layoutId(): Int
    open fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View? = null
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()
    abstract fun lazyLoadData()
    open fun initData() {}
    open fun showLoading(message: String = "请求网络中...") {}
    open fun dismissLoading() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        initDataBind(inflater, container) ?: inflater.inflate(layoutId(), container, false)

    /**
     * Unlike the library, no loading-dialog observers are registered on the view model here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = ViewModelProvider(this).get(vmClassOf<VM>(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /**
     * This stub runs lazyLoadData at once on the first resume, while the library posts it after a
     * short delay.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            lazyLoadData()
        }
    }
}
