package com.ixvolix.objectbox

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvolix.bean.BookRecordBean
import com.ixvolix.bean.ComicRecordBean
import com.ixvolix.bean.DownMusicBean
import com.ixvolix.bean.Music
import com.ixvolix.bean.SearchHistoryBean
import java.io.File

/** Last position (ms) reached in a drama, for resuming from the history list. */
data class WatchDramaBean(var dramaId: String? = null, var currentPlayTime: Long? = null)

/**
 * The app's local store. (The io.objectbox native library does not load on every platform, so each
 * box is a JSON list in files/objectbox/<name>.json: read at init, rewritten on each change.)
 */
object ObjectBox {
    private val gson = Gson()
    private lateinit var dir: File

    private class Box<T>(private val name: String, private val token: TypeToken<MutableList<T>>) {
        var items: MutableList<T> = mutableListOf()
        private val file get() = File(dir, "$name.json")

        fun load() {
            items = try {
                if (file.exists()) gson.fromJson<MutableList<T>>(file.readText(), token.type) ?: mutableListOf() else mutableListOf()
            } catch (e: Exception) {
                mutableListOf()
            }
        }

        fun save() {
            file.writeText(gson.toJson(items, token.type))
        }

        /** Drops the [same] entries, puts [bean] first and saves. */
        fun putFirst(bean: T, same: (T) -> Boolean) {
            items.removeAll(same)
            items.add(0, bean)
            save()
        }
    }

    private val searchBox = Box("search_history", object : TypeToken<MutableList<SearchHistoryBean>>() {})
    private val comicBox = Box("comic_record", object : TypeToken<MutableList<ComicRecordBean>>() {})
    private val watchBox = Box("watch", object : TypeToken<MutableList<WatchDramaBean>>() {})
    private val downBox = Box("down_music", object : TypeToken<MutableList<DownMusicBean>>() {})
    private val musicBox = Box("music", object : TypeToken<MutableList<Music>>() {})
    private val bookBox = Box("book_record", object : TypeToken<MutableList<BookRecordBean>>() {})

    @Synchronized
    fun init(context: Context) {
        dir = File(context.filesDir, "objectbox").apply { mkdirs() }
        listOf(searchBox, comicBox, watchBox, downBox, musicBox, bookBox).forEach { it.load() }
    }

    /** Newest first; the same keyword is moved to the front. */
    @Synchronized
    fun addSearchHistory(bean: SearchHistoryBean) {
        searchBox.putFirst(bean) { it.keyWord == bean.keyWord }
    }

    @Synchronized
    fun querySearchHistoryList(): MutableList<SearchHistoryBean> = searchBox.items.toMutableList()

    @Synchronized
    fun deleteSearchHistory(bean: SearchHistoryBean): Boolean {
        val removed = searchBox.items.removeAll { it.keyWord == bean.keyWord }
        if (removed) searchBox.save()
        return removed
    }

    @Synchronized
    fun cleanSearchHistory() {
        searchBox.items.clear()
        searchBox.save()
    }

    @Synchronized
    fun getComicRecord(dramaId: String?): ComicRecordBean? = comicBox.items.firstOrNull { it.dramaId == dramaId }

    /** One record per comic, newest first. */
    @Synchronized
    fun saveComicRecord(bean: ComicRecordBean) {
        comicBox.putFirst(bean) { it.dramaId == bean.dramaId }
    }

    @Synchronized
    fun queryComicRecordList(): MutableList<ComicRecordBean> = comicBox.items.toMutableList()

    @Synchronized
    fun deleteComicRecord(records: MutableList<ComicRecordBean>) {
        val ids = records.map { it.dramaId }.toSet()
        comicBox.items.removeAll { it.dramaId in ids }
        comicBox.save()
    }

    @Synchronized
    fun getWatchList(): MutableList<WatchDramaBean> = watchBox.items.toMutableList()

    /** Keeps one watch record per drama (newest first). */
    @Synchronized
    fun saveWatch(dramaId: String, currentPlayTime: Long) {
        watchBox.putFirst(WatchDramaBean(dramaId, currentPlayTime)) { it.dramaId == dramaId }
    }

    @Synchronized
    fun queryDownMusicList(): MutableList<DownMusicBean> = downBox.items.toMutableList()

    /** Adds the entry or replaces the one with the same mid. */
    @Synchronized
    fun saveDownMusicList(bean: DownMusicBean) {
        val i = downBox.items.indexOfFirst { it.mid == bean.mid }
        if (i >= 0) downBox.items[i] = bean else downBox.items.add(bean)
        downBox.save()
    }

    /** The saved play queue. */
    @Synchronized
    fun queryMusicList(): MutableList<Music> = musicBox.items.toMutableList()

    @Synchronized
    fun saveMusicList(list: List<Music>) {
        musicBox.items = list.toMutableList()
        musicBox.save()
    }

    /** One reading record per book, newest first. */
    @Synchronized
    fun saveBookRecordBean(bean: BookRecordBean) {
        bookBox.putFirst(bean) { it.bookId == bean.bookId }
    }
}
