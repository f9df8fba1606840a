/*
 * Frames request payloads: encryptIfNeeded encrypts a body either with the engine's encrypt helper
 * or with RsaEncryptor, and buildPacketHeader writes the 16-byte header for a body. extractText
 * strips a 16-byte header from a response and decodes the rest as text. Both the header's first
 * byte and the encryption path depend on whether AdContext currently has an encrypt helper.
 */
package com.elravo.adn.huichuan.net;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.api.IEncryptHelper;
import com.elravo.sdk.business.engine.AdContext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class PacketCodec {
    private static final int TYPE_PLAIN = 0;
    private static final int CHECK_LENGTH = 4;
    private static final int HEADER_LENGTH = 16;
    private static final int MAX_BODY_LENGTH = 65536;
    private static final int PROTOCOL_VERSION = 2;

    PacketCodec() {
    }

    // Builds the fixed 16-byte header that precedes the packet body.
    public static byte[] buildPacketHeader(byte[] data, boolean isEncrypted) {
        // Layout: byte 0 is the encryption type, and bytes 1 to 3 are fixed at 2, 1, 1. Bytes 4
        // and 5 hold the block count, bytes 6 to 9 hold the data length, and bytes 10 to 15 are
        // zero. That totals exactly 16, so the copy loop fills every slot.
        int length = getLength(data);
        byte[] header = new byte[16];
        ArrayList<Byte> headerList = new ArrayList<>(HEADER_LENGTH);
        IEncryptHelper encryptHelper = AdContext.getInstance().getHcEncryptHelper();
        // Unencrypted bodies get type 0. Without a helper, type 2 is written, the same case in
        // which encryptIfNeeded falls back to RsaEncryptor.
        if (!isEncrypted) {
            headerList.add(Byte.valueOf(toByte(0)));
        } else if (encryptHelper != null) {
            headerList.add(Byte.valueOf(toByte(encryptHelper.getEncryptType())));
        } else {
            headerList.add(Byte.valueOf(toByte(2)));
        }
        headerList.add(Byte.valueOf(toByte(2)));
        headerList.add(Byte.valueOf(toByte(1)));
        headerList.add(Byte.valueOf(toByte(1)));
        // Counts 117-byte blocks of the array passed here; for example 300 bytes gives
        // ceil(300/117) = 3, stored as two bytes.
        headerList.addAll(CryptoUtils.toShortBytes(RsaEncryptor.getBlockCount(data)));
        headerList.addAll(CryptoUtils.toBigEndianBytes(length));
        headerList.addAll(toBytes(0, 2));
        headerList.addAll(toBytes(0, CHECK_LENGTH));
        for (int i = 0; i < HEADER_LENGTH; i++) {
            header[i] = headerList.get(i).byteValue();
        }
        return header;
    }

    @Nullable
    public static byte[] encryptIfNeeded(byte[] bytes, boolean isEncrypted) {
        if (!isEncrypted) {
            return bytes;
        }
        byte[] resultBytes = null;
        IEncryptHelper encryptHelper = AdContext.getInstance().getHcEncryptHelper();
        if (encryptHelper != null) {
            // Only the helper path rejects null or empty input; the RsaEncryptor path receives it
            // unchanged.
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            resultBytes = encryptHelper.encryptByExternalKey(bytes);
        } else {
            resultBytes = RsaEncryptor.encryptByExternalKey(bytes);
        }
        return resultBytes;
    }

    /**
     * Emits the low byteCount bytes big-endian, so toBytes(258, 2) gives 1, 2. A byteCount outside
     * 1 to 4 gives an empty list.
     */
    public static ArrayList<Byte> toBytes(int value, int byteCount) {
        ArrayList<Byte> bytes = new ArrayList<>(byteCount);
        switch (byteCount) {
            case 1:
                bytes.add(Byte.valueOf((byte) (value & 255)));
                break;
            case 2:
                bytes.add(Byte.valueOf((byte) ((value >>> 8) & 255)));
                bytes.add(Byte.valueOf((byte) (value & 255)));
                break;
            case 3:
                bytes.add(Byte.valueOf((byte) ((value >>> 16) & 255)));
                bytes.add(Byte.valueOf((byte) ((value >>> 8) & 255)));
                bytes.add(Byte.valueOf((byte) (value & 255)));
                break;
            case CHECK_LENGTH /* 4 */:
                bytes.add(Byte.valueOf((byte) ((value >>> 24) & 255)));
                bytes.add(Byte.valueOf((byte) ((value >>> 16) & 255)));
                bytes.add(Byte.valueOf((byte) ((value >>> 8) & 255)));
                bytes.add(Byte.valueOf((byte) (value & 255)));
                break;
        }
        return bytes;
    }

    private static int getLength(byte[] data) {
        return data.length;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(String.format(StringLookup.lookup("", ""), Byte.valueOf(bytes[i])));
        }
        return hex.toString();
    }

    @Nullable
    public static String extractText(byte[] data) {
        if (data == null) {
            return null;
        }
        String bizContent = null;
        // A response shorter than the header, or with more than 65536 body bytes, yields null. So
        // does exactly 16 bytes, because an empty body is never decoded. For a 40-byte response
        // the body is bytes 16 to 39.
        int bodyLength = data.length - 16;
        if (bodyLength < 0 || bodyLength > 65536) {
            return null;
        }
        byte[] body = new byte[bodyLength];
        System.arraycopy(data, 16, body, 0, bodyLength);
        if (bodyLength > 0) {
            try {
                // An unsupported charset name or running out of memory leaves the result null.
                bizContent = new String(body, StringLookup.lookup("", ""));
            } catch (UnsupportedEncodingException | OutOfMemoryError e) {
            }
        }
        return bizContent;
    }

    private static byte toByte(int value) {
        return (byte) (value & 255);
    }
}
