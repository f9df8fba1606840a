/*
 * Runs one-time SDK startup. It skips processes whose name ends with a configured suffix and
 * blocks repeat calls with a CAS flag. On Android 9+ it gives WebView a per-process data directory
 * outside the main process, then posts two delayed jobs to a WeakHandler on the IO looper. Finally
 * it reads preferences and registers SimulatorDetector for activity lifecycle callbacks once a
 * stored interval has passed since a stored launch time.
 */
package com.norvabex.sspsdk.ad.cache;

import app.strings.StringLookup;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.report.EventReporter;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.roll.WeakHandler;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.InstalledAppCache;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.prefs.PrefStore;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppInitializer {

    /**
     * Set to true once in init and never reset, so later calls return early for the life of the
     * process.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final WeakHandler.Callback messageCallback;
    private static final Handler handler;

    // 核心初始化
    public static void init(@NonNull Context context) {

        // The process-name check runs before the CAS, so a skipped process leaves the flag unset.
        String procName = AppContext.getCurrentProcessName();
        if (procName.endsWith(
                StringLookup.lookup("", ""))) {
            StringLookup.lookup("", "");
            AppContext.getCurrentProcessName();
            return;
        }

        // 防重：CAS 确保只初始化一次
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        // Android 9+多进程webview数据隔离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppContext.isMainProcess()) {
            // setDataDirectorySuffix must run before WebView is first used in the process. The
            // process name keeps each secondary process apart, with the package name as fallback
            // when the name is empty. Failures are logged and startup continues.
            try {
                String processName = AppContext.getCurrentProcessName();
                if (TextUtils.isEmpty(processName)) {
                    WebView.setDataDirectorySuffix(AppContext.getContext().getPackageName());
                } else {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception ex) {
                String msg = StringLookup.lookup("", "");
                Logger2.error(StringLookup.lookup("", ""),
                        msg, ex);
            }
        }

        // 延迟发送异步初始化消息
        initHandler();

        // 模拟器检测：读取偏好判断是否需检测，注册 ActivityLifecycleCallbacks
        SimulatorDetector detector = SimulatorDetector.getInstance();
        if (AppContext.getContext() != null) {
            PrefStore instance = PrefStore.getInstance(AppContext.getContext());

            String release = instance.getText(StringLookup.lookup("", ""));

            if (StringLookup.lookup("", "").equals(release)) {
                long longTime = 0;

                // The default is 30 days: 1000*60*60*24*30 = 2,592,000,000 ms. The L on the last
                // factor makes the final multiplication happen in long, since the product exceeds
                // Integer.MAX_VALUE.
                long dayLong = 1000 * 60 * 60 * 24 * 30L;

                // If a parse throws, the values assigned so far are kept. A bad launch time leaves
                // longTime at 0 and dayLong at 30 days; a bad interval keeps the parsed time with
                // the default interval.
                try {
                    String launchTimeTemp = PrefStore.getInstance(AppContext.getContext())
                            .getTextOrDefault(StringLookup.lookup("", ""),
                                    StringLookup.lookup("", ""));

                    longTime = Long.parseLong(launchTimeTemp);

                    String detectIntervalTemp = PrefStore.getInstance(AppContext.getContext())
                            .getTextOrDefault(StringLookup.lookup("", ""),
                                    StringLookup.lookup("", ""));

                    dayLong = Long.parseLong(detectIntervalTemp);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Example: with a stored launch time ten days back and the default interval,
                // elapsed is about 864,000,000 ms, which is below 2,592,000,000, so detection is
                // skipped.
                long elapsed = System.currentTimeMillis() - longTime;
                // 距上次检测未超过间隔则跳过
                if (elapsed < dayLong) {
                    StringLookup.lookup("", "");

                } else {
                    Context hostContext = AppContext.getContext();
                    // The context is cast to Application to register the detector; any other
                    // Context type throws ClassCastException here.
                    Application application = (Application) hostContext;
                    Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) detector;
                    application.registerActivityLifecycleCallbacks(callback);
                }
            }
        }
    }

    static {
        // Runs on the IO looper thread. The first message loads device identifiers, creates the
        // AdStatusManager singleton (which starts its PendingChecker), reports the installed-app
        // fingerprint and refreshes the user agent. The second message reports device info.
        messageCallback = new WeakHandler.Callback() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WEBVIEW_PRE_WARM:
                        DeviceInfo.getInstance().loadIdentifiers();

                        AdStatusManager.getInstance();
                        InstalledAppCache.getInstance().reportFingerprint();

                        DeviceInfo.getInstance().refreshUserAgent();
                        break;
                    case REPORT_FINGERPRINT:
                        EventReporter.getInstance().reportDeviceInfo(EventType.DEVICE_INFO);
                        break;
                }
            }
        };

        // Built in the static initializer, so the handler exists before init first calls
        // initHandler.
        handler = new WeakHandler(ThreadManager.getIoLooper(), messageCallback);
    }


    private static void initHandler() {

        // Both delays count from the init call, so the device-info report at 8179 ms runs well
        // after the 500 ms setup message.
        handler.sendEmptyMessageDelayed(WEBVIEW_PRE_WARM, 500);
        handler.sendEmptyMessageDelayed(REPORT_FINGERPRINT, 8179);
    }

    /**
     * These are compile-time constants, so the switch in the static block can use them even though
     * they are declared after it.
     */
    private static final int WEBVIEW_PRE_WARM = 0x1;

    private static final int REPORT_FINGERPRINT = 0x2;
}
