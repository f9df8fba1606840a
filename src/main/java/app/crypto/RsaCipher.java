/*
 * Encrypts a byte array with a public key given as Base64 text. The key is decoded into an X.509
 * spec and turned into a PublicKey by a KeyFactory for keyAlgorithm. The content then goes through
 * a Cipher in 117-byte chunks, and the chunk outputs are concatenated. Both the key-factory name
 * and the cipher name come from StringLookup.
 */
package app.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.strings.StringLookup;

public class RsaCipher {

    public static final String keyAlgorithm = StringLookup.lookup("", "");

    static {
        // Lookups whose results are not kept
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
    }

    public static byte[] encrypt(byte[] content, String publicKey) throws Exception {
        // 得到publicKey
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        // 生成公匙
        PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
        // 加密
        Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream blockOutputStream = new ByteArrayOutputStream();
        int dataLength = content.length;
        int offSet = 0;
        // 对数据分段加密
        int index = 0;
        // Chunks start at offsets 0, 117, 234 and so on; 300 bytes give chunks of 117, 117 and 66.
        // Each chunk has its own doFinal, which returns the cipher to its initialized state for
        // the next chunk. Empty content skips the loop and yields an empty array.
        while (dataLength - offSet > 0) {
            byte[] blocks;
            if (dataLength - offSet > 117) {
                blocks = cipher.doFinal(content, offSet, 117);
            } else {
                blocks = cipher.doFinal(content, offSet, dataLength - offSet);
            }
            blockOutputStream.write(blocks, 0, blocks.length);
            index++;
            offSet = index * 117;
        }
        byte[] encryptedData = blockOutputStream.toByteArray();
        blockOutputStream.close();
        return encryptedData;
    }
}
