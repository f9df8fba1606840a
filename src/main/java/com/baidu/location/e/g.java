/*
 * Sends one HTTPS request to the address given at construction, writing the manager's parameter
 * map as a delimited key-value body, and stores the decoded response text on the manager. It runs
 * on its own thread: it calls the manager's a() first and then copies its address into the
 * manager's url field, so the manager's fields hold the state of the current request. The outcome
 * is reported through a(boolean): true only after a 200 response has been fully read and decoded,
 * false otherwise, with responseText set to null first.
 */
package com.baidu.location.e;

import app.strings.StringLookup;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

class g extends Thread{
    /**
     * Shared with the caller; responseText is assigned before every a(boolean) call, so it is
     * meaningful from that call on.
     */
    final e b;
    final String a_4;
    g (final e manager, final String url){
        this.b = manager;
        this.a_4 = url;
    }
    @Override
    public void run() {
        b.a();
        b.url = a_4;
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpsURLConnection conn = null;
        try {
            final StringBuffer buffer = new StringBuffer();
            conn = (HttpsURLConnection) new URL(b.url).openConnection();
            // Redirects are not followed, so a 3xx reply takes the non-200 branch and is reported
            // as failure.
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(a.b);
            conn.setReadTimeout(a.c);
            conn.setRequestMethod(StringLookup.lookup("", ""));
            conn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            conn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // The extra header is sent only when j.ax holds a value.
            if (j.ax != null) {
                conn.setRequestProperty(StringLookup.lookup("", ""), j.ax);
            }
            // Pairs are joined in the map's iteration order; values go through append(Object), so
            // a null value is written as "null".
            for (final Map.Entry<String, Object> e : b.params.entrySet()) {
                buffer.append(e.getKey()).append(StringLookup.lookup("", "")).append(e.getValue()).append(StringLookup.lookup("", ""));
            }
            // Removes the last character appended, the delimiter after the final pair; an empty
            // map leaves an empty buffer and an empty body.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            outputStream = conn.getOutputStream();
            outputStream.write(buffer.toString().getBytes());
            outputStream.flush();
            // Reading the status completes the request and waits for the server's reply.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                final String encoding = conn.getContentEncoding();
                if (encoding != null && encoding.contains(StringLookup.lookup("", ""))) {
                    inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
                }
                byteArrayOutputStream = new ByteArrayOutputStream();
                final byte[] by = new byte[1024];
                // The counter starts at 0, so the first pass writes nothing; later passes copy
                // each chunk until read returns -1, e.g. a 2500-byte body could arrive as 1024,
                // 1024 and 452 bytes.
                for (int lenGzip = 0; lenGzip != -1; lenGzip = inputStream.read(by)) {
                    byteArrayOutputStream.write(by, 0, lenGzip);
                }
                b.responseText = new String(byteArrayOutputStream.toByteArray(), StringLookup.lookup("", ""));
                b.a(true);
            }
            else {
                b.responseText = null;
                b.a(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i(a.a, StringLookup.lookup("", ""));
            b.responseText = null;
            b.a(false);
        }
        catch (Error e3) {
            e3.printStackTrace();
            Log.i(a.a, StringLookup.lookup("", ""));
            b.responseText = null;
            b.a(false);
        }
        finally {
            // Runs on every path; each close has its own try, so one failing close does not skip
            // the rest, and failures are only logged.
            if (conn != null) {
                conn.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Exception e4) {
                    Log.d(a.a, StringLookup.lookup("", ""));
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception e4) {
                    Log.d(a.a, StringLookup.lookup("", ""));
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (Exception e4) {
                    Log.d(a.a, StringLookup.lookup("", ""));
                }
            }
        }
    }
}
