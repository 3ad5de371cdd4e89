/*
 * Four TitleActivity screens, each holding an activity-scoped RequestHomeModel; the three player
 * screens also expose the "dramaSeriesId" extra.
 */
package com.ixvolix.ui.drama

import androidx.activity.viewModels
import com.ixvolix.ui.other.TitleActivity
import com.ixvolix.viewmodel.request.RequestHomeModel

// Older player and comment screens: only what their comment callbacks read
// (PlayComment*, Play2Comment*, Play3Comment*, CommentPopCallback).
class DramaSeriesPlayActivity : TitleActivity("播放") {
    val requestHomeModel: RequestHomeModel by viewModels()
    /**
     * A getter, so the intent is read on every access; a missing extra yields an empty string.
     */
    val dramaSeriesId: String get() = intent.getStringExtra("dramaSeriesId") ?: ""
}

class DramaSeriesPlay2Activity : TitleActivity("播放") {
    val requestHomeModel: RequestHomeModel by viewModels()
    val dramaSeriesId: String get() = intent.getStringExtra("dramaSeriesId") ?: ""
}

class DramaSeriesPlay3Activity : TitleActivity("播放") {
    val requestHomeModel: RequestHomeModel by viewModels()
    val dramaSeriesId: String get() = intent.getStringExtra("dramaSeriesId") ?: ""
}

class CommentDetailActivity : TitleActivity("评论详情") {
    val requestHomeModel: RequestHomeModel by viewModels()
}
