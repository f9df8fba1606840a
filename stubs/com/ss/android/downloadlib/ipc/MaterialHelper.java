// Stand-in for the download library's cross-process request: the host package and a tag, carried in a Parcel.
package com.ss.android.downloadlib.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialHelper implements Parcelable {
    public String packageName;
    public String tag;

    public MaterialHelper() {
    }

    protected MaterialHelper(Parcel in) {
        packageName = in.readString();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaterialHelper> CREATOR = new Creator<MaterialHelper>() {
        @Override
        public MaterialHelper createFromParcel(Parcel in) {
            return new MaterialHelper(in);
        }

        @Override
        public MaterialHelper[] newArray(int size) {
            return new MaterialHelper[size];
        }
    };
}
