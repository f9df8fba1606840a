/*
 * Guards a lock file inside a given directory with a java.nio exclusive file lock. open appends a
 * fixed looked-up file name to the directory, creates the file and its parent directory if needed,
 * and then opens a RandomAccessFile and its channel. Callers then call tryLock and, when done,
 * release, which frees the lock and closes the channel and the file. After release, a further
 * tryLock fails and returns false because the channel is closed. getLockFile gives the same path
 * without creating or opening anything.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.preload.Lockable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class FileLocker implements Lockable {

    /**
     * Stays null until tryLock succeeds. release checks for null before freeing it.
     */
    private FileLock lock = null;
    /**
     * Stays null if the constructor failed to open the file, which makes tryLock return false.
     */
    private FileChannel channel = null;
    private RandomAccessFile lockFile = null;

    public FileLocker(String path) {
        try {
            // Failure is logged, not thrown, so a FileLocker always exists but may hold null
            // fields.
            lockFile = new RandomAccessFile(path, StringLookup.lookup("", ""));
            channel = lockFile.getChannel();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    public static FileLocker open(String lockPath) {
        if (TextUtils.isEmpty(lockPath)) {
            // A null or empty directory yields null, so callers must check the result.
            return null;
        }

        // Built exactly as in getLockFile, so both methods point at the same file.
        String path = lockPath + File.separator + StringLookup.lookup("", "");
        //统一先创建文件
        ensureFile(new File(path));
        return new FileLocker(path);
    }

    /**
     * Does nothing for null or an existing file. Otherwise it creates a missing parent directory
     * and then the file. An IOException is only logged, and the constructor's open may then fail
     * in turn.
     */
    public static void ensureFile(File f) {
        if (null == f) {
            return;
        }

        if (f.exists()) {
            return;
        }

        try {
            if (!FileUtils.isDirectoryPath(FileUtils.getParentDirectoryPath(f))) {
                FileUtils.ensureParentDirectory(f);
            }
            f.createNewFile();
        } catch (IOException e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    public static File getLockFile(String lockPath) {
        if (TextUtils.isEmpty(lockPath)) {
            return null;
        }

        String path = lockPath + File.separator + StringLookup.lookup("", "");
        return new File(path);
    }

    @Override
    public boolean tryLock() {
        boolean isLock = false;

        if (channel != null) {
            try {
                //获取文件锁
                lock = channel.lock();
                isLock = true;
            } catch (OverlappingFileLockException e) {
                isLock = false;
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } catch (Exception e) {
                isLock = false;
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isLock);
        return isLock;
    }

    @Override
    public void release() {
        // Each of the three steps (lock, channel, file) has its own try block, so a failure in one
        // still lets the later ones run.
        try {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (null != lock) {
                lock.release();
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        //关闭channel
        try {
            if (null != channel) {
                channel.close();
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        //关闭文件流
        try {
            if (null != lockFile) {
                lockFile.close();
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

}
