/*
 * Encrypts request bodies with a built-in public key, in chunks of at most 117 bytes, each chunk
 * in its own cipher operation. It also reports how many chunks a body needs, which PacketCodec
 * writes into its header. The key string is parsed again on every encryptByExternalKey call.
 */
package com.elravo.adn.huichuan.net;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.ArrayList;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final int BLOCK_SIZE = 117;
    private static final String PUBLIC_KEY_STR = StringLookup.lookup("", "");

    public static int getBlockCount(byte[] data) {
        if (data == null) {
            return 0;
        }
        // Divides by a double so the ceiling counts a partial last block: 117 bytes gives 1, 118
        // gives 2, and an empty array gives 0.
        return (int) Math.ceil(data.length / 117.0d);
    }

    // Encrypts the data in 117-byte blocks; each output block is prefixed
    // with two marker bytes and its 2-byte length.
    @Nullable
    public static byte[] encryptByExternalKey(byte[] data) {
        PublicKey publicKey = CryptoUtils.parsePublicKey(PUBLIC_KEY_STR.getBytes());
        if (publicKey == null) {
            // If the key cannot be parsed, the plaintext is returned unchanged. Any later failure,
            // including null data, returns null instead.
            return data;
        }
        byte[] encryptResult = null;
        try {
            int length = data.length;
            Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int offset = 0;
            int blockIndex = 0;
            while (length - offset > 0) {
                byte type = 1;
                byte sourceType = 2;
                byte[] header = new byte[]{type, sourceType};
                outputStream.write(header, 0, header.length);
                // A 250-byte body is cut into 117, 117 and 16 bytes, giving three framed blocks.
                byte[] resultBytes = cipher.doFinal(data, offset, Math.min(length - offset, 117));
                // The length field is the ciphertext size, not the input chunk size, masked to two
                // bytes.
                ArrayList<Byte> lengthBytes = CryptoUtils.toShortBytes(resultBytes.length);
                byte[] blockLength = new byte[2];
                for (int i = 0; i < 2; i++) {
                    blockLength[i] = lengthBytes.get(i).byteValue();
                }
                outputStream.write(blockLength, 0, blockLength.length);
                outputStream.write(resultBytes, 0, resultBytes.length);
                blockIndex++;
                // Recomputing the offset from the block index matches advancing by the chunk size,
                // because every chunk except the last is exactly 117 bytes.
                offset = blockIndex * 117;
            }
            encryptResult = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptResult;
    }
}
