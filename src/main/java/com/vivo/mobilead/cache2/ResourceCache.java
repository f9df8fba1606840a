/*
 * Keeps four on-disk stores under the app cache directory: three DiskLruCache instances of 20 MiB,
 * 10 MiB and 10 MiB, and a 50-entry LruCache that maps hashed keys to paths of files unpacked by
 * ZipUtils. Every public key or URL is first turned into a hex digest by hashKey, and that digest
 * is the name used in each store. Writes copy a caller's stream into one cache entry through
 * writeStream, while reads of the primary cache decode bitmaps, image bounds, sample sizes,
 * lengths or raw bytes from value index 0. init must run first, because until then every cache
 * field is null and most methods fall back to false, null, "", -1 or 1.
 */
package com.vivo.mobilead.cache2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.ResultCallback;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Three disk caches and a path index, each kept in its own directory under the app cache directory.
 */
public class ResourceCache {

    private static final String TAG = StringLookup.lookup("", "");

    private DiskLruCache primaryCache;

    private DiskLruCache secondaryCache;

    private DiskLruCache tertiaryCache;

    private File cacheDir;

    private LruCache<String, String> pathIndex;

    private ResourceCache() {
    }

    private static class SingletonHolder {

        /**
         * Built the first time getInstance runs, because the JVM initializes this holder class
         * lazily and only once, so no explicit locking is needed.
         */
        private static final ResourceCache INSTANCE = new ResourceCache();
    }

    public static ResourceCache getInstance() {
        return ResourceCache.SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // Each DiskLruCache is opened with one value per entry, which is why every read and write
        // below uses value index 0; the fourth call's 50 is not bytes but the entry limit of the
        // path index.
        openCache(1,context, StringLookup.lookup("", ""), 1, 1, 20*1024 * 1024);
        openCache(2,context, StringLookup.lookup("", ""), 1, 1, 10*1024 * 1024);
        openCache(3,context, StringLookup.lookup("", ""), 1, 1, 10*1024 * 1024);
        openCache(4,context, StringLookup.lookup("", ""), 1, 1, 50);
    }

    private void openCache(int index,Context context,String child, int appVersion, int valueCount, long maxSize) {
        // The child segment is appended without a separator, so it has to carry its own leading
        // separator; mkdir creates only the last directory level.
        String cachePath = context.getCacheDir().getAbsolutePath() + child;
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        if (cacheFile.exists()) {
            try {
                // A failed open leaves the matching field null, and later methods then take their
                // null-cache branches instead of throwing.
                if (index == 1) {
                    primaryCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
                } else if (index == 2) {
                    secondaryCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
                } else if (index == 3) {
                    tertiaryCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
                } else if (index == 4) {
                    cacheDir = cacheFile;
                    // LruCache counts each entry as 1 by default, so maxSize here is a limit of 50
                    // paths rather than a byte size.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            Logger2.w(TAG, key + StringLookup.lookup("", "") + oldValue + StringLookup.lookup("", "") + newValue);
                            // Only true evictions pass the old path to ZipUtils.deleteAsync;
                            // replacing a key through put or removing it explicitly leaves the
                            // file alone.
                            if (evicted) {
                                ZipUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    File[] files = cacheFile.listFiles();
                    // Every file already in the directory is indexed at startup; with more than 50
                    // files, the earliest puts are evicted during this loop and their paths go to
                    // deleteAsync.
                    for (File file : files) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }

            } catch (IOException e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
    }

    public boolean putTertiary(String key, InputStream value) {
        return writeStream(tertiaryCache, key, value);
    }

    public boolean putSecondary(String key, InputStream value) {
        return writeStream(secondaryCache, key, value);
    }

    public boolean putPrimary(String key, InputStream value) {
        return writeStream(primaryCache, key, value);
    }

    /**
     * Returns true straight away when the hashed key is already indexed, without reading the
     * stream; otherwise it unpacks into cacheDir/<hash> and records that path only on success, and
     * any exception yields false.
     */
    public boolean saveFile(String key, InputStream inputStream) {
        try {
            String hashKey = hashKey(key);
            String path = pathIndex.get(hashKey);
            if (!TextUtils.isEmpty(path)) {
                return true;
            } else {
                String objectPath = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
                if (ZipUtils.unzip(objectPath, inputStream)) {
                    pathIndex.put(hashKey, objectPath);
                    return true;
                }
            }

        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Copies the whole stream into value 0 of the hashed key's entry, committing before flushing
     * the cache journal. Returns true only after a commit; a null cache, a null editor or any
     * exception gives false.
     */
    public boolean writeStream(DiskLruCache targetCache, String key, InputStream value) {

        if (targetCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return false;
        }


        boolean result = false;
        String hashKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            editor = targetCache.edit(hashKey);
            if (editor != null) {
                OutputStream out = editor.newOutputStream(0);
                outputStream = new BufferedOutputStream(out, BUFFER_SIZE_OFFSET);
                // Closing this wrapper in the finally block also closes the caller's stream, so
                // callers must not reuse it after this call.
                inputStream = new BufferedInputStream(value, BUFFER_SIZE_OFFSET);
                int byte_;
                while ((byte_ = inputStream.read()) != -1) {
                    outputStream.write(byte_);
                }
                // An IOException thrown here or earlier in the try is caught below and the
                // half-written edit is aborted.
                editor.commit();
                result = true;
            }else{
                result = false;
            }
            targetCache.flush();
        } catch (IOException e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ee) {
                    Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
                }

            }
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

        }

        return result;
    }

    /**
     * 8 KiB buffer for both the input and output wrappers in writeStream.
     */
    private static final int BUFFER_SIZE_OFFSET = 8 * 1024;

    /**
     * Builds a path only when the secondary cache holds the key; the path is the cache directory,
     * two looked-up segments, the hashed key and a looked-up suffix, and "" is returned otherwise.
     */
    public String getSecondaryPath(Context context, String key) {
        if (hasSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringLookup.lookup("", "") + StringLookup.lookup("", "") + hashKey(key) + StringLookup.lookup("", "");
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same as getSecondaryPath but gated on the tertiary cache, so "" means the key is not stored
     * there.
     */
    public String getTertiaryPath(Context context, String key) {
        if (hasTertiary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringLookup.lookup("", "") + StringLookup.lookup("", "") + hashKey(key) + StringLookup.lookup("", "");
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
        return "";
    }

    public boolean hasPrimary(String key) {
        return existsIn(primaryCache, key);
    }

    public boolean hasSecondary(String key) {
        return existsIn(secondaryCache, key);
    }

    public boolean hasTertiary(String key) {
        return existsIn(tertiaryCache, key);
    }

    /**
     * Exceptions, including a primary cache that was never opened, are logged and give null.
     */
    public File getFile(String key) {
        DiskLruCache.Snapshot snapshot = null;

        try {
            String hashKey = hashKey(key);
            File file = primaryCache.a(hashKey, 0);
            return file;
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            DiskLruCache.a(snapshot);
        }
        return null;
    }

    /**
     * Checks the in-memory index first; on a miss it looks for cacheDir/<hash> on disk and
     * re-indexes a file found there, so files unpacked before an eviction can still be resolved.
     * Returns "" when neither holds the key.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String value = pathIndex.get(key);
        if(!TextUtils.isEmpty(value)){
            return value;
        }else{
            String absolutePath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            File file = new File(absolutePath);
            if(file.exists()){
                absolutePath = file.getAbsolutePath();
                pathIndex.put(key,absolutePath);
                return absolutePath;
            }
        }
       return "";
    }

    /**
     * Returns null for an empty key, an unopened cache, a missing entry, or data BitmapFactory
     * cannot decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return null;

        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(key);
            snapshot = primaryCache.get(hashKey);
            if (snapshot == null) {
                return bitmap;
            }
            inputStream = snapshot.getInputStream(0);

            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;

        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                // The stream is closed before the snapshot that owns it; each close has its own
                // try so a failure in one still runs the other.
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

            try {
                if (snapshot != null)
                    snapshot.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
        return bitmap;
    }

    public void getBitmapAsync(String url, int turnPageType, ResultCallback callback) {

        // A null result is sent to the callback in this branch, and execution still continues to
        // the executor call below.
        if (TextUtils.isEmpty(url) || primaryCache == null) {
            if (callback != null) {
                callback.onResult(url, null);
            }
        }

        BackgroundExecutor.execute(new LoadTask(url, turnPageType, callback));
    }

    /**
     * Full decode of a primary-cache entry; with inSampleSize above 1, BitmapFactory shrinks each
     * side, so 4 turns a 1080x1920 image into 270x480. Values of 1 or less decode at full size.
     */
    public Bitmap decodeBitmap(String url, int inSampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return null;

        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(url);
            snapshot = primaryCache.get(hashKey);
            if (snapshot == null) {
                return bitmap;
            }
            BitmapFactory.Options options;
            if (inSampleSize > 1) {
                inputStream = snapshot.getInputStream(0);
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);

            }
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

            try {
                if (snapshot != null)
                    snapshot.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Reads the whole primary-cache entry into a byte array; a missing entry makes the snapshot
     * null, the dereference throws inside the try, and the catch returns null.
     */
    public byte[] readBytes(String key) {
        InputStream inputStream = null;
        ByteArrayOutputStream buffer = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            snapshot = primaryCache.get(hashKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return null;
            }
            buffer = new ByteArrayOutputStream();
            int nRead;

            // The read buffer is sized to the stored entry length, so a single read usually fills
            // it, and the loop still copies any remaining chunks until -1.
            int length = (int) snapshot.getLength(0);
            byte[] data = new byte[length];
            inputStream.mark(length);
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            byte[] ret = buffer.toByteArray();
            return ret;
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            return null;
        } finally {
            DiskLruCache.a(snapshot);
            try {
                if (buffer != null)
                    buffer.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
    }

    /**
     * Runs the load task only for a non-empty url with an open primary cache;
     * otherwise the callback gets a null result.
     */
    public void loadAsync(String url, int turnPageType, ResultCallback callback) {
        // A null callback also sends the task to the executor, so the null-result line below is
        // reached only with a non-null callback.
        if (!TextUtils.isEmpty(url) && primaryCache != null || callback == null) {
            BackgroundExecutor.execute(new LoadTask(url, turnPageType, callback));
            return;
        }
        callback.onResult(url, null);
    }

    /**
     * Returns -1 for an empty key, an unopened cache, a missing entry or any exception; otherwise
     * the value is what available() reports on a fresh stream, not a stored length field.
     */
    public int getLength(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (primaryCache == null)
                return -1;
            snapshot = primaryCache.get(hashKey(key));
            if (snapshot == null)
                return -1;
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null)
                return -1;
            return inputStream.available();

        } catch (Exception e) {
            Logger2.e(TAG, StringLookup.lookup("", "") + e.getMessage());
            return -1;
        } finally {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                Logger2.e(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

        }
    }

    /**
     * Computes a whole-number downscale factor that fits the stored image into the given bounds,
     * returning 1 whenever no reduction applies.
     */
    public int getSampleSize(String key, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(key) || (maxWidth == 0 && maxHeight == 0)) {
            return 1;
        }

        if (primaryCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            snapshot = primaryCache.get(hashKey(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Example: a 1080x1920 image with bounds 540x480 gives floor(2.0)=2 and
                // floor(4.0)=4, so the result is 2. A zero bound contributes 1 to the min, so if
                // either bound is 0 the result is always 1.
                int inSampleSize = Math.min(maxWidth == 0 ? 1 : (int) Math.floor(options.outWidth / maxWidth),
                        maxHeight == 0 ? 1 : (int) Math.floor(options.outHeight / maxHeight));
                // Factors of 0 or 1, for example from an image smaller than the bounds or a failed
                // decode that leaves negative sizes, fall through to the final return of 1.
                if (inSampleSize > 1) {
                    return inSampleSize;
                }
            }
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
                }

            }
        }

        return 1;
    }

    /**
     * Tests presence by opening and immediately closing a snapshot; an empty key, a null cache, an
     * empty hash or any exception all count as absent.
     */
    public boolean existsIn(DiskLruCache searchCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (searchCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = searchCache.get(hashKey);
            if (snapshot != null) {

                return true;
            }
        } catch (IOException e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                if (snapshot != null) {
                    snapshot.close();
                }

            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

        }
        return false;
    }

    /**
     * Returns null for a null or empty list; otherwise returns a new list of the URLs missing from
     * the primary cache, in input order and with duplicates kept.
     */
    public ArrayList<String> filterMissing(ArrayList<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return null;
        }
        ArrayList<String> missingList = new ArrayList<>();
        for (String url : urlList) {
            if (!hasPrimary(url))
                missingList.add(url);
        }
        return missingList;
    }

    /**
     * Returns "" for an empty key; otherwise the hex digest of the key's bytes in the platform
     * default charset. If the digest cannot be produced, the decimal String.hashCode is used
     * instead, which can be negative, such as "-1234".
     */
    public String hashKey(String key) {
        String result = "";
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringLookup.lookup("", ""));
            digest.update(key.getBytes());
            result = toHex(digest.digest());

        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(key.hashCode());
        } catch (Exception e) {
            result = String.valueOf(key.hashCode());
        }
        return result;
    }

    /**
     * Writes each byte as two lowercase hex digits, padding single digits, so 0x0A becomes "0a"
     * and -1 becomes "ff"; a 16-byte digest gives 32 characters.
     */
    private String toHex(byte[] digest) {
        if (digest == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String s = Integer.toHexString(digest[i] & 0xFF);
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        return hex.toString();
    }

    /**
     * Returns {width, height} read by bounds-only decoding, or null for an empty key, an unopened
     * cache, a missing entry or an exception; undecodable data yields -1 for both values.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (primaryCache == null) {
            Logger2.w(TAG, StringLookup.lookup("", ""));
            return null;

        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = primaryCache.get(hashKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{
                    options.outWidth, options.outHeight
            };

        } catch (Exception e) {
            Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }

            try {
                if (snapshot != null)
                    snapshot.close();
            } catch (Exception e) {
                Logger2.w(TAG, StringLookup.lookup("", "") + e.getMessage());
            }
        }
        return null;
    }

}
