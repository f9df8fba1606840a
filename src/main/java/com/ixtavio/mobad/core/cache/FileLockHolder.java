/*
 * Guards a file with a FileChannel lock. The constructor opens a RandomAccessFile and its channel,
 * tryLock acquires the lock, and unlock releases it and closes both.
 */
package com.ixtavio.mobad.core.cache;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLockHolder implements Guard {
    private RandomAccessFile file;
    private FileChannel channel;
    private FileLock lock;

    /**
     * If opening fails, file and channel stay null, so tryLock returns false and unlock does
     * nothing.
     */
    public FileLockHolder(File file) {
        try {
            this.file = new RandomAccessFile(file, StringLookup.get("", ""));
            channel = this.file.getChannel();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }

    public FileLockHolder(String filePath) {
        try {
            this.file = new RandomAccessFile(filePath, StringLookup.get("", ""));
            channel = this.file.getChannel();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }

    @Override
    public boolean tryLock() {
        boolean result = false;
        if (null != channel) {
            try {
                // lock() with no arguments covers the whole file and waits until it is granted.
                // Any exception, including one from a closed channel, leaves result false.
                lock = channel.lock();
                result = true;
            } catch (Exception e) {
                Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), e);
            }
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + result);
        return result;
    }

    @Override
    public void unlock() {
        // Releases in reverse order of acquisition. Once the channel is closed, this holder cannot
        // lock again, so a new instance is needed for each lock.
        try {
            if (null != lock) {
                lock.release();
            }
            if (null != channel) {
                channel.close();
            }
            if (null != file) {
                file.close();
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }
}
