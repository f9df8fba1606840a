// Stand-in for the plugin host's zip entry model: an entry's central directory record and its local header sizes.
package com.bytedance.pangle.util.align.model;

public class ZipRecord {
    public String name;
    /** Offset of the entry's local header in the archive. */
    public long offset;
    public int nameLength;
    /** Length of the local header's extra field. */
    public int extraLength;
    public int flags;
    public long compressedSize;
    /** The central directory record from its start up to the name, the offset field included. */
    public byte[] centralFixed;
    public byte[] centralName;
    public byte[] centralExtra;
    public byte[] centralComment;

    /** Local header, name and extra field. */
    public long headerLength() {
        return 30L + nameLength + extraLength;
    }

    /** The stored data and, when flag bit 3 is set, the data descriptor that follows it. */
    public long dataLength() {
        return compressedSize + ((flags & 8) != 0 ? 16L : 0L);
    }

    public long totalLength() {
        return headerLength() + dataLength();
    }
}
