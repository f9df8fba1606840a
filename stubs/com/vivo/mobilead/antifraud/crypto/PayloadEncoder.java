// Stand-in for the vivo anti-fraud SDK's payload helper: Base64 text, JSON maps, file reads.
package com.vivo.mobilead.antifraud.crypto;

import android.util.Base64;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    /** Base64 of the bytes; fails on none. */
    public static String encode(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("no data");
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static JSONObject encode(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            try {
                json.put(String.valueOf(e.getKey()), e.getValue());
            } catch (Exception ignored) {
                // a key JSON can't hold is left out
            }
        }
        return json;
    }

    /** The report's fields as one JSON object. */
    public static JSONObject pack(com.vivo.mobilead.antifraud.identity.ReportInfo info) {
        return info == null ? new JSONObject() : info.getData();
    }

    /** Hex MD5 of the bytes. */
    public static String encodeBytes(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Whether the host grants the named permission to this app (nothing granted without a context). */
    public static boolean isSupported(String permission) {
        android.content.Context c = com.vivo.mobilead.antifraud.context.AppContextHolder.context;
        return c != null && permission != null
                && c.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } finally {
            close(in);
        }
    }

    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
            // closing is best effort
        }
    }
}
