/*
 * Records a user's reading position in a book (chapter and page) together with display text and a
 * creation time. It is passed between Android components through Parcel, using a field order that
 * the constructor and writeToParcel share.
 */
package com.ixvolix.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * chapter and pagePos start at 1, and createTime takes the clock value at construction unless a
 * value is supplied.
 */
data class BookRecordBean(
    var id: Long = 0,
    var userId: String? = null,
    var bookId: String? = null,
    var bookName: String? = "",
    var bookDesc: String? = "",
    var bookPic: String? = "",
    var chapterName: String? = "",
    var chapter: Int = 1,
    var pagePos: Int = 1,
    var createTime: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing either side alone
     * shifts values into the wrong fields. The parceled createTime replaces the default, so a
     * round trip keeps the original time.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(userId)
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(bookDesc)
        parcel.writeString(bookPic)
        parcel.writeString(chapterName)
        parcel.writeInt(chapter)
        parcel.writeInt(pagePos)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the name CREATOR. newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<BookRecordBean> {
        override fun createFromParcel(parcel: Parcel): BookRecordBean {
            return BookRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<BookRecordBean?> {
            return arrayOfNulls(size)
        }
    }
}
