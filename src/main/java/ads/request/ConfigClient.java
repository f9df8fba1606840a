package ads.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

import ad.data.ConfigState;
import ad.data.FlagHolder;
import app.callback.ResultCallback;
import model.AppRecord;
import model.EventRecord;

/** The remote config and event report calls, on top of {@link AdRequestManager}. */
public final class ConfigClient {
    private ConfigClient() {
    }

    public static void fetchRemoteConfig(Context context, Object extra, String product, String channel,
                                         String appName, final ResultCallback<ConfigState> callback) {
        AppRecord record = new AppRecord();
        record.setAppId(product);
        record.setAppName(appName);
        record.setPackageName(context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            record.setVersionName(info.versionName);
            record.setVersionCode(String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException ignored) {
            // the record goes without a version
        }
        AdRequestManager manager = AdRequestManager.getInstance();
        manager.channel = channel;
        manager.fetchConfig(record, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ConfigState state = data == null || data.isEmpty() ? new ConfigState()
                        : JSON.parseObject(data, ConfigState.class);
                callback.onSuccess(state);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public static void submitReport(Context context, EventRecord record, String keys, String extra,
                                    ResultCallback<FlagHolder> callback) {
        AdRequestManager manager = AdRequestManager.getInstance();
        if (manager.context == null) {
            manager.context = context;
        }
        manager.submitReport(record, callback);
    }
}
