/*
 * Downloads one chunk's byte range on a segment executor thread. It connects through
 * RedirectConnection, using the redirect URL when one is set. For resumable content it sends a
 * range header that starts after the bytes already saved. It then loops: it takes a DataChunk from
 * the pool, reads into its buffer, stamps the offset, index, task id and flags, and passes the
 * chunk to the task's listener. The loop ends at end of stream or on cancellation. Failures reach
 * the listener's onError with a code chosen from the exception type and the network state.
 */
package com.ixtavio.cmn.func.dl.base.task.segment;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.chunk.ChunkInfo;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.connection.RedirectConnection;
import com.ixtavio.cmn.func.dl.base.connection.RequestOptions2;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTask;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 单个分片的下载器
 */
public final class SegmentDownloader implements Runnable {

    private ChunkInfo segment;
    private ChunkPool state;
    private long rangeStart;
    /**
     * The owning task sets this flag from another thread. It is checked before each read.
     */
    public volatile boolean cancelled;
    private Context context;

    /**
     * Starts at the segment's saved progress. rangeStart is the segment start plus that progress,
     * so start 4,000,000 with progress 1,000 resumes at 4,001,000.
     */
    private long downloaded;

    private SegmentListener listener;

    private DownloadTaskInfo taskInfo;

    public SegmentDownloader(Context context, ChunkPool state, DownloadTask task, ChunkInfo segment) {
        this.context = context;
        this.segment = segment;
        this.state = state;
        this.listener = task.listener;
        this.taskInfo = task.taskInfo;
        this.downloaded = segment.progress;
        this.rangeStart = this.segment.start + this.downloaded;
    }

    @Override
    public void run() {
        try {

            // This is the inclusive last byte: start 4,000,000 with length 4,000,000 gives
            // 7,999,999.
            long end = segment.start + segment.end - 1;

            String url = TextUtils.isEmpty(taskInfo.redirectUrl) ? taskInfo.url : taskInfo.redirectUrl;

            RedirectConnection conn = new RedirectConnection(taskInfo.connector);

            // 支持断点续传时设置下载范围
            String range2 = null;
            // Resumable content with a known length gets a closed range from rangeStart to end.
            // Resumable content with end ≤ 0 gets an open range from rangeStart. Non-resumable
            // content sends no range, so the whole body is read.
            if (segment.end > 0 && taskInfo.resumable) {
                range2 = StringLookup.get("", "") + rangeStart + StringLookup.get("", "") + end;
                conn.setHeader(StringLookup.get("", ""), range2);
            } else if (taskInfo.resumable) {
                range2 = StringLookup.get("", "") + rangeStart + StringLookup.get("", "");
                conn.setHeader(StringLookup.get("", ""), range2);
            }
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + range2);

            InputStream source = conn.connect(context, url, new RequestOptions2(taskInfo.request.options));
            if (source == null) {
                // A null stream raises 1001 when the network is connected and 1003 otherwise,
                // carrying the response code.
                int code = NetworkUtil.isNetworkConnected(taskInfo.context) ? 1001 : 1003;
                throw new DlException(code, conn.getResponseCode());
            }

            // handle data
            int n;
            while (true) {
                if (cancelled) {
                    return;
                }
                DataChunk chunk = this.state.acquire();

                n = source.read(chunk.buffer);

                // chunk
                chunk.offset = segment.start + downloaded;
                chunk.index = segment.index;
                chunk.taskId = taskInfo.request.id;
                chunk.flags = taskInfo.flags;
                chunk.length = n;

                this.listener.onChunk(chunk);

                if (n > 0) {
                    downloaded += n;
                }
                if (n == -1) { // to emit last chunk
                    break;
                }
            }

            // finish
            this.listener.onSegmentStart(this.segment);

        } catch (IOException e) {
            // An IOException becomes 1003 and a DlException passes through unchanged. Any other
            // exception becomes 1000 if the network is connected, otherwise 1003.
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + taskInfo.url + StringLookup.get("", "") + e.getMessage());
            this.listener.onError(new DlException(1003, e));
        } catch (DlException e) {
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + taskInfo.url + StringLookup.get("", "") + e.getDescription());
            this.listener.onError(e);
        } catch (Exception e) {

            boolean netCon = NetworkUtil.isNetworkConnected(taskInfo.context); // 发生异常时的网络状况
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + taskInfo.url + StringLookup.get("", "") + e.getMessage() + StringLookup.get("", "") + netCon);

            int code = netCon ? 1000 : 1003;
            this.listener.onError(new DlException(code, e));
        } finally {
            DownloadFileUtils.closeQuietly(new Closeable[]{});
        }

    }
}
