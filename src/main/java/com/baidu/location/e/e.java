/*
 * Base for an HTTP request: a subclass prepares it in a() and receives the outcome through
 * a(boolean). Each of the three dispatch methods hands the request to a separate thread or
 * runnable. If that hand-off throws, the method reports a(false) at once.
 */
package com.baidu.location.e;

import app.strings.StringLookup;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class e {

    public static int f = a.g;
    private static String a_4 = StringLookup.lookup("", "");
    private static int b_3 = 80;
    /**
     * Shared by all requests: f raises it when every attempt of a request fails and resets it to 0
     * on a success.
     */
    public static int failureCount = 0;
    public int retryCount = 1;
    public Map<String, Object> params = null;
    public String url = null;
    public String responseText = null;
    public String k_3 = null;
    public byte[] l_3 = null;
    public byte[] m_3 = null;
    public String n = null;

    public void b(String version) {
        try {
            new g(this, version).start();
        } catch (Throwable th) {
            a(false);
        }
    }

    public void a(ExecutorService executor, String version) {
        try {
            executor.execute(new h(this, version));
        } catch (Throwable th) {
            a(false);
        }
    }

    public void a(ExecutorService executor, boolean keepResponse, String appName) {
        try {
            executor.execute(new f(this, appName, keepResponse));
        } catch (Throwable th) {
            a(false);
        }
    }

    public abstract void a(boolean success);

    public abstract void a();
}
