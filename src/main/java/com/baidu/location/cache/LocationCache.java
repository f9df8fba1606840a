/*
 * Buffers location fixes into a compact binary trace and, once a trace is old enough and the
 * movement rules allow it, writes the trace to a file and starts a CacheWriteThread.
 * onLocationChanged is the entry point: it runs initialize once, which loads cached config, may
 * request fresh config and builds the header key bytes, and then posts each accepted fix to the
 * handler. recordLocation appends a fix through collectLocation and then lets saveAndUpload
 * decide. A trace is a header, one full fix and then six-byte delta records, and resetState clears
 * it after every save or discard. Remote config is JSON stored per process in 2048-byte slots of a
 * file, and it sets the thresholds the filters read.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;

import com.baidu.location.Jni;
import com.baidu.location.LocationApp;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.LocalStateCache;
import com.baidu.location.network.NetworkRequest2;
import com.baidu.location.network.StorageConfig;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.LocTypeLabel;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCache {
    /**
     * Shared instance, created by getInstance on first call and returned on every later call.
     */
    private static LocationCache instance;
    private int enabled = 1;
    private double accuracyThreshold = 0.7f;
    /**
     * Must contain the label of the current cell type, or onLocationChanged ignores the fix;
     * config may replace it.
     */
    private String allowedKeys = StringLookup.lookup("", "");
    /**
     * When 1, onLocationChanged also checks savedCount and saveAndUpload consults shouldUpload;
     * any other value skips both checks.
     */
    private int limitMode = 1;
    /**
     * Fixes are accepted while savedCount is at most this; at 400 per uploadFile call, the default
     * 307200 is reached after 768 calls, so the 769th call stops further fixes.
     */
    private int maxCacheBytes = 300 * 1024;
    /**
     * Minimum age of a trace before saveAndUpload acts on it, and the step shouldUpload adds to
     * slowCount for each slow trace.
     */
    private int intervalSeconds = 15;
    private int sampleMode = 1;
    /**
     * Compared with the peak Location.getSpeed value, in metres per second; reaching it switches
     * the state to moving.
     */
    private double highSpeedThreshold = 3.5;
    private double accelerationThreshold = 3.0;
    /**
     * A moving trace whose peak speed is below this counts as slow.
     */
    private double lowSpeedThreshold = 0.5;
    /**
     * Limit on the summed slowCount before slow traces are held back.
     */
    private int stepLimit = 300;
    private int timeoutSeconds = 60;
    /**
     * When 1, a trace from a still device may be saved once retrySeconds have passed since the
     * last save.
     */
    private int timeoutMode = 0;
    private int retrySeconds = 60;
    /**
     * Restored from the slot file header when its date is today, and raised by 400 on each
     * uploadFile attempt that gets a response.
     */
    private int savedCount = 0;
    /**
     * Set from config; scheduleUpload requests new config when this is more than one day old.
     */
    private long lastUploadTime = 0;
    private UploadTask uploadTask = null;
    /**
     * Set by shouldUpload once speed or acceleration passes its threshold; it selects the
     * slow-streak branch from then on.
     */
    private boolean moving = false;
    private boolean slowFlag = false;
    private int slowCount = 0;
    /**
     * Peak speed and acceleration of the current trace; resetState sets both back to zero.
     */
    private float maxSpeed = 0.0f;
    private float maxAcceleration = 0.0f;
    private long lastSaveTime = 0;
    /**
     * collectLocation ignores a fix that arrives sooner than this many milliseconds after
     * lastLocationTime.
     */
    private int minIntervalMs = 500;
    long lastLocationTime = 0;
    Location lastLocation = null;
    Location previousLocation = null;
    StringBuilder logBuffer = null;
    /**
     * Set when the full fix is encoded; zero means no trace, and saveAndUpload then does nothing.
     */
    long firstLocationTime = 0;
    /**
     * Created in the constructor with the no-argument Handler, so it binds to the Looper of the
     * thread that first calls getInstance, and that thread must have one.
     */
    private Handler handler = null;
    /**
     * Four header bytes filled by loadKeyBytes; any byte not parsed stays zero.
     */
    private byte[] hashBytes = new byte[4];
    /**
     * Output of xorEncode; addHeader reads its length, so loadKeyBytes must run before the first
     * trace starts.
     */
    private byte[] keyBytes = null;
    /**
     * Stored in byte 3 of the trace as its low 8 bits, so 256 points would read as 0.
     */
    private int pointCount = 0;
    /**
     * Null means no trace is in progress; collectLocation creates it together with the header.
     */
    private List<Byte> dataBuffer = null;
    private boolean initialized = false;
    int uploadResult = 0;
    double defaultLongitude = 116.22345545;
    double defaultLatitude = 40.245667323;
    /**
     * Chooses the header marker byte, 0xAE on a match and 0xBE otherwise.
     */
    public static String deviceType = StringLookup.lookup("", "");
    
    private LocationCache() {
        this.handler = new Handler();
    }
    
    public static LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }
        return instance;
    }

    /**
     * Sends the file as one multipart part over HTTPS with 10-second timeouts. It returns one
     * lookup string on a 200 response, another on IOException, and the initial one otherwise. The
     * body is a boundary line, part headers that carry the file name, a blank line, the raw file
     * bytes in 1024-byte chunks, then a closing line. A missing file sends no body and leaves
     * savedCount unchanged.
     */
    String uploadFile(File file, String urlString) {
        String result = StringLookup.lookup("", "");
        String boundary = UUID.randomUUID().toString();
        String newLine = "\r\n";
        String prefix = StringLookup.lookup("", "");
        String headerPrefix = StringLookup.lookup("", "");
        try {
            URL url = new URL(urlString);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringLookup.lookup("", ""));
            connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            connection.setRequestProperty(StringLookup.lookup("", ""), headerPrefix + StringLookup.lookup("", "") + boundary);
            if (file != null && file.exists()) {
                OutputStream outputStream = connection.getOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                StringBuffer sb = new StringBuffer();
                sb.append(prefix);
                sb.append(boundary);
                sb.append(newLine);
                sb.append(StringLookup.lookup("", "") + file.getName() + StringLookup.lookup("", "") + newLine);
                sb.append(StringLookup.lookup("", "") + newLine);
                sb.append(newLine);
                dataOutputStream.write(sb.toString().getBytes());
                InputStream inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    dataOutputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                dataOutputStream.write(newLine.getBytes());
                // The closing delimiter puts prefix on both sides of the boundary, which ends the
                // multipart body.
                dataOutputStream.write((prefix + boundary + prefix + newLine).getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                // Reading the response code finishes the request; it must come after the body
                // stream is flushed and closed.
                int responseCode = connection.getResponseCode();
                outputStream.close();
                connection.disconnect();
                // Added for every attempt that reaches a response code, whatever that code is, and
                // saved at once so the count survives restarts.
                savedCount += 400;
                writeRecord(savedCount);
                if (responseCode == 200) {
                    result = StringLookup.lookup("", "");
                }
            }
        } catch (IOException e) {
            result = StringLookup.lookup("", "");
        }
        return result;
    }

    /**
     * True if any running process with exactly this name has foreground or visible importance. A
     * null list or any exception yields false. The list is read through PrivacyProxyCall's
     * wrapper, not straight from ActivityManager.
     */
    private boolean isProcessForeground(String packageName, Context context) {
        boolean isForeground = false;
        try {
            List<ActivityManager.RunningAppProcessInfo> processInfos = PrivacyProxyCall.Proxy.getRunningAppProcesses((ActivityManager) context.getSystemService(StringLookup.lookup("", "")));
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.processName.equals(packageName)
                            && (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                        isForeground = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isForeground;
    }

    /**
     * Ignores value and returns a zero-length array.
     */
    private byte[] emptyByteArray(int value) {
        return new byte[] {};
    }

    /**
     * XORs each platform-charset byte of str with one random marker, then appends the marker and a
     * random padding byte, so the output is two bytes longer; XORing the leading bytes with the
     * second-to-last byte gives back the input. Example: bytes 0x41 0x42 with marker 0x0F become
     * 0x4E 0x4D 0x0F and the padding byte. Returns null for null.
     */
    private byte[] xorEncode(String str) {
        if (str == null) {
            return null;
        }
        byte[] encoded = str.getBytes();
        byte marker = (byte) new Random().nextInt(0xff);
        byte padding = (byte) new Random().nextInt(0xff);
        byte[] result = new byte[encoded.length + 2];
        int idx = 0;
        for (byte b : encoded) {
            result[idx++] = (byte) (b ^ marker);
        }
        result[idx++] = marker;
        result[idx] = padding;
        return result;
    }

    /**
     * Fills the format with year, month and day in that order; Calendar.MONTH counts from zero,
     * hence the plus one. Both writeRecord and loadCachedConfig use it, so the saved count is tied
     * to the current day.
     */
    private String formatDate(String format) {
        Calendar cal = Calendar.getInstance();
        return String.format(format, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
    }

    /**
     * Appends four bytes from emptyByteArray(value) to dataBuffer; encodeFullLocation calls it for
     * each 32-bit field.
     */
    private void addIntBytes(int value) {
        byte[] bytes = emptyByteArray(value);
        for (int i = 0; i < 4; i++) {
            dataBuffer.add(bytes[i]);
        }
    }

    /**
     * The fix is appended before the save check so that a saved trace includes the newest point.
     */
    void recordLocation(Location location) {
        collectLocation(location);
        saveAndUpload();
    }

    /**
     * Runs once until stop clears the flag. The flag is set first, so a call made during the work
     * returns at once. The order matters: the cached config sets lastUploadTime before
     * scheduleUpload checks it, and keyBytes must exist before addHeader runs.
     */
    private void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadCachedConfig(LocalStateCache.processName);
        scheduleUpload();
        loadKeyBytes();
    }

    /**
     * Writes the date-tagged count into the header string at offset 8 of the slot file, creating
     * and laying out the file first if it is missing; a count of zero is not written.
     */
    private void writeRecord(int count) {
        if (count == 0) {
            return;
        }
        String filePath = StorageConfig.storageDir + StringLookup.lookup("", "");
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(StorageConfig.storageDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.createNewFile())
                    return;
                // A new file gets a zero slot count at offset 2, a length-prefixed header string
                // at offset 8, and false flags at offsets 200 and 800; saveCacheEntry and
                // loadCachedConfig read the same layout.
                RandomAccessFile raf = new RandomAccessFile(file, StringLookup.lookup("", ""));
                raf.seek(2);
                raf.writeInt(0);
                raf.seek(8);
                byte[] initBytes = StringLookup.lookup("", "").getBytes();
                raf.writeInt(initBytes.length);
                raf.write(initBytes);
                raf.seek(200);
                raf.writeBoolean(false);
                raf.seek(800);
                raf.writeBoolean(false);
                raf.close();
            }
            RandomAccessFile raf = new RandomAccessFile(file, StringLookup.lookup("", ""));
            // header at offset 8 holds the date and the running count
            raf.seek(8);
            // The length prefix bounds later reads, so bytes left over from a longer earlier
            // header are never read.
            byte[] recordBytes = (formatDate(StringLookup.lookup("", "")) + StringLookup.lookup("", "") + count).getBytes();
            raf.writeInt(recordBytes.length);
            raf.write(recordBytes);
            raf.close();
        } catch (Exception e) {
        }
    }

    /**
     * Tracks the peak speed. The first fix creates the buffer with the header and a full fix, and
     * each later fix is added as a delta. Exceptions while encoding are swallowed, yet pointCount
     * still goes up.
     */
    private void collectLocation(Location location) {
        if (System.currentTimeMillis() - lastLocationTime < minIntervalMs) {
            return;
        }
        if (location != null) {
            if (location.hasSpeed()) {
                float speed = location.getSpeed();
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
            }
            try {
                if (dataBuffer == null) {
                    dataBuffer = new ArrayList<Byte>();
                    addHeader();
                    encodeFullLocation(location);
                } else {
                    encodeDeltaLocation(location);
                }
            } catch (Exception e) {
            }
            pointCount++;
        }
    }

    /**
     * Overrides each setting whose key is present and leaves the rest alone. Malformed JSON, or a
     * value of the wrong type, ends at the JSONException: keys read before it keep their new
     * values and onConfigLoaded is skipped.
     */
    private void parseConfig(String configData) {
        if (configData == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(configData);
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                enabled = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                accuracyThreshold = jsonObj.getDouble(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                allowedKeys = jsonObj.getString(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                limitMode = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                maxCacheBytes = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                intervalSeconds = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                sampleMode = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                highSpeedThreshold = jsonObj.getDouble(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                accelerationThreshold = jsonObj.getDouble(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                lowSpeedThreshold = jsonObj.getDouble(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                stepLimit = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                timeoutSeconds = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                timeoutMode = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                retrySeconds = jsonObj.getInt(StringLookup.lookup("", ""));
            }
            if (jsonObj.has(StringLookup.lookup("", ""))) {
                // Restoring this from the cached entry lets scheduleUpload skip the request when
                // the stored time is less than a day old.
                lastUploadTime = jsonObj.getLong(StringLookup.lookup("", ""));
            }
            onConfigLoaded();
        } catch (JSONException ex) {
        }
    }

    /**
     * Parses at most the first four parts of a split lookup string as integers and keeps the low 8
     * bits of each, so 300 becomes 44. Parsing stops at the first part that is not a number and
     * leaves the remaining bytes zero.
     */
    private void loadKeyBytes() {
        String[] parts = StringLookup.lookup("", "").split(StringLookup.lookup("", ""));
        int length = parts.length;
        hashBytes[0] = 0;
        hashBytes[1] = 0;
        hashBytes[2] = 0;
        hashBytes[3] = 0;
        if (length >= 4) {
            length = 4;
        }
        for (int i = 0; i < length; i++) {
            try {
                Integer intVal = Integer.valueOf(parts[i]);
                hashBytes[i] = (byte) (intVal.intValue() & 255);
            } catch (Exception e) {
                break;
            }
        }
        // The key is the process name, a separator and the client key, XOR-encoded with a fresh
        // random marker on each call.
        keyBytes = xorEncode(LocalStateCache.processName + StringLookup.lookup("", "") + LocalStateCache.getInstance().clientKey);
    }

    /**
     * Writes the first fix in absolute form: time in seconds, then longitude and latitude in
     * millionths of a degree, then a bearing byte and a speed byte. Bearing is stored in 15-degree
     * steps with bit 0x20 cleared, or as 0x20 alone when absent; 200 degrees gives 13. Speed is
     * converted to km/h and divided by 4 with bit 0x80 cleared, or stored as 0x80 when absent; 10
     * m/s is 36 km/h and is stored as 9.
     */
    private void encodeFullLocation(Location location) {
        firstLocationTime = System.currentTimeMillis();
        addIntBytes((int) (location.getTime() / 1000));
        addIntBytes((int) (location.getLongitude() * 1000000.0));
        addIntBytes((int) (location.getLatitude() * 1000000.0));

        boolean noBearing = !location.hasBearing();
        boolean noSpeed = !location.hasSpeed();

        if (noBearing) {
            dataBuffer.add((byte) 0x20);
        } else {
            byte bearing = (byte) ((int) (location.getBearing() / 15.0f) & 255);
            bearing &= ~0x20;
            dataBuffer.add(bearing);
        }

        if (noSpeed) {
            dataBuffer.add((byte) 0x80);
        } else {
            byte speed = (byte) ((int) ((location.getSpeed() * 3.6) / 4.0) & 255);
            speed &= 0x7f;
            dataBuffer.add(speed);
        }
        // This becomes the reference point for the first delta record.
        lastLocation = location;
    }

    /**
     * Reads the slot count at offset 2 and the header at offset 8. If the header holds today's
     * date and the separator, its second field restores savedCount, so the count starts again each
     * day. It then applies the first slot entry that contains key. If the file is missing, or any
     * error occurs, the current settings stay.
     */
    private void loadCachedConfig(String key) {
        String filePath = StorageConfig.storageDir + StringLookup.lookup("", "");
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            RandomAccessFile raf = new RandomAccessFile(file, StringLookup.lookup("", ""));
            raf.seek(2);
            int recordCount = raf.readInt();
            raf.seek(8);
            int headerLen = raf.readInt();
            byte[] headerBytes = new byte[headerLen];
            raf.read(headerBytes, 0, headerLen);
            String header = new String(headerBytes);
            if (header.contains(formatDate(StringLookup.lookup("", "")))
                    && header.contains(StringLookup.lookup("", ""))) {
                try {
                    String[] split = header.split(StringLookup.lookup("", ""));
                    if (split.length > 1) {
                        savedCount = Integer.valueOf(split[1]).intValue();
                    }
                } catch (Exception e) {
                }
            }
            // Slot i starts at i times 2048, so slot 3 is at offset 6144; slot 0 holds the file
            // header.
            for (int i = 1; i <= recordCount; i++) {
                raf.seek(i * 2048);
                int entryLen = raf.readInt();
                byte[] entryBytes = new byte[entryLen];
                raf.read(entryBytes, 0, entryLen);
                String entry = new String(entryBytes);
                if (key == null || !entry.contains(key)) {
                    continue;
                }
                parseConfig(entry);
                break;
            }
            raf.close();
        } catch (Exception e) {
        }
    }

    /**
     * Appends a six-byte record. The first four bytes hold the absolute longitude and latitude
     * change since the last fix, in millionths of a degree, keeping the low 16 bits of each, low
     * byte first. Then come a bearing byte that carries the sign bits and a speed byte coded as in
     * the full fix. Example: a longitude change of -1500 gives 0xDC 0x05 and sets bit 0x80.
     */
    private void encodeDeltaLocation(Location location) {
        if (location == null) return;

        int lngDelta = (int) ((location.getLongitude() - lastLocation.getLongitude()) * 1000000.0);
        int latDelta = (int) ((location.getLatitude() - lastLocation.getLatitude()) * 1000000.0);

        boolean noBearing = !location.hasBearing();
        boolean noSpeed = !location.hasSpeed();

        boolean lngDeltaNeg = lngDelta <= 0;
        int lngAbs = Math.abs(lngDelta);
        boolean latDeltaNeg = latDelta <= 0;
        int latAbs = Math.abs(latDelta);

        // previousLocation is first set on the third fix, since pointCount is 1 when the second
        // fix arrives; acceleration is estimated from the third fix onward.
        if (pointCount > 1) {
            previousLocation = null;
            previousLocation = lastLocation;
        }
        lastLocation = location;

        // Estimated only when the newer fix is later and less than 5000 ms after the older one.
        if (previousLocation != null && location.getTime() > previousLocation.getTime()
                && lastLocation.getTime() - previousLocation.getTime() < 5000) {
            long timeDelta = lastLocation.getTime() - previousLocation.getTime();
            float distance[] = new float[2];
            Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    previousLocation.getLatitude(), previousLocation.getLongitude(), distance);
            // Solves d = v·t + a·t²/2 for a, using the distance between the two fixes, the older
            // fix's speed and the time delta.
            double acceleration = 2.0f * (distance[0] - previousLocation.getSpeed() * timeDelta)
                    / (timeDelta * timeDelta);
            if (acceleration > maxAcceleration) {
                maxAcceleration = (float) acceleration;
            }
        }

        dataBuffer.add((byte) (lngAbs & 0xFF));
        dataBuffer.add((byte) ((lngAbs & 0xFF00) >> 8));
        dataBuffer.add((byte) (latAbs & 0xFF));
        dataBuffer.add((byte) ((latAbs & 0xFF00) >> 8));

        // bit 6 marks a non-positive latitude delta, bit 7 a non-positive longitude delta
        if (noBearing) {
            byte bearingFlag = 0x20;
            if (latDeltaNeg)
                bearingFlag |= 0x60;
            if (lngDeltaNeg)
                bearingFlag |= 0x80;
            dataBuffer.add(bearingFlag);
        } else {
            // Masking to 5 bits keeps steps 0 to 23 and leaves bits 5 to 7 free for the flags.
            byte bearing = (byte) ((int) (location.getBearing() / 15.0f) & 255 & 0x1f);
            if (latDeltaNeg)
                bearing |= 0x40;
            if (lngDeltaNeg)
                bearing |= 0x80;
            dataBuffer.add(bearing);
        }

        if (noSpeed) {
            dataBuffer.add((byte) 0x80);
        } else {
            byte speed = (byte) ((int) ((location.getSpeed() * 3.6) / 4.0) & 255);
            speed &= 0x7f;
            dataBuffer.add(speed);
        }
    }

    /**
     * Stores data in this process's slot. The scan overwrites the first slot whose text contains
     * the process name; if none matches, it writes slot count plus one and raises the count.
     * Traces: count 0 writes slot 1 and sets count to 1; count 2 with a match in slot 1 overwrites
     * slot 1 and leaves the count alone.
     */
    private void saveCacheEntry(String data) {
        String filePath = StorageConfig.storageDir + StringLookup.lookup("", "");
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(StorageConfig.storageDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.createNewFile())
                    return;
                RandomAccessFile raf = new RandomAccessFile(file, StringLookup.lookup("", ""));
                raf.seek(2);
                raf.writeInt(0);
                raf.seek(8);
                byte[] initBytes = StringLookup.lookup("", "").getBytes();
                raf.writeInt(initBytes.length);
                raf.write(initBytes);
                raf.seek(200);
                raf.writeBoolean(false);
                raf.seek(800);
                raf.writeBoolean(false);
                raf.close();
            }
            RandomAccessFile raf = new RandomAccessFile(file, StringLookup.lookup("", ""));
            // record count at offset 2, entries stored every 2048 bytes
            raf.seek(2);
            int count = raf.readInt();
            int index = 1;
            for (; index <= count; index++) {
                raf.seek(index * 2048);
                int len = raf.readInt();
                byte[] buf = new byte[len];
                raf.read(buf, 0, len);
                if (new String(buf).contains(LocalStateCache.processName))
                    break;
            }
            if (index >= count) {
                raf.seek(2);
                raf.writeInt(index);
            }
            raf.seek(index * 2048);
            byte[] dataBytes = data.getBytes();
            raf.writeInt(dataBytes.length);
            raf.write(dataBytes);
            raf.close();
        } catch (Exception e) {
        }
    }

    /**
     * Tries a non-blocking lock on a marker file and releases any lock it gets at once. It returns
     * true only when tryLock throws. A null result, meaning another program holds the lock,
     * returns false, and so does any other failure.
     */
    private boolean isFileLocked() {
        FileChannel fc = null;
        RandomAccessFile raf = null;
        FileLock lock = null;
        boolean locked = false;
        try {
            File tmpFile = new File(DeviceUtils.getExternalDirWithSeparator() + File.separator
                    + StringLookup.lookup("", ""));
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            raf = new RandomAccessFile(tmpFile, StringLookup.lookup("", ""));
            fc = raf.getChannel();
            try {
                lock = fc.tryLock();
            } catch (Exception e) {
                locked = true;
            }
        } catch (Exception e) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            try {
                if (fc != null)
                    fc.close();
                if (raf != null)
                    raf.close();
            } catch (Exception ignored) {
            }
        }
        return locked;
    }

    /**
     * For a still device, it starts moving and saves once the peak speed or acceleration reaches
     * its threshold. Otherwise it saves only when timeoutMode is 1 and more than retrySeconds have
     * passed since the last save. Once moving, slow traces build a streak that a fast trace ends.
     * With the defaults, slowCount reaches 315 on the 21st slow trace in a row; from then on it
     * holds traces back while the last save is within 60 seconds.
     */
    private boolean shouldUpload() {
        boolean shouldUpload = false;
        if (moving) {
            if (slowFlag) {
                if (maxSpeed < lowSpeedThreshold) {
                    slowCount += intervalSeconds;
                    if (slowCount > stepLimit
                            && System.currentTimeMillis() - lastSaveTime <= timeoutSeconds * 1000) {
                        return shouldUpload;
                    }
                } else {
                    slowCount = 0;
                    slowFlag = false;
                }
            } else if (maxSpeed < lowSpeedThreshold) {
                slowFlag = true;
                slowCount = 0;
                slowCount = 0 + intervalSeconds;
            }
        } else {
            if (maxSpeed >= highSpeedThreshold || maxAcceleration >= accelerationThreshold) {
                moving = true;
            } else {
                if (timeoutMode != 1) {
                    return shouldUpload;
                }
                if (System.currentTimeMillis() - lastSaveTime <= retrySeconds * 1000) {
                    return shouldUpload;
                }
            }
        }
        shouldUpload = true;
        return shouldUpload;
    }

    /**
     * Clears only the current trace, so the next fix starts a new one with a header and a full
     * fix. The moving and slow-streak state and lastSaveTime stay.
     */
    private void resetState() {
        dataBuffer = null;
        firstLocationTime = 0;
        pointCount = 0;
        lastLocation = null;
        previousLocation = null;
        maxSpeed = 0.0f;
        maxAcceleration = 0.0f;
    }

    /**
     * Acts only when a trace exists and is at least intervalSeconds old, 15000 ms by default. A
     * true shared-preference flag discards the trace. Otherwise, when limitMode is not 1 or
     * shouldUpload agrees, and the process check passes, the header is patched and the bytes are
     * written to a file. Every other path discards the trace as well.
     */
    private void saveAndUpload() {
        if (firstLocationTime == 0 || System.currentTimeMillis()
                - firstLocationTime < intervalSeconds * 1000) {
            return;
        }
        SharedPreferences sp = LocationApp.getServiceContext()
                .getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        boolean uploadFlag = sp.getBoolean(StringLookup.lookup("", ""), false);
        if (uploadFlag) {
            resetState();
        } else if (limitMode != 1 || shouldUpload()) {
            // For the process whose name matches the lookup string, the lock check decides; every
            // other process must be in the foreground or visible.
            if (LocalStateCache.processName.equals(StringLookup.lookup("", ""))) {
                if (isFileLocked()) {
                    resetState();
                    return;
                }
            } else if (!isProcessForeground(LocalStateCache.processName, LocationApp.getServiceContext())) {
                resetState();
                return;
            }
            if (dataBuffer != null) {
                // first two bytes carry the total size, the fourth the point count
                int bufSize = dataBuffer.size();
                // Little-endian, low 16 bits: a 300-byte trace stores 0x2C, then 0x01.
                dataBuffer.set(0, (byte) (bufSize & 255));
                dataBuffer.set(1, (byte) ((bufSize & 65280) >> 8));
                dataBuffer.set(3, (byte) (pointCount & 255));
                byte[] data = new byte[bufSize];
                for (int i = 0; i < bufSize; i++) {
                    data[i] = dataBuffer.get(i);
                }
                File dir = new File(DeviceUtils.getServiceFilesRootPath(), StringLookup.lookup("", ""));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (dir.exists()) {
                    File dataFile = new File(dir, StringLookup.lookup("", ""));
                    // The old file is deleted first, so only the newest trace is on disk.
                    if (dataFile.exists()) {
                        dataFile.delete();
                    }
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dataFile));
                        bos.write(data);
                        bos.flush();
                        bos.close();
                        // The thread starts only after the file is fully written and closed.
                        new CacheWriteThread(this).start();
                    } catch (Exception e) {
                    }
                }
                resetState();
                // Set even if the file write failed; shouldUpload measures its timeouts from here.
                lastSaveTime = System.currentTimeMillis();
            }
        } else {
            resetState();
        }
    }

    /**
     * Writes two size bytes and a point-count byte as zero placeholders that saveAndUpload fills
     * in later. Between them is the marker byte, and after them come the four hashBytes, a length
     * byte equal to the key length plus one, and the key bytes. A 20-byte key gives a 29-byte
     * header with length byte 21.
     */
    private void addHeader() {
        dataBuffer.add((byte) 0x00);
        dataBuffer.add((byte) 0x00);
        if (deviceType.equals(StringLookup.lookup("", ""))) {
            dataBuffer.add((byte) 0xAE);
        } else {
            dataBuffer.add((byte) 0xBE);
        }
        dataBuffer.add((byte) 0x00);
        dataBuffer.add(hashBytes[0]);
        dataBuffer.add(hashBytes[1]);
        dataBuffer.add(hashBytes[2]);
        dataBuffer.add(hashBytes[3]);
        int keyLen = keyBytes.length;
        dataBuffer.add((byte) ((keyLen + 1) & 255));
        for (int i = 0; i < keyLen; i++) {
            dataBuffer.add(keyBytes[i]);
        }
    }

    /**
     * Requests new config in a background thread when lastUploadTime is more than 86400000 ms old,
     * which is always the case when no cached config set it. One UploadTask is reused for every
     * request.
     */
    private void scheduleUpload() {
        if (System.currentTimeMillis() - lastUploadTime > 86400000) {
            if (uploadTask == null) {
                uploadTask = new UploadTask();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(LocalStateCache.getInstance().getRequestParams(false));
            sb.append(ClientManager.getInstance().getClientInfo());
            uploadTask.submitPayload(sb.toString());
        }
        onConfigLoaded();
    }

    /**
     * Empty hook, called after a parse that succeeds and after each scheduling pass.
     */
    private void onConfigLoaded() {
    }

    /**
     * Config request. prepare moves the pending payload into the encoded params, and onResult
     * stores the JSON response under this process's slot. The stored entry is applied the next
     * time initialize runs loadCachedConfig, not straight away.
     */
    class UploadTask extends NetworkRequest2 {
        String pendingPayload = null;

        public UploadTask() {
            this.params = new HashMap<String, Object>();
        }

        @Override
        public void prepare() {
            this.url = StringLookup.lookup("", "");
            // The payload is cleared after encoding, so a later run cannot send it twice.
            String payload = Jni.encode(pendingPayload);
            pendingPayload = null;
            this.params.put(StringLookup.lookup("", ""), payload);
        }

        public void submitPayload(String payload) {
            this.pendingPayload = payload;
            // The payload must be set before the thread runs, since prepare reads it.
            executeInThread(StringLookup.lookup("", ""));
        }

        @Override
        public void onResult(boolean success) {
            if (success && this.responseText != null) {
                try {
                    JSONObject jsonObj = new JSONObject(this.responseText);
                    // Tagging the entry with the process name lets saveCacheEntry and
                    // loadCachedConfig find this process's slot.
                    jsonObj.put(StringLookup.lookup("", ""), LocalStateCache.processName);
                    jsonObj.put(StringLookup.lookup("", ""), System.currentTimeMillis());
                    saveCacheEntry(jsonObj.toString());
                } catch (Exception e) {
                }
            }
            if (this.params != null) {
                // Cleared on every result, so the next request starts with empty params.
                this.params.clear();
            }
        }
    }

    /**
     * Accepts a fix only when the service is enabled and the current cell-type label appears in
     * allowedKeys, and, under limitMode 1, while savedCount is within maxCacheBytes. Accepted
     * fixes are posted to the handler thread.
     */
    public void onLocationChanged(Location location) {
        if (!initialized) {
            initialize();
        }
        if (enabled == 1
                && allowedKeys.contains(LocTypeLabel.describeType(CellManager.getInstance().getCellInfo()))) {
            if (limitMode != 1 || savedCount <= maxCacheBytes) {
                handler.post(new DeepLinkListener(this, location));
            }
        }
    }

    /**
     * Clearing the flag makes the next fix run initialize again, which reloads config and rebuilds
     * the key bytes.
     */
    public void stop() {
        if (!initialized) {
            return;
        }
        initialized = false;
        resetState();
    }
}
