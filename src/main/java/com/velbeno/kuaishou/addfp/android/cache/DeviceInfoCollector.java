/*
 * Builds a fingerprint payload from device, SIM, network, storage and memory values and caches it
 * for the life of the object. buildEncodedPayload puts each value, mostly passed through
 * ValueEncoder, under a decoded key in a JSON object. It then adds a CRC32 checksum over the
 * numbered keys, wraps the JSON bytes through Orange, and Base64- and URL-encodes the result. A
 * ReentrantLock makes concurrent callers share one build. The static settings from applyConfig
 * control whether getDeviceSerial may return a serial read through Orange, and the session id set
 * on the shared instance feeds the eGid lookup.
 */
package com.velbeno.kuaishou.addfp.android.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.ResponseDfpCallback;
import com.velbeno.kuaishou.addfp.android.Orange;
import com.velbeno.kuaishou.addfp.android.support.DeviceProps;
import com.velbeno.kuaishou.addfp.android.support.ValueEncoder;
import com.velbeno.kuaishou.addfp.c.a.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 设备信息组装工具，组装结果会被缓存
 */
public class DeviceInfoCollector {

    /**
     * An empty value means no payload has been built yet. Once it holds any non-empty value, every
     * later call returns it unchanged, so the context, callback and def of later calls have no
     * effect.
     */
    private String cachedPayload = "";
    /**
     * Held for the whole build so a second caller waits and then takes the cached result instead
     * of collecting again.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Static and shared by all instances. applyConfig can only turn this off, never back on.
     */
    private static boolean collectEnabled = true;
    /**
     * Only level 0 allows the serial to be read through Orange. Any other value sends
     * getDeviceSerial straight to the fallback.
     */
    private static int configLevel = 0;

    public static String getDeviceSerial() {
        try {
            if (!collectEnabled) {
                return StringLookup.decode("", "");
            }
            if (configLevel == 0) {
                boolean needFilter = false;
                if (Build.VERSION.SDK_INT < 33) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        String model = Build.MODEL;
                        if (!TextUtils.isEmpty(model) && model.toLowerCase().contains(StringLookup.decode("", "")) && model.toLowerCase().contains(StringLookup.decode("", ""))) {
                            needFilter = true;
                        }
                        if (Build.BRAND.equalsIgnoreCase(StringLookup.decode("", ""))) {
                            needFilter = true;
                        }
                    }
                } else {
                    needFilter = true;
                }
                if (!needFilter ) {
                    // A serial is accepted only if it is non-empty and does not start with the
                    // decoded prefix. Otherwise control falls through to the fallback.
                    String localSer = Orange.getInstance().gSer();
                    if (!TextUtils.isEmpty(localSer) && !localSer.startsWith(StringLookup.decode("","")))
                        return localSer;
                }
            }
            if (!TextUtils.isEmpty(""))
                return "";

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return StringLookup.decode("", "");
    }

    public String buildEncodedPayload(Context context, ResponseDfpCallback callback, boolean def) {
        long startMills = System.currentTimeMillis();
        try {
            lock.lock();
            if (!TextUtils.isEmpty(cachedPayload))
                return cachedPayload;
            JSONObject jParams = new JSONObject();
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(removeSpecialChars(Build.MANUFACTURER)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(removeSpecialChars(Build.BRAND)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(removeSpecialChars(Build.MODEL)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(getDeviceSerial()));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getDeviceId(false)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getDeviceId(true)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getSubscriberId(false)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getSubscriberId(true)));
            long bootTime = 0L;
            try {
                // Wall-clock time minus time since boot gives the boot moment in epoch
                // milliseconds. For example, 1,000,000 minus 400,000 gives 600,000.
                long l = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                bootTime = l;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Long.toString(bootTime)));
            String bName = Orange.getInstance().getResSoc(StringLookup.decode("", ""));
            // Unlike the other fields, this value is stored without ValueEncoder.encode.
            jParams.put(StringLookup.decode("", ""), bName);
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(StringLookup.decode("", "")));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getSimSerial(false)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getSimSerial(true)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getLine1Number(false)));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(DeviceProps.getLine1Number(true)));
            String rDi = Orange.getInstance().gRdi();
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(rDi));
            String eGid = StringLookup.decode("", "");
            try {
                // Reads the session id from the shared instance rather than from this object, so
                // setSessionId must be called on getInstance() before the first build to affect
                // eGid.
                String sessionId = DeviceInfoCollector.getInstance().getSessionId();
                eGid = KWEGIDDFP.instance().getEGidLocal(context, sessionId, false);
                if (TextUtils.isEmpty(eGid)) {
                    eGid = StringLookup.decode("", "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(eGid));
            String userDebug = DeviceInfoUtil.getUserDebug(context);
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(userDebug));
            String appPackage = StringLookup.decode("","");
            try {
                appPackage = context.getPackageName().replace(StringLookup.decode("",""),"").replace(StringLookup.decode("",""),"");
            }catch (Throwable e){
                e.printStackTrace();
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(appPackage));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Orange.getInstance().gProps()));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(StringLookup.decode("", "")));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(StringLookup.decode("", "")));
            long systemTotalSize = 0L;
            try {
                File data = Environment.getDataDirectory();
                StatFs statFs = new StatFs(data.getPath());
                // Both counts are widened to long before multiplying, so large partitions do not
                // overflow int arithmetic. For example, 4096 bytes times 10,000,000 blocks gives
                // 40,960,000,000. Any failure silently leaves 0.
                long block_size = statFs.getBlockSize();
                long total = statFs.getBlockCount();  // 分区总块数
                systemTotalSize = total * block_size;
            } catch (Throwable e) {
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Long.toString(systemTotalSize)));
            long memSize = 0L;
            String path = StringLookup.decode("", "");

            BufferedReader bReader = null;
            try {
                FileReader fReader = new FileReader(path);
                bReader = new BufferedReader(fReader, 8192);
                // Takes the second token of the first line and multiplies it by 1024. For example,
                // "2048" becomes 2,097,152. A missing line or token throws, is caught, and leaves
                // memSize at 0.
                String content = bReader.readLine();
                String[] arrays = content.split(StringLookup.decode("", ""));
                memSize = Long.parseLong(arrays[1]) * 1024L;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (bReader != null) {
                    try {
                        bReader.close();
                    } catch (IOException e) {
                    }
                }
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Long.toString(memSize)));
            String codeName;
            try {
                String sysVersion = Build.VERSION.RELEASE;
                // If RELEASE is null or replace throws, the decoded fallback is used instead.
                codeName = sysVersion.replace(StringLookup.decode("", ""), "").replace(StringLookup.decode("", ""), "");
            } catch (Throwable err) {
                codeName = StringLookup.decode("", "");
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(codeName));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Orange.getInstance().gKpsd()));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(StringLookup.decode("", "")));
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(Orange.getInstance().sted(null, false)));
            String manuFac = Orange.getInstance().gManu(context, DeviceInfoUtil.getVendor());
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(manuFac));
            String uatDefault = DeviceProps.getWifiInfo(true);
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(uatDefault));
            String wifiName = DeviceProps.getWifiInfo(false);
            if (def) {
                // When def is set and the first read starts with the decoded prefix, the value is
                // read again. On Android 10 and above this happens after a pause.
                if (!wifiName.equals(StringLookup.decode("", "")) && wifiName.startsWith(StringLookup.decode("", ""))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 等待一秒后重新读取
                        final CountDownLatch awaitLatch = new CountDownLatch(1);
                        try {
                            // Nothing counts this local latch down, so await always returns after
                            // the full 1000 ms unless the thread is interrupted.
                            awaitLatch.await(1000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    wifiName = DeviceProps.getWifiInfo(false);
                }
            }
            jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(wifiName));

            try {
                CRC32 crc32 = new CRC32();
                // Feeds the values for keys built from the decoded prefix plus 1 through 120 into
                // the checksum in ascending order, skipping absent keys. Renaming or reordering
                // those keys changes the checksum.
                for (int i = 1; i <= 0x78; i++) {
                    String key = new StringBuilder(StringLookup.decode("", "")).append(i).toString();
                    if (jParams.has(key))
                        crc32.update(jParams.optString(key).getBytes());
                }
                long crcValue = crc32.getValue();
                String crcStr = String.valueOf(crcValue);
                // The stored checksum is two decoded strings followed by the unsigned CRC32 value
                // in decimal.
                crcStr = new StringBuilder().append(StringLookup.decode("", "")).append(StringLookup.decode("", "")).append(crcStr).toString();
                jParams.put(StringLookup.decode("", ""), ValueEncoder.encode(crcStr));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            StringBuilder warpBuffer = new StringBuilder(StringLookup.decode("", ""));
            warpBuffer.append(jParams.toString());
            int strLen = jParams.toString().getBytes().length;
            long wrapStartMills = System.currentTimeMillis();
            // Only the JSON bytes in the platform default charset are wrapped. The surrounding
            // builders and lengths are not passed on.
            byte[] ed = Orange.getInstance().getMagicWrapper(context, jParams.toString().getBytes(), 0);
            StringBuilder msgLogBuffer = new StringBuilder(StringLookup.decode("", ""));
            int wrapLen = ed.length;
            // Base64.DEFAULT inserts line breaks, and the URL encoding then escapes them along
            // with '+', '/' and '='.
            cachedPayload = URLEncoder.encode(Base64.encodeToString(ed, Base64.DEFAULT), StringLookup.decode("", ""));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            cachedPayload = StringLookup.decode("", "");
            callback.onFailed(-1, ValueEncoder.describe(throwable));
        } finally {
            lock.unlock();
        }
        // Runs after the lock has been released and substitutes the fallback when the stored value
        // is empty.
        if (TextUtils.isEmpty(cachedPayload))
            cachedPayload = StringLookup.decode("", "");
        return cachedPayload;
    }

    /**
     * Null or empty input yields the fallback. Otherwise every occurrence of two decoded
     * substrings is removed.
     */
    private static String removeSpecialChars(String src) {
        if (TextUtils.isEmpty(src))
            return StringLookup.decode("", "");
        return src.replace(StringLookup.decode("", ""), "").replace(StringLookup.decode("", ""), "");
    }

    /**
     * Scans every key. A value of 0 for the first decoded key disables collection; optInt defaults
     * to 1, so a missing or non-numeric value leaves it on. The second decoded key sets
     * configLevel, defaulting to 0. For example, {first: 0, second: 2} disables collection and
     * sets level 2. Errors, including a null json, are printed and ignored.
     */
    public static void applyConfig(JSONObject json) {
        try {
            Iterator<String> iSession = json.keys();
            while (iSession.hasNext()) {
                String iK = iSession.next();
                if (StringLookup.decode("","").equals(iK)) {
                    int iVal = json.optInt(iK,1);
                    if (iVal == 0)
                        collectEnabled = false;
                }
                if (StringLookup.decode("","").equals(iK))
                    configLevel = json.optInt(iK,0);
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    private String sessionId = "";

    /**
     * Package-private, so outside code obtains the object through getInstance.
     */
    DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        // Returns the shared instance held by CollectorHolder.
        return CollectorHolder.collector;
    }

    /**
     * A null or empty id, including the initial "", yields the decoded fallback.
     */
    public String getSessionId() {
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                return sessionId;
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return StringLookup.decode("", "");
    }

    /**
     * The value is stored as given. Changing it after the first build does not change the cached
     * payload.
     */
    public void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }
}
