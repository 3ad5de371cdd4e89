package com.ixvolix.event

import androidx.lifecycle.ViewModel
import com.ixvolix.bean.ClassPosition
import com.ixvolix.bean.Music
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.bean.StatusChangedBean
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** Value of [EventViewModel.recordClean]: which list (type) and which entry (position) to clear. */
data class RecordCleanBean(val type: Int, val position: Int)

/** Application-wide events shared between screens, the player and the web socket. */
class EventViewModel : ViewModel() {
    val addJvSuccessEvent = EventLiveData<Boolean>()
    /** "listen" or "my": the bottom tab that was tapped again. */
    val bottomBarRefreshEvent = EventLiveData<String>()
    val bottomClassPositionEvent = EventLiveData<ClassPosition>()
    /** Ids of the episodes that may now be played. */
    val buyDramaSuccessEvent = EventLiveData<MutableList<String>>()
    val classPositionEvent = EventLiveData<Int>()
    /** An episode finished downloading (DramaDownService). */
    val downDramaStatusEvent = EventLiveData<RadioDramaSeriesBean>()
    val popupDownDramaStatusEvent = EventLiveData<RadioDramaSeriesBean>()
    /** Playback position in ms, posted by the player engine. */
    val dramaSeekbarProgressEvent = EventLiveData<Int>()
    val freeDurationChange = EventLiveData<Int>()
    val freshComicHistoryListEvent = EventLiveData<Boolean>()
    val getQQOpenIdEvent = EventLiveData<String>()
    val getQQOpenIdFailEvent = EventLiveData<Boolean>()
    val getWxLoginCodeEvent = EventLiveData<String>()
    val getWxLoginFailEvent = EventLiveData<Boolean>()
    val homeBannerPageEvent = EventLiveData<String?>()
    val loginOut = EventLiveData<Boolean>()
    val loginSuccess = EventLiveData<Boolean>()
    val registerSuccess = EventLiveData<Boolean>()
    val paySuccess = EventLiveData<Boolean>()
    val recordClean = EventLiveData<RecordCleanBean>()
    /** The player switched to another track. */
    val metaChangedEvent = EventLiveData<Music>()
    val metaChangedBottomEvent = EventLiveData<Music>()
    /** The player was prepared / started / paused. */
    val statusChangedEvent = EventLiveData<StatusChangedBean>()
    val statusChangedBottomEvent = EventLiveData<StatusChangedBean>()
    /** A seek has been handed to the player. */
    val seekbarCompleteEvent = EventLiveData<Boolean>()
    /** The web socket connected (true) or dropped (false). */
    val networkStatusEvent = EventLiveData<Boolean>()
    /** Text frames received on the web socket. */
    val socketMessageEvent = EventLiveData<String>()
}
