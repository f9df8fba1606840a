// Stand-in for the MobAd SDK's open-id bridge target: names the caller's log settings with each bridge call.
package com.ixtavio.mobad.provider.openId;

import android.os.Parcel;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

public class IdModelIdentify implements IBridgeTargetIdentify {
    public final boolean logEnabled;
    public final String logTag;

    public IdModelIdentify(boolean logEnabled, String logTag) {
        this.logEnabled = logEnabled;
        this.logTag = logTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logEnabled ? 1 : 0);
        dest.writeString(logTag);
    }

    public static final Creator<IdModelIdentify> CREATOR = new Creator<IdModelIdentify>() {
        @Override
        public IdModelIdentify createFromParcel(Parcel in) {
            return new IdModelIdentify(in.readInt() == 1, in.readString());
        }

        @Override
        public IdModelIdentify[] newArray(int size) {
            return new IdModelIdentify[size];
        }
    };
}
