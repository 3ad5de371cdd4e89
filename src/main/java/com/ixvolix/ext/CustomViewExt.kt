package com.ixvolix.ext

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvolix.musicplayer.playqueue.PlayQueueManager
import me.hgj.jetpackmvvm.base.appContext

fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}

/** Pages [fragments] in this ViewPager2, hosted by [activity]'s fragment manager. */
fun ViewPager2.initActivity(
    activity: AppCompatActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    offscreenPageLimit = maxOf(1, fragments.size)
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}

private typealias ItemAction = (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit

/** [action] with a second tap within 500 ms dropped (no double opens). */
private fun debounced(action: ItemAction): ItemAction {
    var last = 0L
    return { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            action(adapter, view, position)
        }
    }
}

fun BaseQuickAdapter<*, *>.setNbOnItemClickListener(action: ItemAction) {
    val debouncedAction = debounced(action)
    setOnItemClickListener { adapter, view, position -> debouncedAction(adapter, view, position) }
}

fun BaseQuickAdapter<*, *>.setNbOnItemChildClickListener(action: ItemAction) {
    val debouncedAction = debounced(action)
    setOnItemChildClickListener { adapter, view, position -> debouncedAction(adapter, view, position) }
}

/** Shows the play-mode icon; with [isChange] the mode first moves on (list loop ⇄ single loop). */
fun ImageView.updatePlayMode(isChange: Boolean) {
    if (isChange) PlayQueueManager.updatePlayMode()
    if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) {
        setImageResource(com.ixvolix.R.mipmap.play_mode_single_icon)
        contentDescription = "单曲循环"
    } else {
        setImageResource(com.ixvolix.R.mipmap.play_mode_list_icon)
        contentDescription = "列表循环"
    }
}

/** Name of the process with id [pid], or null if not found. */
fun getProcessName(pid: Int): String? {
    val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
}
