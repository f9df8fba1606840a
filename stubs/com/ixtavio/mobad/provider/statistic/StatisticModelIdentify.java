// Stand-in for the MobAd SDK's statistics bridge target: names the SDK version and log settings with each call.
package com.ixtavio.mobad.provider.statistic;

import android.os.Parcel;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

public class StatisticModelIdentify implements IBridgeTargetIdentify {
    public final String version;
    public final boolean logEnabled;
    public final String logTag;

    public StatisticModelIdentify(String version, boolean logEnabled, String logTag) {
        this.version = version;
        this.logEnabled = logEnabled;
        this.logTag = logTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(logEnabled ? 1 : 0);
        dest.writeString(logTag);
    }

    public static final Creator<StatisticModelIdentify> CREATOR = new Creator<StatisticModelIdentify>() {
        @Override
        public StatisticModelIdentify createFromParcel(Parcel in) {
            return new StatisticModelIdentify(in.readString(), in.readInt() == 1, in.readString());
        }

        @Override
        public StatisticModelIdentify[] newArray(int size) {
            return new StatisticModelIdentify[size];
        }
    };
}
