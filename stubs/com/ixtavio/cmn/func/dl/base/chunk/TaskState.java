// Stand-in for the download engine's segment state of one task: its segments, the data file and the file
// that the first commit's FileChunkStore keeps the segments in.
package com.ixtavio.cmn.func.dl.base.chunk;

import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;

import java.io.File;
import java.util.List;

public class TaskState {
    public final DownloadTaskInfo taskInfo;
    public final File tempFile;
    public final File infoFile;
    public final ChunkStore chunkPlanner;
    public List<ChunkInfo> chunks;

    public TaskState(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        this.tempFile = taskInfo.metaFile;
        this.infoFile = taskInfo.tempFile;
        this.chunkPlanner = new FileChunkStore(infoFile, tempFile);
    }
}
