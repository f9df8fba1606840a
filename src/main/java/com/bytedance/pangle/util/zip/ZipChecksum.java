/*
 * Opens the archive and collects the CRC-32 of every entry whose name starts with a fixed prefix,
 * noting whether entries ending in each of three fixed suffixes were seen. The CRCs are sorted in
 * descending order and concatenated, so the digest does not depend on entry order. It returns
 * {checksum, status, error}, where status is set only when a checksum was produced and an
 * exception leaves all three empty.
 */
package com.bytedance.pangle.util.zip;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.bytedance.pangle.util.StringDigest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipChecksum {
    // Digests the CRCs of the matching entries; empty when one of the three required entries is missing.
    public static String[] computeZipInfo(File file) {
        String status = "";
        String checksum = "";
        String error = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            boolean firstSuffixFound = false;
            boolean secondSuffixFound = false;
            boolean thirdSuffixFound = false;
            List<Long> list = new ArrayList<>();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry.getName().startsWith(StringLookup.get("", ""))) {
                    if (zipEntry.getName().endsWith(StringLookup.get("", ""))) {
                        firstSuffixFound = true;
                    } else if (zipEntry.getName().endsWith(StringLookup.get("", ""))) {
                        secondSuffixFound = true;
                    } else if (zipEntry.getName().endsWith(StringLookup.get("", ""))) {
                        thirdSuffixFound = true;
                    }
                    // The CRC is collected for every prefixed entry, whatever its suffix.
                    list.add(zipEntry.getCrc());
                }
            }
            // The numbers are joined with no separator: CRCs 7 and 300 sort to 300, 7 and give
            // "3007".
            Collections.sort(list, Collections.reverseOrder());
            StringBuilder builder = new StringBuilder();
            for (Long crc : list) {
                builder.append(crc);
            }
            if (firstSuffixFound && secondSuffixFound && thirdSuffixFound) {
                checksum = StringDigest.digestString(builder.toString());
            } else {
                error = StringLookup.get("", "");
            }
        } catch (Exception ignored) {
        } finally {
            ZipUtils.closeQuietly(zipFile);
        }

        if (!TextUtils.isEmpty(checksum)) {
            status = StringLookup.get("", "");
        }
        return new String[]{
                checksum, status, error};
    }
}
