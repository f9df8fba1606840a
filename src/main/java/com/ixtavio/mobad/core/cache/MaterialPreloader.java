/*
 * Downloads a remote material into a local cache file and skips the download when the cache file
 * already has the expected length and hash. preload sends the request and checks the cache. For
 * type 0 configs it holds a FileLockHolder guard and checks the cache again before downloading.
 * preloadFile sends large responses that carry a particular header to downloadInChunks and every
 * other response to downloadWhole. A whole download streams into a temp file, which is verified
 * and then renamed onto the cache file. A chunked download splits the body into at most five
 * ranges, runs one SegmentDownloadTask per range, and starts a CacheWriterThread with a record
 * file so a later call can resume.
 */
package com.ixtavio.mobad.core.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.util.Log;

import com.ixtavio.cmn.an.digest.HashUtil;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.func.http.HttpHeaders;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.core.CacheService;
import com.ixtavio.mobad.core.FlagConfig;
import com.ixtavio.mobad.core.RequestConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Has no fields: all state lives in the cache, temp and record files that CacheFileResolver picks
 * for each config.
 */
public class MaterialPreloader implements CacheService {

    /**
     * Counts 1 MiB (1048576-byte) chunks, rounding up and capping at 5. For example, 2.5 MiB gives
     * 2 + 1 = 3, 12 MiB gives 12 capped to 5, and 0 bytes gives 0.
     */
    private int calcChunkCount(long length) {
        long count = length / 1048576L;
        long remainder = length % 1048576L == 0L ? 0L : 1L;
        long chunkCount = count + remainder;
        if (chunkCount > 5L) {
            chunkCount = 5L;
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + chunkCount);
        return (int) chunkCount;
    }

    /**
     * Chunks are 1 MiB unless the count reached the cap of 5; then the length is split into five
     * parts by integer division. For example, 12 MiB gives 2516582 bytes per chunk, and the last
     * range in downloadInChunks absorbs the leftover bytes.
     */
    private int calcChunkSize(long length, int chunkCount) {
        long chunkSize = 1048576L;
        if (5 == chunkCount) {
            chunkSize = length / 5L;
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + chunkSize);
        return (int) chunkSize;
    }

    /**
     * Its result is used only in log output: url for type 0, extra for type 1, tag and extra
     * joined by the separator for type 2, and an empty string for a null config or any other type.
     */
    private String resolvePath(RequestConfig config) {
        if (config != null) {
            int pathType = config.type;
            if (pathType == 0) {
                return config.url;
            }

            if (pathType == 1) {
                return config.extra;
            }

            if (pathType == 2) {
                return config.tag + File.separator + config.extra;
            }
        }

        return "";
    }

    /**
     * Never truncates an existing file. It only creates a missing file as an empty file, and first
     * creates its parent directory if that is absent.
     */
    private void clearFile(File file) {
        if (file != null && !FileUtils.exists2(file)) {
            if (!FileUtils.isDirectoryPath(FileUtils.getParentDirectoryPath(file))) {
                FileUtils.ensureParentDirectory(file);
            }

            FileUtils.createNewFile(file);
        }
    }

    /**
     * Null or empty paths are skipped, so no File is built from them.
     */
    private void clearPath(String path) {
        if (!StringUtils2.isEmpty(path)) {
            clearFile(new File(path));
        }
    }

    /**
     * Returns true only for 0. preload passes config.type here to decide whether to take the lock.
     */
    private boolean isZeroCode(int code) {
        boolean isZero;
        if (code == 0) {
            isZero = true;
        } else {
            isZero = false;
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + isZero);
        return isZero;
    }

    /**
     * Returns true when the cache file for config matches length and the hash held in
     * config.title. A null argument, or any exception while resolving or checking the file, counts
     * as a miss.
     */
    private boolean checkCache(Context context, RequestConfig config, long length) {
        boolean checked;
        if (context != null && config != null) {
            try {
                File cacheFile = CacheFileResolver.getCacheFile(context, config);
                checked = this.checkFile(cacheFile, config.title, length);
            } catch (Exception ex) {
                Logger2.verbose(StringLookup.get("", ""),
                        StringLookup.get("", ""), ex);
                checked = false;
            }
        } else {
            checked = false;
        }

        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", ""), config,
                StringLookup.get("", ""), Long.valueOf(length),
                StringLookup.get("", ""), Boolean.valueOf(checked));
        return checked;
    }

    /**
     * Returns false for null inputs and when any exception escapes the chosen download.
     */
    private boolean preloadFile(Context context, RequestConfig config, Response2 response) {
        boolean preloaded = false;
        if (context != null && config != null && response != null) {
            try {
                // Only bodies of at least 1 MiB can be chunked; smaller ones log the url and go
                // straight to downloadWhole.
                if (response.contentLength >= 1048576L) {
                    HttpHeaders headers = response.meta;
                    String headerValue;
                    if (headers != null) {
                        // A null meta is treated like an empty header value, so the download falls
                        // through to downloadWhole.
                        headerValue = headers.get(StringLookup.get("", ""));
                    } else {
                        headerValue = "";
                    }

                    Logger2.debug(StringLookup.get("", ""),
                            StringLookup.get("", "") + (headerValue != null ? headerValue : ""));
                    if (!StringUtils2.isEmpty(headerValue)) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                        // The chunked result is returned as it is, so downloadWhole is never tried
                        // after a chunked download fails.
                        return this.downloadInChunks(context, config, response);
                    }

                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                } else {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + config.url);
                }

                preloaded = this.downloadWhole(context, config, response);
                return preloaded;
            } catch (Exception ex) {
                Logger2.verbose(StringLookup.get("", ""),
                        StringLookup.get("", ""), ex);
            }
        }

        return preloaded;
    }

    /**
     * Writes stream into temp, then hands it to commitFile to verify and rename onto target. When
     * target already exists and passes checkFile, the stream is left unread and the method returns
     * true. When it exists but fails, it is deleted and rewritten. Temp is deleted in finally on
     * every path.
     */
    private boolean writeAndVerify(File target, File temp, InputStream stream, long length, String md5) {
        boolean written = false;
        if (target != null && temp != null && stream != null) {
            try {
                if (!FileUtils.exists2(target)) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + target.getAbsolutePath());
                    // A failed copy leaves written false and falls through to the final return.
                    if (FileUtils.copyStreamToFile(stream, temp)) {
                        written = this.commitFile(target, temp, md5, length);
                        return written;
                    }
                } else {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + target.getAbsolutePath());
                    if (this.checkFile(target, md5, length)) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + target.getAbsolutePath());
                        written = true;
                        return written;
                    }

                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    FileUtils.deleteFile(target);
                    if (FileUtils.copyStreamToFile(stream, temp)) {
                        written = this.commitFile(target, temp, md5, length);
                        return written;
                    }
                }
            } catch (Throwable ex) {
                Logger2.verbose(StringLookup.get("", ""),
                        StringLookup.get("", ""), ex);
            } finally {
                FileUtils.deleteFile(temp);
            }
        }

        return written;
    }

    /**
     * Commits only when temp passes the length and hash checks and the rename succeeds. If the
     * check fails, no rename is attempted and target is left as it was.
     */
    private boolean commitFile(File target, File temp, String md5, long length) {
        boolean committed;
        if (target != null && temp != null && this.checkFile(temp, md5, length) && FileUtils.renameFile(temp, target)) {
            committed = true;
        } else {
            committed = false;
        }

        Logger2.debug(StringLookup.get("", "")
                , StringLookup.get("", "") + (target != null ? target.getAbsolutePath() : StringLookup.get("", ""))
                + StringLookup.get("", "") + (temp != null ? temp.getAbsolutePath() : StringLookup.get("", ""))
                + StringLookup.get("", "") + (md5 == null ? StringLookup.get("", "") : md5)
                + StringLookup.get("", "") + length + StringLookup.get("", "") + committed);
        return committed;
    }

    /**
     * A null or empty expected hash disables the check and yields true. Otherwise the hash from
     * HashUtil.hashFile must equal md5 exactly under String.equals, so letter case matters.
     */
    private boolean checkMd5(File file, String md5) {
        boolean checked;
        if (!StringUtils2.isEmpty(md5)) {
            String fileMd5 = HashUtil.hashFile(file);
            checked = fileMd5.equals(md5);
        } else {
            checked = true;
        }

        Logger2.debug(StringLookup.get("", "")
                , StringLookup.get("", "") + (file != null ? file.getAbsolutePath() : StringLookup.get("", ""))
                + StringLookup.get("", "") + (md5 == null ? StringLookup.get("", "") : md5)
                + StringLookup.get("", "") + checked);
        return checked;
    }

    /**
     * With a positive length, the file length must match exactly before the hash is compared. With
     * zero or negative length, for example when preload got no response, the file only has to
     * exist and then pass the hash check.
     */
    private boolean checkFile(File file, String md5, long length) {
        boolean checked = true;
        if (length > 0L) {
            if (length != FileUtils.getFileLength(file)) {
                checked = false;
            } else if (!this.checkMd5(file, md5)) {
                checked = false;
            }
        } else if (!FileUtils.exists2(file)) {
            checked = false;
        } else if (!this.checkMd5(file, md5)) {
            checked = false;
        }

        Logger2.debug(StringLookup.get("", "")
                , StringLookup.get("", "") + (file != null ? file.getAbsolutePath() : StringLookup.get("", ""))
                + StringLookup.get("", "") + (md5 == null ? StringLookup.get("", "") : md5)
                + StringLookup.get("", "") + length + StringLookup.get("", "") + checked);
        return checked;
    }

    /**
     * Streams the body only on HTTP 200; any other code yields false. The response is closed in
     * finally on every path where the inputs are non-null, so callers must not read it afterwards.
     */
    private boolean downloadWhole(Context context, RequestConfig config, Response2 response) {
        boolean downloaded = false;
        if (context != null && config != null && response != null) {
            try {
                if (200 == response.code) {
                    if (this.downloadDirect(context, config, response)) {
                        downloaded = true;
                    } else {
                        downloaded = false;
                    }
                } else {
                    Log.d(StringLookup.get("", ""), StringLookup.get("", "") + response.code);
                    downloaded = false;
                }
            } catch (Exception ex) {
                Logger2.verbose(StringLookup.get("", ""),
                        "", ex);
            } finally {
                response.close();
            }
        }

        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", ""), config,
                StringLookup.get("", ""), response,
                StringLookup.get("", ""), Boolean.valueOf(downloaded));
        return downloaded;
    }

    /**
     * Passes the response stream and contentLength to writeAndVerify, using config.title as the
     * expected hash.
     */
    private boolean downloadDirect(Context context, RequestConfig config, Response2 response) {
        boolean downloaded;
        if (context != null && config != null && response != null) {
            File cacheFile = CacheFileResolver.getCacheFile(context, config);
            File tempFile = CacheFileResolver.getTempFile(context, config);
            downloaded = this.writeAndVerify(cacheFile, tempFile, response.stream, response.contentLength, config.title);
        } else {
            downloaded = false;
        }

        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", ""), config,
                StringLookup.get("", ""), response,
                StringLookup.get("", ""), Boolean.valueOf(downloaded));
        return downloaded;
    }

    /**
     * Splits the body into byte ranges and downloads them in parallel. The record file holds an
     * int count followed by a start and an end long for each chunk. If either the record file or
     * the temp file is missing, or reading the record throws, both files are deleted, recreated
     * empty, and new ranges are computed.
     */
    private boolean downloadInChunks(Context context, RequestConfig config, Response2 response) {
        boolean downloaded = false;
        if (context != null && config != null && response != null) {
            try {
                File cacheFile = CacheFileResolver.getCacheFile(context, config);
                File tempFile = CacheFileResolver.getTempFile(context, config);
                File recordFile = CacheFileResolver.getCacheTempFile(context, config);
                boolean recordExists = FileUtils.exists2(recordFile);
                int chunkCount = 0;
                boolean restart = true;
                long[] rangeStarts = null;
                long[] rangeEnds = null;
                if (recordExists && FileUtils.exists2(tempFile)) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    // resume with the chunk ranges saved in the record file
                    try (FileInputStream fileStream = new FileInputStream(recordFile);
                         DataInputStream dataStream = new DataInputStream(fileStream)) {
                        // A truncated or unreadable record throws inside this block, which leaves
                        // restart true, so the download starts over.
                        chunkCount = dataStream.readInt();
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + chunkCount);
                        rangeStarts = new long[chunkCount];
                        rangeEnds = new long[chunkCount];

                        for (int index = 0; index < chunkCount; ++index) {
                            rangeStarts[index] = dataStream.readLong();
                            Logger2.debug(StringLookup.get("", "")
                                    , StringLookup.get("", "") + index + StringLookup.get("", "") + rangeStarts[index]);
                            rangeEnds[index] = dataStream.readLong();
                            Logger2.debug(StringLookup.get("", "")
                                    , StringLookup.get("", "") + index + StringLookup.get("", "") + rangeEnds[index]);
                        }
                        restart = false;
                    } catch (Exception ex) {
                        Logger2.verbose(StringLookup.get("", ""),
                                StringLookup.get("", ""), ex);
                    }
                }

                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + restart);
                if (restart) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    if (FileUtils.exists2(recordFile)) {
                        FileUtils.deleteFile(recordFile);
                    }

                    if (FileUtils.exists2(tempFile)) {
                        FileUtils.deleteFile(tempFile);
                    }

                    // Recreating both files empty means the next call finds them and attempts to
                    // read the record.
                    this.clearFile(recordFile);
                    this.clearFile(tempFile);
                    chunkCount = this.calcChunkCount(response.contentLength);
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + chunkCount);
                    // With a single chunk no ranges are built, because the branch below downloads
                    // the whole body instead.
                    if (chunkCount > 1) {
                        int chunkSize = this.calcChunkSize(response.contentLength, chunkCount);
                        rangeStarts = new long[chunkCount];
                        rangeEnds = new long[chunkCount];

                        for (int index = 0; index < chunkCount; ++index) {
                            // For a 3 MiB body in three 1048576-byte chunks, the starts are 0,
                            // 1048576 and 2097152. The ends are 1048575 and 2097151, and the last
                            // end is contentLength. Each end except the last is one less than the
                            // next start.
                            rangeStarts[index] = (long) (index * chunkSize);
                            Logger2.debug(StringLookup.get("", "")
                                    , StringLookup.get("", "") + index + StringLookup.get("", "") + rangeStarts[index]);
                            if (index == chunkCount - 1) {
                                rangeEnds[index] = response.contentLength;
                            } else {
                                rangeEnds[index] = (long) ((index + 1) * chunkSize - 1);
                            }

                            Logger2.debug(StringLookup.get("", "")
                                    , StringLookup.get("", "") + index + StringLookup.get("", "") + rangeEnds[index]);
                        }
                    }
                }

                // chunkCount stays 0 when a restart sees an empty body or the record stored 0. In
                // that case nothing is downloaded and the result stays false.
                if (chunkCount > 0) {
                    // This branch is reached only on a restart, since chunkCount is 1 only when
                    // calcChunkCount returns 1.
                    if (1 == chunkCount) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                        downloaded = this.downloadWhole(context, config, response);
                    } else {
                        // Every task gets the latch, which is sized to the task count, and this
                        // thread waits on it below.
                        CountDownLatch latch = new CountDownLatch(chunkCount);
                        SegmentDownloadTask[] tasks = new SegmentDownloadTask[chunkCount];

                        for (int index = 0; index < chunkCount; ++index) {
                            tasks[index] = new SegmentDownloadTask(context, config, response.contentLength, rangeStarts[index], rangeEnds[index], latch);
                        }

                        // The writer is started before any task is submitted, and it is given the
                        // record file and every task.
                        CacheWriterThread writer = new CacheWriterThread(recordFile, chunkCount, tasks);
                        writer.start();

                        for (int index = 0; index < chunkCount; ++index) {
                            ThreadPoolManager.executeCachedChecked(tasks[index]);
                        }

                        try {
                            // After an interrupt, the code logs it and goes on to tally the tasks
                            // without waiting any longer.
                            latch.await();
                        } catch (InterruptedException ex) {
                            Logger2.verbose(StringLookup.get("", ""),
                                    StringLookup.get("", ""), ex);
                        }

                        int completeCount = 0;

                        for (int index = 0; index < chunkCount; ++index) {
                            if (tasks[index].isCompleted()) {
                                Logger2.debug(StringLookup.get("", "")
                                        , StringLookup.get("", "") + index + StringLookup.get("", ""));
                                ++completeCount;
                            } else {
                                Logger2.debug(StringLookup.get("", "")
                                        , StringLookup.get("", "") + index + StringLookup.get("", ""));
                            }
                        }

                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + completeCount);
                        // The writer is asked to stop once the tally is done, whether or not every
                        // chunk finished.
                        writer.requestStop();
                        // When every chunk finished, an existing cache file that already verifies
                        // is kept. Otherwise temp is verified and renamed onto the cache file. If
                        // that fails, both temp and record are deleted so the next call starts
                        // over.
                        if (completeCount == chunkCount) {
                            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), config);
                            if (FileUtils.exists2(cacheFile)) {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                if (this.checkFile(cacheFile, config.title, response.contentLength)) {
                                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                    downloaded = true;
                                } else {
                                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                    FileUtils.deleteFile(cacheFile);
                                    if (this.commitFile(cacheFile, tempFile, config.title, response.contentLength)) {
                                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                        downloaded = true;
                                    } else {
                                        FileUtils.deleteFile(tempFile);
                                        FileUtils.deleteFile(recordFile);
                                    }
                                }
                            } else if (this.commitFile(cacheFile, tempFile, config.title, response.contentLength)) {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                downloaded = true;
                            } else {
                                FileUtils.deleteFile(tempFile);
                                FileUtils.deleteFile(recordFile);
                            }
                        } else {
                            // When some chunk did not finish, the call still succeeds if the cache
                            // file already verifies. Otherwise temp and record are removed, which
                            // discards partial progress instead of resuming it.
                            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), config);
                            if (this.checkFile(cacheFile, config.title, response.contentLength)) {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), config);
                                downloaded = true;
                            } else {
                                FileUtils.deleteFile(tempFile);
                                FileUtils.deleteFile(recordFile);
                            }
                        }
                    }
                }

                if (downloaded) {//分片下完整且md5校验通过，删除临时文件
                    FileUtils.deleteFile(tempFile);
                    FileUtils.deleteFile(recordFile);
                }
            } catch (Exception ex) {
                Logger2.verbose(StringLookup.get("", ""),
                        StringLookup.get("", ""), ex);
            } finally {
                // The response is closed on every path once the inputs are non-null, including
                // after the single-chunk downloadWhole call.
                response.close();
            }
        }

        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", ""), config,
                StringLookup.get("", ""), response,
                StringLookup.get("", ""), Boolean.valueOf(downloaded));
        return downloaded;
    }

    @Override
    public FlagConfig preload(Context context, RequestConfig config) {
        FlagConfig.Builder builder = new FlagConfig.Builder();
        boolean preloaded = false;
        if (context != null && config != null) {
            long contentLength = 0L;
            // The request is made before the cache check, so a network call happens even when the
            // cache already holds the material.
            Response2 response = NetworkFacade.getInstance().request(context, config.listener);
            if (response != null) {
                contentLength = response.contentLength;
            }
            Logger2.debug(StringLookup.get("", "")
                    , StringLookup.get("", "") + contentLength);
            builder.setTimeout(contentLength);
            // A null response gives length 0, so checkFile then needs only existence and a
            // matching hash.
            boolean cached = this.checkCache(context, config, contentLength);
            if (cached) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + this.resolvePath(config));
                preloaded = true;
            } else {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + this.resolvePath(config));
                // Type 0 configs go through the lock; every other type downloads without one.
                boolean needLock = this.isZeroCode(config.type);
                if (!needLock) {
                    preloaded = this.preloadFile(context, config, response);
                } else {
                    preloaded = false;
                    // The lock path is config.url with a suffix appended. clearPath creates that
                    // file before the guard is built.
                    String lockPath = config.url + StringLookup.get("", "");
                    this.clearPath(lockPath);
                    Guard guard = new FileLockHolder(lockPath);
                    boolean locked = false;

                    try {
                        // When tryLock returns false nothing is downloaded, and preloaded stays
                        // false.
                        locked = guard.tryLock();
                        if (locked) {
                            // The cache is checked again under the lock because another holder may
                            // have finished the download between the first check and getting the
                            // lock.
                            cached = this.checkCache(context, config, contentLength);
                            if (cached) {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + this.resolvePath(config));
                                preloaded = true;
                            } else {
                                preloaded = this.preloadFile(context, config, response);
                            }
                        }
                    } catch (Exception ex) {
                        Logger2.verbose(StringLookup.get("", ""),
                                "", ex);
                    } finally {
                        // unlock runs and the lock file is deleted even when tryLock failed or the
                        // download threw.
                        guard.unlock();
                        FileUtils.deletePath(lockPath);
                    }
                }
            }
        } else {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        }
        // enabled is false whenever context or config was null, the cache missed and the download
        // failed, or the lock was not taken.
        builder.setEnabled(preloaded);
        FlagConfig flagConfig = builder.build();
        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", ""), config,
                StringLookup.get("", ""), flagConfig);
        return flagConfig;
    }

}
