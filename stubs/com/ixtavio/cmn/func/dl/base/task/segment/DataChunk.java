// Stand-in for the download engine's block of read bytes: buffer and data are the same array; offset in
// the file, segment index, task id, length read (-1: end of stream).
package com.ixtavio.cmn.func.dl.base.task.segment;

public class DataChunk {
    public final byte[] buffer = new byte[8192];
    public final byte[] data = buffer;
    public long offset;
    public int index;
    public int taskId;
    public int flags;
    public int length;
}
