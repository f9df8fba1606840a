// Stand-in for the plugin host's zip reader: the end record, the central directory and each local header's sizes.
package com.bytedance.pangle.util.align.io;

import com.bytedance.pangle.util.align.model.ZipArchive;
import com.bytedance.pangle.util.align.model.ZipRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipException;

public class ZipArchiveLoader {
    public static ZipArchive load(String path) throws IOException {
        File file = new File(path);
        ZipArchive archive = new ZipArchive(file);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length();
            int tail = (int) Math.min(length, 22 + 65535);
            byte[] end = new byte[tail];
            in.seek(length - tail);
            in.readFully(end);
            ByteBuffer endBuffer = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (endBuffer.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                throw new ZipException("no end of central directory");
            }
            int count = endBuffer.getShort(eocd + 10) & 0xffff;
            long dirSize = endBuffer.getInt(eocd + 12) & 0xffffffffL;
            long dirOffset = endBuffer.getInt(eocd + 16) & 0xffffffffL;
            byte[] dir = new byte[(int) dirSize];
            in.seek(dirOffset);
            in.readFully(dir);
            ByteBuffer d = ByteBuffer.wrap(dir).order(ByteOrder.LITTLE_ENDIAN);
            int p = 0;
            byte[] local = new byte[30];
            for (int n = 0; n < count; n++) {
                if (d.getInt(p) != 0x02014b50) {
                    throw new ZipException("bad central directory record");
                }
                ZipRecord entry = new ZipRecord();
                entry.flags = d.getShort(p + 8) & 0xffff;
                entry.compressedSize = d.getInt(p + 20) & 0xffffffffL;
                int nameLength = d.getShort(p + 28) & 0xffff;
                int extraLength = d.getShort(p + 30) & 0xffff;
                int commentLength = d.getShort(p + 32) & 0xffff;
                entry.offset = d.getInt(p + 42) & 0xffffffffL;
                entry.centralFixed = slice(dir, p, 46);
                entry.centralName = slice(dir, p + 46, nameLength);
                entry.centralExtra = slice(dir, p + 46 + nameLength, extraLength);
                entry.centralComment = slice(dir, p + 46 + nameLength + extraLength, commentLength);
                entry.name = new String(entry.centralName, StandardCharsets.UTF_8);
                in.seek(entry.offset);
                in.readFully(local);
                ByteBuffer l = ByteBuffer.wrap(local).order(ByteOrder.LITTLE_ENDIAN);
                entry.nameLength = l.getShort(26) & 0xffff;
                entry.extraLength = l.getShort(28) & 0xffff;
                archive.centralDirectory.entries.add(entry);
                p += 46 + nameLength + extraLength + commentLength;
            }
        }
        return archive;
    }

    private static byte[] slice(byte[] source, int from, int length) {
        byte[] out = new byte[length];
        System.arraycopy(source, from, out, 0, length);
        return out;
    }
}
