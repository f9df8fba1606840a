/*
 * Compresses and decompresses gzip data in memory, and unpacks tar archives, gzip-compressed or
 * plain, into a directory. The string helpers encode text with a looked-up charset name and
 * delegate to gzipBytes and gunzipBytes. extractTarGz does the disk work. UnzipTask wraps it so
 * extraction runs on an AsyncTask background thread and success is reported to an UnzipCallback on
 * the main thread.
 */
package com.sigmob.sdk.base.utils;

import app.strings.StringLookup;

import android.os.AsyncTask;

import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.archives.ArchiveException;
import com.sigmob.sdk.archives.ArchiveFactory;
import com.sigmob.sdk.archives.tar.TarArchive;
import com.sigmob.sdk.archives.tar.TarArchiveEntry;
import com.sigmob.sdk.archives.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

    /**
     * Null or empty input is returned as is. Otherwise the text is encoded with the looked-up
     * charset name and gunzipped, and the result is decoded with the platform default charset.
     */
    public static String gunzipString(String compressed) throws IOException {
        if (compressed == null || compressed.length() == 0) {
            return compressed;
        }
        byte[] gDecodedBytes = GzipUtils.gunzipBytes(compressed.getBytes(StringLookup.lookup("", "")));
        return new String(gDecodedBytes);
    }

    /**
     * Null or empty text returns null, unlike gunzipString, which hands empty input back
     * unchanged.
     */
    public static byte[] gzipString(String str) throws IOException {
        if(str == null || str.length() == 0)
            return null;
        byte[] bytes = str.getBytes(StringLookup.lookup("", ""));
        return GzipUtils.gzipBytes(bytes);
    }

    /**
     * Receives true when extraction finished without throwing, false otherwise.
     */
    public interface UnzipCallback {
        void onResult(boolean result);
    }

    public static class UnzipTask extends AsyncTask<String, Void, Boolean> {

        public final File targetFile;
        public final File sourceFile;
        public final UnzipCallback callback;

        public UnzipTask(File source, File target, UnzipCallback callback) {
            this.targetFile = target;
            this.sourceFile = source;
            this.callback = callback;
        }

        /**
         * Any Throwable, including the IOException from the path check in extractTarGz, is logged
         * and turned into false, so the callback never sees the exception itself.
         */
        @Override
        public Boolean doInBackground(String... params) {
            try {
                GzipUtils.extractTarGz(targetFile, sourceFile);
                return true;
            } catch (Throwable e) {
                SigmobLog.e(e.getMessage());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {

            if (callback != null) {
                callback.onResult(result);
            }

        }
    }

    /**
     * Returns every extracted entry, folders and files alike, in archive order, after creating
     * outDir if needed. Throws on I/O errors, on a folder that cannot be created, or on an entry
     * that resolves outside outDir.
     */
    public static List<File> extractTarGz(File inputTarGz, File outDir) throws IOException, ArchiveException {
        SigmobLog.i(String.format(StringLookup.lookup("", ""), inputTarGz.getAbsolutePath(), outDir.getAbsolutePath()));
        List<File> outFiles = new LinkedList<>();
        InputStream inputStream = new FileInputStream(inputTarGz);
        GZIPInputStream gzipInputStream = null;
        InputStream in;

        try {
            gzipInputStream = new GZIPInputStream(inputStream);
            in = gzipInputStream;
        } catch (Throwable e) {
            //if here can't uncompress
            inputStream.close();
            // The failed GZIPInputStream constructor has already consumed header bytes, so the
            // file is reopened to read the plain tar from its first byte.
            inputStream = new FileInputStream(inputTarGz);
            in = inputStream;
            SigmobLog.e(e.getMessage());
        }

        TarArchive tarin;

        // gzipInputStream stays non-null only when the gzip header parsed; this chooses the branch
        // here and which streams are closed at the end.
        if (gzipInputStream != null) {
            //如果不为空说明解压了
            tarin = (TarArchive) new ArchiveFactory().createArchiveInputStream(StringLookup.lookup("", ""), in);
        } else {
            tarin = (TarArchive) new ArchiveFactory().createArchiveInputStream(StringLookup.lookup("", ""), in);

        }

        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // The canonical form resolves ".." and symbolic links, so the containment test below
        // compares real locations.
        String outDirPath = outDir.getCanonicalPath();
        TarArchiveEntry entry = null;
        OutputStream out;
        while ((entry = (TarArchiveEntry) tarin.getNextEntry()) != null) {

            String name = entry.getName();

            File targetFile = new File(outDir, name);
            // entries must stay inside the output directory
            String targetPath = targetFile.getCanonicalPath();
            // Example with outDir /data/out: entry "img/a.png" becomes /data/out/img/a.png and
            // passes, while "../x" becomes /data/x and throws. The appended separator also rejects
            // a sibling such as /data/output.
            if (!targetPath.equals(outDirPath) && !targetPath.startsWith(outDirPath + File.separator)) {
                throw new IOException("Archive entry outside of target directory: " + name);
            }
            if (entry.isDirectory()) {
                SigmobLog.i(String.format(StringLookup.lookup("", ""), targetFile.getAbsolutePath()));
                if (!targetFile.exists()) {
                    SigmobLog.i(String.format(StringLookup.lookup("", ""), targetFile.getAbsolutePath()));

                    if (!targetFile.mkdirs()) {
                        throw new IllegalStateException(String.format(StringLookup.lookup("", ""), targetFile.getAbsolutePath()));
                    }
                }
            } else {
                SigmobLog.i(String.format(StringLookup.lookup("", ""), targetFile.getAbsolutePath()));

                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                out = new FileOutputStream(targetFile);
                // Copies from the archive stream positioned at the current entry. Each output
                // stream is closed per entry, so handles do not pile up over long archives.
                StreamUtils.copy(tarin, out);
                out.close();
            }

            outFiles.add(targetFile);
        }

        // Closed outermost first; the raw file stream is closed last in both the gzip and the
        // plain case.
        tarin.close();

        if (gzipInputStream != null) {
            gzipInputStream.close();
        }
        inputStream.close();

        return outFiles;
    }

    /**
     * Null or empty input gives null. Closing the GZIPOutputStream writes the gzip trailer, so the
     * array is read only after close.
     */
    public static byte[] gzipBytes(byte[] uncompressedBytes) throws IOException {
        if(uncompressedBytes == null || uncompressedBytes.length == 0) {
            return null;
        } else {
            ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
            GZIPOutputStream zos = new GZIPOutputStream(rstBao);
            zos.write(uncompressedBytes);
            zos.close();
            byte[] bytes = rstBao.toByteArray();
            return bytes;
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the data is decompressed through a
     * 256-byte buffer (1 << 8) until read signals end of stream with -1.
     */
    public static byte[] gunzipBytes(byte[] compressedBytes) throws IOException {

        if (compressedBytes == null || compressedBytes.length == 0) {
            return compressedBytes;
        }
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
        ByteArrayInputStream is = new ByteArrayInputStream(compressedBytes);
        GZIPInputStream zipIn = new GZIPInputStream(is);
        byte[] buffer = new byte[1 << 8];
        int n;
        while ((n = zipIn.read(buffer)) >= 0) {
            rstBao.write(buffer, 0, n);
        }
        zipIn.close();
        is.close();
        compressedBytes = rstBao.toByteArray();
        return compressedBytes;
    }

    /**
     * Builds an UnzipTask from the arguments and logs them with String.valueOf, so null arguments
     * print as "null".
     */
    public static void unzipAsync(File source, File target, UnzipCallback callback) {

        UnzipTask unzipTask = new UnzipTask(source, target, callback);

        SigmobLog.d(StringLookup.lookup("", "") + String.valueOf(source) + StringLookup.lookup("", "") + String.valueOf(target) + StringLookup.lookup("", "") + String.valueOf(callback) + StringLookup.lookup("", ""));

    }
}
