/*
 * Rewrites a zip archive in place by copying each kept entry's local record into a sibling
 * temporary file and then renaming that file over the original. Entries matched by the enabled
 * name filters are dropped. The local extra field of one specially named entry is replaced with
 * zero padding so that its data starts on a 4096-byte boundary. After the records, it writes a
 * fresh central directory and end record from the updated entries. Any failure is caught and
 * logged, and when reportType is 1 or 2 the outcome and elapsed time are sent through
 * reportResult.
 */
package com.bytedance.pangle.util.align;

import app.strings.StringLookup;

import com.bytedance.pangle.log.LogValues;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.report.Reporter;
import com.bytedance.pangle.util.DeviceUtils;
import com.bytedance.pangle.util.align.io.CentralDirectoryWriter;
import com.bytedance.pangle.util.align.io.EndRecordWriter;
import com.bytedance.pangle.util.align.io.ZipArchiveLoader;
import com.bytedance.pangle.util.align.model.ZipArchive;
import com.bytedance.pangle.util.align.model.ZipRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipAligner {
    /**
     * Never throws, because every Throwable lands in failure. Returns true only when the rewrite
     * and rename completed, and reportType 0 turns reporting off.
     */
    public static boolean alignZip(String path, boolean excludeFirst, boolean excludeSecond, String reportId, int reportCode, int reportType) {
        long currentTimeMillis = System.currentTimeMillis();
        Throwable failure = null;
        try {
            new ZipArchiveLoader();
            ZipArchive archive = ZipArchiveLoader.load(path);
            ZipArchiveHolder holder = new ZipArchiveHolder(archive);
            // Any file already at the temporary path is removed first, so the output starts from
            // an empty file.
            File file = new File(holder.archive.file.getAbsolutePath() + StringLookup.lookup("", ""));
            if (file.exists()) {
                file.delete();
            }
            RandomAccessFile output = null;
            RandomAccessFile input = null;
            try {
                output = new RandomAccessFile(file, StringLookup.lookup("", ""));
                input = new RandomAccessFile(holder.archive.file, StringLookup.lookup("", ""));
                List<ZipRecord> entries = holder.archive.centralDirectory.entries;
                Set<String> removed = new HashSet<>();
                // Write position of the next kept local record in the new file, used below to
                // rewrite each entry's offset.
                int offset = 0;
                for (ZipRecord entry : entries) {
                    // Entries matching the enabled name filters are left out of the new archive
                    boolean remove;
                    // This branch comes first so that, on a supported device with excludeFirst on,
                    // one exact name is kept even if the prefix and suffix filter after it would
                    // drop it.
                    if (excludeFirst && DeviceUtils.isSupportedDevice() && entry.name.equals(StringLookup.lookup("", ""))) {
                        remove = false;
                    } else if (excludeFirst && entry.name.startsWith(StringLookup.lookup("", ""))
                            && entry.name.endsWith(StringLookup.lookup("", ""))) {
                        remove = true;
                    } else {
                        remove = excludeSecond && entry.name.startsWith(StringLookup.lookup("", ""))
                                && entry.name.endsWith(StringLookup.lookup("", ""));
                    }
                    if (remove) {
                        removed.add(entry.name);
                        // Only the name is recorded here, because the central directory list is
                        // being iterated and is pruned after the loop.
                        continue;
                    }
                    long start = entry.offset;
                    long padding = 0L;
                    if (StringLookup.lookup("", "").equals(entry.name)) {
                        // Where this entry's data would begin if its header were copied unchanged
                        // at the current write position.
                        long dataStart = output.getFilePointer() + entry.headerLength();
                        if (dataStart % 4096L == 0L) {
                            padding = 0L;
                        } else {
                            // The start is measured without the existing extra field, and padding
                            // lifts it to the next multiple. With dataStart 1045 and extraLength
                            // 5, (1045 - 5) % 4096 = 1040, padding is 3056, and 1040 + 3056 =
                            // 4096. An extra-free start that is already aligned still gets a full
                            // 4096.
                            padding = 4096L - (dataStart - entry.extraLength) % 4096L;
                        }
                    }
                    if (padding == 0L) {
                        ZipArchiveHolder.copyRange(input, output, start, entry.totalLength(), entry.name);
                    } else {
                        // Replace the extra field with zero padding so the entry data starts on a 4096-byte boundary
                        int oldExtraLength = entry.extraLength;
                        // The entry now carries the padded length, so later reads of it, including
                        // totalLength below, see the new value.
                        int newExtraLength = entry.extraLength = (int) padding;
                        String name = entry.name;
                        // The first 28 header bytes are copied unchanged. The 2-byte extra length
                        // at offset 28 is then replaced with the new value.
                        ZipArchiveHolder.copyRange(input, output, start, 28L, name);
                        EndRecordWriter writer = holder.archive.endRecordWriter;
                        EndRecordWriter.putShort(writer.buffer, newExtraLength);
                        output.write(writer.buffer);
                        long nameStart = start + 28 + 2;
                        ZipArchiveHolder.copyRange(input, output, nameStart, entry.nameLength, entry.name);
                        output.write(new byte[newExtraLength]);
                        // The source skips the old extra field (oldExtraLength bytes) after the
                        // name, because zero padding has already taken its place.
                        ZipArchiveHolder.copyRange(input, output, nameStart + entry.nameLength + oldExtraLength, entry.dataLength(), entry.name);
                    }
                    // Set after the copy, because the copy read from the old offset saved in
                    // start. The central directory written below records this new value.
                    entry.offset = offset;
                    offset = (int) (offset + entry.totalLength());
                }
                holder.archive.centralDirectory.removeEntries(removed);
                ZipArchive result = holder.archive;
                if (result == null) {
                    throw new IOException(StringLookup.lookup("", ""));
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The central directory begins directly after the last local record written.
                    long directoryOffset = output.getFilePointer();
                    CentralDirectoryWriter.write(result, stream);
                    int directorySize = stream.size();
                    // End of central directory record
                    EndRecordWriter writer = result.endRecordWriter;
                    // End record fields in zip order: signature, two disk numbers of zero, entries
                    // on this disk, total entries, directory size, directory offset, and an empty
                    // comment. All of it goes out in one write together with the directory bytes.
                    writer.writeInt(stream, 101010256);
                    writer.writeShort(stream, 0);
                    writer.writeShort(stream, 0);
                    int entryCount = result.centralDirectory.entries.size();
                    writer.writeShort(stream, entryCount);
                    writer.writeShort(stream, entryCount);
                    writer.writeInt(stream, directorySize);
                    writer.writeInt(stream, (int) directoryOffset);
                    writer.writeShort(stream, 0);
                    output.write(stream.toByteArray());
                } catch (Throwable th) {
                    stream.close();
                    throw th;
                }
                stream.close();
                if (!file.renameTo(holder.archive.file)) {
                    throw new ZipException(StringLookup.lookup("", ""));
                }
            } catch (Throwable th) {
                // On any error, both files are closed and the temporary file is deleted before
                // rethrowing, so the outer catch records the failure.
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                ZipArchiveHolder.deleteOrThrow(file);
                throw th;
            }
            input.close();
            output.close();
            ZipArchiveHolder.deleteOrThrow(file);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure == null) {
            if (reportType != 0) {
                // Report type 1 selects the first status code set, 2 the second, and anything else
                // gives 0.
                int status = reportType == 1 ? ((Reporter.ErrorCode) null).SUCCESS_FIRST
                        : reportType == 2 ? ((Reporter.ErrorCode) null).SUCCESS_SECOND : 0;
                String details = StringLookup.lookup("", "") + excludeSecond + StringLookup.lookup("", "") + excludeFirst;
                ZeusLogger.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + details);
                reportResult(status, reportId, reportCode, System.currentTimeMillis() - currentTimeMillis, null, details);
            }
            return true;
        }
        try {
            // The finally block sends the report even if the error log call itself throws.
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", "") + path + StringLookup.lookup("", "") + excludeFirst + StringLookup.lookup("", "") + excludeSecond, failure);
        } finally {
            if (reportType != 0) {
                int status = reportType == 1 ? ((Reporter.ErrorCode) null).FAILURE_FIRST
                        : reportType == 2 ? ((Reporter.ErrorCode) null).FAILURE_SECOND : 0;
                String details = StringLookup.lookup("", "") + excludeSecond + StringLookup.lookup("", "") + excludeFirst;
                ZeusLogger.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + details);
                reportResult(status, reportId, reportCode, System.currentTimeMillis() - currentTimeMillis, failure, details);
            }
        }
        return false;
    }

    /**
     * Groups status, id and code in one object, the duration in a second and the message with the
     * throwable in a third, then reports them under ZIP_ALIGN. A JSONException is only printed, so
     * the report still goes out with whatever fields were set.
     */
    private static void reportResult(int status, String reportId, int reportCode, long duration, Throwable th, String message) {
        JSONObject values = new JSONObject();
        JSONObject details = new JSONObject();
        JSONObject timings = new JSONObject();
        try {
            values.putOpt(StringLookup.lookup("", ""), LogValues.of(Integer.valueOf(status)));
            values.putOpt(StringLookup.lookup("", ""), LogValues.of(reportId));
            values.putOpt(StringLookup.lookup("", ""), LogValues.of(Integer.valueOf(reportCode)));
            timings.putOpt(StringLookup.lookup("", ""), LogValues.ofLong(duration));
            details.putOpt(StringLookup.lookup("", ""), message + LogValues.of(th));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Reporter.getInstance().report(Reporter.ZIP_ALIGN, values, timings, details);
    }
}
