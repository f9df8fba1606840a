// Stand-in for the download engine's listener of a task's segments; onProgress/onComplete (the writer's
// names) pass on to onChunkDone/verifyAndFinish.
package com.ixtavio.cmn.func.dl.base.task.segment;

import com.ixtavio.cmn.func.dl.base.chunk.ChunkInfo;
import com.ixtavio.cmn.func.dl.base.exception.DlException;

public interface SegmentListener {
    void onSegmentStart(ChunkInfo segment);

    void onChunk(DataChunk chunk);

    void onChunkDone(DataChunk chunk) throws DlException;

    void verifyAndFinish() throws DlException;

    void onError(DlException e);

    default void onProgress(DataChunk chunk) throws DlException {
        onChunkDone(chunk);
    }

    default void onComplete() throws DlException {
        verifyAndFinish();
    }
}
