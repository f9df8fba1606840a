/*
 * Drives one download from request to finished file. start() connects the state machine, checks
 * the URL and network, and hands the task to the task executor. run() then, under a lock and a
 * sequence id, prepares resources, loads or plans chunks, starts one SegmentDownloader per
 * unfinished chunk and blocks on a latch. Callback2 is the listener the workers report to: it
 * forwards data to the dispatcher, records chunk progress and speed, renames and checks the file
 * in verifyAndFinish, and routes errors. pause(), cancel(), handleError and verifyAndFinish all
 * release the latch so that the waiting run() can return.
 */
package com.ixtavio.cmn.func.dl.base.prepare;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.an.digest.HashUtil;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.chunk.ChunkInfo;
import com.ixtavio.cmn.func.dl.base.chunk.TaskState;
import com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.exception.ErrorReporter;
import com.ixtavio.cmn.func.dl.base.executor.ThreadPools;
import com.ixtavio.cmn.func.dl.base.state.DownloadStateMachine;
import com.ixtavio.cmn.func.dl.base.task.segment.DataChunk;
import com.ixtavio.cmn.func.dl.base.task.segment.SegmentDownloader;
import com.ixtavio.cmn.func.dl.base.task.segment.SegmentListener;
import com.ixtavio.cmn.func.dl.base.task.speed.SpeedCalculator;
import com.ixtavio.cmn.func.dl.base.task.speed.SpeedCalculatorImpl;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载任务：准备资源、划分分片并调度分片下载，完成后校验文件
 */
public class DownloadTask implements DownloadJob, Comparable {

    private static final String TAG = DownloadTask.class.getSimpleName();
    private Context context;

    // 顺序控制
    private Lock lock = new ReentrantLock();
    /**
     * Each run() takes a new id from this counter and compares it with the current value at later
     * checkpoints. A run that has been superseded by a newer run() call therefore stops at its
     * next check.
     */
    private AtomicLong sequence = new AtomicLong(0);

    public SegmentListener listener;

    public DownloadStateMachine stateMachine;
    private DownloadEnvironment config;
    private DownloadManager2 session;
    private ThreadPools threadPools;
    private SpeedCalculator speedCalculator;
    private DownloadPreparer downloader;

    private long startTime;
    /**
     * Volatile because run() sets it while pause, cancel and error handling clear it from other
     * threads. It is null whenever no run is waiting.
     */
    private volatile CountDownLatch latch;

    /**
     * Holds the segment downloaders started by run(). cancelWorkers flags every one of them and
     * then empties the list.
     */
    private List<SegmentDownloader> workers = new ArrayList<>();

    public DownloadTaskInfo taskInfo;

    private List<ChunkInfo> segments;
    private TaskState taskState;

    public DownloadTask(DownloadRequest request, DownloadManager2 session) {
        this.session = session;
        this.config = session.context;
        this.context = config.getContext();
        this.threadPools = config.getThreadPools();
        this.speedCalculator = new SpeedCalculatorImpl();
        this.listener = new Callback2();

        this.taskInfo = new DownloadTaskInfo(request, this.config);
        this.stateMachine = new DownloadStateMachine(this.taskInfo, this.session.executor);
        this.downloader = new DownloadPreparer(this.taskInfo);
    }

    // 对外api
    public final void start(boolean forceNetChanged) {
        // If the state machine refuses the connect, start() ends quietly and reports no error.
        boolean ret = stateMachine.connect();
        if (!ret) {
            return;
        }
        try {
            DownloadPreparer preparer = this.downloader;
            String url = preparer.taskInfo.url;
            // 校验下载地址和网络
            if (TextUtils.isEmpty(url) || !url.matches(StringLookup.get("", ""))) {
                throw new DlException(1007);
            }
            if (!NetworkUtil.isNetworkConnected(preparer.context)) {
                throw new DlException(1003);
            }
            preparer.checkNetworkState(forceNetChanged);
        } catch (DlException e) {
            handleError(e);
            return;
        }

        // The task is queued only when the state machine accepts startDownload; the executor then
        // calls run().
        boolean res = stateMachine.startDownload();

        if (res) {
            // 由ThreadPools统一管理线程池
            threadPools.getTaskExecutor().execute(this);
        }
    }

    // 懒加载任务状态
    private synchronized TaskState getState() {
        // Synchronized so that all callers share the single TaskState built from taskInfo.
        if (this.taskState == null) {
            this.taskState = new TaskState(this.taskInfo);
        }
        return this.taskState;
    }

    /**
     * 暂停任务
     */
    // 对外api
    public final void pause() {
        stateMachine.pause();

        // The state machine changes first. Releasing the latch then wakes a run() blocked in
        // await, the workers are flagged to stop, and finally the task is removed from the task
        // executor.
        releaseLatch();
        // 取消所有分片下载任务
        cancelWorkers();
        unregister();
    }

    /**
     * 取消任务，流程与暂停相同
     */
    // 对外api
    public final void cancel() {
        stateMachine.cancel();

        releaseLatch();

        cancelWorkers();
        unregister();
    }

    private void cancelWorkers() {
        for (SegmentDownloader worker : workers) {
            // A worker only sees this flag at the top of its read loop, so any read already in
            // progress completes first.
            worker.cancelled = true;
        }
        workers.clear();
    }

    private void unregister() {
        threadPools.getTaskExecutor().remove(this);
    }

    private void releaseLatch() {
        // The volatile field is read once into a local. Nulling it after countDown makes any
        // second call do nothing.
        CountDownLatch current = latch;
        if (current != null) {
            current.countDown();
            latch = null;
        }
    }

    private void handleError(DlException e) {
        Logger2.verbose(TAG, StringLookup.get("", ""), e);
        // The error is passed to the state machine and reported with the URL, code, description
        // and extra. The latch is released so that run() stops waiting.
        stateMachine.onError(e);

        ErrorReporter.getInstance(context).report(taskInfo.url, e.getCode(), e.getDescription(), e.getExtra(),
                config);
        this.releaseLatch();
    }

    public final class Callback2 implements SegmentListener {

        @Override
        public void onSegmentStart(ChunkInfo segment) {
            Logger2.verbose(TAG, StringLookup.get("", "") + taskInfo.url + StringLookup.get("", "") + segment.toString()
                    + StringLookup.get("", "") + (SystemClock.uptimeMillis() - startTime));
        }

        @Override
        public void onChunk(DataChunk chunk) {
            session.getDispatcher().onChunk(chunk);
        }

        @Override
        public void onChunkDone(DataChunk chunk) throws DlException {

            // 更新断点数据
            if (segments != null) {

                // The index was stamped from the segment by SegmentDownloader; an index past the
                // list is ignored. The chunk length is added to that segment's progress, and the
                // planner then saves the progress of every chunk.
                int index = chunk.index;
                if (index < segments.size()) {
                    ChunkInfo seg = segments.get(index);
                    seg.progress += chunk.length;
                    TaskState state = getState();
                    state.chunkPlanner.updateProgress(state.chunks);
                }
            }

            // 触发进度计算并上报
            long limit = config.getSpeedLimit();
            long window = config.getSpeedWindow();
            long threshold = config.getSpeedThreshold();
            long total = taskInfo.contentLength;
            long current = taskInfo.totalLength;
            long downloaded = taskInfo.downloadedSize.get();
            // Progress comes from the total size, the current size, the start time, the bytes
            // downloaded and the configured limit, window and threshold. Only a positive delta is
            // reported.
            long deltaSize = speedCalculator.calculateProgress(total, current, startTime, downloaded, limit, window, threshold);
            if (deltaSize > 0) {
                stateMachine.reportProgress(deltaSize);
            }
        }

        @Override
        public void verifyAndFinish() throws DlException {

            // 重命名为最终文件
            File oldFile = taskInfo.getFile();
            // The meta file is renamed to the final file, and a failed rename raises 1004. Next, a
            // size mismatch raises 1010 with the expected and actual sizes, and an MD5 mismatch
            // raises 1005 with the expected and computed hashes.
            if (!FileUtils.renameFile(taskInfo.metaFile, oldFile)) {
                Logger2.info(TAG, StringLookup.get("", ""));
                throw new DlException(1004);
            }

            // 文件校验
            if (!DownloadFileUtils.checkSize(taskInfo.contentLength, oldFile)) {
                long fileSize = oldFile.length();
                long expected = taskInfo.contentLength;
                Logger2.info(TAG, StringLookup.get("", "") + expected + StringLookup.get("", "") + fileSize);
                throw new DlException(1010, new Object[]{String.valueOf(expected), String.valueOf(fileSize)});
            }

            if (!DownloadFileUtils.checkMd5(taskInfo.md5, oldFile)) {
                String md5 = HashUtil.hashFile(oldFile);
                String expected = taskInfo.md5;
                Logger2.info(TAG, StringLookup.get("", "") + expected + StringLookup.get("", "") + md5);
                throw new DlException(1005, new Object[]{String.valueOf(expected), String.valueOf(md5)});
            }

            // This point is reached only after the rename and both checks pass. Releasing the
            // latch lets run() return.
            stateMachine.retry();

            releaseLatch();
        }

        @Override
        public void onError(DlException e) {
            handleError(e);
        }
    }

    // 优先级
    @Override
    public int compareTo(Object o) {

        return comparePriority((DownloadTask) o);
    }

    private int comparePriority(DownloadTask thatTask) {
        int priority;
        try {
            int thisType = this.taskInfo.type;
            int thatType = thatTask.taskInfo.type;
            // Example: this type 2 and that type 5 give 3 ≥ 0, so the result is 1 and this task
            // sorts after the higher type. Equal types also give 1, never 0. An exception such as
            // a null taskInfo yields 1.
            priority = thatType - thisType >= 0 ? 1 : -1; // TYPE值越大，优先级越高
        } catch (Exception e) {
            priority = 1;
        }
        return priority;
    }

    @Override
    public void run() {
        Logger2.verbose(TAG, StringLookup.get("", ""));
        try {
            // The id is taken before waiting on the lock. If another run() increments the counter
            // while this one waits, the id check after locking fails. The lock keeps runs from
            // overlapping.
            long checkId = sequence.incrementAndGet();

            lock.lock();
            startTime = SystemClock.uptimeMillis();
            // 第一重校验
            if (!stateMachine.isAlive() || checkId != sequence.get()) {
                return;
            }
            // 校验网络情况
            downloader.checkNetworkState(false);
            // 第二重校验
            if (!stateMachine.downloadCompleted()) {
                return;
            }

            // 资源准备
            DownloadPreparer.PrepareResult result = this.downloader.prepare();
            if (!stateMachine.isAlive() || checkId != sequence.get()) { // 第三重校验
                return;
            }
            // 校验网络情况
            downloader.checkNetworkState(false);

            // A complete prepare result skips chunk planning entirely.
            if (result.complete) { // 已下载完成
                stateMachine.retry();
                return;
            }

            TaskState state = getState();

            // 读取已保存的分片，没有则重新划分
            List<ChunkInfo> chunks = state.chunkPlanner.loadChunks();
            state.chunks = chunks;
            if (chunks == null || chunks.isEmpty()) {
                if (FileUtils.exists2(state.tempFile)) {
                    FileUtils.deleteFile(state.tempFile);
                }
                if (FileUtils.exists2(state.infoFile)) {
                    FileUtils.deleteFile(state.infoFile);
                }
                DownloadFileUtils.createFileIfAbsent(state.tempFile);
                DownloadFileUtils.createFileIfAbsent(state.infoFile);
                DownloadTaskInfo info = state.taskInfo;
                long contentLength = info.contentLength;
                Boolean resumable = info.resumable;
                boolean splittable = contentLength > 0L && resumable;
                // 每5MB一个分片，最多3个分片
                int count;
                // Example: 12,000,000 bytes / 5,242,880 = 2 with a remainder, which gives 3
                // chunks. 7,000,000 bytes gives 2. 30,000,000 bytes gives 6, capped to 3. Content
                // that is not splittable, or is at most 5 MB, gets 1 chunk.
                if (contentLength > 5242880L && splittable) {
                    long n = contentLength / 5242880L + (contentLength % 5242880L == 0L ? 0 : 1);
                    count = (int) (n > 3L ? 3L : n);
                } else {
                    count = 1;
                }
                List<ChunkInfo> planned = state.chunks = new ArrayList<>(count);
                if (splittable) {
                    // Example: 12,000,000 / 3 = 4,000,000, so the chunks start at 0, 4,000,000 and
                    // 8,000,000. The last chunk takes the remainder, so for 10,000,001 split in 2
                    // its length is 5,000,001. Non-splittable content gets one chunk of
                    // contentLength, which can be 0 or negative.
                    long size = contentLength / count;
                    for (int index = 0; index < count; index++) {
                        long start = size * index;
                        long length = index == count - 1 ? contentLength - start : size;
                        state.chunks.add(new ChunkInfo(index, start, 0L, length));
                    }
                } else {
                    planned.add(new ChunkInfo(0, 0L, 0L, contentLength));
                }
            }

            // 累计已下载的长度
            Iterator<ChunkInfo> iterator = state.chunks.iterator();
            // Sums the saved progress of all chunks into both totalLength and downloadedSize. A
            // freshly planned list sums to 0.
            int downloadedSize = 0;
            while (iterator.hasNext()) {
                downloadedSize = (int) (downloadedSize + iterator.next().progress);
            }
            DownloadTaskInfo info = state.taskInfo;
            info.setDownloadedSize(info.totalLength = downloadedSize);

            // onChunkDone updates progress through this list.
            this.segments = state.chunks;

            // 第四重校验
            if (!stateMachine.isAlive() || checkId != sequence.get()) {
                return;
            }
            // 校验网络情况
            downloader.checkNetworkState(false);

            // 运行任务
            CountDownLatch done = latch = new CountDownLatch(1);
            for (ChunkInfo segment : segments) {
                if (segment.progress < segment.end || segment.end == -1L) {

                    SegmentDownloader worker = new SegmentDownloader(
                            context,
                            session.queue,
                            this,
                            segment);

                    threadPools.getSegmentExecutor().execute(worker);

                    workers.add(worker);
                }
            }

            // 等待分片下载结束、暂停或取消
            if (stateMachine.getState() == 3) {
                done.await();
            }

        } catch (DlException e) {
            handleError(e);
        } catch (Exception e) {
            // Any other exception is wrapped as 1000. The finally block releases the lock on every
            // path.
            handleError(new DlException(1000, e));
        } finally {
            lock.unlock();
        }
    }
}
