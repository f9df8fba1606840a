/*
 * Describes a pop-up dialog's settings: Builder gathers a title and a cancelable flag through
 * chained setters, and build() copies its values into a read-only PopConfig. As a Parcelable, the
 * config writes title, the cancelable byte and message in that order, and the parcel constructor
 * reads them back in that same order. Dimensions are not written, so a copy rebuilt from a parcel
 * has them null.
 */
package com.teltavio.qtmm.views.dialogfragment.model

import android.os.Parcel
import android.os.Parcelable

class PopConfig : Parcelable {

    val title: String?;
    val cancelable: Boolean;
    val message: String?;
    val dimensions: IntArray?;

    private constructor(builder: Builder) {
        title = builder.getTitle()
        cancelable = builder.isCancelable()
        message = builder.getMessage()
        dimensions = builder.getDimensions()
    }

    protected constructor(parcel: Parcel) {
        title = parcel.readString()
        // Any nonzero byte reads back as true, and this read must stay between the two string
        // reads to match writeToParcel.
        cancelable = parcel.readByte().toInt() != 0
        message = parcel.readString()
        dimensions = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeByte((if (cancelable) 1 else 0).toByte())
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopConfig> {
        override fun createFromParcel(parcel: Parcel): PopConfig {
            return PopConfig(parcel)
        }

        override fun newArray(size: Int): Array<PopConfig?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        /**
         * Starts empty, so build() without setTitle gives an empty title, not null.
         */
        private var title: String = "";
        /**
         * Builder has no setter for message or dimensions, so build() passes both on as null.
         */
        private var message: String? = null;
        private var cancelable: Boolean = true;
        private var dimensions: IntArray? = null;
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun build(): PopConfig {
            return PopConfig(this)
        }

        fun getTitle(): String {
            return title
        }

        fun getDimensions(): IntArray? {
            return dimensions
        }

        fun getMessage(): String? {
            return message
        }

        fun isCancelable(): Boolean {
            return cancelable
        }
    }
}
