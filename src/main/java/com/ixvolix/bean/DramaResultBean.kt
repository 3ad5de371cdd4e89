package com.ixvolix.bean

/** dramaResult's success value: the episode list (DramaSeriesNewPlayActivity lists it) that also carries the
 *  user's watch record (ComicReadActivity reads it). */
class DramaResultBean : ArrayList<RadioDramaSeriesBean>() {
    var dramaSeriesWatchRecordResDto: DramaSeriesWatchRecordResDto? = null
}

data class DramaSeriesWatchRecordResDto(var dramaSeriesId: String? = null, var dramaSeriesName: String? = null)
