/*
 * Chooses which client reads an identifier string and delivers that string to the ResultCallback
 * given to the constructor. The choice compares the upper-cased Build.MANUFACTURER with strings
 * from ReflectBridge.call, plus two checks on a property read by reflection. Synchronous branches
 * store their value and reach the single callback call at the end, possibly with null. Branches
 * that need a bound service go through startFetch, which repeats the match on a new thread and
 * lets the chosen client call the callback itself. If nothing matches, the callback receives null.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceIdFetcher {
    // Picks the identifier source by manufacturer; some sources answer later through the callback.
    public void fetchDeviceId(Context context) {

        // manufacturerUpper already upper-cases the name, so the later toUpperCase calls change
        // nothing. Each comparison uses equals, so the looked-up string must itself be upper case
        // to match.
        String manufacturer = manufacturerUpper(this).toUpperCase();

        // Stays null unless a synchronous branch assigns it, and in that case the callback
        // receives null.
        String queryValue = null;

        if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())
                || ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())
                || ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())
                || ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {

            // Returns at once. The result arrives later on the worker thread, or never if that
            // thread delivers nothing.
            startFetch(context);
            return;

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {
            ContentQueryReader contentQueryReader = new ContentQueryReader(context);
            // ContentQueryReader reports through the callback itself, so this branch returns
            // before the final callback call.
            contentQueryReader.queryValue(callback);
            return;

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {
            BundleQueryClient bundleQueryClient = new BundleQueryClient(context);
            // The value is returned synchronously and falls through to the callback call below.
            queryValue = bundleQueryClient.queryString();

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())
                || ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {

            startFetch(context);
            return;

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {

            ContentQuery contentQuery = new ContentQuery(context);
            queryValue = contentQuery.queryValue();

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {

            ReflectiveCaller reflectiveCaller = new ReflectiveCaller(context);
            // This branch and the next run the same ReflectiveCaller path for two different
            // manufacturer strings.
            queryValue = reflectiveCaller.invokeMethod();

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase())) {

            ReflectiveCaller reflectiveCaller = new ReflectiveCaller(context);
            queryValue = reflectiveCaller.invokeMethod();

        } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase()) ||
                ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase()) ||
                ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase()) ||
                isMatch() ||
                ((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturer.toUpperCase()) ||
                isMismatch()) {

            // This branch also matches when isMatch or isMismatch holds. Because ||
            // short-circuits, their reflective property reads run only after the earlier
            // comparisons fail.
            startFetch(context);
            return;

        }
        // Reached by the synchronous branches and when no branch matched. A null callback skips
        // delivery.
        if (callback != null) {
            callback.onResult(queryValue);
        }
    }

    /**
     * The callback may be null. The clients shown here check for null before calling it.
     */
    public DeviceIdFetcher(ResultCallback callback) {
        this.callback = callback;
    }

    // Calls a static (String, String) method of a class resolved by reflection.
    private String invokeReflectedGetter(String key) {
        // A null key returns null without any reflective call.
        if (key == null) {
            return null;
        }
        Class<?> cls;
        try {
            // If the class cannot be loaded, the method returns null instead of throwing.
            cls = Class.forName((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}));
        } catch (Exception e) {
            return null;
        }

        Method method;
        try {
            // getMethod finds only a public method with exactly two String parameters.
            method = cls.getMethod((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}), String.class, String.class);

            String defaultValue = (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{});
            // The Class object is passed as the receiver, which a static method ignores. Any
            // exception, including a ClassCastException for a non-String result, ends in null.
            return (String) method.invoke(cls, key, defaultValue);
        } catch (Exception e) {
        }
        return null;
    }

    // The service-based sources block while binding, so they run on a worker thread.
    private void startFetch(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Re-reads Build.MANUFACTURER for every test. For manufacturers whose branch
                    // below is empty, and when only isMatch or isMismatch holds, the thread ends
                    // without calling the callback. A Throwable from any client is swallowed,
                    // which also leaves the callback uncalled.
                    if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        ComponentIdClient componentIdClient = new ComponentIdClient(context);
                        // Blocks this worker thread until the service connects, so the callback is
                        // called on this thread, not the caller's.
                        componentIdClient.fetchId(DeviceIdFetcher.this.callback);
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        PackageIdClient packageIdClient = new PackageIdClient(context);
                        // PackageIdClient returns early on API level 28, so no result is delivered
                        // on that version.
                        packageIdClient.fetchId(DeviceIdFetcher.this.callback);
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        RemoteSignatureClient remoteSignatureClient = new RemoteSignatureClient(context);

                        remoteSignatureClient.queryWithCallback(DeviceIdFetcher.this.callback);
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        RemoteSignatureClient remoteSignatureClient = new RemoteSignatureClient(context);

                        remoteSignatureClient.queryWithCallback(DeviceIdFetcher.this.callback);
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                    } else if (isMatch()) {
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                    } else if (isMismatch()) {
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        ServiceStringFetcher serviceStringFetcher = new ServiceStringFetcher(context);
                        // The same ServiceStringFetcher path serves this manufacturer string and
                        // the next one.
                        serviceStringFetcher.fetch(DeviceIdFetcher.this.callback);
                    } else if (((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})).equals(manufacturerUpper(DeviceIdFetcher.this).toUpperCase())) {
                        ServiceStringFetcher serviceStringFetcher = new ServiceStringFetcher(context);
                        serviceStringFetcher.fetch(DeviceIdFetcher.this.callback);
                    }
                } catch (Throwable e) {
                }
            }
        }).start();
    }


    /**
     * True only when the reflectively read property is non-empty and equals the expected string,
     * ignoring case. A failed read gives false.
     */
    public boolean isMatch() {
        String propertyValue = invokeReflectedGetter((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}));
        String expectedValue = (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{});
        return !TextUtils.isEmpty(propertyValue) && propertyValue.equalsIgnoreCase(expectedValue);
    }

    /**
     * True only when the property is non-empty and differs from the expected string. An empty or
     * unreadable property makes both this and isMatch false.
     */
    public boolean isMismatch() {
        String propertyValue = invokeReflectedGetter((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}));
        String expectedValue = (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{});
        return !TextUtils.isEmpty(propertyValue) && !propertyValue.equalsIgnoreCase(expectedValue);
    }

    /**
     * Upper-cases Build.MANUFACTURER using the default locale, whatever fetcher is passed.
     */
    static String manufacturerUpper(DeviceIdFetcher fetcher) {

        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase();  // 返回厂商名称的大写形式
    }



    /**
     * Set once in the constructor and handed unchanged to every client, so results from any source
     * reach this one callback.
     */
    private ResultCallback callback;

    /**
     * May be invoked on a worker thread rather than the thread that called fetchDeviceId.
     */
    public interface ResultCallback {
        void onResult(String result);
    }


}
