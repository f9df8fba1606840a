/*
 * Persists a download's chunk list to a binary file so that the download can be resumed. save
 * writes an int count followed by start, progress and end longs for each chunk, and load reads the
 * same layout back, numbering the chunks by their position. Both methods are synchronized on the
 * store, so a load never sees a half-finished save from this instance. Saves are throttled by a
 * shared call counter.
 */
package com.ixtavio.cmn.func.dl.base.chunk;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;
import com.ixtavio.cmn.log.Logger2;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分块备份文件 - 基于文件的读写实现
 */
public final class FileChunkStore implements ChunkStore {
    /**
     * file holds the chunk data; backupFile is only checked for existence and deleted here, and it
     * is never read or written.
     */
    private File file;
    private File backupFile;
    /**
     * Counts save calls that pass a non-empty list; only every 25th such call reaches the disk.
     */
    private volatile int writeCount;

    public FileChunkStore(File file, File backupFile) {
        this.file = file;
        this.backupFile = backupFile;
        writeCount = 0;
    }

    /**
     * @see ChunkStore#load()
     */
    @Override
    public final synchronized List<ChunkInfo> load() {
        List<ChunkInfo> chunks = null;
        //任一文件不存在，直接返回
        if (!FileUtils.exists2(file) || !FileUtils.exists2(backupFile)) {
            return null;
        }
        FileInputStream fis = null;
        DataInputStream input = null;
        try {
            fis = new FileInputStream(file);
            input = new DataInputStream(fis);
            int chunkNum = input.readInt();
            chunks = new ArrayList<ChunkInfo>(chunkNum);
            for (int i = 0; i < chunkNum; i++) {
                long start = input.readLong();
                long progress = input.readLong();
                long end = input.readLong();
                ChunkInfo chunk = new ChunkInfo(i, start, progress, end);
                chunks.add(chunk);
            }
        } catch (Exception e) {
            //出现解析异常，删除备份文件，已读出的分块照常返回
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            FileUtils.deleteFile(backupFile);
        } finally {
            DownloadFileUtils.closeQuietly(input, fis);
        }
        return chunks;
    }

    /**
     * @see ChunkStore#save(List)
     */
    @Override
    public final synchronized void save(List<ChunkInfo> chunks) throws DlException {
        if (chunks == null || chunks.size() <= 0) {
            return;
        }
        //写操作次数自增，每25次才真正写入文件
        writeCount++;
        // For example, calls 1 to 24 return without writing, call 25 writes, and the next write is
        // call 50, so progress reported after the last write stays in memory until then.
        if (writeCount % 25 != 0) {
            return;
        }
        OutputStream os = null;
        DataOutputStream output = null;
        try {
            int chunkNum = chunks.size();
            DownloadFileUtils.createFileIfAbsent(file);
            os = new FileOutputStream(file);
            output = new DataOutputStream(os);
            output.writeInt(chunkNum);
            for (int i = 0; i < chunkNum; i++) {
                ChunkInfo chunk = chunks.get(i);
                output.writeLong(chunk.start);
                output.writeLong(chunk.progress);
                output.writeLong(chunk.end);
            }
        } catch (Exception e) {//写异常
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            // Any write error is logged and rethrown as a DlException with code 1004, and the
            // streams are still closed in finally.
            throw new DlException(1004, e);
        } finally {
            DownloadFileUtils.closeQuietly(output, os);
        }
    }
}
