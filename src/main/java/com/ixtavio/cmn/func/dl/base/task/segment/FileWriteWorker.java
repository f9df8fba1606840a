/*
 * Serialises disk writes for downloads. Producers call enqueue with chunks. The first time a task
 * id is seen, enqueue opens a RandomAccessFile on that task's metaFile, creating the file if
 * needed, and then blocks on a bounded queue. run loops on that queue until stopped is set. For
 * each chunk it seeks to the chunk's offset, writes its bytes, adds them to the task's
 * downloadedSize and reports progress. Once the size is reached or an end marker arrives, it
 * signals completion and releases the handle. The open handles are shared between enqueue and run
 * through a concurrent map keyed by task id.
 */
package com.ixtavio.cmn.func.dl.base.task.segment;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTask;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class FileWriteWorker implements Runnable {
    private DownloadManager2 downloadManager;
    /**
     * Volatile so a stop set from another thread is seen by the run loop, which checks it only
     * between chunks.
     */
    public volatile boolean stopped;
    Map<Integer, RandomAccessFile> fileHandles = new ConcurrentHashMap<>();
    BlockingQueue<DataChunk> taskQueue;

    public FileWriteWorker(DownloadManager2 downloadManager2) {
        // With a capacity of 200 chunks, enqueue blocks producers once writing falls behind.
        this.taskQueue = new ArrayBlockingQueue(200);
        this.downloadManager = downloadManager2;
    }

    public final int pendingCount() {
        return this.taskQueue.size();
    }

    /**
     * Removes and closes the handle so the next enqueue for this task id opens the file again.
     */
    final void release(int index) {
        try {
            DownloadFileUtils.closeQuietly(new Closeable[]{fileHandles.remove(index)});
        } catch (Throwable ignored) {
        }
    }

    public final void enqueue(DataChunk dataChunk) {

        DownloadTaskInfo info;
        int i = dataChunk.taskId;
        RandomAccessFile randomAccessFile = fileHandles.get(i);
        // A handle is opened only when the task exists and its state machine reports state 3;
        // otherwise the chunk is dropped without being queued.
        if (randomAccessFile == null) {
            DownloadTask task = downloadManager.getTask(i);
            if (task == null || task.stateMachine.getState() != 3) {
                return;
            }
            info = task.taskInfo;
            try {
                File file = info.metaFile;
                if (!FileUtils.exists2(file)) {
                    DownloadFileUtils.createFileIfAbsent(file);
                }
                randomAccessFile = new RandomAccessFile(file, StringLookup.decode("", ""));

            } catch (Exception e) {
                boolean hasPermissions = DownloadFileUtils.hasPermissions(downloadManager.context);
                Logger2.error(StringLookup.decode("", ""), StringLookup.decode("", "") + hasPermissions, e);
                // Wraps the open failure in a DlException whose code depends on whether the app
                // holds the needed permissions, and throws it unchecked.
                throw FileWriteWorker.<RuntimeException>sneakyThrow(new DlException(hasPermissions ? 1000 : 1008, e));
            }
            fileHandles.put(i, randomAccessFile);

        }

        try {
            taskQueue.put(dataChunk);
        } catch (InterruptedException e) {
            Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
        }
    }

    @Override
    public final void run() {
        Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", ""));
        while (!this.stopped) {
            DataChunk take = null;
            RandomAccessFile randomAccessFile;
            SegmentListener segmentListener = null;

            try {
                take = this.taskQueue.take();
                DownloadTask task2 = this.downloadManager.getTask(take.taskId);
                // A chunk is written only if its task still exists, still has an open handle and
                // is in state 3.
                if (task2 != null && ((randomAccessFile = fileHandles.get(take.taskId)) != null && task2.stateMachine.getState() == 3)) {
                    segmentListener = task2.listener;
                    DownloadTaskInfo info = task2.taskInfo;
                    File file = info.metaFile;

                    if (!file.exists()) {
                        throw new DlException(1009);
                    }
                    // A length of -1 marks a chunk with no data, used as an end marker.
                    if (take.length != -1) {
                        // The state is read again because another thread may have changed it since
                        // the check above.
                        if (task2.stateMachine.getState() != 3) {
                            continue;
                        }
                        randomAccessFile.seek(take.offset);
                        randomAccessFile.write(take.data, 0, take.length);
                        info.downloadedSize.addAndGet(take.length);
                        segmentListener.onProgress(take);
                    }
                    long downloaded = info.downloadedSize.get();
                    long contentLength = info.contentLength;
                    // With contentLength 1000 and downloadedSize 1000, complete is true; with
                    // contentLength -1, size never completes a task.
                    boolean complete = downloaded >= contentLength && contentLength != -1;
                    // unknown length: a chunk with length -1 marks the end
                    boolean isStream = contentLength == -1 && take.length == -1;

                    // Releasing before onComplete closes the file before listeners react to
                    // completion.
                    if (complete || isStream) {
                        Logger2.verbose(StringLookup.decode("", ""),
                                StringLookup.decode("", "") + complete + StringLookup.decode("", "") + isStream);
                        release(take.taskId);
                        segmentListener.onComplete();
                    }
                }
            } catch (InterruptedException e) {
                Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""));
            } catch (IOException e) {
                Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
                // Any write or validation failure closes the task's handle before the listener
                // hears of the error.
                release(take.taskId);
                if (segmentListener != null) {
                    segmentListener.onError(new DlException(1004));
                }
            } catch (DlException e2) {
                Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), e2);
                release(take.taskId);
                if (segmentListener != null) {
                    segmentListener.onError(e2);
                }
            } catch (Exception e3) {
                Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), e3);
                release(take.taskId);
                if (segmentListener != null) {
                    segmentListener.onError(new DlException(1000, e3));
                }
            } finally {
                this.downloadManager.workers.fileWriter.enqueue(take);
            }
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
