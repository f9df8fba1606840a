// Stand-in for the download engine's view of the task manager that the file writer uses: the context, the
// tasks by id, and the block pool (workers.fileWriter) that written blocks go back to.
package com.ixtavio.cmn.func.dl.base.task.segment;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.prepare.DownloadTask;

public class DownloadManager2 {
    public final Context context;
    public final Workers workers;
    private final com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2 manager;

    public static class Workers {
        public final ChunkPool fileWriter;

        Workers(ChunkPool pool) {
            fileWriter = pool;
        }
    }

    public DownloadManager2(Context context, com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2 manager) {
        this.context = context;
        this.manager = manager;
        this.workers = new Workers(manager.queue);
    }

    public DownloadTask getTask(int taskId) {
        return manager.tasks.get(taskId);
    }
}
