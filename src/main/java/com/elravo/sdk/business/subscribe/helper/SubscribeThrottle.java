package com.elravo.sdk.business.subscribe.helper;

import app.strings.StringLookup;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.elravo.logger.util.RunLog;
import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.subscribe.constant.SubscribeConstants;

public class SubscribeThrottle {

    private static final String prefsName = StringLookup.lookup("", "");
    private static final String lastTimeKey = StringLookup.lookup("", "");

    @NonNull
    private final AdContext mAdContext;

    public SubscribeThrottle(@NonNull AdContext adContext) {
        mAdContext = adContext;
    }

    private long getLastSubscribeTime() {
        return SharedPrefsProvider.a(mAdContext.getAppContext(), prefsName).getLong(lastTimeKey, -1);
    }

    public void saveSubscribeTime() {
        SharedPreferences localPreferences = SharedPrefsProvider.a(mAdContext.getAppContext(), prefsName);
        SharedPreferences.Editor editor = localPreferences.edit();
        editor.putLong(lastTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    public boolean isHcSubscribeEnabled() {
        return AdContext.getInstance().getSdkConfig().enableHcSubscribeApp();
    }

    public boolean isDailyCheckDue() {
        boolean result = System.currentTimeMillis() - getLastSubscribeTime() > SubscribeConstants.oneDayMillis;
        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + System.currentTimeMillis() + StringLookup.lookup("", "") + getLastSubscribeTime() + StringLookup.lookup("", "") + result);
        return result;
    }
}
