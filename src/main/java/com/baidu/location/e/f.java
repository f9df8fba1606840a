/*
 * Performs one request of an e object on the calling thread. It sets the url, lets the request
 * prepare through a(), then posts a body built from params up to retryCount times. Each attempt
 * opens a new connection, and on status 200 reads the reply, stores it in responseText and, if
 * asked, in l_3, then calls a(true). The connection and streams are closed after every attempt. If
 * all attempts fail, it clears responseText, calls a(false) and raises the shared failure counter;
 * a success resets that counter.
 */
package com.baidu.location.e;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

class f implements Runnable {
    final e c;
    /**
     * When true, the response bytes are also kept in l_3.
     */
    final boolean b;
    final String a_4;

    f(e request, String appName, boolean keepResponse) {
        this.c = request;
        this.a_4 = appName;
        this.b = keepResponse;
    }

    @Override
    public void run() {
        boolean success = false;
        this.c.url = j.d();
        // Called after url is set and before params is read, so the request can adjust both before
        // the first attempt.
        this.c.a();
        // Example: a retryCount of 3 allows up to three attempts; a success on the second breaks
        // out with retries still at 2.
        int retries = this.c.retryCount;
        HttpURLConnection connection = null;
        // One attempt per remaining retry, stopping at the first successful response
        for (; retries > 0; retries--) {
            OutputStream outputStream = null;
            ByteArrayOutputStream baos = null;
            InputStream in = null;
            try {
                URL url = new URL(this.c.url);
                StringBuffer params = new StringBuffer();
                // A null params map throws here and counts as a failed attempt through the
                // Exception branch.
                Iterator<Entry<String, Object>> it = this.c.params.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, Object> entry = it.next();
                    // Each entry is written as key, a looked-up string, value and another
                    // looked-up string.
                    params.append(entry.getKey()).append(StringLookup.lookup("", "")).append(entry.getValue()).append(StringLookup.lookup("", ""));
                }
                // Drops the last character, which closes the final entry; an empty map leaves the
                // body empty.
                if (params.length() > 0) {
                    params.deleteCharAt(params.length() - 1);
                }
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(StringLookup.lookup("", ""));
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // The same a.b timeout applies to connecting and to each read.
                connection.setConnectTimeout(a.b);
                connection.setReadTimeout(a.b);
                connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (j.ax != null) {
                    connection.setRequestProperty(StringLookup.lookup("", ""), j.ax);
                }
                if (!TextUtils.isEmpty(this.a_4)) {
                    connection.setRequestProperty(StringLookup.lookup("", ""), this.a_4);
                }
                outputStream = connection.getOutputStream();
                outputStream.write(params.toString().getBytes());
                outputStream.flush();
                // Only status 200 counts as a success; any other code leaves success false, the
                // cleanup after the try runs, and the loop tries again.
                if (connection.getResponseCode() == 200) {
                    in = connection.getInputStream();
                    String encoding = connection.getContentEncoding();
                    if (encoding != null && encoding.contains(StringLookup.lookup("", ""))) {
                        in = new GZIPInputStream(new BufferedInputStream(in));
                    }
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n = 0;
                    while (true) {
                        // Copies the reply in 1024-byte chunks until read returns -1 at the end of
                        // the stream.
                        n = in.read(buffer);
                        if (n == -1) {
                            break;
                        }
                        baos.write(buffer, 0, n);
                    }
                    // Decoded with the charset named by the looked-up string; l_3 receives the
                    // bytes after any decompression.
                    this.c.responseText = new String(baos.toByteArray(), StringLookup.lookup("", ""));
                    if (this.b) {
                        this.c.l_3 = baos.toByteArray();
                    }
                    // success is set only after a(true) returns.
                    this.c.a(true);
                    success = true;
                }
            } catch (Exception ex) {
                Log.d(a.a, StringLookup.lookup("", ""));
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                // The for-update decrements retries, so each failed attempt uses up one retry.
                continue;
            } catch (Error err) {
                Log.d(a.a, StringLookup.lookup("", ""));
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                continue;
            } catch (Throwable th) {
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception closeError) {
                        Log.d(a.a, StringLookup.lookup("", ""));
                    }
                }
                throw th;
            }
            // Reached after a non-200 reply or a success; outputStream is non-null here because it
            // was obtained before getResponseCode.
            connection.disconnect();
            try {
                outputStream.close();
            } catch (Exception closeError) {
                Log.d(a.a, StringLookup.lookup("", ""));
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    Log.d(a.a, StringLookup.lookup("", ""));
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception closeError) {
                    Log.d(a.a, StringLookup.lookup("", ""));
                }
            }
            // Breaking before the decrement keeps retries at 1 or more, which is how the check
            // below tells a success from exhaustion.
            if (success) {
                break;
            }
        }
        // Example: with a retryCount of 1, a 500 reply leaves retries at 0, so failureCount grows
        // by one and a(false) is reported; a 200 reply keeps retries at 1 and skips this block.
        if (retries <= 0) {
            e.failureCount++;
            this.c.responseText = null;
            this.c.a(false);
            return;
        }
        // A success resets the shared counter, so here it counts failed requests since the last
        // success.
        e.failureCount = 0;
    }
}
