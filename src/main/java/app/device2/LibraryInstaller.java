package app.device2;

import android.content.Context;

import java.io.File;

/** Puts a native library that the system could not load into the given file. */
public interface LibraryInstaller extends IdUtils.ServiceTag {
    void install(Context context, String[] abis, String libFileName, File destination, NativeLibLoader2 loader);
}
