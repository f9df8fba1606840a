/*
 * Obtains an open identifier and an anonymous identifier through classes loaded by name at
 * runtime, starting from the pair last saved in SdKRecord. A static initializer checks that the
 * needed classes load and records a status code. The constructor then schedules initOpenId, which
 * builds a dynamic proxy for a listener interface and passes it to a looked-up static entry
 * method. The proxy's callback reads the result by reflection, saves the ids, and updates the
 * shared static enabled flag and status, which the getters consult.
 */
package com.ixtavio.mobad.provider.openId;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.provider.record.SdKRecord;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OpenIdManager {
    /**
     * Moves from true to false only through setEnabled, so one failed result keeps the getters
     * returning empty strings for the life of the process.
     */
    private static boolean enabled = true;
    private static boolean initialized = false;
    private static Context appContext;
    /**
     * Zero means no code has been recorded yet.
     */
    private static int status = 0;
    private String openId = "";
    private String anonymousId = "";
    /**
     * Receives every status change along with the static field, and is created first in the static
     * initializer.
     */
    public static OutOpenIdWrapper wrapper;

    private class ReflectHandler implements InvocationHandler {
        /**
         * Both helpers swallow any reflection failure and fall back to false or an empty string,
         * so a missing method reads as disabled or absent.
         */
        private boolean invokeBooleanMethod(Class<?> clz, Object object, String methodName) {
            if (clz != null && object != null && !TextUtils.isEmpty(methodName)) {
                try {
                    final Method method = clz.getMethod(methodName);
                    return (boolean) method.invoke(object);
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        private String invokeStringMethod(Class<?> clz, Object object, String methodName) {
            if (clz != null && object != null && !TextUtils.isEmpty(methodName)) {
                try {
                    final Method method = clz.getMethod(methodName);
                    return (String) method.invoke(object);
                } catch (Exception e) {
                    return "";
                }
            }
            return "";
        }

        public void handleOpenIdResult(Object result) {
            try {
                Class resultClass = Class.forName(StringLookup.decode("", ""));
                boolean resultEnabled = invokeBooleanMethod(resultClass, result, StringLookup.decode("", ""));
                // Recorded before the instance check, so a result of the wrong class still clears
                // the flag, because invoking the method on it fails and the helper returns false.
                setEnabled(resultEnabled);

                if (resultClass.isInstance(result) && resultEnabled) {
                    String openid = invokeStringMethod(resultClass, result, StringLookup.decode("", ""));
                    String anonymousId = invokeStringMethod(resultClass, result, StringLookup.decode("", ""));

                    // Ids are persisted and the cached openId is replaced only when the id is
                    // non-empty and does not match the looked-up pattern. Otherwise status becomes
                    // -30050 and the previous openId stays. Only the in-memory openId is updated
                    // here; anonymousId is only persisted.
                    if (!TextUtils.isEmpty(openid) && !openid.matches(StringLookup.decode("", ""))) {
                        SdKRecord.getInstance(appContext).saveIds(openid, anonymousId);
                        OpenIdManager.this.openId = openid;
                    } else {
                        setStatus(-30050);
                    }
                }

                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
                        + OpenIdManager.this.openId + StringLookup.decode("", "") + enabled);
            } catch (Throwable t) {
                // Any exception during reflection disables the ids permanently and sets status
                // -30051.
                setEnabled(false);
                setStatus(-30051);
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), t);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // No arguments gives status -30042 and a null return. Any count other than one or two
            // gives -30043. Otherwise the last argument is the result, e.g. two arguments hand
            // args[1] to handleOpenIdResult. The argument count is returned as the call's result.
            if (args == null) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                setStatus(-30042);
                return null;
            } else if (args.length != 1 && args.length != 2) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                setStatus(-30043);
                return args.length;
            } else {
                this.handleOpenIdResult(args[args.length - 1]);
                return args.length;
            }
        }
    }

    static {
        // Stays true only if the wrapper is created and the first class loads. Its failure gives
        // status -30063, while a failure among the later loads gives -30062.
        boolean opid_outer_wrapper = true;
        try {
            wrapper = new OutOpenIdWrapper(status);
            Class.forName(StringLookup.decode("", ""));
        } catch (Throwable t) {
            opid_outer_wrapper = false;
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), t);
            initialized = false;
        }
        // 第一步失败时不再尝试加载后续类
        if (opid_outer_wrapper) {
            try {
                Class.forName(StringLookup.decode("", ""));
                Class.forName(StringLookup.decode("", ""));
                initialized = true;
            } catch (Throwable t) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), t);
                initialized = false;
            }
        }
        if (opid_outer_wrapper && !initialized) {
            setStatus(-30062);
        } else if (!opid_outer_wrapper) {
            setStatus(-30063);
        }
    }

    public OpenIdManager(Context context) {
        // Kept in a static field shared by all instances, which the callback uses to reach
        // SdKRecord.
        OpenIdManager.appContext = context.getApplicationContext();
        openId = SdKRecord.getInstance(appContext).getOpenId();
        anonymousId = SdKRecord.getInstance(appContext).getAnonymousId();
        // initOpenId runs off the caller's thread, so until a callback arrives the getters return
        // the ids just read from SdKRecord.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                initOpenId(appContext);
            }
        });
    }

    public static void setStatus(int status) {
        OpenIdManager.status = status;
        wrapper.setStatus(status);
    }

    private void initOpenId(Context context) {
        long startTime = SystemClock.elapsedRealtime();

        // Skipped entirely when the static initializer could not load every class.
        if (!initialized) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }

        try {
            Class<?> listenerClass = Class.forName(StringLookup.decode("", ""));
            Class<?> entryClass = Class.forName(StringLookup.decode("", ""));
            Method method = entryClass.getMethod(StringLookup.decode("", ""), Context.class, boolean.class, listenerClass);
            // The proxy implements the listener interface, so every call on it lands in
            // ReflectHandler.invoke.
            Object object = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, new ReflectHandler());
            // Static invocation with the context, true and the proxy. The returned object is cast
            // to int below and logged with the elapsed milliseconds.
            Object resultCode = method.invoke(null, context, true, object);

            long duration = SystemClock.elapsedRealtime() - startTime;
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
                    + resultCode + StringLookup.decode("", "") + duration);

            // 仅在此前没有状态码时记录返回值
            if (status == 0) {
                setStatus((int) resultCode);
            }
        } catch (Throwable t) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), t);
        }
    }

    public static void setEnabled(boolean enabled) {
        OpenIdManager.enabled &= enabled;
    }

    public String getOpenId() {
        // Both getters return an empty string unless initialization succeeded and no result has
        // disabled the ids.
        if (initialized && enabled) {
            return openId;
        }
        return "";
    }

    public String getAnonymousId() {
        if (initialized && enabled) {
            return anonymousId;
        }
        return "";
    }

    public boolean isAvailable() {
        if (!initialized) {
            return false;
        }
        return enabled;
    }
}
