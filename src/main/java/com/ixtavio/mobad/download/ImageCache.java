/*
 * Caches and loads ad images: byte buffers held in memory or in local files are decoded into
 * Bitmaps and delivered through an ImageCallback. Files are found through a DownloadFileProvider
 * by id, or by id plus a url or name when one is given. They are written to a sibling temp file
 * that is renamed into place after writing, and in writeSource only after its hash is checked.
 * Loading runs on a thread pool: the strong memory cache is tried first, then the weak-reference
 * cache that collects buffers evicted from it, then the file itself. Callbacks and writeSource use
 * one result-code scheme: 0 for success (verified or unchecked), 1 for an md5 mismatch, 2 for
 * failure.
 */
package com.ixtavio.mobad.download;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.ixtavio.cmn.an.digest.HashUtil;
import com.ixtavio.cmn.bitmap.BitmapUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.device.EvictingCache;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.service.cache.CacheDirManager;
import com.ixtavio.mobad.image.ImageLoader.ImageCallback;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Every memory entry is keyed on a file's absolute path, so saved buffers, validated files and
 * later loads of the same file all meet under one key.
 */
public class ImageCache implements ImageLoader
{

    /**
     * Buffer强引用缓存
     */
    private LruCache<String, Buffer> memCache;
    /**
     * Buffer弱引用缓存, 汇聚被从强引用逐出的被弱引用图, 以供再次命中
     */
    private LruCache<String, WeakReference<Buffer>> weakCache;
    private Context context;
    /**
     * Maps ids, with an optional url or name, to local files. It may return null, which callers
     * treat as code 2, false or a silent no-op.
     */
    private DownloadFileProvider fileProvider;

    ImageCache(Context context)
    {
        this(context, new CacheDirManager(context));
    }

    public ImageCache(Context context, DownloadFileProvider fileProvider)
    {
        this.context = context.getApplicationContext();
        this.fileProvider = fileProvider;
        // Default LruCache sizing counts entries, so this holds up to 50 weak references. A hit
        // does not remove the entry, so a buffer can be found here again until it is
        // garbage-collected.
        weakCache = new LruCache<>(50);
        // The eviction listener writes into weakCache, which is why weakCache must be created
        // before this cache. The 20 is passed to EvictingCache as its size.
        memCache = new EvictingCache<String, Buffer>(20, new EvictingCache.Listener<String,
                Buffer>() {
            @Override
            public void onEvicted(String key, Buffer value)
            {
                weakCache.put(key, new WeakReference<Buffer>(value));
            }
        });
    }



    /**
     * 计算合适的Bitmap采样率
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int maxWidth, int
            maxHeight)
    {
        // Stays 1, meaning no subsampling, when options is null, when the image already fits, or
        // when an exception occurs.
        int sampleSize = 1;

        try
        {
            if (options != null)
            {
                final int realHeight = options.outHeight;
                final int realWidth = options.outWidth;
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + realHeight + StringLookup.lookup("", "") + realWidth);
                if (realHeight > maxHeight || realWidth > maxWidth)
                {
                    int halfHeight = realHeight / 2;
                    int halfWidth = realWidth / 2;
                    // Only powers of two are produced. Example: 4000 wide by 3000 high into
                    // 500x500 gives halves of 2000 and 1500. Both exceed 500 at sample 1 and at
                    // sample 2, so the sample doubles to 4. At 4 the values are 500 and 375, which
                    // do not exceed 500, so 4 is returned and the decode is 1000x750.
                    while (halfHeight / sampleSize > maxHeight
                            && halfWidth / sampleSize > maxWidth)
                    {
                        sampleSize *= 2;
                    }
                }
            }
        } catch (Exception e)
        {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + maxWidth + StringLookup.lookup("", "") + maxHeight + StringLookup.lookup("", "") + sampleSize);
        return sampleSize;
    }

    /**
     * 解码Bitmap
     */
    public static Bitmap decodeBitmap(InputStream is)
    {
        // Returns null for a null stream, for data BitmapFactory cannot decode, or after a logged
        // exception. The stream is read but not closed here.
        Bitmap bmp = null;

        try
        {
            if (is != null)
            {
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeStream(is, null, opt);
            }
        } catch (Exception e)
        {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + is + StringLookup.lookup("", "") + bmp);
        return bmp;
    }

    /**
     * 解码缩略图
     */
    public static Bitmap decodeScaledBitmap(Buffer newBuffer, int width, int height)
    {
        Bitmap newBitmap = null;

        try
        {
            if (newBuffer != null)
            {
                // The bounds pass below reads newBuffer through its input stream, which drains the
                // Okio buffer. The clone taken first is what feeds the second, real decode.
                Buffer clone = newBuffer.clone();
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                //开始读入图片，此时把options.inJustDecodeBounds 设为true
                newOpts.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(newBuffer.inputStream(), null, newOpts);
                //计算缩放比例
                final int sampleSize = calculateSampleSize(newOpts, width, height);

                //采样率即缩放的比例
                newOpts.inSampleSize = sampleSize;
                //设置为false，表示图片的数据加载到内存中（不止加载图片大小和尺寸）
                newOpts.inJustDecodeBounds = false;
                //重新读入图片
                final Bitmap tempBmp = BitmapFactory.decodeStream(clone.inputStream(), null, newOpts);
                //进行二次压缩
                newBitmap = BitmapUtils.scaleBitmap(tempBmp, width, height, newOpts.inSampleSize);
            }
        } catch (Exception e)
        {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (newBuffer == null ? StringLookup.lookup("", "") : newBuffer) + StringLookup.lookup("", "") + width + StringLookup.lookup("", "") + height + StringLookup.lookup("", "") + (newBitmap != null ? newBitmap : StringLookup.lookup("", "")));
        return newBitmap;
    }

    /**
     * An empty or null url selects the provider's id-only lookup; otherwise the id-plus-url lookup
     * is used.
     */
    private final File getFile(String id, String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return fileProvider.getFile(id);
        }
        return fileProvider.getFile(id, url);
    }

    /**
     * Swallows close failures so cleanup in a finally block cannot replace a result already
     * chosen. A null argument is ignored.
     */
    private void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        } catch (Exception e)
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * 异步加载
     */
    private void loadAsync(final File file, final String md5, final int width, final int
            height, final ImageCallback callback)
    {
        // The whole lookup runs off the caller's thread, so the callback is invoked on a pool
        // thread.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run()
            {
                boolean success = false;

                try
                {
                    // The entry is removed rather than read because decodeBuffer drains and closes
                    // the buffer. A later load of the same path falls through to the weak cache or
                    // to the file.
                    Buffer buffer = memCache.remove(file.getAbsolutePath());
                    if (buffer == null)
                    {
                        // The weak entry stays in weakCache. Its referent may already be cleared,
                        // which leaves buffer null.
                        WeakReference<Buffer> softBuffer = weakCache.get(file.getAbsolutePath());
                        if (softBuffer != null)
                        {
                            buffer = softBuffer.get();
                        }
                    }
                    if (buffer != null)
                    {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        //解码Buffer
                        success = decodeBuffer(buffer, md5, width, height, callback);
                        if (!success)
                        {
                            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                    }
                    // Falls back to the file both when no cached buffer was found and when a
                    // cached buffer failed to decode.
                    if (!success)
                    {
                        //解码文件
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        success = loadFromFile(file, md5, width, height, callback);
                    }
                } catch (Throwable e)
                {
                    Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
                // Code 2 is reported only when neither path delivered a Bitmap, including when a
                // Throwable escaped them.
                if (!success && callback != null)
                {
                    callback.onResult(2, null);
                }
            }
        });
    }

    /**
     * 保存Buffer到本地存储
     */
    private void saveBuffer(final Buffer newBuffer, final File targetFile)
    {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run()
            {
                BufferedSink bufferedSink = null;
                try
                {
                    // The target is deleted before writing, so readers see no file until the
                    // rename. loadFromFile briefly waits for the file to appear.
                    if (targetFile.exists())
                    {
                        targetFile.delete();
                    }
                    final File tempFile = getTempFile(targetFile);
                    if (tempFile.exists())
                    {
                        tempFile.delete();
                    }
                    // writeAll drains newBuffer, which is why the public saveBuffer caches a clone
                    // rather than this buffer.
                    bufferedSink = Okio.buffer(Okio.sink(tempFile));
                    bufferedSink.writeAll(newBuffer);
                    tempFile.renameTo(targetFile);
                } catch (Exception e)
                {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                } finally
                {
                    try
                    {
                        if (bufferedSink != null)
                        {
                            bufferedSink.flush();
                            bufferedSink.close();
                        }
                        newBuffer.close();
                    } catch (Exception e)
                    {
                        Logger2.debug(StringLookup.lookup("", ""), "", e);
                    }
                }
            }
        });
    }

    /**
     * 校验文件MD5
     */
    private boolean checkFileMd5(File file, String md5)
    {
        // A null or missing file is invalid whatever the md5 is.
        if (file == null || !file.exists())
        {
            return false;
        }

        //如果没有提供md5值，不校验，返回合法
        if (TextUtils.isEmpty(md5))
        {
            return true;
        }

        Buffer buffer = null;
        boolean valid = false;
        try
        {
            // Reads the whole file into memory to hash it. Any I/O error makes the result false.
            buffer = readFile(file);
            valid = checkMd5(buffer, md5);
            if (valid)
            {
                memCache.put(file.getAbsolutePath(), buffer);
            }
        } catch (Exception e)
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return false;
        } finally
        {
            if (buffer != null)
            {
                buffer.close();
            }
        }
        return valid;
    }

    /**
     * 校验MD5是否相等
     */
    private boolean checkMd5(Buffer buffer, String md5)
    {
        // Okio's hex() produces lowercase text and the comparison is exact, so an uppercase
        // expected md5 never matches.
        return buffer.md5().hex().equals(md5);
    }

    /**
     * 解码Buffer成Bitmap
     */
    private boolean decodeBuffer(Buffer newBuffer, String md5, int width, int height,
                                 ImageCallback callback)
    {
        Buffer tempBuffer = null;
        try
        {
            boolean success;
            // The hash is taken from a clone so that newBuffer's bytes stay available for
            // decoding. An absent md5 counts as a match.
            if (!TextUtils.isEmpty(md5))
            {
                tempBuffer = newBuffer.clone();
                final String realMd5 = tempBuffer.md5().hex();
                success = realMd5.equals(md5);
            } else
            {
                success = true;
            }
            Bitmap bitmap;
            // Both dimensions must be positive to scale. The -1, -1 passed by the short overloads
            // selects a full-size decode.
            if (width > 0 && height > 0)
            {
                bitmap = decodeScaledBitmap(newBuffer, width, height);
            } else
            {
                bitmap = decodeBitmap(newBuffer.inputStream());
            }
            if (bitmap != null)
            {
                if (callback != null)
                {
                    // A Bitmap is delivered even when the hash differs, flagged with code 1, and
                    // the method still returns true.
                    callback.onResult(success ? 0 : 1, bitmap);
                }
                return true;
            }
            return false;
        } catch (Throwable e)
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return false;
        } finally
        {
            if (tempBuffer != null)
            {
                tempBuffer.close();
            }
            // newBuffer is closed on every path, so callers must not reuse it after this call.
            newBuffer.close();
        }
    }

    /**
     * 获取临时文件，下载文件时使用
     */
    private File getTempFile(File targetFile)
    {
        // The temp file sits in the same directory as the target, so the final renameTo stays
        // within that directory.
        return new File(targetFile.getParent(), targetFile.getName() + StringLookup.lookup("", ""));
    }

    /**
     * 从本地文件读出Buffer并解码
     */
    private boolean loadFromFile(File file, String md5, int width, int height, ImageCallback callback)
    {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + file.getAbsolutePath());
        // Polls up to three times, 10 ms apart (about 30 ms in all), for a file that a concurrent
        // save may still be renaming into place.
        for (int k = 0; k < 3 && !file.exists(); k++)
        {
            try
            {
                Thread.sleep(10L); //等待文件创建
            } catch (Exception e)
            {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        if (!file.exists())
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }
        boolean success = false;

        // With an md5, the whole file is read into memory so that hashing and decoding share one
        // buffer. Without one, the image is decoded straight from disk.
        if (!TextUtils.isEmpty(md5))
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            final Buffer buffer = new Buffer();
            BufferedSource bufferedSource = null;
            try
            {
                bufferedSource = Okio.buffer(Okio.source(file));
                bufferedSource.readAll(buffer);
                success = decodeBuffer(buffer, md5, width, height, callback);
            } catch (Exception e)
            {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally
            {
                if (bufferedSource != null)
                {
                    try
                    {
                        bufferedSource.close();
                    } catch (Exception e)
                    {
                        Log.d(StringLookup.lookup("", ""), "", e);
                    }
                }
            }
            return success;
        } else
        {
            //不用进行MD5校验，直接从文件解码图片
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            Bitmap bitmap = null;
            try
            {
                if (width > 0 && height > 0)
                {
                    bitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), width, height);
                } else
                {
                    try (InputStream fis = new FileInputStream(file);
                         InputStream is = new BufferedInputStream(fis))
                    {
                        bitmap = decodeBitmap(is);
                    }
                }
                if (bitmap != null)
                {
                    if (callback != null)
                    {
                        // No hash was required here, so success is always reported as code 0.
                        callback.onResult(0, bitmap);
                    }
                    return true;
                }
            } catch (Throwable e)
            {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                return false;
            }
        }
        return false;
    }

    /**
     * 将数据源写入本地存储
     */
    public int writeSource(String id, BufferedSource bufferedSource, String md5, String name)
    {
        // A fresh empty Buffer serves as the transfer buffer.
        return writeSource(id, bufferedSource, new Buffer(), md5, name);
    }

    /**
     * 将数据源写入本地存储, 可手动提供footprint buffer
     */
    public int writeSource(String id, BufferedSource bufferedSource, Buffer footprint,
                           String md5, String name)
    {
        BufferedSink bufferedSink = null;
        // name is passed as the url argument of getFile.
        final File file = getFile(id, name);
        if (file == null)
        {
            return 2;
        }
        Buffer buffer = footprint;

        // The old target is deleted before the transfer starts, so a failed or mismatched write
        // leaves no file for this id.
        if (file.exists())
        {
            file.delete();
        }

        try
        {
            final File tempFile = getTempFile(file);
            if (tempFile.exists())
            {
                tempFile.delete();
            }

            bufferedSink = Okio.buffer(Okio.sink(tempFile));

            long readBytes;
            // Each read appends up to 8192 bytes to buffer, and the write moves exactly those
            // bytes out. The footprint therefore stays small instead of holding the whole file.
            // read returns -1 at the end of the stream.
            while ((readBytes = bufferedSource.read(buffer, 8192L)) >= 0)
            {
                bufferedSink.write(buffer, readBytes);
            }
            // 校验前把缓冲的数据全部写入临时文件
            bufferedSink.flush();

            // An empty md5 skips verification. Otherwise the expected value must equal
            // HashUtil.hashFile of the flushed temp file. A match renames the temp file and
            // returns 0; a mismatch deletes it and returns 1.
            if (TextUtils.isEmpty(md5) || md5.equals(HashUtil.hashFile(tempFile)))
            {
                tempFile.renameTo(file);
                return 0;
            } else
            {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                tempFile.delete();
                return 1;
            }
        } catch (Exception e)
        {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return 2;
        } finally
        {
            // Both the source and the caller-supplied footprint are closed here, so a caller hands
            // over ownership of both.
            closeQuietly(bufferedSource);
            closeQuietly(footprint);
            if (bufferedSink != null)
            {
                try
                {
                    bufferedSink.flush();
                    bufferedSink.close();
                }
                catch (Exception e)
                {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }
        }
    }

    /**
     * 从本地读出文件到Buffer
     */
    public Buffer readFile(File file) throws Exception
    {
        // Holds the entire file in memory. try-with-resources closes the source even if reading
        // fails, and the exception propagates to the caller.
        final Buffer buffer = new Buffer();
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(file)))
        {
            bufferedSource.readAll(buffer);
        }
        return buffer;
    }

    @Override
    public void loadFile(String path, String md5, int width, int height, ImageCallback
            callback)
    {
        final File file = new File(path);
        loadAsync(file, md5, width, height, callback);
    }

    @Override
    public void loadFile(String path, String md5, ImageCallback callback)
    {
        // Negative sizes select the unscaled decode path.
        loadFile(path, md5, -1, -1, callback);
    }

    /**
     * 将包含图片数据的Buffer存入本地文件
     */
    public void saveBuffer(String id, Buffer buffer, String url) throws Exception
    {
        final File file = getFile(id, url);
        if (file == null)
        {
            // When the provider gives no file, nothing is cached or written, and no error is
            // raised.
            return;
        }
        // The clone goes into memCache because the async write drains the original. The memory
        // copy can be loaded right away, before the write has finished.
        final Buffer destBuffer = buffer.clone();
        memCache.put(file.getAbsolutePath(), destBuffer);
        saveBuffer(buffer, file);
    }

    public boolean exists(String id)
    {
        // Checks only the id-only file and ignores any url-based file that hasValidFile or
        // saveBuffer may use.
        final File file = fileProvider.getFile(id);
        return file != null && file.exists();
    }

    public boolean hasValidFile(String id, String md5, String url)
    {
        final File file = getFile(id, url);
        // Returns true for an existing file when md5 is empty. Otherwise the file's md5 hex must
        // equal md5 exactly.
        return checkFileMd5(file, md5);
    }

    /**
     * 根据文件id加载图片
     */
    public void loadByKey(String id, String md5, int width, int height, ImageCallback
            callback)
    {
        // Always resolves the id-only file. A missing mapping fails at once with code 2 on the
        // caller's thread rather than on a pool thread.
        final File file = fileProvider.getFile(id);
        if (file == null)
        {
            if (callback != null)
            {
                callback.onResult(2, null);
            }
            return;
        }
        loadAsync(file, md5, width, height, callback);
    }

    public void loadByKey(String id, String md5, ImageCallback callback)
    {
        loadByKey(id, md5, -1, -1, callback);
    }
}
