/*
 * Carries a tab's name and numeric type so it can travel as Serializable or Parcelable. The name
 * is written before the type and read back in the same order, and a null name read back becomes
 * the text "null".
 */
package com.teltavio.qtmm.mian.ui

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TabData(
    val name: String,
    val type: Int
) :Serializable,Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(name)
        parcel?.writeInt(type)
    }

    override fun describeContents(): Int {
        return 1
    }

    companion object CREATOR : Parcelable.Creator<TabData> {
        override fun createFromParcel(parcel: Parcel): TabData {
            return TabData(parcel)
        }

        override fun newArray(size: Int): Array<TabData?> {
            return arrayOfNulls(size)
        }
    }
}
