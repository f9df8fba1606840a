// Stand-in for the download engine's store of a download's segments; loadChunks/updateProgress are
// load/save under the names TaskState's users call.
package com.ixtavio.cmn.func.dl.base.chunk;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.util.List;

public interface ChunkStore {
    List<ChunkInfo> load();

    void save(List<ChunkInfo> chunks) throws DlException;

    default List<ChunkInfo> loadChunks() {
        return load();
    }

    default void updateProgress(List<ChunkInfo> chunks) throws DlException {
        save(chunks);
    }
}
