/*
 * Sets up, at class load, a dedicated HandlerThread whose Handler runs posted tasks one at a time
 * in post order, and a shared ThreadPoolExecutor with daemon, sequentially numbered threads. It
 * also counts the files in a looked-up directory whose names pass a prefix-plus-digits filter. The
 * count is a fixed 1 on API 10 and below, and -1 when listing fails.
 */
package com.meltezo.adsdkgroup.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.strings.StringLookup;

public class WorkerUtils {
    private static Handler workerHandler;
    private static AtomicInteger threadCounter = new AtomicInteger(0);
    public static ThreadPoolExecutor executor;
    private static final FileFilter digitSuffixFilter;

    static {
        HandlerThread thread = new HandlerThread(StringLookup.lookup("", ""));
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        countMatchingFiles();
        // Three core threads; more are added, up to 8, only after the 256-slot queue is full, and
        // those extras exit after 10 idle seconds. No rejection handler is given, so overflow
        // throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                3,
                8,
                10L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue(256),
                new ThreadFactory() {

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r);
                        // As daemons, these workers do not hold the VM open on their own.
                        t.setDaemon(true);
                        t.setName(StringLookup.lookup("", "") + threadCounter.getAndIncrement());
                        return t;
                    }
                });
        // 接受以固定前缀开头、其后全为数字的文件名
        digitSuffixFilter = new FileFilter()
        {

            @Override
            public boolean accept(File file)
            {
                String fileName = file != null ? file.getName() : null;
                if (fileName != null && fileName.startsWith(StringLookup.lookup("","")))
                {
                    // Checking starts at index 3, so only the characters after the first three
                    // must be digits; a name of exactly three matching characters passes.
                    for (int i = 3; i < fileName.length(); i++)
                    {
                        if (fileName.charAt(i) < '0' || fileName.charAt(i) > '9')
                            return false;
                    }
                    return true;
                }
                return false;
            }
        };
    }

    public static void postTask(Runnable task) {
        workerHandler.post(task);
    }

    public static int countMatchingFiles(){
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        } else {
            int fileCount = -1;
            try {
                // listFiles returns null for a missing or unreadable directory. The resulting
                // exception is swallowed, and -1 is returned.
                fileCount = new File(StringLookup.lookup("", "")).listFiles(digitSuffixFilter).length;
            } catch (Exception e) {
            }
            return fileCount;
        }
    }
}
