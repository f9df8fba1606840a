package app.device2;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Engine handler: Copies the named asset into the app's files and answers its path. */
final class AssetInstallerProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        File target = new File(context.getFilesDir(), new File(name).getName());
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }
}
