package com.baidu.location.cache;

import app.strings.StringLookup;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.baidu.location.Jni;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.LocationConfig;
import com.baidu.location.network.NetworkRequest2;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.GpsManager;
import com.baidu.location.wifi.WifiScanSnapshot;
import com.baidu.location.wifi.WifiScanner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class LocationCache3 {
    private static ArrayList<String> firstQueue = new ArrayList<>();
    private static ArrayList<String> secondQueue = new ArrayList<>();
    private static ArrayList<String> thirdQueue = new ArrayList<>();
    // 索引文件
    private static String indexFilePath = com.baidu.location.network.StorageConfig.cacheDir + StringLookup.lookup("", "");
    private static String firstFilePath = com.baidu.location.network.StorageConfig.cacheDir + StringLookup.lookup("", "");
    private static String secondFilePath = com.baidu.location.network.StorageConfig.cacheDir + StringLookup.lookup("", "");
    private static String thirdFilePath = com.baidu.location.network.StorageConfig.cacheDir + StringLookup.lookup("", "");
    private static String fourthFilePath = com.baidu.location.network.StorageConfig.cacheDir + StringLookup.lookup("", "");

    private static File indexFile = null;

    private static int maxIndexReadCount = 8;
    private static int flushThreshold = 8;
    private static int maxQueueSize = 16;
    private static int bufferSize = 2048;
    private static double minRatio = 0.0D;
    private static double maxRatio = 0.1D;
    private static double minDistance = 30.0D;
    private static double maxDistance = 100.0D;
    private static int firstIndexOffset = 0;
    private static int secondIndexOffset = 64;
    private static int thirdIndexOffset = 128;

    private static Location lastSavedLocation = null;
    private static Location lastCellLocation = null;
    private static Location lastWifiLocation = null;
    private static WifiScanSnapshot lastWifiSnapshot = null;
    private static LocationCache3 instance = null;
    private static long lastSaveTime = 0L;


    private UploadTask uploadTask = null;
    private int uploadState = 0;
    long lastUploadTime = 0L;



    private LocationCache3() {
        uploadTask = new UploadTask();
        uploadState = 0;


        if (Build.VERSION.SDK_INT > 28) {
            String servicePath = DeviceUtils.getServiceFilesPathWithSeparator();
            if (servicePath != null) {
                    indexFilePath = servicePath + StringLookup.lookup("", "");

                    firstFilePath = servicePath + StringLookup.lookup("", "");

                    secondFilePath = servicePath + StringLookup.lookup("", "");

                    thirdFilePath = servicePath + StringLookup.lookup("", "");

                    fourthFilePath = servicePath + StringLookup.lookup("", "");

            }
        }
    }


    private static synchronized int readIndexedRecords(List<String> records, int offset) {
        if (records != null && offset <= 256 && offset >= 0) {
            try {
                if (indexFile == null) {
                    // 索引文件
                    indexFile = new File(indexFilePath);


                    if (!indexFile.exists()) {
                        indexFile = null;
                        return -2;
                    }
                }

                RandomAccessFile file = new RandomAccessFile(indexFile, StringLookup.lookup("", ""));
                if (file.length() < 1) {
                    file.close();
                    return -3;
                }

                file.seek(offset);

                int headIndex = file.readInt();

                int recordCount = file.readInt();

                // 最多可存储记录
                int capacity = file.readInt();
                // 每个记录大小
                int recordSize = file.readInt();

                long dataOffset = file.readLong();

                if (!isValidHeader(headIndex, recordCount, capacity, recordSize, dataOffset) || recordCount < 1) {
                    file.close();
                    return -4;
                }

                byte[] buffer = new byte[bufferSize];
                int remaining = maxIndexReadCount;

                while (remaining > 0 && recordCount > 0) {

                    file.seek((headIndex + recordCount - 1) % capacity * recordSize + dataOffset);
                    recordCount--;


                    // 该段数据大小
                    int length = file.readInt();
                    if (length > 0 && length < recordSize) {
                        file.read(buffer, 0, length);
                        length--;
                        if (buffer[length] == 0) {
                            String record = new String(buffer, 0, length);
                            records.add(record);
                        }
                    }

                    remaining--;
                }

                file.seek(offset);
                file.writeInt(headIndex);
                file.writeInt(recordCount);
                file.writeInt(capacity);
                file.writeInt(recordSize);
                file.writeLong(dataOffset);
                file.close();
                return maxIndexReadCount - remaining;
            } catch (Exception e) {
                e.printStackTrace();
                return -5;
            }
        } else {
            return -1;
        }
    }

    private static boolean isValidHeader(int headIndex, int recordCount, int capacity, int recordSize, long dataOffset) {
        if (headIndex < 0 || headIndex >= capacity
                || recordCount < 0 || recordCount > capacity
                || capacity < 0 || capacity > 1024
                || recordSize < 128 || recordSize > 1024) {
            return false;
        }

        return true;
    }

    public static synchronized LocationCache3 getInstance() {
        if (instance == null) {
            instance = new LocationCache3();
        }
        
        return instance;
    }

    private static boolean hasMovedEnough(Location location) {
        if (location == null) {
            return false;
        }

        if (lastCellLocation != null && lastSavedLocation != null) {
            double distance = location.distanceTo(lastCellLocation);
            double threshold = DeviceUtils.baseOffset * distance * distance + distance * DeviceUtils.stepSize + DeviceUtils.refreshSeconds;
            return location.distanceTo(lastSavedLocation) > threshold;
        } else {
            lastCellLocation = location;
            return true;
        }
    }

    private static boolean hasNewWifi(Location location, WifiScanSnapshot wifiSnapshot) {
        if (location == null || wifiSnapshot == null) {
            return false;
        }

        List<ScanResult> scanResults = wifiSnapshot.scanResults;
        if (scanResults != null && !scanResults.isEmpty()) {
            if (wifiSnapshot.matchesBssidsAndLevels(lastWifiSnapshot)) {
                return false;
            } else {
                if (lastWifiLocation == null) {
                    lastWifiLocation = location;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public static boolean checkLocation(Location location, boolean flag) {
        return GpsManager.isLocationChanged(lastSavedLocation, location, flag);
    }

    private static boolean loadFromFile(String path, List<String> records) {
        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            return false;
        } else {
            boolean loaded = false;
            try {
                RandomAccessFile file = new RandomAccessFile(cacheFile, StringLookup.lookup("", ""));
                file.seek(8);
                // 单个内容临时存储大小
                int recordSize = file.readInt();
                int recordCount = file.readInt();

                int writeIndex = file.readInt();
                byte[] buffer = new byte[bufferSize];
                int remaining = flushThreshold + 1;

                // 最多读 flushThreshold + 1 个内容
                while (remaining > 0 && recordCount > 0) {
                    if (recordCount < writeIndex) {
                        writeIndex = 0;
                    }

                    file.seek((recordCount - 1) * recordSize + 128);

                    int length = file.readInt();
                    if (length > 0 && length < recordSize) {
                        file.read(buffer, 0, length);
                        if (buffer[length - 1] == 0) {
                            records.add(0, new String(buffer, 0, length - 1));
                            loaded = true;
                        }
                    }

                    recordCount--;
                    remaining--;
                }

                file.seek(12);
                file.writeInt(recordCount);
                file.writeInt(writeIndex);
                file.close();
                return loaded;
            } catch (Exception e) {
                return loaded;
            }
        }
    }

    public static String getCachedLocation() {
        return nextCachedRecord();
    }

    private static void storeCellRecord(String record) {
        enqueue(record);
    }

    private static void storeWifiRecord(String record) {
        enqueue(record);
    }

    private static void storeOtherRecord(String record) {
        enqueue(record);
    }

    public static void flushAll() {
        flushThreshold = 0;
        flushToFile(1, false);
        flushToFile(2, false);
        flushToFile(3, false);
        flushThreshold = 8;
    }

    // 队列写满时，overflow 为 true 的写入会循环覆盖，并继续溢出到下一级文件
    private static void flushToFile(int level, boolean overflow) {
        List<String> queue;
        String path;
        if (level != 1) {
            if (level != 2) {
                if (level == 3) {
                    path = thirdFilePath;
                    if (overflow) {
                        queue = secondQueue;
                    } else {
                        queue = thirdQueue;
                    }
                } else {
                    if (level != 4) {
                        return;
                    }

                    path = fourthFilePath;
                    if (!overflow) {
                        return;
                    }

                    queue = thirdQueue;
                }
            } else {
                path = secondFilePath;
                if (overflow) {
                    queue = firstQueue;
                } else {
                    queue = secondQueue;
                }
            }
        } else {
            path = firstFilePath;
            if (overflow) {
                return;
            }

            queue = firstQueue;
        }

        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            createCacheFile(path);
        }

        try {
            RandomAccessFile file = new RandomAccessFile(cacheFile, StringLookup.lookup("", ""));
            file.seek(4);
            int capacity = file.readInt();
            int recordSize = file.readInt();
            int recordCount = file.readInt();
            int writeIndex = file.readInt();
            int overwriteCount = file.readInt();
            int size = queue.size();
            boolean full = false;

            while (size > flushThreshold) {
                if (overflow) {
                    overwriteCount++;
                }

                if (recordCount < capacity) {
                    file.seek(recordSize * recordCount + 128);
                    String record = queue.get(0) + '\u0000';
                    byte[] bytes = record.getBytes();
                    file.writeInt(bytes.length);
                    file.write(bytes, 0, bytes.length);
                    queue.remove(0);
                    recordCount++;
                } else {
                    if (!overflow) {
                        full = true;
                        break;
                    }

                    file.seek(writeIndex * recordSize + 128);
                    String record = queue.get(0) + '\u0000';
                    byte[] bytes = record.getBytes();
                    file.writeInt(bytes.length);
                    file.write(bytes, 0, bytes.length);
                    queue.remove(0);
                    writeIndex++;
                    if (writeIndex > recordCount) {
                        writeIndex = 0;
                    }
                }

                size--;
            }

            file.seek(12);
            file.writeInt(recordCount);
            file.writeInt(writeIndex);
            file.writeInt(overwriteCount);
            file.close();
            if (full && level < 4) {
                flushToFile(level + 1, true);
            }
        } catch (Exception e) {
            ;
        }

    }

    private static void createCacheFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                File dir = new File(com.baidu.location.network.StorageConfig.cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();

                }

                if (!file.createNewFile()) {
                    file = null;
                }

                RandomAccessFile output = new RandomAccessFile(file, StringLookup.lookup("", ""));
                output.seek(0);
                output.writeInt(32);
                output.writeInt(2048);
                output.writeInt(2060);
                output.writeInt(0);
                output.writeInt(0);
                output.writeInt(0);
                output.close();
            }
        } catch (Exception e) {
            ;
        }

    }

    public static String getCacheSuffix() {
        String result = null;
        File cacheFile = new File(secondFilePath);
        if (cacheFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile(cacheFile, StringLookup.lookup("", ""));
                file.seek(20L);
                int overwriteCount = file.readInt();
                if (overwriteCount > 128) {
                    result = StringLookup.lookup("", "") + overwriteCount;
                    file.seek(20L);
                    file.writeInt(0);
                    file.close();
                    return result;
                }

                file.close();
            } catch (Exception e) {
                ;
            }
        }

        cacheFile = new File(thirdFilePath);
        if (cacheFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile(cacheFile, StringLookup.lookup("", ""));
                file.seek(20L);
                int overwriteCount = file.readInt();
                if (overwriteCount > 256) {

                    result = StringLookup.lookup("", "") + overwriteCount;

                    file.seek(20L);
                    file.writeInt(0);
                    file.close();
                    return result;
                }

                file.close();
            } catch (Exception e) {
                ;
            }
        }

        cacheFile = new File(fourthFilePath);
        if (cacheFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile(cacheFile, StringLookup.lookup("", ""));
                file.seek(20L);
                int overwriteCount = file.readInt();
                if (overwriteCount > 512) {
                    result = StringLookup.lookup("", "") + overwriteCount;

                    file.seek(20L);
                    file.writeInt(0);
                    file.close();
                    return result;
                }

                file.close();
            } catch (Exception e) {
                ;
            }
        }

        return result;
    }

    private static synchronized void enqueue(String record) {
        if (record.contains(StringLookup.lookup("", ""))) {
            return;
        }

        int source = DeviceUtils.locSource;
        List<String> queue;
        if (source == 1) {
            queue = firstQueue;
        } else if (source == 2) {
            queue = secondQueue;
        } else {
            if (source != 3) {
                return;
            }

            queue = thirdQueue;
        }

        if (queue != null) {
            if (queue.size() <= maxQueueSize) {
                queue.add(record);
            }

            if (queue.size() >= maxQueueSize) {
                flushToFile(source, false);
            }

            while (queue.size() > maxQueueSize) {
                queue.remove(0);
            }

        }
    }

    private static String nextCachedRecord() {
        String record = null;

        int level;
        for (level = 1; level < 5; ++level) {
            String cached = takeFromLevel(level);
            if (cached != null) {
                return cached;
            }
        }


        readIndexedRecords(thirdQueue, secondIndexOffset);
        if (thirdQueue.size() > 0) {
            record = thirdQueue.get(0);
            thirdQueue.remove(0);
        }

        if (record != null) {
            return record;
        } else {
            readIndexedRecords(thirdQueue, firstIndexOffset);
            if (thirdQueue.size() > 0) {
                record = thirdQueue.get(0);
                thirdQueue.remove(0);
            }

            if (record != null) {
                return record;
            } else {
                readIndexedRecords(thirdQueue, thirdIndexOffset);
                if (thirdQueue.size() > 0) {
                    record = thirdQueue.get(0);
                    thirdQueue.remove(0);
                }

                return record;
            }
        }
    }

    private static String takeFromLevel(int level) {
        String record = null;
        String path;
        List<String> queue;
        if (level == 1) {
            path = firstFilePath;
            queue = firstQueue;
        } else if (level == 2) {
            path = secondFilePath;
            queue = secondQueue;
        } else {
            if (level == 3) {
                path = thirdFilePath;
            } else {
                if (level != 4) {
                    return null;
                }

                path = fourthFilePath;
            }

            queue = thirdQueue;
        }

        if (queue == null) {
            return null;
        } else {
            if (queue.size() < 1) {
                loadFromFile(path, queue);
            }

            synchronized (LocationCache3.class) {
                int size = queue.size();
                if (size > 0) {
                    int last = size - 1;

                    try {
                        record = queue.get(last);
                    } catch (Exception e) {
                        return record;
                    }

                    try {
                        queue.remove(last);
                    } catch (Exception e) {
                        ;
                    }
                }

                return record;
            }
        }
    }

    public void tryUpload() {
        if (WifiScanner.getInstance().isWifiConnected() == false) {
            return;
        }
        if (!DeviceUtils.isDisabled()) {
            uploadTask.requestUpload();
        }
    }

    public static void saveLocation(CellInfo cell, WifiScanSnapshot wifi,
                                      Location location, String manual) {
        if (DeviceUtils.retryCount == 3) {
            if (!hasNewWifi(location, wifi)) {
                if (checkLocation(location, false) == false) {
                    return;
                }
            }
        }

        if (cell == null || cell.isUnset() == true) {
            return;
        }
        if (cell.isRecent()) {
            if (!hasNewWifi(location, wifi)) {
                wifi = null;
            }

            String s = DeviceUtils.buildLocationParams(cell, wifi, location, manual, 1);
            if (s != null) {
                if (Build.VERSION.SDK_INT > 28) {
                    s = Jni.encodeTp4(s);

                } else {
                    String tp4= Jni.encodeTp4(s);;
                    if (tp4 != null && tp4.length() < 1000) {
                        s = tp4;

                    } else {
                        s = Jni.encode(s);

                    }
                }

                LocationCache3.storeCellRecord(s);
                LocationCache3.lastCellLocation = location;
                LocationCache3.lastSavedLocation = location;
                if (wifi != null) {
                    lastWifiSnapshot = wifi;
                }

            }
        } else if (wifi != null && wifi.isFreshSince() &&
                hasNewWifi(location, wifi)) {
            if (!LocationCache3.hasMovedEnough(location) && !CellManager.getInstance().isAvailable()) {
                manual = StringLookup.lookup("", "") + manual;

            } else if (!LocationCache3.hasMovedEnough(location)
                    && CellManager.getInstance().isAvailable()) {


                manual = StringLookup.lookup("", "") + manual;

            } else if (CellManager.getInstance().isAvailable()) {

                manual = StringLookup.lookup("", "") + manual;

            }

            String s = DeviceUtils.buildLocationParams(cell, wifi, location, manual, 2);

            if (s != null) {
                if (Build.VERSION.SDK_INT > 28) {
                    s = Jni.encodeTp4(s);

                } else {
                    String tp4= Jni.encodeTp4(s);;
                    if (tp4 != null && tp4.length() < 1000) {
                        s = tp4;

                    } else {
                        s = Jni.encode(s);

                    }
                }

                LocationCache3.storeWifiRecord(s);

                LocationCache3.lastWifiLocation = location;
                LocationCache3.lastSavedLocation = location;
                lastWifiSnapshot = wifi;

            }


        } else {
            if (!hasMovedEnough(location) && !CellManager.getInstance().isAvailable()) {
                manual = StringLookup.lookup("", "") + manual;

            } else if (!hasMovedEnough(location) && CellManager.getInstance().isAvailable()) {

                manual = StringLookup.lookup("", "") + manual;

            } else if (CellManager.getInstance().isAvailable()) {

                manual = StringLookup.lookup("", "") + manual;

            }
            // 没有WiFi的话，为空
            if (hasNewWifi(location, wifi) == false) {
                wifi = null;
            }

            String s = DeviceUtils.buildLocationParams(cell, wifi, location, manual, 3);

            if (s != null) {
                if (Build.VERSION.SDK_INT > 28) {
                    s = Jni.encodeTp4(s);

                } else {
                    String tp4= Jni.encodeTp4(s);;
                    if (tp4 != null && tp4.length() < 1000) {
                        s = tp4;

                    } else {
                        s = Jni.encode(s);

                    }
                }

                LocationCache3.storeOtherRecord(s);
                LocationCache3.lastSavedLocation = location;
                if (wifi != null) {
                    lastWifiSnapshot = wifi;
                }

            }
        }
    }

    private class UploadTask extends NetworkRequest2 {
        private ArrayList<String> pendingRecords = new ArrayList<>();
        private boolean fallbackEnabled = true;
        // 1：本地缓存记录，2：CacheFile 记录
        int mode = 0;
        int skipCount = 0;
        boolean uploading = false;

        public UploadTask() {
            this.params = new HashMap<>();
        }

        @Override
        public void prepare() {
            this.url = DeviceUtils.getVersionName();
            if (this.mode != 1) {

                this.url = DeviceUtils.getDefaultTag();
            }
            this.retryCount = 2;
            if (this.pendingRecords != null) {
                for (int index = 0; index < this.pendingRecords.size(); ++index) {
                    if (this.mode == 1) {
                        this.params.put(StringLookup.lookup("",
                                "") + index + StringLookup.lookup("", ""), this.pendingRecords.get(index));
                    } else {
                        this.params.put(StringLookup.lookup("",
                                "") + index + StringLookup.lookup("", ""), this.pendingRecords.get(index));
                    }
                }

                String time = String.format(Locale.CHINA, StringLookup.lookup("",
                        ""), System.currentTimeMillis());
                this.params.put(StringLookup.lookup("", ""), time);
                if (this.mode != 1) {
                    this.params.put(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                }

            }
        }

        @Override
        public void onResult(boolean success) {
            if (success && this.responseText != null) {
                if (this.pendingRecords != null) {
                    this.pendingRecords.clear();
                }

                try {
                    JSONObject response = new JSONObject(this.responseText);
                    if (response.has(StringLookup.lookup("", ""))) {
                        int code = response.getInt(StringLookup.lookup("", ""));
                        if (code == 0) {
                            this.fallbackEnabled = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.params != null) {
                this.params.clear();
            }

            this.uploading = false;
        }

        public synchronized void requestUpload() {
            if (this.uploading) {
                return;
            }

            if (NetworkRequest2.failureCount > 4 && this.skipCount < NetworkRequest2.failureCount) {
                ++this.skipCount;
                return;
            }

            this.skipCount = 0;
            this.uploading = true;
            this.mode = 0;

            try {
                // 如果内容为空
                if (this.pendingRecords == null || this.pendingRecords.size() < 1) {
                    if (this.pendingRecords == null) {
                        this.pendingRecords = new ArrayList<>();
                    }

                    this.mode = 0;
                    int totalLength = 0;

                    while (true) {
                        String record = null;
                        String cached;
                        if (this.mode < 2) {
                            cached = LocationCache3.getCachedLocation();
                        } else {
                            cached = null;
                        }

                        if (cached == null && this.mode != 1 && this.fallbackEnabled) {
                            this.mode = 2;

                            try {
                                record = CacheFile.readCache();
                            } catch (Exception e) {
                                ;
                            }

                        } else {
                            this.mode = 1;
                            record = cached;
                        }

                        if (record == null) {
                            break;
                        }

                        if (!record.contains(StringLookup.lookup("", ""))) {
                            this.pendingRecords.add(record);
                            totalLength += record.length();
                            if (totalLength >= LocationConfig.maxUploadLength) {
                                break;
                            }
                        }
                    }
                }

                // 内容为空
                if (this.pendingRecords == null || this.pendingRecords.size() < 1) {
                    if (this.pendingRecords != null) {
                        this.pendingRecords.clear();
                    }

                    this.uploading = false;
                    return;
                }
            } catch (Exception e) {
                if (this.pendingRecords != null) {
                    this.pendingRecords.clear();
                }

                return;
            }

            ExecutorService executor;
            if (this.mode != 1) {
                executor = ExecutorProvider.getInstance().getExecutor();
                if (executor != null) {
                    this.executeAsync(executor, DeviceUtils.getDefaultTag());
                } else {
                    this.executeInThread(DeviceUtils.getDefaultTag());
                }
            } else {
                executor = ExecutorProvider.getInstance().getExecutor();
                if (executor != null) {
                    this.executeAsync(executor, DeviceUtils.deviceId);
                } else {
                    this.executeInThread(DeviceUtils.deviceId);
                }

            }
        }
    }


}
