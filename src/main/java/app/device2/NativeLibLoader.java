package app.device2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Copies the library for the first of the device's ABIs that the app's APK holds (lib/ABI/NAME) to the file. */
final class NativeLibLoader implements LibraryInstaller {

    @Override
    public void install(Context context, String[] abis, String libFileName, File destination, NativeLibLoader2 loader) {
        String apk = context.getApplicationInfo().sourceDir;
        List<String> found = new ArrayList<>();
        try (ZipFile zip = new ZipFile(apk)) {
            for (String abi : abis) {
                ZipEntry entry = zip.getEntry("lib/" + abi + "/" + libFileName);
                if (entry == null) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                destination.setReadable(true, false);
                destination.setExecutable(true, false);
                return;
            }
        } catch (IOException e) {
            found.add(e.toString());
        }
        throw new DecodeException(libFileName, abis, found.toArray(new String[0]));
    }
}
