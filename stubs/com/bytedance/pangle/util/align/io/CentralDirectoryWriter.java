// Stand-in for the plugin host's central directory writer: each entry's record with its new local header offset.
package com.bytedance.pangle.util.align.io;

import com.bytedance.pangle.util.align.model.ZipArchive;
import com.bytedance.pangle.util.align.model.ZipRecord;

import java.io.IOException;
import java.io.OutputStream;

public class CentralDirectoryWriter {
    public static void write(ZipArchive archive, OutputStream out) throws IOException {
        EndRecordWriter writer = archive.endRecordWriter;
        for (ZipRecord entry : archive.centralDirectory.entries) {
            out.write(entry.centralFixed, 0, 42);
            writer.writeInt(out, (int) entry.offset);
            out.write(entry.centralName);
            out.write(entry.centralExtra);
            out.write(entry.centralComment);
        }
    }
}
