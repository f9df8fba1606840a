/*
 * Packs integers into big-endian byte lists for packet headers, and turns a Base64 public key into
 * a PublicKey. toShortBytes masks its input through toUnsignedShort before splitting it.
 * parsePublicKey feeds RsaEncryptor, which returns its data unencrypted when this yields null.
 */
package com.elravo.adn.huichuan.net;

import app.strings.StringLookup;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class CryptoUtils {
    public static final String DEFAULT_STRING = StringLookup.lookup("", "");
    public static final String TAG = CryptoUtils.class.getName();

    @NonNull
    public static ArrayList<Byte> toBigEndianBytes(int value) {
        // Yields four bytes, most significant first; for example 300 becomes 0, 0, 1, 44.
        ArrayList<Byte> bytes = new ArrayList<>(4);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(value);
        for (byte b : buffer.array()) {
            bytes.add(Byte.valueOf(b));
        }
        return bytes;
    }

    // Returns the low two bytes of the value, big-endian.
    @NonNull
    public static ArrayList<Byte> toShortBytes(int value) {
        // Masking first keeps only bits 0 to 15, so 70000 becomes 4464 (0x1170) and the list holds
        // 0x11, 0x70. An input of -1 gives 0xFF, 0xFF.
        int unsignedValue = toUnsignedShort(value);
        ArrayList<Byte> bytes = new ArrayList<>(4);
        byte[] data = new byte[4];
        data[3] = (byte) (unsignedValue & 255);
        data[2] = (byte) ((unsignedValue >> 8) & 255);
        data[1] = (byte) ((unsignedValue >> 16) & 255);
        data[0] = (byte) ((unsignedValue >> 24) & 255);
        for (int i = 2; i < 4; i++) {
            bytes.add(Byte.valueOf(data[i]));
        }
        return bytes;
    }

    public static PublicKey parsePublicKey(byte[] pubKeyBytes) {
        PublicKey publicKey = null;
        try {
            // Flag 2 is Base64.NO_WRAP, and the decoded bytes must be an X.509 encoded key. Any
            // decode or key error is swallowed and null is returned.
            byte[] decodedBytes = Base64.decode(pubKeyBytes, 2);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedBytes);
            publicKey = KeyFactory.getInstance(StringLookup.lookup("", "")).generatePublic(keySpec);
        } catch (Exception e) {
        }
        return publicKey;
    }

    public static int toUnsignedShort(int value) {
        return 65535 & value;
    }
}
