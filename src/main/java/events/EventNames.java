package events;

import com.android.base.application.BaseApp;

import appinfo.AppConfig;
import appinfo.AppInfo2;

/** The app's own ids as {@link appinfo.AppInfoManager} hands them out, read from {@link AppConfig}. */
public class EventNames implements AppInfo2<Object> {
    @Override
    public String getAppId() {
        return String.valueOf(AppConfig.getInstance().getAppId());
    }

    @Override
    public String getPackageName() {
        return BaseApp.instance().getPackageName();
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppConfig.getInstance().versionCode());
    }

    @Override
    public String getVersionName() {
        return AppConfig.getInstance().versionName();
    }
}
