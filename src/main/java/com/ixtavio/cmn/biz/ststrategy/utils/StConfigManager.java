/*
 * Keeps one process-wide strategy config in two forms: an in-memory STConfigEntity behind a
 * read-write lock, and its JSON copy in a private app file behind a second lock. parseResponse
 * turns an HTTP response into a JSONObject and, on success, copies some body values into
 * StrategyPrefs. updateConfig parses such JSON with StConfigParser, publishes the entity and
 * writes the JSON to the file. When a file already exists, updateConfig first checks the incoming
 * strategy array against the stored one. loadConfigEntity fills the entity lazily on first demand,
 * and getConfigEntity reads it. The two synchronized methods run one at a time on the class
 * monitor.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.region.RegionStore;
import com.ixtavio.cmn.biz.ststrategy.entity.STConfigEntity;
import com.ixtavio.cmn.func.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StConfigManager {
    private static final String tag = "";
    /**
     * Guards only the configEntity reference: readers in getConfigEntity share the read lock,
     * while setConfigEntity takes the write lock.
     */
    private static final ReentrantReadWriteLock entityLock = new ReentrantReadWriteLock();
    /**
     * Keeps saveToFile's write apart from loadFromFile's read; hasConfigFile does not take this
     * lock.
     */
    private static final ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();
    /**
     * Stays null until loadConfigEntity or updateConfig publishes a non-null parsed entity.
     */
    private static STConfigEntity configEntity = null;

    /**
     * Returns 0 when either argument is null, when the nested object or its field is absent or
     * JSON null, or when a JSONException is thrown; otherwise returns the int read from inside the
     * nested object.
     */
    public static int readStatusCode(Context context, JSONObject jsonObject) {
        int statusCode = 0;
        try {
            if (null != context && null != jsonObject) {
                if (jsonObject.has(StringLookup.lookup("", ""))
                        && !jsonObject.isNull(StringLookup.lookup("", ""))) {
                    JSONObject hearJson = jsonObject.getJSONObject(StringLookup.lookup("", ""));
                    if (hearJson.has(StringLookup.lookup("", ""))
                            && !hearJson.isNull(StringLookup.lookup("", ""))) {
                        statusCode = hearJson.getInt(StringLookup.lookup("", ""));
                    }
                }
            }
        } catch (JSONException exception) {
            Logger2.info(tag, "", exception);
        }
        Logger2.debug(tag,  StringLookup.lookup("", "") + statusCode);
        return statusCode;
    }

    /**
     * May return null before any load or update has succeeded.
     */
    public static STConfigEntity getConfigEntity() {
        try {
            entityLock.readLock().lock();
            return configEntity;
        } finally {
            entityLock.readLock().unlock();
        }
    }

    /**
     * Synchronized so that concurrent first calls parse the stored config only once; later calls
     * skip the parser and return the cached entity.
     */
    public static synchronized STConfigEntity loadConfigEntity(Context context) {
        if (null != context) {
            boolean isNeedLoadConfig = (null == getConfigEntity());
            Logger2.debug(tag, StringLookup.lookup("", "")
                    + isNeedLoadConfig);
            if (isNeedLoadConfig) {
                STConfigEntity configEntity = StConfigParser.loadConfig(context);
                // A null parse result only logs and leaves the field unchanged, and an entity that
                // is already present is never replaced here.
                if (null == getConfigEntity() && null != configEntity) {
                    setConfigEntity(configEntity);
                } else {
                    Logger2.debug(tag, StringLookup.lookup("", ""));
                }
            }
            // Can still be null when the parser produced nothing.
            return getConfigEntity();
        } else {
            return null;
        }
    }

    /**
     * Reads the whole body, decodes it with a charset name from StringLookup and branches on the
     * result code. Code 0 returns the JSON and stores settings. Code -3 returns the JSON with no
     * side effects. Any other code only logs and yields null. A missing code field, an empty
     * stream or any exception also yields null.
     */
    public static JSONObject parseResponse(Context context, HttpResponse response) {
        JSONObject jsonObject = null;
        if (null != context && null != response && null != response.stream) {
            byte[] data = readStream(response.stream);
            if (null != data && data.length > 0) {
                try {
                    JSONObject responseJson = new JSONObject(new String(data, 0, data.length, StringLookup.lookup("", "")));
                    if (responseJson.has(StringLookup.lookup("", "")) && !responseJson.isNull(StringLookup.lookup("", ""))) {
                        int resultCode = responseJson.getInt(StringLookup.lookup("", ""));
                        // For example, a result code of 0 with a body holding all three fields
                        // writes the long and both ints to StrategyPrefs before saving the region.
                        if (0 == resultCode) {
                            jsonObject = responseJson;
                            if (responseJson.has(StringLookup.lookup("", "")) && !responseJson.isNull(StringLookup.lookup("", ""))) {
                                JSONObject bodyJson = responseJson.getJSONObject(StringLookup.lookup("", ""));
                                if (bodyJson.has(StringLookup.lookup("", ""))
                                        && !bodyJson.isNull(StringLookup.lookup("", ""))) {
                                    long longValue = bodyJson.getLong(StringLookup.lookup("", ""));
                                    Logger2.debug(tag, StringLookup.lookup("", "") + longValue);
                                    StrategyPrefs.setSyncInterval(context, longValue);
                                }
                                if (bodyJson.has(StringLookup.lookup("", ""))
                                        && !bodyJson.isNull(StringLookup.lookup("", ""))) {
                                    int intValue = bodyJson.getInt(StringLookup.lookup("", ""));
                                    Logger2.debug(tag, StringLookup.lookup("", "") + intValue);
                                    StrategyPrefs.setIntValue(context, intValue);
                                }
                                if (bodyJson.has(StringLookup.lookup("", ""))
                                        && !bodyJson.isNull(StringLookup.lookup("", ""))) {
                                    int saveMaxIndex = bodyJson.getInt(StringLookup.lookup("", ""));
                                    Logger2.debug(tag, StringLookup.lookup("", "") + saveMaxIndex);
                                    StrategyPrefs.saveIntValue(context, saveMaxIndex);
                                }
                            }
                            // The region is stored for every code-0 response, even one without a
                            // body object.
                            String currentRegion = RegionStore.getRegion(context);
                            StrategyPrefs.setStringValue(context, currentRegion);
                        } else {
                            if ( -3 == resultCode) {
                                jsonObject = responseJson;
                            } else {
                                // getString throws when the message field is absent; the catch
                                // below swallows that, so the result stays null.
                                String errMsg = responseJson.getString(StringLookup.lookup("", ""));
                                Logger2.debug(tag,
                                        StringLookup.lookup("", "") + resultCode
                                                + StringLookup.lookup("", "")
                                                + (null == errMsg ? "" : errMsg)
                                                + StringLookup.lookup("", "") + responseJson.toString());
                            }
                        }
                    }
                } catch (Exception exception) {
                    // If a body field fails to parse after code 0 was seen, jsonObject is already
                    // assigned and is still returned, while the prefs may be only partly updated.
                    Logger2.info(tag, "", exception);
                }
            }
        }
        Logger2.verbose(tag,  StringLookup.lookup("", "") + jsonObject);
        return jsonObject;
    }

    private static void setConfigEntity(STConfigEntity configEntity) {
        try {
            entityLock.writeLock().lock();
            StConfigManager.configEntity = configEntity;
        } finally {
            entityLock.writeLock().unlock();
        }
    }

    /**
     * Overwrites the file in MODE_PRIVATE and returns false for null or empty data or on any I/O
     * failure. The write lock is held across open, write and close, so loadFromFile cannot read a
     * half-written file.
     */
    private static boolean saveToFile(Context context, byte[] configs) {
        boolean isSuccess = false;
        if (null != context && null != configs && configs.length > 0) {
            FileOutputStream fos = null;
            try {
                fileLock.writeLock().lock();
                fos = context.openFileOutput(getFileName(context), Context.MODE_PRIVATE);
                if (null != fos) {
                    fos.write(configs, 0, configs.length);
                    fos.flush();
                    Logger2.debug(tag, StringLookup.lookup("", ""));
                    isSuccess = true;
                }
            } catch (FileNotFoundException exception) {
                Logger2.info(tag, "", exception);
            } catch (IOException exception) {
                Logger2.info(tag, "", exception);
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException exception) {
                        Logger2.info(tag, "", exception);
                    }
                }
                fileLock.writeLock().unlock();
            }
        }
        return isSuccess;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream is read as
     * 1024, 1024 and 452 bytes. It returns an empty array for an empty stream and null on a null
     * stream or an error. The stream is not closed here; callers close it.
     */
    private static byte[] readStream(InputStream stream) {
        try {
            if (null != stream) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = stream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                return bos.toByteArray();
            }
        } catch (Exception exception) {
            Logger2.info(tag, "", exception);
        }
        return null;
    }

    /**
     * Reads the stored config file; returns null when it is missing, empty or unreadable.
     */
    public static JSONObject loadFromFile(Context context) {
        JSONObject configJson = null;
        if (null != context) {
            FileInputStream fis = null;
            try {
                // The read lock is held until after close in the finally block, so saveToFile
                // cannot truncate the file mid-read.
                fileLock.readLock().lock();
                if (hasConfigFile(context)) {
                    Logger2.debug(tag, StringLookup.lookup("", ""));
                    fis = context.openFileInput(getFileName(context));
                    try {
                        // available() is used as the emptiness test, so a zero-length file leads
                        // to a null result.
                        if (null != fis && fis.available() > 0) {
                            Logger2.debug(tag, StringLookup.lookup("", "")
                                    + fis.available());
                            byte[] data = readStream(fis);
                            if (null != data && data.length > 0) {
                                Logger2.debug(tag, StringLookup.lookup("", "") + data.length);
                                // Malformed content throws a JSONException, which the inner catch
                                // logs, leaving configJson null.
                                configJson = new JSONObject(new String(data, 0, data.length, StringLookup.lookup("", "")));
                            }
                        } else {
                            Logger2.debug(tag, StringLookup.lookup("", ""));
                        }
                    } catch (Exception exception) {
                        Logger2.info(tag, "", exception);
                    }
                } else {
                    Logger2.verbose(tag, StringLookup.lookup("", ""));
                }
            } catch (FileNotFoundException exception) {
                Logger2.info(tag, "", exception);
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException exception) {
                        Logger2.info(tag, "", exception);
                    }
                }
                fileLock.readLock().unlock();
            }
        }
        Logger2.debug(tag, StringLookup.lookup("", "") + configJson);
        return configJson;
    }

    /**
     * With no file present, any config that parses is published and saved. With a file present,
     * the incoming config needs a non-empty strategy array, and StrategyJsonUtils.mergeMatching
     * against the stored array decides whether to save. If the stored file is unreadable or its
     * array is empty, the save goes ahead. The entity is published before the write, so a failed
     * write still leaves the new entity in memory while the method returns false.
     */
    public static synchronized boolean updateConfig(Context context, JSONObject config) {
        Logger2.debug(tag, StringLookup.lookup("", ""));
        boolean isSuccess = false;
        if (null != context && null != config) {
            if (!hasConfigFile(context)) {
                STConfigEntity configEntity = StConfigParser.parseConfig(config);
                if (null != configEntity) {
                    setConfigEntity(configEntity);
                    isSuccess = saveConfig(context, config);
                }
            } else {
                Logger2.debug(tag, StringLookup.lookup("", ""));
                boolean isCanSave = true;
                JSONArray updateStrategies = StrategyJsonUtils.extractArray(context, config);
                if (null != updateStrategies && updateStrategies.length() > 0) {
                    HashSet<String> includes = StrategyJsonUtils.extractStringSet(context, config);
                    // loadFromFile releases the read lock before saveConfig takes the write lock.
                    // ReentrantReadWriteLock cannot upgrade a held read lock, so nesting these
                    // calls would block.
                    JSONObject lastStConfig = loadFromFile(context);
                    if (null != lastStConfig) {
                        Logger2.debug(tag, StringLookup.lookup("", ""));
                        JSONArray lastStrategies = StrategyJsonUtils.extractArray(context, lastStConfig);
                        if (null != lastStrategies && lastStrategies.length() > 0) {
                            isCanSave = StrategyJsonUtils.mergeMatching(lastStrategies, updateStrategies, includes);
                        }
                    }
                } else {
                    // When a stored file exists, an update with no strategies is rejected outright
                    // and nothing is published.
                    isCanSave = false;
                }
                if (isCanSave) {
                    STConfigEntity configEntity = StConfigParser.parseConfig(config);
                    if (null != configEntity) {
                        setConfigEntity(configEntity);
                        isSuccess = saveConfig(context, config);
                    }
                }
            }
        }
        Logger2.debug(tag, StringLookup.lookup("", "") + isSuccess);
        return isSuccess;
    }

    /**
     * Checks only that the file exists, without fileLock; an existing empty file still counts as
     * present.
     */
    public static boolean hasConfigFile(Context context) {
        if (null != context) {
            try {
                File file = new File(context.getFilesDir(), getFileName(context));
                return file.exists();
            } catch (Exception exception) {
                Logger2.info(tag, "", exception);
            }
        }
        return false;
    }

    /**
     * Returns false when encoding yields null or no bytes, so an empty file is never written.
     */
    private static boolean saveConfig(Context context, JSONObject config) {
        boolean isSuccess = false;
        if (null != context && null != config) {
            byte[] data = toBytes(context, config);
            if (null != data && data.length > 0) {
                isSuccess = saveToFile(context, data);
            }
        }
        Logger2.debug(tag,
                StringLookup.lookup("", "") + isSuccess);
        return isSuccess;
    }
    /**
     * Returns the same name on every call; the context is not used.
     */
    public static String getFileName(Context context) {
        String fileName = StringLookup.lookup("", "");
        Logger2.debug(tag,  StringLookup.lookup("", "") + fileName);
        return fileName;
    }

    /**
     * Encodes with the named charset and falls back to the platform default charset if getBytes
     * rejects that name. Any other failure is logged and yields null.
     */
    private static byte[] toBytes(Context context, JSONObject config) {
        byte[] data = null;
        if (null != context && null != config) {
            try {
                String configStr = config.toString();
                if (null != configStr) {
                    try {
                        data = configStr.getBytes(StringLookup.lookup("", ""));
                    } catch (Exception exception) {
                        data = configStr.getBytes();
                    }
                }
            } catch (Exception exception) {
                Logger2.info(tag, "", exception);
            }
        }
        Logger2.debug(tag, StringLookup.lookup("", "")
                + (null == data ? StringLookup.lookup("", "") : StringLookup.lookup("", "")));
        return data;
    }

}
