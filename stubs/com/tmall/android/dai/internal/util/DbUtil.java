// Stand-in for the DAI SDK's database check: the DAI database folder must stay under its size limit.
package com.tmall.android.dai.internal.util;

import android.content.Context;

import com.tmall.android.dai.internal.Constants;
import com.tmall.android.dai.internal.SdkContext;

import java.io.File;

public final class DbUtil {

    private static final long MAX_DB_BYTES = 100L * 1024 * 1024;

    private DbUtil() {
    }

    /** False when the DAI database folder has grown past its limit. */
    public static boolean checkDbSize() {
        Context context = SdkContext.getInstance().getContext();
        if (context == null) {
            return true;
        }
        File dir = new File(context.getFilesDir() + Constants.Path.DATABASE_PATH);
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total <= MAX_DB_BYTES;
    }
}
