/*
 * Deletes one file whose path is the directory, a separator, the base name and a fixed suffix, if
 * that file exists.
 */
package velroza;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class PendingFileRemover {

    public final ArrayList<String> mPathSegments = new ArrayList<String>();

    /**
     * An empty or null directory does nothing, and the result of delete is ignored.
     */
    public final void deleteFile(String parentDir, String baseName) {
        if (TextUtils.isEmpty(parentDir)) {
            return;
        }
        StringBuilder sb = StringUtils2.newBuilder(parentDir);
        String path = sb.append(File.separator)
                .append(baseName)
                .append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).toString();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
