/*
 * Downloads one byte range of a remote file and writes it at the matching position of the temp
 * file from CacheFileResolver.getTempFile. run copies config.listener headers, adds a range header
 * from offset to endOffset, and sends the request through NetworkFacade. On a 200 or 206 response
 * it streams the body through a RangeWriter and advances offset by each chunk written. Afterwards
 * it marks the task completed if the range was fully reached. It counts down the shared latch in
 * its finally block, so a waiting coordinator can then read isCompleted and getOffset to decide
 * what to resume.
 */
package com.ixtavio.mobad.core.cache;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.core.RequestConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 按Range分段下载文件的任务
 */
public class SegmentDownloadTask implements Runnable {

    /**
     * Wraps a RandomAccessFile positioned at a given offset, so several tasks can each write their
     * own region of the same file. The synchronized methods guard only this one writer.
     */
    protected class RangeWriter {
        private RandomAccessFile raf = null;

        public RangeWriter(File file, long offset) {

            // A null file or an offset of -1 leaves raf null, so every write returns -1 and close
            // does nothing.
            if (null != file && -1 != offset) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + offset);
                try {

                    // 不存在创建父目录
                    File parent = file.getParentFile();
                    if (null != parent && !parent.exists()) {
                        parent.mkdirs();
                    }

                    // 创建文件，并将当前偏移位置定位到offset
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    raf = new RandomAccessFile(file, StringLookup.get("", ""));
                    raf.seek(offset);
                } catch (Exception e) {
                    Logger2.verbose(StringLookup.get("", ""), "", e);
                }
            }
        }

        /**
         * Returns length when the whole slice is written, or -1 if raf is missing or the write
         * throws.
         */
        public synchronized int write(byte[] data, int offset, int length) {
            int writeBytes = -1;
            if (null != raf) {
                try {
                    raf.write(data, offset, length);
                    writeBytes = length;
                } catch (IOException e) {
                    Logger2.verbose(StringLookup.get("", ""), "", e);
                }
            }
            return writeBytes;
        }

        public synchronized void close() {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Logger2.verbose(StringLookup.get("", ""), "", e);
                }
            }
        }
    }

    private Context context;

    private CountDownLatch doneLatch;

    private RequestConfig config;

    //开始位置
    private long startOffset;

    //从哪一点开始下载
    private long offset;

    //结束位置
    private long endOffset;

    //任务完成标识
    private boolean completed = false;

    /**
     * Set to the identity hash code and used only to tag log lines.
     */
    private int taskId = -1;

    public SegmentDownloadTask(Context context, RequestConfig config,
                               long startOffset,
                               long offset, long endOffset,
                               CountDownLatch doneLatch) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.startOffset = startOffset;
        this.offset = offset;
        this.endOffset = endOffset;
        this.doneLatch = doneLatch;
        taskId = hashCode();
    }

    public long getOffset() {
        return offset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void run() {

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + taskId + StringLookup.get("", "") + offset + StringLookup.get("", "") + endOffset);
        try {
            // Bytes remain while offset <= endOffset. For example, offset 100 and endOffset 199
            // request 100 bytes. Otherwise no request is sent and only the completion check runs.
            if (endOffset + 1 > offset) {
                // 创建一个请求
                Map<String, String> headers = new HashMap<String, String>();
                if (null != config.listener.headers) {
                    headers.putAll(config.listener.headers);
                }
                // offset and endOffset go into the header as inclusive bounds, so a resumed task
                // asks only for the bytes it lacks.
                String range = StringLookup.get("", "") + offset + StringLookup.get("", "") + endOffset;
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + range);
                headers.put(StringLookup.get("", ""), range);
                Request2 req = new Request2.Builder().setValue(config.listener.value)
                    .setHeaders(headers)
                    .setKey(config.listener.key)
                    .setBody(config.listener.body)
                    .build();
                Response2 resp = null;
                try {

                    // 采用断点续传的方式下载该分段到本地
                    resp = NetworkFacade.getInstance().request(context, req);
                    if (null != resp) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resp.code);
                        // A 200 response is accepted as well, and its body is written starting at
                        // offset just like a 206 body.
                        if (206 == resp.code || 200 == resp.code) {
                            // 请求成功，写入临时文件
                            InputStream is = resp.stream;
                            if (null != is) {
                                File tempFile = CacheFileResolver.getTempFile(context, config);
                                RangeWriter rangeWriter = new RangeWriter(tempFile, offset);
                                byte[] buffer = new byte[1024 * 4];
                                try {
                                    int readBytesLen = -1;
                                    // 写到结束位置为止
                                    while (-1 != (readBytesLen = is.read(buffer))) {
                                        // Checked after a read but before writing it, and compared
                                        // with endOffset rather than endOffset + 1. Chunks are not
                                        // trimmed to the range. With range 0–9999 and full
                                        // 4096-byte reads, offset goes 4096, 8192, then 10000
                                        // after a short last read.
                                        if( offset >= endOffset ){
                                            break;
                                        }
                                        int writeBytesLen = rangeWriter.write(buffer, 0, readBytesLen);

                                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + taskId + StringLookup.get("", "") + writeBytesLen);
                                        // 更新偏移量
                                        offset += writeBytesLen;

                                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + taskId + StringLookup.get("", "") + offset);
                                    }
                                } catch (Throwable e) {
                                    Logger2.verbose(StringLookup.get("", ""), "", e);
                                } finally {
                                    // Closed in finally so the file handle is released even if
                                    // reading the stream throws.
                                    rangeWriter.close();
                                }
                            } else {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                            }
                        } else {
                            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resp.code);
                        }
                    } else {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    }
                } catch (Exception e) {
                    Logger2.verbose(StringLookup.get("", ""), "", e);
                } finally {
                    if (null != resp) {
                        // Closing the response frees the connection whether or not the body was
                        // read.
                        resp.close();
                    }
                }
            }
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + taskId + StringLookup.get("", "") + offset + StringLookup.get("", "") + endOffset);

            // 已写到结束位置之后，或开始与结束位置相同且已到达
            if( endOffset + 1 == offset ){
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                completed = true;
            }else if( endOffset == offset && startOffset == endOffset){
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                completed = true;
            }else{
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            }

        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), e);
        } finally {
            // Counted down on success, failure or exception, so a coordinator waiting on the latch
            // is not left blocked.
            doneLatch.countDown();
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + taskId + StringLookup.get("", ""));
    }
}
