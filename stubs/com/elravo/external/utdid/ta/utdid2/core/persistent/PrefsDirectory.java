// Stand-in for the device-id SDK's preferences folder (vendor SDK not served): one FilePrefs file per name.
package com.elravo.external.utdid.ta.utdid2.core.persistent;

import java.io.File;

public class PrefsDirectory {

    private final File dir;

    public PrefsDirectory(String path) {
        this.dir = new File(path);
    }

    public FilePrefs getPreferences(String name, int mode) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new FilePrefs(new File(dir, name + ".json"));
    }
}
