// Stand-in for the plugin host's resource table rewriter: maps, in place, the resource ids that a compiled resource
// table's entries refer to (plain values, and the parent, names and values of bag entries).
package com.bytedance.pangle.res.archive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ResourceTableRewriter {
    static final int TABLE = 0x0002;
    static final int TABLE_PACKAGE = 0x0200;
    static final int TABLE_TYPE = 0x0201;
    static final int FLAG_COMPLEX = 0x0001;
    static final int NO_ENTRY = 0xFFFFFFFF;

    private final ByteBuffer buf;
    private final ResourceIdVisitor visitor;

    public ResourceTableRewriter(byte[] data, ResourceIdVisitor visitor) {
        this.buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        this.visitor = visitor;
    }

    public void rewrite() {
        if (buf.capacity() < 12 || (buf.getShort(0) & 0xffff) != TABLE) {
            return;
        }
        walk(buf.getShort(2) & 0xffff, Math.min(buf.getInt(4), buf.capacity()));
    }

    private void walk(int pos, int end) {
        while (pos + 8 <= end) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size < 8 || pos + size > end) {
                return;
            }
            if (type == TABLE_PACKAGE) {
                walk(pos + headerSize, pos + size);
            } else if (type == TABLE_TYPE) {
                rewriteType(pos, headerSize);
            }
            pos += size;
        }
    }

    private void rewriteType(int pos, int headerSize) {
        int entryCount = buf.getInt(pos + 12);
        int entriesStart = pos + buf.getInt(pos + 16);
        int offsets = pos + headerSize;
        for (int i = 0; i < entryCount; i++) {
            int offset = buf.getInt(offsets + i * 4);
            if (offset == NO_ENTRY) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = buf.getShort(entry) & 0xffff;
            int flags = buf.getShort(entry + 2) & 0xffff;
            if ((flags & FLAG_COMPLEX) == 0) {
                ChunkRewriter.rewriteValue(buf, entry + entrySize, visitor);
                continue;
            }
            int parent = buf.getInt(entry + 8);
            if (parent != 0) {
                buf.putInt(entry + 8, visitor.visitId(parent));
            }
            int count = buf.getInt(entry + 12);
            int map = entry + entrySize;
            for (int j = 0; j < count; j++, map += 12) {
                buf.putInt(map, visitor.visitId(buf.getInt(map)));
                ChunkRewriter.rewriteValue(buf, map + 4, visitor);
            }
        }
    }
}
