// Stand-in for the Noah SDK's asset reader: an asset's bytes, or null.
package com.elravo.sdk.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AssetUtil {
    private AssetUtil() {
    }

    public static byte[] readBytes(AssetManager assets, String path) {
        if (assets == null || path == null || path.isEmpty()) {
            return null;
        }
        try (InputStream in = assets.open(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
