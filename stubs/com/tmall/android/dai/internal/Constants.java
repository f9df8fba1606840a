// Stand-in for the DAI SDK's constants (engine not rebuilt).
package com.tmall.android.dai.internal;

public interface Constants {
    interface Path {
        /** Folder of the DAI database under the app's files dir. */
        String DATABASE_PATH = "/dai/database/";
    }
}
