/*
 * Applies a fetched drama's detail to the play activity. It copies ids and counts into the
 * activity's fields and views, merges each series with local download and music records, and
 * publishes the ids of the playable series. It then picks a playback path. If another series is
 * playing, it stops it and starts this activity's series at the saved watch time. If the same
 * series is playing, it loads barrages and scrolls to it. If nothing is playing, it selects the
 * activity's series. chooseSeriesV2 needs radioDramaSeriesBean to be non-null.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.Music
import com.ixvolix.bean.RadioDramaBean
import com.ixvolix.eventViewModel
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.objectbox.ObjectBox

    internal class DramaDetailObserver(private val activity : DramaSeriesNewPlayActivity) : (RadioDramaBean) -> Unit {
        override fun invoke(it: RadioDramaBean) {
            activity.radioDramaBean = it
            activity.dramaId = it.dramaId ?: ""
            activity.coverImgUrl = it.coverImgUrl ?: ""
            activity.mlistenPermission = it.listenPermission
            activity.mDatabind.tvLikes.text = it.dramaLikeNum
            activity.mDatabind.tvCollect.text = it.collectNum
            // The like and collect states are queried by the id stored just above, so dramaId must
            // be set before these calls.
            activity.requestHomeModel.likeQuery(activity.dramaId)
            activity.requestHomeModel.collectQuery(activity.dramaId)
            if (!activity.requestUserInfo) {
                activity.requestUserModel.getUserInfo()
            }
            ObjectBox.queryMusicList()
            // If several items match the playing id, the last one wins; with no match,
            // playPosition keeps its previous value.
            it.dramaSeriesList?.forEachIndexed { index, bean ->
                if (bean.dramaSeriesId == PlayManager.getPlayingId()) {
                    activity.playPosition = index
                }
            }
            val downMusicList = ObjectBox.queryDownMusicList()
            it.dramaSeriesList?.forEach { bean ->
                val downRecord = downMusicList.firstOrNull { downBean -> downBean.mid == bean.dramaSeriesId }
                // A series with no download record gets status 0; a stored lyric marks the series
                // as cached locally.
                bean.downStatus = downRecord?.downStatus ?: 0
                if (downRecord?.lyric != null) {
                    bean.cacheLocal = true
                }
            }
            // A missing or empty list leaves the adapter unchanged.
            if (!it.dramaSeriesList.isNullOrEmpty()) {
                activity.dramaSeriesAdapter.setList(it.dramaSeriesList!!)
            }
            val localList: MutableList<Music> = ObjectBox.queryMusicList()
            val successList: MutableList<String> = arrayListOf()
            it.dramaSeriesList?.forEach { bean ->
                if (bean.isAllowPlay) {
                    successList.add(bean.dramaSeriesId ?: "")
                }
                val filterList = localList.firstOrNull { search -> search.mid == bean.dramaSeriesId }
                // Copies each series' play permission onto the matching stored music, and the
                // whole list is saved back below.
                filterList?.isAllowPlay = bean.isAllowPlay
            }
            ObjectBox.saveMusicList(localList)
            eventViewModel.buyDramaSuccessEvent.value = successList
            // With 12 series and a null stateFlag, this reads 选集（共12集）.
            activity.mDatabind.tvTotal.text = "选集（共" + (it.dramaSeriesList?.size ?: 0) + "集）" + (it.stateFlag ?: "")
            activity.stateFlag = it.stateFlag ?: ""
            activity.requestHomeModel.collectQuery(it.dramaId ?: "")
            activity.updatePlayStatus(PlayManager.isPlaying())
            activity.updateMode(false)
            if (PlayManager.isPlaying()) {
                if (PlayManager.getPlayingId() != activity.dramaSeriesId) {
                    PlayManager.stop()
                    // Falls back to index 0 when the activity's series id is not in the list.
                    var localIndex = 0
                    it.dramaSeriesList?.forEachIndexed { index, bean ->
                        if (activity.dramaSeriesId == bean.dramaSeriesId) {
                            localIndex = index
                        }
                    }
                    val watchDramaBean = ObjectBox.getWatchList().firstOrNull { watch -> watch.dramaId == activity.dramaId }
                    // With no watch record for this drama, playback starts from 0; otherwise it
                    // resumes at the saved time.
                    if (watchDramaBean == null) {
                        PlayManager.seekTo(0)
                    } else {
                        PlayManager.seekTo(watchDramaBean.currentPlayTime?.toInt() ?: 0)
                    }
                    activity.chooseSeriesV2(activity.radioDramaSeriesBean!!, localIndex)
                } else {
                    activity.requestHomeModel.getBarrageList(activity.dramaSeriesId)
                    // Posting defers the scroll until the list has laid out the data set above.
                    activity.mDatabind.rvSeries.post {
                        activity.mDatabind.rvSeries.scrollToPosition(activity.playPosition)
                    }
                }
            } else {
                var index = 0
                it.dramaSeriesList?.forEachIndexed { position, bean ->
                    if (activity.dramaSeriesId == bean.dramaSeriesId) {
                        index = position
                    }
                }
                activity.chooseSeriesV2(activity.radioDramaSeriesBean!!, index)
            }
        }
    }
