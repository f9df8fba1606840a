/*
 * Loads a native library at most once per loader. It tries System.loadLibrary first, and on
 * failure loads a versioned copy from an app-private directory, installing that copy when it is
 * absent. loadLibrary checks its arguments. It then loads on the calling thread, or on a new
 * thread that reports to the callback when one is given. Names that load successfully are recorded
 * in loadedLibraries, so later calls for them return early. File names come from the
 * LibraryFileNameMapper, and installation goes through the LibraryInstaller.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * <p>NativeLibLoader2</p>
 * <p> it is a tool for checking and loading native library. </p>
 * <p> it can install the lib when the some lib is absent on the device. </p>
 */
public class NativeLibLoader2 {
    /**
     * Both fields are cast to LibraryFileNameMapper and LibraryInstaller where they are used. Any
     * other implementation of these interfaces fails with a ClassCastException.
     */
    protected final IdUtils.ProviderTag nameMapper;
    protected final IdUtils.ServiceTag installer;
    /**
     * Holds names passed to loadLibrary that this instance has loaded. It is checked before any
     * load attempt.
     */
    protected final Set<String> loadedLibraries;

    /**
     * <p>loadLibrary</p>
     *
     * @param context  the common application context.
     * @param libName  the lib file name (specifically, the library name to {@link System#loadLibrary}).
     * @param version  append a string(version) to the loaded lib file name as the suffix of the lib file.
     * @param callback call back after invoking this method.
     */
    public void loadLibrary(final Context context, final String libName, final String version, final IdUtils.IdCallback callback) {
        // A null context, or a null or empty name, throws IllegalArgumentException right away on
        // the caller's thread, even when a callback is given.
        if (context == null) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        if (IdUtils.isNullOrEmpty(libName)) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        String format = StringLookup.lookup("", "");
        Object[] objArr = new Object[1];
        objArr[0] = libName;
        format = String.format(Locale.US, format, objArr);
        // With no callback, an UnsatisfiedLinkError or DecodeException propagates to the caller.
        if (callback == null) {
            loadOrInstall(context, libName, version);
        } else {
            // Only UnsatisfiedLinkError and DecodeException reach callback.onError. Any other
            // throwable ends the thread without a callback.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadOrInstall(context, libName, version);
                        callback.onSuccess();
                    } catch (UnsatisfiedLinkError ule) {
                        callback.onError(ule);
                    } catch (DecodeException de) {
                        callback.onError(de);
                    }
                }
            });
            t.start();
        }
    }

    private void loadOrInstall(Context context, String libName, String version) {

        if (this.loadedLibraries.contains(libName)) {
            String info = StringLookup.lookup("", "");
            String.format(Locale.US, info, new Object[]{libName});
            return;
        }

        try {
            // This is tried first, so a library the system linker can already find is used before
            // any private copy.
            System.loadLibrary(libName);
            loadedLibraries.add(libName);
            String info = StringLookup.lookup("", "");
            String.format(Locale.US, info, new Object[]{libName, version});
        } catch (UnsatisfiedLinkError vle) {
            String info = StringLookup.lookup("", "");
            String.format(Locale.US, info, new Object[]{Log.getStackTraceString(vle)});
            info = StringLookup.lookup("", "");
            String.format(Locale.US, info, new Object[]{libName, version});
            // fall back to a copy of the library kept in the app's private directory
            File libFile = getLibraryFile(context, libName, version);
            // An existing versioned file is loaded directly. Otherwise, older copies are deleted
            // and the library is installed for a list of ABIs. On API 21 and above, that list is
            // Build.SUPPORTED_ABIS when it is non-empty. Otherwise it is CPU_ABI, plus CPU_ABI2
            // when that is set.
            if (!libFile.exists()) {
                File nativeDir = getNativeDir(context);
                File targetLibFile = getLibraryFile(context, libName, version);
                // The filter matches every file that starts with the mapped file name, so copies
                // with other version suffixes are deleted. Only the exact target path is kept.
                File[] libs = nativeDir.listFiles(new PrefixFilenameFilter(this,
                        ((LibraryFileNameMapper) nameMapper).toLibraryFileName(libName)));
                // remove other copies of the same library
                if (libs != null) {
                    for (File f : libs) {
                        if (!f.getAbsolutePath().equals(targetLibFile.getAbsolutePath())) {
                            f.delete();
                        }
                    }
                }

                ((LibraryInstaller) installer).install(context, Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS : (!IdUtils.isNullOrEmpty(Build.CPU_ABI2) ? new String[]{Build.CPU_ABI, Build.CPU_ABI2} : new String[]{Build.CPU_ABI}), ((LibraryFileNameMapper) nameMapper).toLibraryFileName(libName), libFile, this);
            }

            // System.load needs an absolute path. An UnsatisfiedLinkError here is not caught, and
            // the name is then not recorded as loaded.
            System.load(libFile.getAbsolutePath());
            loadedLibraries.add(libName);
            String info2 = StringLookup.lookup("", "");
            String.format(Locale.US, info2, new Object[]{libName, version});
        }
    }

    protected NativeLibLoader2(IdUtils.ProviderTag nameMapper, IdUtils.ServiceTag installer) {
        this.loadedLibraries = new HashSet<>();
        this.nameMapper = nameMapper;
        this.installer = installer;
    }

    /**
     * getDir with mode 0 (MODE_PRIVATE) creates the directory if it does not exist.
     */
    protected File getNativeDir(Context context) {
        return context.getDir(StringLookup.lookup("", ""), 0);
    }


    /**
     * The path is the mapped file name inside the native directory. With a version, a looked-up
     * separator and the version are appended: version "2" gives the mapped name, then the
     * separator, then "2".
     */
    protected File getLibraryFile(Context context, String libName, String version) {
        String realLibName = ((LibraryFileNameMapper) nameMapper).toLibraryFileName(libName);
        if (IdUtils.isNullOrEmpty(version)) {
            return new File(this.getNativeDir(context), realLibName);
        } else {
            String realTargetLibName;
            realTargetLibName = realLibName + StringLookup.lookup("", "") + version;

            return new File(this.getNativeDir(context), realTargetLibName);
        }
    }

}
