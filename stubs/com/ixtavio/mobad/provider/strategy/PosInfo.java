// Stand-in for the MobAd SDK's stored ad position: the encoded position config and the strategy version it came with.
package com.ixtavio.mobad.provider.strategy;

import android.os.Parcel;
import android.os.Parcelable;

public class PosInfo implements Parcelable {
    public final long version;
    public final byte[] data;

    public PosInfo(long version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(version);
        dest.writeByteArray(data);
    }

    public static final Creator<PosInfo> CREATOR = new Creator<PosInfo>() {
        @Override
        public PosInfo createFromParcel(Parcel in) {
            return new PosInfo(in.readLong(), in.createByteArray());
        }

        @Override
        public PosInfo[] newArray(int size) {
            return new PosInfo[size];
        }
    };
}
