package app;

import android.app.Application;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReporter {
    public static void init(Application application, String appId) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                SdkHit.appCrash(s1, i);
                LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                return extras;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                try {
                    return app.strings.StringLookup.lookup("", "").getBytes(app.strings.StringLookup.lookup("", ""));
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(application, appId, false, strategy);

    }

}
