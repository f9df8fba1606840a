package device.info;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.probe.BinderIdentityService;
import app.probe.OaidServiceProvider;
import app.probe.ServiceIdProvider;
import app.probe.ServiceIdProvider2;
import app.probe.SettingsIdProvider;
import app.probe.SettingsIdentityService;
import app.probe.StartServiceProvider;
import deviceid.IdProvider;

/** Reads the OAID through the vendor id sources of app.probe: the first supported source that answers wins. */
final class OaidHelper {
    private static volatile Context appContext;
    private static volatile String cachedOaid;

    private OaidHelper() {
    }

    static void initSdk(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The OAID read before in this process, null when none was read. */
    static String loadCachedOaid() {
        return cachedOaid;
    }

    /** Asks the sources in turn (off the main thread); empty when none answers. */
    static String fetchOaidSync(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return "";
        }
        for (IdProvider source : sources(c)) {
            if (!source.isSupported(c)) {
                continue;
            }
            IdProvider.IdResult result = source.getId(c);
            if (result != null && !TextUtils.isEmpty(result.id)) {
                DebugLog.d(source.getName());
                cachedOaid = result.id;
                return result.id;
            }
        }
        return "";
    }

    static void fetchOaid(final Context context, final OaidCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.oaidSucc(fetchOaidSync(context));
                } catch (RuntimeException e) {
                    callback.oaidError(e);
                }
            }
        }, "oaid").start();
    }

    private static List<IdProvider> sources(Context context) {
        return Arrays.<IdProvider>asList(new SettingsIdProvider(), new OaidServiceProvider(), new ServiceIdProvider2(),
                new StartServiceProvider(), new BinderIdentityService(), new ServiceIdProvider(),
                new SettingsIdentityService(context));
    }
}
