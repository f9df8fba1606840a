/*
 * Pairs a loaded archive with a central directory writer and provides two file helpers used during
 * alignment: deleting a file or failing with ZipException, and copying a byte range between random
 * access files.
 */
package com.bytedance.pangle.util.align;

import app.strings.StringLookup;

import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.align.io.CentralDirectoryWriter;
import com.bytedance.pangle.util.align.model.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipArchiveHolder {
    final ZipArchive archive;
    final CentralDirectoryWriter directoryWriter;

    public ZipArchiveHolder(ZipArchive zipArchive) {
        this.archive = zipArchive;
        this.directoryWriter = new CentralDirectoryWriter();
    }

    /**
     * A missing file is accepted. Only an existing file that cannot be deleted raises an error.
     */
    static void deleteOrThrow(File file) throws ZipException {
        if (file.exists() && !file.delete()) {
            throw new ZipException(StringLookup.lookup("", ""));
        }
    }

    static void copyRange(RandomAccessFile source, RandomAccessFile target, long start, long length, String name) throws IOException {
        // Converts start and length into the start and end form that copyBytes takes, so start 100
        // with length 30 passes end 130.
        IoUtils.copyBytes(source, target, start, length + start, name);
    }
}
