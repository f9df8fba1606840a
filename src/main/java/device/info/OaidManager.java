package device.info;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.strings.StringLookup;

public final class OaidManager {

    private static volatile String oaid;
    private static volatile String storedOaid;
    private static volatile boolean initialized = false;

    private static volatile OaidManager instance;
    private Application application;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /*
     *  请求oaid，返回值可能为空，也可能返回缓存的历史值
     */
    public String requestOaid(Context context, boolean isUseHistoryOaid, OaidCallback oaidCallback) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = OaidHelper.loadCachedOaid();
            if (TextUtils.isEmpty(oaid)) {
                oaid = OaidStore.of(application).get(StringLookup.lookup("", ""));
            }
            if (TextUtils.isEmpty(oaid) && !isUseHistoryOaid) {
                OaidHelper.fetchOaid(context, new OaidCallback() {

                    @Override
                    public void oaidError(Exception e) {
                        oaid = "";
                        if (oaidCallback != null) {
                            oaidCallback.oaidError(e);
                        }
                    }

                    @Override
                    public void oaidSucc(String oaidValue) {
                        oaid = oaidValue;
                        if (oaidCallback != null) {
                            oaidCallback.oaidSucc(oaid);
                        }
                    }
                });
            }
        }
        //为null情况判断，保护
        if (oaid == null) {
            oaid = "";
        }
        if (oaidCallback != null) {
            oaidCallback.oaidSucc(oaid);
        }
        return oaid;
    }

    public void init(Application application, boolean debug) {
        this.application = application;

        if (initialized) {
            return;
        }
        OaidHelper.initSdk(application);
        initialized = true;
        DebugLog.setEnabled(debug);

    }

    /*
     *  获取oaid
     *  oaid值可能为空，也可能返回缓存的历史值
     */
    public String getOaid(Context context, boolean isUseHistoryOaid) {
        return requestOaid(context, isUseHistoryOaid, null);
    }

    /*
     *  获取oaid，优先读取本地存储的值
     */
    public String getOaidQuick(Context context) {
        return loadOaid(context, false);
    }

    public void initDefault(Application application) {
        init(application, false);
    }

    public String loadOaid(Context context, boolean isUseHistoryOaid) {
        if (TextUtils.isEmpty(storedOaid)) {
            storedOaid = OaidStore.of(application).get(StringLookup.lookup("", ""));
            if (TextUtils.isEmpty(storedOaid) && !isUseHistoryOaid) {
                storedOaid = OaidHelper.fetchOaidSync(context);
                OaidStore.of(application).put(StringLookup.lookup("", ""), storedOaid);
            }
        }
        if (storedOaid == null) {
            storedOaid = "";
        }
        return storedOaid;
    }
}
