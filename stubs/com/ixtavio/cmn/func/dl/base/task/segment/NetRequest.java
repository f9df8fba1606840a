// Stand-in for the download engine's chunk dispatcher: hands read blocks to the first commit's
// FileWriteWorker, which runs on its own thread.
package com.ixtavio.cmn.func.dl.base.task.segment;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadConfig;

public class NetRequest {
    private final FileWriteWorker writer;

    public NetRequest(Context context, com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2 manager, DownloadConfig config) {
        writer = new FileWriteWorker(new DownloadManager2(context, manager));
        Thread thread = new Thread(writer, "dl-writer");
        thread.setDaemon(true);
        thread.start();
    }

    public void onChunk(DataChunk chunk) {
        writer.enqueue(chunk);
    }

    public void release(int taskId) {
        writer.release(taskId);
    }
}
