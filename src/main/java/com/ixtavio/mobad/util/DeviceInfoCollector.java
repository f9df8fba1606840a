/*
 * Gathers runtime diagnostics into one JSON string: heap figures from the runtime, device memory
 * from ActivityManager, the nonblank lines of two files, a count of threads matching set name
 * prefixes, and the entry count of one directory. Each value is fetched in its own try block, so a
 * failure drops only that key. If every step fails, the result is an empty JSON object.
 */
package com.ixtavio.mobad.util;

import strings.EventNames;

import android.app.ActivityManager;
import android.content.Context;

import com.ixtavio.cmn.log.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备信息收集
 */
public class DeviceInfoCollector {

    /**
     * 收集设备信息
     */
    public static String collectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // maxMemory is the most heap this process may grow to; totalMemory is the heap it
            // holds now. Both are in bytes.
            long maxMemory = Runtime.getRuntime().maxMemory();
            long totalMemory = Runtime.getRuntime().totalMemory();
            jsonObject.put(EventNames.lookup("", ""), maxMemory);
            jsonObject.put(EventNames.lookup("", ""), totalMemory);
        } catch (Throwable t) {

        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(EventNames.lookup("", ""));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Fills info in place; totalMem and availMem describe the whole device's memory, not
            // just this process.
            manager.getMemoryInfo(info);
            long memoryTotal = info.totalMem;
            long memoryAvail = info.availMem;
            jsonObject.put(EventNames.lookup("", ""), memoryTotal);
            jsonObject.put(EventNames.lookup("", ""), memoryAvail);
        } catch (Throwable t) {

        }
        try {
            // readFile swallows its own errors and returns whatever it read, so an unreadable file
            // yields an empty string under this key rather than a missing key.
            String content = readFile(EventNames.lookup("", ""));
            jsonObject.put(EventNames.lookup("", ""), content);
        } catch (Throwable t) {

        }
        try {
            String content = readFile(EventNames.lookup("", ""));
            jsonObject.put(EventNames.lookup("", ""), content);
        } catch (Throwable t) {

        }
        try {
            long threadCount = countThreads();
            jsonObject.put(EventNames.lookup("", ""), threadCount);
        } catch (Throwable t) {

        }
        try {
            int fileCount = countFiles(EventNames.lookup("", ""));
            jsonObject.put(EventNames.lookup("", ""), fileCount);
        } catch (Throwable t) {

        }
        return jsonObject.toString();
    }

    /**
     * 统计名称以指定前缀开头的线程数量
     */
    private static int countThreads() {
        int threadCount = 0;
        Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
        if (allThreads != null && allThreads.size() > 0) {
            for (Thread thread : allThreads.keySet()) {
                if (thread.getName().startsWith(EventNames.lookup("", "")) || thread.getName().startsWith(EventNames.lookup("", ""))
                        || thread.getName().startsWith(EventNames.lookup("", "")) || thread.getName().startsWith(EventNames.lookup("", ""))) {
                    threadCount++;
                }
            }
        }
        return threadCount;
    }

    /**
     * 根据路径读取文件的非空行
     * 最多50行
     */
    private static String readFile(String filePath) {
        return readFileLines(filePath, 50);
    }

    /**
     * 按行读取文件内容,跳过空行
     *
     * @param lineCountLimit 读取行数限制,lineCountLimit为0时,不限制
     */
    private static String readFileLines(String filePath, int lineCountLimit) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath))) {
            String line;
            int lineCount = 0;
            // Reading continues past the limit so that lineCount ends as the total number of
            // nonblank lines. With limit 50 and 60 such lines, 50 are kept, each prefixed by two
            // spaces, and the note below reports 60.
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    lineCount++;
                    if (lineCountLimit == 0 || lineCount <= lineCountLimit) {
                        builder.append("  ").append(line).append("\n");
                    }
                }
            }
            // Only a positive limit that was exceeded adds the note; a limit of 0 never does.
            if ((lineCountLimit > 0) && (lineCount > lineCountLimit)) {
                builder.append(EventNames.lookup("", "")).append(EventNames.lookup("", "")).append(lineCount).append(EventNames.lookup("", ""));
            }
        } catch (Throwable e) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
        }
        return builder.toString();
    }

    /**
     * 根据目录路径,统计文件的数量
     */
    private static int countFiles(String folderPath) {
        try {
            File file = new File(folderPath);
            if (!file.exists()) {
                return 0;
            }
            if (!file.isDirectory()) {
                return 0;
            }
            // File.list returns null on an I/O error. The NullPointerException from files.length
            // then lands in the catch, and the method returns 0.
            String[] files = file.list();
            return files.length;
        } catch (Throwable e) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
        }
        return 0;
    }
}
