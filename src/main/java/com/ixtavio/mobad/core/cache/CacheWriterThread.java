/*
 * Background thread that, once tryLock on a FileLockHolder for the file succeeds, keeps rewriting
 * that file with a version number followed by each SegmentDownloadTask's offset range until
 * requestStop is called. Offsets are read from the records array anew on every pass.
 */
package com.ixtavio.mobad.core.cache;

import strings.StringDecoder;

import com.ixtavio.cmn.log.Logger2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CacheWriterThread extends Thread {

    private File file;
    private int version;
    private SegmentDownloadTask[] records;
    /**
     * Marked volatile so that a value set by requestStop from another thread is seen by the loop
     * in run.
     */
    private volatile boolean stopped = false;

    public CacheWriterThread(File file, int version, SegmentDownloadTask[] records) {
        setName(StringDecoder.decode("", "") + file.getName());
        setPriority(Thread.NORM_PRIORITY);
        this.file = file;
        this.version = version;
        this.records = records;
    }

    /**
     * Layout is a 4-byte int version, then two 8-byte longs, start and end offset, per record;
     * with 3 records the file is 4 + 3*16 = 52 bytes. FileOutputStream opens without append, so
     * each pass replaces the previous content. A null file or a null or empty array skips writing
     * and leaves the file as it was.
     */
    private void writeRecords(File file, int version, SegmentDownloadTask[] records) {
        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        if (null != file && null != records && records.length > 0) {
            try (FileOutputStream fos = new FileOutputStream(file);
                 DataOutputStream dos = new DataOutputStream(fos)) {
                dos.writeInt(version);
                for (int i = 0; i < records.length; i++) {
                    dos.writeLong(records[i].getOffset());
                    dos.writeLong(records[i].getEndOffset());
                }
            } catch (Exception e) {
                Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
        }

        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void requestStop() {
        this.stopped = true;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        final Guard flg = new FileLockHolder(file);
        try {
            // rewrite the records every 500 ms while holding the lock, until stopped
            if (flg.tryLock()) {
                // An interrupt only ends the current sleep early; the loop exits only once stopped
                // becomes true.
                while (!stopped) {
                    writeRecords(file, version, records);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger2.debug(StringDecoder.decode("", ""), "", e);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } finally {
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            flg.unlock();
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + file);
        }
    }
}
