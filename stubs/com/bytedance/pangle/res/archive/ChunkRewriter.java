// Stand-in for the plugin host's binary XML rewriter: maps the resource ids of a compiled XML file in place (its
// resource map and the attribute values that refer to resources).
package com.bytedance.pangle.res.archive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChunkRewriter {
    static final int XML = 0x0003;
    static final int XML_RESOURCE_MAP = 0x0180;
    static final int XML_START_ELEMENT = 0x0102;
    static final int TYPE_REFERENCE = 0x01;
    static final int TYPE_ATTRIBUTE = 0x02;

    private ChunkRewriter() {
    }

    public static void rewrite(byte[] data, ResourceIdVisitor visitor) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 8 || (buf.getShort(0) & 0xffff) != XML) {
            return;
        }
        int end = Math.min(buf.getInt(4), data.length);
        int pos = buf.getShort(2) & 0xffff;
        while (pos + 8 <= end) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size < 8 || pos + size > end) {
                return;
            }
            if (type == XML_RESOURCE_MAP) {
                for (int p = pos + headerSize; p + 4 <= pos + size; p += 4) {
                    buf.putInt(p, visitor.visitId(buf.getInt(p)));
                }
            } else if (type == XML_START_ELEMENT) {
                int ext = pos + headerSize;
                int attrStart = buf.getShort(ext + 8) & 0xffff;
                int attrSize = buf.getShort(ext + 10) & 0xffff;
                int attrCount = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    int value = ext + attrStart + i * attrSize + 12;
                    rewriteValue(buf, value, visitor);
                }
            }
            pos += size;
        }
    }

    /** Maps the data of the typed value at the given offset when it refers to a resource. */
    static void rewriteValue(ByteBuffer buf, int value, ResourceIdVisitor visitor) {
        int dataType = buf.get(value + 3) & 0xff;
        if (dataType == TYPE_REFERENCE || dataType == TYPE_ATTRIBUTE) {
            int id = buf.getInt(value + 4);
            if (id != 0) {
                buf.putInt(value + 4, visitor.visitId(id));
            }
        }
    }
}
