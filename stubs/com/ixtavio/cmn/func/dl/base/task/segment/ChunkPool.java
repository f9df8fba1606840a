// Stand-in for the download engine's pool of byte blocks.
package com.ixtavio.cmn.func.dl.base.task.segment;

public interface ChunkPool {
    DataChunk acquire();

    void enqueue(DataChunk chunk);
}
