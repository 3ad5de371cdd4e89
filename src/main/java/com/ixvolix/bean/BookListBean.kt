/*
 * Lets a novel record travel between screens as a Parcelable. writeToParcel writes the eight
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 */
package com.ixvolix.bean

import android.os.Parcel
import android.os.Parcelable

/** A novel; passed to ReadActivity as the "bookListBean" extra. */
data class BookListBean(
    var bookId: String? = null,
    var bookName: String? = null,
    var picUrl: String? = null,
    var bookDesc: String? = null,
    var author: String? = null,
    var categoryId: String? = null,
    var state: String? = null,
    var listenPermission: Int = 0
) : Parcelable {
    /**
     * The reads must match writeToParcel field for field; swapping two lines would silently put,
     * say, the author into bookDesc.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(picUrl)
        parcel.writeString(bookDesc)
        parcel.writeString(author)
        parcel.writeString(categoryId)
        parcel.writeString(state)
        parcel.writeInt(listenPermission)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks for a member named CREATOR to rebuild the object from the extra.
     */
    companion object CREATOR : Parcelable.Creator<BookListBean> {
        override fun createFromParcel(parcel: Parcel): BookListBean = BookListBean(parcel)
        override fun newArray(size: Int): Array<BookListBean?> = arrayOfNulls(size)
    }
}
