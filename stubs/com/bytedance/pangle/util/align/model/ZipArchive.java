// Stand-in for the plugin host's zip archive model: the file, its central directory and a little-endian writer.
package com.bytedance.pangle.util.align.model;

import com.bytedance.pangle.util.align.io.EndRecordWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ZipArchive {
    public final File file;
    public final CentralDirectory centralDirectory = new CentralDirectory();
    public final EndRecordWriter endRecordWriter = new EndRecordWriter();

    public ZipArchive(File file) {
        this.file = file;
    }

    public static class CentralDirectory {
        public final List<ZipRecord> entries = new ArrayList<>();

        public void removeEntries(Set<String> names) {
            for (Iterator<ZipRecord> it = entries.iterator(); it.hasNext(); ) {
                if (names.contains(it.next().name)) {
                    it.remove();
                }
            }
        }
    }
}
