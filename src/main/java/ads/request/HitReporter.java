/*
 * Builds and sends analytics events, each tagged with one ConfigKeys type key and a set of
 * looked-up field names. Most methods go through EventTracker and sendAsync, while reportUsageTime
 * uses HitProperty and send. Shared static state makes reportInit, reportSetup and reportResume
 * send at most once while the class stays loaded, and lastEventTime carries the last usage
 * timestamp from one reportUsageTime call to the next. Elapsed-time fields are measured in
 * milliseconds from AdRequestManager.instanceCreatedAt.
 */
package ads.request;

import android.annotation.SuppressLint;

import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.mid.req.QuanxianTypeEnums;

import ad.data.AppConfig;
import ads.sdkinit.AdSdkManager;
import analytics.event2.EventTracker;
import app.Logger2;
import app.strings.StringLookup;

/**
 * 数据上报类
 */
public class HitReporter {

    /**
     * Each of these three gates starts false and is set true right after its event is handed to
     * sendAsync, and nothing here resets it.
     */
    private static boolean resumeReported = false;
    private static boolean initReported = false;
    private static boolean installReported = false;
    /**
     * A value of zero or below means no usage event has been timed yet, and reportUsageTime seeds
     * it with the current time.
     */
    public static long lastEventTime;

    /**
     * flag 为 null 时只上报 extra
     */
    @SuppressLint("WrongConstant")
    public static void reportFlagged(Boolean flag, Boolean isFrist, String extra) {
        // Both branches start from this tracker and add extraInfo and extra, so only the set of
        // extra fields differs.
        EventTracker tracker = EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keySix);
        // Only the non-null branch adds flag and isFrist; isFrist is put as an object, so a null
        // isFrist is passed through as given.
        if (flag != null) {
            tracker.putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                    .putObject(StringLookup.lookup("", ""), flag)
                    .putObject(StringLookup.lookup("", ""), isFrist)
                    .putString(StringLookup.lookup("", ""), extra).sendAsync();
        } else {
            tracker.putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo).
                    putString(StringLookup.lookup("", ""), extra).sendAsync();
        }

    }


    /**
     * 权限上报
     *
     * @param type  权限类型
     * @param extra 扩展数据
     */
    public static void reportPermission(QuanxianTypeEnums type, boolean flag, String extra) {
        // Elapsed time example: instanceCreatedAt 1000 and now 4500 give 3500 ms. A null type
        // throws NullPointerException at type.name before anything is sent.
        long now = System.currentTimeMillis();
        EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keyTwelve)
                .putString(StringLookup.lookup("", ""), type.name)
                .putObject(StringLookup.lookup("", ""), flag)
                .putLong(StringLookup.lookup("", ""), now - AdRequestManager.instanceCreatedAt)
                .putString(StringLookup.lookup("", ""), extra).sendAsync();
    }

    /**
     * 只上报一次
     */
    public static void reportInit(String extra) {
        // The flag is set only after the chain returns, so if building the event throws,
        // initReported stays false and a later call tries again.
        if (!initReported) {
            long now = System.currentTimeMillis();
            EventTracker.create(StringLookup.lookup("", ""))
                    .putString(StringLookup.lookup("", ""), ConfigKeys.keyOne)
                    .putLong(StringLookup.lookup("", ""), now - AdRequestManager.instanceCreatedAt)
                    .putString(StringLookup.lookup("", ""), extra).sendAsync();
            initReported = true;
        }
    }

    /**
     * No once-only gate here, so every call sends a keyThree event with the elapsed time.
     */
    public static void reportLaunch() {
        long now = System.currentTimeMillis();
        EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keyThree)
                .putLong(StringLookup.lookup("", ""), now - AdRequestManager.instanceCreatedAt)
                .putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo).sendAsync();
    }

    /**
     * 上报距上次上报的间隔时间
     *
     * @param extra 扩展数据
     */
    public static void reportUsageTime(String extra) {
        try {
            // On the first call the seed makes waste 0, so the first event reports no interval.
            if (lastEventTime <= 0) {
                lastEventTime = System.currentTimeMillis();
            }
            long currentTime = System.currentTimeMillis();
            // Example: lastEventTime 10000 and currentTime 25999 give waste 15999 ms, which the
            // debug line logs as 15 because of integer division.
            long waste = currentTime - lastEventTime;
            HitProperty.hit(StringLookup.lookup("", "")).put(StringLookup.lookup("", ""), ConfigKeys.keyEleven)
                    .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                    .put(StringLookup.lookup("", ""), lastEventTime)
                    .put(StringLookup.lookup("", ""), currentTime)
                    .put(StringLookup.lookup("", ""), extra)
                    .put(StringLookup.lookup("", ""), waste)
                    .send();
            // Advanced only after send returns; if an earlier step throws, lastEventTime keeps its
            // old value and the next interval also covers this call.
            lastEventTime = currentTime;
            Logger2.debug(StringLookup.lookup("", "") + waste / 1000 + StringLookup.lookup("", ""));
        } catch (Exception e) {
            // Any exception from the lookup, the user property or send is caught and logged, so
            // callers never see it.
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }
    }

    /**
     * The user id is read from AdSdkManager's user property at call time and sent as a long next
     * to cityid.
     */
    public static void reportUserEvent(String extra, String cityid) {
        EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keyNine)
                .putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                .putString(StringLookup.lookup("", ""), extra)
                .putLong(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getUserid())
                .putString(StringLookup.lookup("", ""), cityid).sendAsync();
    }

    /**
     * 只上报一次
     */
    public static void reportSetup(String extra) {
        // Uses the same once-only pattern as reportInit, with its own installReported flag.
        if (!installReported) {
            long now = System.currentTimeMillis();
            EventTracker.create(StringLookup.lookup("", ""))
                    .putString(StringLookup.lookup("", ""), ConfigKeys.keyFour)
                    .putString(StringLookup.lookup("", ""), extra)
                    .putLong(StringLookup.lookup("", ""), now - AdRequestManager.instanceCreatedAt).sendAsync();
            installReported = true;
        }
    }

    /**
     * When flag is non-null, extra is not sent, and there is no isFrist field, unlike
     * reportFlagged.
     */
    public static void reportOptional(Boolean flag, String extra) {
        EventTracker tracker = EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keyFive);
        if (flag != null) {
            tracker.putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                    .putObject(StringLookup.lookup("", ""), flag).sendAsync();
        } else {
            //flag 为 null 时上报 extra
            tracker.putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo).
                    putString(StringLookup.lookup("", ""), extra).sendAsync();
        }

    }

    /**
     * 只上报一次
     * @param extra 扩展数据
     */
    public static void reportResume(String extra) {
        // Unlike the other once-only reports, this one also carries extraInfo.
        if (!resumeReported) {
            long now = System.currentTimeMillis();
            EventTracker.create(StringLookup.lookup("", ""))
                    .putString(StringLookup.lookup("", ""), ConfigKeys.keyTwo)
                    .putString(StringLookup.lookup("", ""), extra)
                    .putLong(StringLookup.lookup("", ""), now - AdRequestManager.instanceCreatedAt)
                    .putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                    .sendAsync();
            resumeReported = true;
        }
    }

    /**
     * @param data 未使用
     * @param extra 扩展信息
     */
    public static void reportRequest(AppConfig data,String extra){
        // Sends only the keySeven type, extraInfo and extra, with no elapsed time.
        EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keySeven)
                .putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                .putString(StringLookup.lookup("", ""), extra)
                .sendAsync();
    }

    /**
     * Sends action and extra with the current user id, with no once-only gate, so repeated actions
     * each produce an event.
     */
    public static void reportUserAction(String action, String extra) {
        EventTracker.create(StringLookup.lookup("", ""))
                .putString(StringLookup.lookup("", ""), ConfigKeys.keyEight)
                .putString(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo)
                .putString(StringLookup.lookup("", ""), action)
                .putLong(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getUserid())
                .putString(StringLookup.lookup("", ""), extra)
                .sendAsync();
    }

}
