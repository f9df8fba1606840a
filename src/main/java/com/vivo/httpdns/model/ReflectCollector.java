/*
 * Forwards event names to a reporting library that is reached only through reflection, with every
 * class name, method name and setting text resolved at runtime by EventNames.lookup. init only
 * stores the Context. The first onEvent that has a context runs a one-time setup under a lock:
 * initSdk builds and registers a config object, and a further static call is made with appId. Each
 * event is then wrapped in a one-entry map and handed to a static report method together with
 * appId. Reflective failures are logged and swallowed, so reporting silently stops without an
 * exception reaching the caller.
 */
package com.vivo.httpdns.model;

import app.strings.EventNames;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReflectCollector extends BaseCollector {
    private static final String TAG = EventNames.lookup("", "");
    private static final String appId = EventNames.lookup("", "");
    private static final int ZERO = 0;
    private static final String eventKey = EventNames.lookup("", "");
    private static final String firstSetting = EventNames.lookup("", "");
    private static final String secondSetting = EventNames.lookup("", "");
    private static final String thirdSetting = EventNames.lookup("", "");
    private static final String fourthSetting = EventNames.lookup("", "");
    /**
     * initSdk logs its reflective errors instead of throwing, so after such a failure this flag
     * still becomes true and setup is not retried.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Context context;
    /**
     * Both reflective handles are looked up on first use in onEvent and reused for later events; a
     * failed lookup leaves them null, so the next event tries again.
     */
    private Constructor<?> eventConstructor = null;
    private Method eventMethod = null;

    @Override
    public void init(Context context) {
        // Setup is deferred to the first onEvent; if the context here is null, every event is
        // dropped.
        this.context = context;
    }

    // 通过反射创建配置对象、设置参数并完成初始化
    private void initSdk() {
        // A caught exception from any step skips all the steps after it, so the config may never
        // be registered.
        try {
            Class clazz = Class.forName(EventNames.lookup("", ""));
            // Needs an accessible no-argument constructor, otherwise InstantiationException or
            // IllegalAccessException ends setup.
            Object object = clazz.newInstance();

            // Each of the four settings is applied through its own one-String-parameter method,
            // found on the same class and called in this order.
            Method method = clazz.getMethod(EventNames.lookup("", ""), String.class);
            method.setAccessible(true);
            method.invoke(object, firstSetting);

            method = clazz.getMethod(EventNames.lookup("", ""), String.class);
            method.setAccessible(true);
            method.invoke(object, secondSetting);
            method = clazz.getMethod(EventNames.lookup("", ""), String.class);
            method.setAccessible(true);
            method.invoke(object, thirdSetting);

            method = clazz.getMethod(EventNames.lookup("", ""), String.class);
            method.setAccessible(true);
            method.invoke(object, fourthSetting);

            // int.class and Integer.TYPE are the same primitive class, so both lookups match an
            // int parameter; ZERO is boxed for invoke.
            method = clazz.getMethod(EventNames.lookup("", ""), int.class);
            method.setAccessible(true);
            method.invoke(object, ZERO);

            method = clazz.getMethod(EventNames.lookup("", ""), Integer.TYPE);
            method.setAccessible(true);
            method.invoke(object, ZERO);

            // This setter alone is optional: if it is missing, only its call is skipped and setup
            // goes on, whereas any other missing method aborts setup.
            try {
                method = clazz.getMethod(EventNames.lookup("", ""), boolean.class);
                method.setAccessible(true);
                method.invoke(object, Boolean.FALSE);
                if (Logger2.loggingEnabled) {
                    Logger2.info(TAG, EventNames.lookup("", ""));
                }
            } catch (NoSuchMethodException e) {
                Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
            }

            // The no-argument call's result is the config object passed to the static registration
            // below.
            method = clazz.getMethod(EventNames.lookup("", ""));
            method.setAccessible(true);
            Object config = method.invoke(object);

            clazz = Class.forName(EventNames.lookup("", ""));
            Class<?> clazz2 = Class.forName(EventNames.lookup("", ""));
            method = clazz.getMethod(EventNames.lookup("", ""), String.class, clazz2);
            // Static call with a null target, registering config under appId before the context
            // initialization call that follows.
            method.invoke(null, appId, config);

            method = clazz.getMethod(EventNames.lookup("", ""), Context.class, String.class, String.class);
            method.invoke(null, context, appId, EventNames.lookup("", ""));
            if (Logger2.loggingEnabled) {
                Logger2.info(TAG, EventNames.lookup("", ""));
            }
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
        } catch (InstantiationException e) {
            Logger2.error(TAG, EventNames.lookup("", "") + e.getMessage());
        }
    }

    @Override
    public void onEvent(String eventName) {
        if (context == null) {
            // Logged through android.util.Log, so it appears even when Logger2.loggingEnabled is
            // false.
            Log.i(TAG, EventNames.lookup("", ""));
            return;
        }
        // The unlocked read skips the lock once setup is done; the re-check inside the lock makes
        // two concurrent first events run setup only once.
        if (!initialized.get()) {
            synchronized (initialized) {
                if (!initialized.get()) {
                    initSdk();
                    try {
                        Class<?> clazz = Class.forName(EventNames.lookup("", ""));
                        Method method = clazz.getMethod(EventNames.lookup("", ""), String.class);
                        method.invoke(null, appId);
                    } catch (Throwable e) {
                        if (Logger2.loggingEnabled) {
                            Logger2.error(TAG, EventNames.lookup("", "") + e);
                        }
                    }
                    initialized.set(true);
                }
            }
        }

        // Payload holds a single entry; for example, onEvent("x") yields a map with eventKey
        // mapped to "x".
        Map<String, String> map = new HashMap<>();
        map.put(eventKey, eventName);
        try {
            if (eventConstructor == null) {
                eventConstructor = Class.forName(EventNames.lookup("", ""))
                        .getConstructor(String.class, String.class, String.class, Map.class);
            }
            // A new event object is built for each call from a looked-up string, two empty strings
            // and the map.
            Object eventObj = eventConstructor.newInstance(EventNames.lookup("", ""), "", "", map);
            if (eventMethod == null) {
                Class<?> reporterClazz =
                        Class.forName(EventNames.lookup("", ""));
                Class<?> eventClazz =
                        Class.forName(EventNames.lookup("", ""));
                eventMethod = reporterClazz.getMethod(EventNames.lookup("", ""), String.class, eventClazz);
            }
            // The static report call uses appId; any failure above is logged in the catch below
            // and the event is dropped.
            eventMethod.invoke(null, appId, eventObj);
            if (Logger2.loggingEnabled) {
                Logger2.info(TAG, EventNames.lookup("", "") + eventName);
            }
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, EventNames.lookup("", "") + e);
            }
        }
    }


}
