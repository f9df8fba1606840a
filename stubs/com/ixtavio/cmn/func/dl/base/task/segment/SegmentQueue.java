// Stand-in for the download engine's pool of byte blocks: hands out a free block (or a new one) and takes
// written blocks back.
package com.ixtavio.cmn.func.dl.base.task.segment;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SegmentQueue implements ChunkPool {
    private final ConcurrentLinkedQueue<DataChunk> free = new ConcurrentLinkedQueue<>();

    @Override
    public DataChunk acquire() {
        DataChunk chunk = free.poll();
        return chunk != null ? chunk : new DataChunk();
    }

    @Override
    public void enqueue(DataChunk chunk) {
        if (chunk != null && free.size() < 64) {
            free.offer(chunk);
        }
    }
}
