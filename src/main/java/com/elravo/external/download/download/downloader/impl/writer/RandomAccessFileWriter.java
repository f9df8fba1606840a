/*
 * Writes download data into a file through RandomAccessFile, running every write and the final
 * close on the one shared WriteExecutor thread. open() creates the file handle at a start offset
 * and stores the callback. submit() registers this writer on a DownloadBuffer and queues it.
 * write() puts the buffer's bytes at the current file position, reports the count through
 * onWritten and returns the buffer to BufferPool. Because the queue is a single FIFO thread,
 * close() takes effect only after the buffers submitted before it, and a failed write sets a
 * lasting failure flag and reports an error code through onError.
 */
package com.elravo.external.download.download.downloader.impl.writer;

import app.strings.StringLookup;

import com.elravo.external.download.download.downloader.DownloadLog;
import com.elravo.external.download.download.downloader.impl.data.BufferPool;
import com.elravo.external.download.download.downloader.impl.data.DownloadBuffer;

import android.os.Build;
import android.system.ErrnoException;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileWriter implements DownloadBuffer.TaskCallback, FileWriter2 {

    private RandomAccessFile randomAccessFile;

    private Callback callback;
    /**
     * Shared singleton, so the writers for all files run their writes and closes one after another
     * on the same thread.
     */
    private WriteExecutor writeQueue = WriteExecutor.getInstance();
    /**
     * Set only once the file is closed on the write thread; after that, submit() refuses buffers
     * and write() skips them.
     */
    private boolean mClosed;

    private String mErrorMessage = "";

    /**
     * Stays set after a failed write until a later open() clears it.
     */
    private boolean writeFailed;

    private String fileName;

    private void closeAsync() {
        try {
            // Queued behind any buffers already submitted, so their data is written before the
            // file is closed.
            writeQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e) {
                            log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                            e.printStackTrace();
                        }
                        // Marked closed even if close() threw, so buffers that arrive later are
                        // dropped.
                        mClosed = true;
                    }
                    log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    callback.onClosed();
                }
            });
        } catch (InterruptedException ex) {
            // When interrupted while queueing, the file is not closed here, but the interrupt flag
            // is restored and onClosed is still reported.
            Thread.currentThread().interrupt();
            log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            callback.onClosed();
        }
    }

    private void recycle(DownloadBuffer buffer) {
        // Clears the callback before pooling, so a reused buffer no longer refers to this writer.
        buffer.setCallback(null);
        BufferPool.release(buffer);
    }

    public void log(String head, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(head);
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(fileName);
        stringBuilder.append(StringLookup.lookup("", ""));
        // Null or empty messages are left out, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(msg)) {
            stringBuilder.append(msg);
        }
        DownloadLog.logMessage(stringBuilder.toString());
    }

    @Override
    public void close() {
        closeAsync();
    }

    @Override
    public boolean submit(DownloadBuffer buffer) {
        if (mClosed) {
            log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // The buffer goes straight back to the pool without being queued, and false tells the
            // caller it was not accepted.
            BufferPool.release(buffer);
            return false;
        }
        buffer.setCallback(this);
        try {
            writeQueue.enqueue(buffer);
            return true;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void seek(long offset) throws IOException {
        // Runs on the caller's thread, not through the write queue.
        randomAccessFile.seek(offset);
    }


    /**
     * 将DownloadBuffer中缓存的bytes写入到randomAccessFile,写完后回收buffer
     */
    @Override
    public void write(DownloadBuffer buffer) {
        try {
            // Skipped buffers still reach the finally block and are recycled.
            if (writeFailed || mClosed) {
                log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + writeFailed + StringLookup.lookup("", "") + mClosed);
                return;
            }
            int length = buffer.length;
            // An empty buffer writes nothing and reports no onWritten, but it is still recycled.
            if (length > 0) {
                randomAccessFile.write(buffer.data, 0, length);
                callback.onWritten(length);
            }
        } catch (IOException ex) { // os exceptions
            ex.printStackTrace();
            // Set before reporting, so buffers already queued behind this one are skipped.
            writeFailed = true;
            int code = toErrorCode(ex);
            mErrorMessage = StringLookup.lookup("", "") + ex.getMessage();
            callback.onError(code, mErrorMessage);
        } finally {
            recycle(buffer);
        }
    }

    /**
     * 打开randomAccessFile
     */
    @Override
    public int open(File file, long startPos, Callback callback) {
        // Stored before the try, so it is set even when opening fails.
        this.callback = callback;
        try {
            fileName = file.getName();
            randomAccessFile = new RandomAccessFile(file, StringLookup.lookup("", ""));
            randomAccessFile.seek(startPos);
            log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + startPos);
            // Cleared so that a writer opened again after a failed write accepts data.
            writeFailed = false;
        } catch (IOException ex) {
            ex.printStackTrace();
            mErrorMessage = StringLookup.lookup("", "") + ex.getMessage();
            log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ex.getMessage());
            // Any IOException from creating the handle or seeking gives 703; 0 means success.
            return 703;
        }
        return 0;
    }

    /**
     * Returns 701 when the failure is recognised as running out of space and 705 otherwise,
     * including for null. From API 21 the errno of the cause is checked; older versions only look
     * for a substring in the message.
     */
    public static int toErrorCode(IOException ex) {
        if (ex == null) {
            return 705;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Throwable cause = ex.getCause();
            if (cause instanceof ErrnoException) {
                ErrnoException actual = (ErrnoException) cause;
                switch (actual.errno) {
                    case 28: // ENOSPC
                        return 701;
                }
            }
        } else {
            String message = ex.getMessage();
            if (message != null) {
                if (message.contains(StringLookup.lookup("", ""))) {
                    return 701;
                }
            }
        }
        return 705;
    }

}
