/*
 * Tracks download tasks by request id and moves them through their lifecycle. enqueue runs on a
 * background executor: it records the request and its task in two concurrent maps, reusing any
 * task already held for that id, and then starts the task. A TaskListener, registered with the
 * environment at construction, handles completion callbacks. Depending on the callback, it frees
 * the id in the lazily created NetRequest, deletes the task's temp and meta files on the IO
 * executor, and drops the id from both maps, with each callback doing a different subset of these
 * steps.
 */
package com.ixtavio.cmn.func.dl.base.dispatch;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.func.dl.base.DownloadListener2;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.func.dl.base.TaskExecutor;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.network.RetryManager;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTask;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;
import com.ixtavio.cmn.func.dl.base.state.CallbackDispatcher;
import com.ixtavio.cmn.func.dl.base.task.segment.NetRequest;
import com.ixtavio.cmn.func.dl.base.task.segment.SegmentQueue;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager2 {
    /**
     * Created on the first getDispatcher call; that method is synchronized, so concurrent first
     * calls build only one instance.
     */
    private NetRequest dispatcher;
    public CallbackDispatcher executor;
    public DownloadEnvironment context;
    public SegmentQueue queue;
    /**
     * Both maps are keyed by request id and are concurrent because the enqueue runnable and the
     * listener callbacks touch them from different threads.
     */
    public Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();
    RetryManager cacheManager;
    Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<Integer, DownloadRequest>();

    public DownloadManager2(DownloadEnvironment downloadEnvironment) {
        this.context = downloadEnvironment;
        this.executor = downloadEnvironment.getCallbackDispatcher();
        this.queue = new SegmentQueue();
        cacheManager = new RetryManager(context.getContext(), this);
        downloadEnvironment.addListener(new TaskListener());
    }

    public final synchronized NetRequest getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new NetRequest(context.getContext(), this, context.getConfig());
        }
        return dispatcher;
    }

    public final void enqueue(final DownloadRequest request, final boolean resume) {
        if (request == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public final void run() {
                int requestId = request.id;
                // If a request with the same id is already stored, it is kept and this one does
                // not replace it.
                if (requests.get(requestId) == null) {
                    requests.put(requestId, request);
                }
                // Because the stored task is reused, enqueueing an id again restarts the same task
                // object with the new resume flag instead of building a fresh one.
                DownloadTask task = tasks.get(requestId);
                if (task == null) {
                    task = new DownloadTask(request, DownloadManager2.this);
                    tasks.put(requestId, task);
                }
                // The request is dropped from the retry manager before the task starts.
                cacheManager.removeRequest(request);
                task.start(resume);
            }
        });
    }

    final class TaskListener extends DownloadListener2 {

        private void removeTask(final int taskId) {
            requests.remove(taskId);
            tasks.remove(taskId);
        }

        //在后台线程删除任务的临时文件
        private void cleanupFiles(final DownloadTask task) {
            final DownloadTaskInfo taskInfo = task.taskInfo;
            // Tasks with an empty fileName skip deletion entirely.
            if (TextUtils.isEmpty(taskInfo.fileName)) {
                return;
            }
            // Deletion runs on the IO executor, so the callback thread does not block on file I/O.
            context.getThreadPools().getIoExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    FileUtils.deleteFile(taskInfo.tempFile);
                    FileUtils.deleteFile(taskInfo.metaFile);
                }
            });
        }

        @Override
        public final void onFailure(DownloadRequest request, DownloadResponse response, DlException ex) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ex.toString());
            getDispatcher().release(request.id);
            DownloadTask task = tasks.get(request.id);
            // The files of a resumable task survive a failure so that it can continue later, and
            // with keepOnFailure the task also stays in the maps, so a later enqueue with the same
            // id reuses it.
            if (task != null && !task.taskInfo.resumable) {
                cleanupFiles(task);
            }
            if (request.keepOnFailure == false) {
                removeTask(request.id);
            }
        }

        @Override
        public final void onSuccess(DownloadRequest request, DownloadResponse response) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + request.url);
            getDispatcher().release(request.id);
            DownloadTask task = tasks.get(request.id);
            // After a success the task stays in both maps, and only the files of a non-resumable
            // task are deleted.
            if (task != null && !task.taskInfo.resumable) {
                cleanupFiles(task);
            }
        }

        @Override
        public final void onFinished(DownloadRequest request, DownloadResponse response) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + request.url);
            getDispatcher().release(request.id);
            DownloadTask task = tasks.get(request.id);
            // onFinished always deletes the files and forgets the task, whether or not it was
            // resumable.
            if (task != null) {
                cleanupFiles(task);
            }
            removeTask(request.id);
        }

        @Override
        public final void onCanceled(DownloadRequest request, DownloadResponse response) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + request.url);
            // Unlike the other three callbacks, this one does not call release on the dispatcher;
            // it only deletes the files and removes the task.
            DownloadTask task = tasks.get(request.id);
            if (task != null) {
                cleanupFiles(task);
            }
            removeTask(request.id);
        }
    }
}
