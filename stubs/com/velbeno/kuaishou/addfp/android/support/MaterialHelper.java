// Stand-in for the Kuaishou device-fingerprint SDK's cache cipher and cache folder: the cache is mixed
// with the key byte by byte, which the same call undoes.
package com.velbeno.kuaishou.addfp.android.support;

import android.content.Context;

import java.io.File;

public final class MaterialHelper {
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return new byte[0];
        }
        byte[] out = data.clone();
        if (key == null || key.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            out[i] ^= key[i % key.length];
        }
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return encrypt(data, key);
    }

    public static File getCacheDir(Context context, boolean external) {
        File dir = external ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }
}
