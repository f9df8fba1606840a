/*
 * Rewrites resource ids inside an archive file in place so they resolve against the host
 * application's resources. remapResources loads a JSON id map, either from a file beside the
 * archive or from an entry inside it, and builds a visitor that turns each old id into the host id
 * with the same type and name. rewriteEntries then maps the archive read-write, walks its ZIP
 * central directory, and hands each listed stored entry to ChunkRewriter or ResourceTableRewriter
 * before copying the bytes back. The updated map, keyed by the new ids, is written beside the
 * archive.
 */
package com.bytedance.pangle.res.archive;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.FileUtils;
import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.Pair2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResourceRemapper {

    /**
     * Rewrites the resource ids inside the given archive so that they point at the host application's
     * resources and writes the updated id map next to the archive.
     * Returns 100 on success, 200 if the archive has no id map entry and 300 on failure;
     * failure details are appended to {@code error}.
     */
    public final int remapResources(File file, boolean isEnabled, StringBuilder error) {
        // The archive stays open for the whole method, including while rewriteEntries maps and
        // edits the same file, and is closed in the finally block.
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            // Without this id map entry the archive is left untouched and 200 is returned, before
            // any other file is read.
            ZipEntry entry = zipFile.getEntry(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (entry == null) {
                int entryStats = 200;
                return entryStats;
            }
            String idMapBuffer;
            if (isEnabled) {
                File resource = new File(file.getParentFile(), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (!resource.exists()) {
                    ZeusLogger.errReport(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + resource.getAbsolutePath());
                    error.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    error.append(resource.getAbsolutePath());
                    int value = 300;
                    return value;
                }
                // The sibling file is decoded whole with the platform default charset. When
                // disabled, the archive entry is copied instead, and a null entry stream leaves
                // the text empty, which ends in 300 below.
                FileInputStream fis = new FileInputStream(resource);
                FileChannel fc = fis.getChannel();
                ByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                idMapBuffer = Charset.defaultCharset().newDecoder().decode(bb.asReadOnlyBuffer()).toString();
                fc.close();
                fis.close();
            } else {
                ByteArrayOutputStream idMapStream = new ByteArrayOutputStream();
                InputStream in = zipFile.getInputStream(entry);
                if (in != null) {
                    ReadableByteChannel src = Channels.newChannel(in);
                    WritableByteChannel dest = Channels.newChannel(idMapStream);
                    FileUtils.copy(src, dest);
                    src.close();
                    dest.close();
                }
                idMapBuffer = idMapStream.toString();
            }
            if (TextUtils.isEmpty(idMapBuffer)) {
                ZeusLogger.errReport(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + isEnabled);
                error.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                error.append(isEnabled);
                int value2 = 300;
                return value2;
            }
            // The text is parsed twice so that lookups keep reading the original entries while the
            // second copy is edited into the output map.
            JSONObject idMapJson = new JSONObject(idMapBuffer);
            JSONObject idMapJson2 = new JSONObject(idMapBuffer);
            // The array names the archive entries whose ids may be rewritten. The resulting set
            // filters the central directory walk and also answers the visitor's accepts check.
            JSONArray keyArray = (JSONArray) idMapJson.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            final HashSet<String> keyCache = new HashSet<>();
            for (int len = 0; len < keyArray.length(); len++) {
                keyCache.add((String) keyArray.get(len));
            }
            final JSONObject finalIdMapJson = (JSONObject) idMapJson.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            final JSONObject finalIdMapJson2 = (JSONObject) idMapJson2.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // counts the ids that were actually changed
            final int[] num = new int[1];
            // The rewriters call visitId for each resource id they find. An id with no map entry,
            // or whose type and name are not found in the host, comes back unchanged. A mapped
            // value without a space makes index 1 fail, and that exception is wrapped by
            // rewriteEntries and ends in the catch below with 300.
            rewriteEntries(file, keyCache, new ResourceIdVisitor() {
                @Override
                public final int visitId(int resId) {
                    // Integer.toHexString gives lower-case hex without leading zeros, so map keys
                    // must use the same form after the fixed prefix to be found.
                    String originIdTag = UxhSlYxRhr_2.UxhSlYxRhr("", "") + Integer.toHexString(resId);
                    String mappedStr = (String) finalIdMapJson.opt(originIdTag);
                    if (mappedStr == null) {
                        return resId;
                    }
                    // mapped value is "<type> <name>"
                    int mapResId = Zeus.getAppApplication().getResources().getIdentifier(mappedStr.split(" ")[1], mappedStr.split(" ")[0], Zeus.getAppApplication().getPackageName());
                    // getIdentifier returns 0 when nothing matches, so a second lookup retries
                    // with a fixed pattern replaced in the name before giving up.
                    if (mapResId == 0) {
                        mapResId = Zeus.getAppApplication().getResources().getIdentifier(mappedStr.split(" ")[1].replaceAll(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")), mappedStr.split(" ")[0], Zeus.getAppApplication().getPackageName());
                    }
                    if (mapResId == 0) {
                        ZeusLogger.w(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mappedStr);
                        return resId;
                    }
                    String startHexId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + Integer.toHexString(mapResId);
                    // The old key is dropped only when its value is unchanged, then the value is
                    // stored under the new id. An entry for old id 7f010005 whose type and name
                    // resolve to 7f0a0003 thus moves to the key for 7f0a0003. When both ids are
                    // equal, the remove and put leave the entry as it was.
                    String oldOriginStr = finalIdMapJson2.optString(originIdTag);
                    if (TextUtils.equals(oldOriginStr, mappedStr)) {
                        finalIdMapJson2.remove(originIdTag);
                    }
                    try {
                        // A failed put is only logged, and the new id is still returned.
                        finalIdMapJson2.put(startHexId, mappedStr);
                    } catch (Throwable th) {
                        ZeusLogger.errReport(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), th);
                    }
                    // Ids that already match the host keep their map entry but are not counted.
                    if (mapResId != resId) {
                        int[] iArr = num;
                        iArr[0] = iArr[0] + 1;
                    }
                    return mapResId;
                }

                @Override
                public final boolean accepts(String entryName) {
                    return keyCache.contains(entryName);
                }
            });
            ZeusLogger.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + num[0]);
            // Only this write decides between 100 and 300. writeToFile may already have appended
            // details to error before the failure is logged.
            boolean buildNewIdMapJsonResult = FileUtils.writeToFile(finalIdMapJson2.toString(), new File(file.getParentFile(), UxhSlYxRhr_2.UxhSlYxRhr("", "")), error);
            if (buildNewIdMapJsonResult) {
                int value3 = 100;
                return value3;
            }
            ZeusLogger.errReport(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.toString());
            error.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            int value4 = 300;
            return value4;
        } catch (Throwable t) {
            ZeusLogger.errReport(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + t.getMessage(), t);
            error.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            error.append(t.getMessage());
            int value5 = 300;
            return value5;
        } finally {
            if (zipFile != null) {
                IoUtils.closeQuietly(zipFile);
            }
        }
    }

    /**
     * Walks the central directory of the memory-mapped archive and rewrites the stored
     * (uncompressed) entries listed in {@code set} in place.
     */
    private static void rewriteEntries(File file, HashSet<String> set, ResourceIdVisitor visitor) throws Throwable {
        // The file is mapped read-write, so every put below changes the archive on disk and no
        // separate output file is produced.
        MappedByteBuffer buffer = mapFile(file);
        int bufLen = buffer.capacity();
        // locate the end of central directory record, searching backwards over a possible comment
        int eocdOffset = -1;
        // The end record is at least 22 bytes, and p is a candidate comment length; a match needs
        // the signature and a comment length field at offset 20 equal to p. For a 1000-byte
        // archive the first candidate is offset 978 with p 0, while a 10-byte comment matches at
        // 968 with p 10. p runs from 0 up to, but not including, the smaller of bufLen - 22 and
        // 65535.
        if (bufLen >= 22) {
            int maxPlayLoadLen = bufLen - 22;
            int pMax = Math.min(maxPlayLoadLen, 65535);
            for (int p = 0; p < pMax; p++) {
                int offset = maxPlayLoadLen - p;
                if (buffer.getInt(offset) == 101010256 && buffer.getShort(offset + 20) == p) {
                    eocdOffset = offset;
                    break;
                }
            }
        }
        if (eocdOffset == -1) {
            throw new Throwable(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        // Offsets 12 and 16 of the end record give the directory size and start. For example, a
        // size of 200 at start 5000 stops the walk at 5200.
        int size = buffer.getInt(eocdOffset + 12);
        int centralDirOffset = buffer.getInt(eocdOffset + 16);
        int limit = size + centralDirOffset;
        int currentPtr = centralDirOffset;
        while (currentPtr < limit) {
            // Each record must begin with the central directory header signature, otherwise the
            // walk aborts with the value found.
            if (buffer.getInt(currentPtr) == 33639248) {
                // In a record, name length is at 28, extra length at 30, sizes at 20 and 24, the
                // local header offset at 42, and name bytes from 46. The name is decoded with the
                // default charset.
                int fileNameLen = buffer.getShort(currentPtr + 28);
                int extraLen = buffer.getShort(currentPtr + 30);
                byte[] fileNameBuffer = new byte[fileNameLen];
                for (int i = 0; i < fileNameLen; i++) {
                    fileNameBuffer[i] = buffer.get(currentPtr + 46 + i);
                }
                String fileName = new String(fileNameBuffer);
                int compressedSize = buffer.getInt(currentPtr + 20);
                int decompressedSize = buffer.getInt(currentPtr + 24);
                if (set.contains(fileName)) {
                    // Only stored entries can be edited in place, so a listed entry whose
                    // compressed and uncompressed sizes differ aborts the whole walk.
                    if (compressedSize == decompressedSize) {
                        Pair2<Integer, byte[]> p2 = readLocalEntry(buffer, buffer.getInt(currentPtr + 42), fileName);
                        try {
                            byte[] entryBuffer = (byte[]) p2.second;
                            // An entry equal to the first fixed name, one that both starts and
                            // ends with fixed strings, or one equal to a third name goes through
                            // ChunkRewriter. Of the rest, only one fixed name goes through
                            // ResourceTableRewriter, and others are copied back unchanged.
                            if (!TextUtils.isEmpty(fileName) && visitor.accepts(fileName)) {
                                if (fileName.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                    ChunkRewriter.rewrite(entryBuffer, visitor);
                                } else if ((!fileName.endsWith(UxhSlYxRhr_2.UxhSlYxRhr("", "")) || !fileName.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) && !TextUtils.equals(fileName, UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                    if (fileName.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                                        new ResourceTableRewriter(entryBuffer, visitor).rewrite();
                                    }
                                } else {
                                    ChunkRewriter.rewrite(entryBuffer, visitor);
                                }
                            }
                        } catch (Throwable th) {
                            // Wrapping stops the walk at the first rewriter or visitor error, so
                            // remapResources reports 300.
                            throw new RuntimeException(th);
                        }
                        // write the rewritten entry data back into the mapped file
                        for (int i2 = 0; i2 < ((byte[]) p2.second).length; i2++) {
                            buffer.put(((Integer) p2.first).intValue() + i2, ((byte[]) p2.second)[i2]);
                        }
                    } else {
                        throw new Throwable(fileName + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
                // Records have 46 fixed bytes plus name and extra, so a 19-byte name with no extra
                // moves the pointer 65 bytes.
                currentPtr += fileNameLen + 46 + extraLen;
            } else {
                throw new RuntimeException(UxhSlYxRhr_2.UxhSlYxRhr("", "") + buffer.getInt(currentPtr));
            }
        }
    }

    /**
     * Reads the data of a stored entry from its local file header; returns the data offset and the data.
     */
    private static Pair2<Integer, byte[]> readLocalEntry(MappedByteBuffer src, int offset, String fileName) {
        // In a local header, name length is at 26, extra at 28, and sizes at 18 and 22. Data
        // follows the 30 fixed bytes, name and extra, so a header at 100 with a 19-byte name and
        // no extra gives data at 149. The pair returns that offset for write-back and a copy of
        // the bytes.
        if (src.getInt(offset) == 67324752) {
            int fileNameLen = src.getShort(offset + 26);
            int extraLen = src.getShort(offset + 28);
            int compressedSize = src.getInt(offset + 18);
            int decompressedSize = src.getInt(offset + 22);
            // The local header sizes are checked on their own, so a mismatch here also aborts.
            if (compressedSize == decompressedSize) {
                int entryLen = decompressedSize;
                byte[] entryBuffer = new byte[entryLen];
                int entryOffset = offset + 30 + fileNameLen + extraLen;
                for (int i = 0; i < entryLen; i++) {
                    entryBuffer[i] = src.get(entryOffset + i);
                }
                return new Pair2<>(entryOffset, entryBuffer);
            }
            throw new RuntimeException(fileName + UxhSlYxRhr_2.UxhSlYxRhr("", "") + compressedSize + UxhSlYxRhr_2.UxhSlYxRhr("", "") + decompressedSize);
        }
        // A wrong signature at the recorded offset aborts with the value and entry name in the
        // message.
        throw new RuntimeException(UxhSlYxRhr_2.UxhSlYxRhr("", "") + src.getInt(offset) + UxhSlYxRhr_2.UxhSlYxRhr("", "") + fileName);
    }

    private static MappedByteBuffer mapFile(File sourceFile) throws IOException {
        RandomAccessFile raf = null;
        try {
            ZeusLogger.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + sourceFile.canWrite());
            // The file is made writable before the read-write mapping is requested; the result of
            // setWritable is not checked.
            if (!sourceFile.canWrite()) {
                sourceFile.setWritable(true);
            }
            raf = new RandomAccessFile(sourceFile, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            FileChannel channel = raf.getChannel();
            long size = channel.size();
            // The mapping stays usable after the channel and file are closed in finally, since a
            // Java mapped buffer remains valid until it is garbage collected.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            // touch the whole mapping in 4 MiB steps so it is loaded
            byte[] tempByteBuffer = new byte[4194304];
            long fullBytes = size / 4194304;
            int lastBytes = (int) (size % 4194304);
            for (int i = 0; i < fullBytes; i++) {
                buffer.get(tempByteBuffer);
            }
            if (lastBytes > 0) {
                buffer.get(new byte[lastBytes]);
            }
            // ZIP header fields are little-endian, so the order must be set before the caller's
            // getInt and getShort calls.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return buffer;
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }
}
