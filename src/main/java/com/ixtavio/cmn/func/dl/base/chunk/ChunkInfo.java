/*
 * Holds one chunk of a download, with its index, byte range and how far it has been filled;
 * progress is volatile so that a value written by one thread is seen by threads that read it.
 */
package com.ixtavio.cmn.func.dl.base.chunk;

import app.strings.StringLookup;

/**
 * 下载分块信息
 */
public final class ChunkInfo {
    //分块id
    public int index;
    //分块起始位置
    public long start;
    //分块结束位置
    public long end;
    //分块进度
    public volatile long progress;

    /**
     * The arguments come in the order index, start, progress, end, which matches the start,
     * progress, end order that FileChunkStore reads for each chunk.
     */
    public ChunkInfo(int index, long start, long progress, long end) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.progress = progress;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.lookup("", ""));
        sb.append(index);
        sb.append(StringLookup.lookup("", ""));
        sb.append(start);
        sb.append(StringLookup.lookup("", ""));
        sb.append(end);
        sb.append(StringLookup.lookup("", ""));
        sb.append(progress);
        sb.append('}');
        return sb.toString();
    }
}
