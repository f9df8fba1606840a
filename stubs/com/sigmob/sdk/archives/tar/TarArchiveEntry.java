// Stand-in for the Sigmob SDK's archive reader: one tar entry (name, size, directory flag).
package com.sigmob.sdk.archives.tar;

import com.sigmob.sdk.archives.a;

public class TarArchiveEntry extends a {
    private final String name;
    private final long size;
    private final boolean directory;

    TarArchiveEntry(String name, long size, boolean directory) {
        this.name = name;
        this.size = size;
        this.directory = directory;
    }

    public String getName() { return name; }
    public long getSize() { return size; }
    public boolean isDirectory() { return directory; }

    @Override
    public String d() {
        return name;
    }
}
