/*
 * Wraps RSA key generation, Base64 export of encoded keys, and decryption with a Base64 X.509
 * public key, using Base64Utils for the encoding. Keys are kept in a two-entry map under looked-up
 * names, and both export methods read from a map built by generateKeyPairMap. Decryption feeds the
 * ciphertext to the cipher in fixed-size slices and joins the outputs.
 */
package com.meltezo.adsdkgroup.utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import app.strings.StringLookup;

public class RsaUtils {

    /**
     * 非对称密钥算法
     */
    public static final String ALGORITHM = StringLookup.lookup("", "");
    private static final String publicKeyName = StringLookup.lookup("", "");
    private static final String privateKeyName = StringLookup.lookup("", "");


    static {
        // At class load, a key pair is generated and both keys are exported. The results are not
        // stored, and any exception is only printed.
        try {
            Map<String, Object> keyPairMap = generateKeyPairMap();
            getPublicKeyBase64(keyPairMap);
            getPrivateKeyBase64(keyPairMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String cachedValue = StringLookup.lookup("", "");

    /**
     * 使用公钥解密
     *
     * @param encryptedData 要解密的数据
     * @param publicKey     公钥
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey)
            throws Exception {
        //对公钥进行Base64解码
        byte[] publicKeyBytes = Base64Utils.decode(publicKey);
        /*
         * X.509编码的公钥
         */
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory;
        // KeyFactory uses ALGORITHM, while the Cipher below uses a separate looked-up
        // transformation. The two must name compatible algorithms, or generatePublic or init
        // throws.
        keyFactory = KeyFactory.getInstance(ALGORITHM);
        /*
         * 生成公钥
         */
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
        /*
         * 使用公钥解密
         */
        Cipher cipher;
        cipher = Cipher.getInstance(StringLookup.lookup("", ""));
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 128 bytes is one ciphertext block for a 1024-bit RSA key, the size generateKeyPairMap
        // uses. Input is therefore expected to be whole 128-byte blocks from such a key.
        int MAX_DECRYPT_BLOCK = 128;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet,
                        MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen
                        - offSet);
            }
            out.write(cache, 0, cache.length);
            offSet = ++i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    public static Map<String, Object> generateKeyPairMap() throws Exception {
        KeyPairGenerator keyGen;
        keyGen = KeyPairGenerator.getInstance(ALGORITHM);
        // A 1024-bit modulus gives the 128-byte block size that decryptByPublicKey splits on.
        keyGen.initialize(1024);
        KeyPair keyPair = keyGen.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> map = new HashMap<>(2);
        map.put(publicKeyName, publicKey);
        map.put(privateKeyName, privateKey);
        return map;
    }


    public static String getPublicKeyBase64(Map<String, Object> keyPairMap)
            throws Exception {
        Key key = (Key) keyPairMap.get(publicKeyName);
        // getEncoded on an RSA public key gives its X.509 encoding, which is the form
        // decryptByPublicKey parses. A map without this entry causes a NullPointerException.
        return Base64Utils.encode(key.getEncoded());
    }

    public static String decryptString(String data, String publicKey) throws Exception {
        // data is Base64-decoded before decryption, and the plaintext bytes become a String in the
        // platform default charset.
        return new String(decryptByPublicKey(Base64Utils.decode(data), publicKey));
    }


    public static String getPrivateKeyBase64(Map<String, Object> keyPairMap)
            throws Exception {
        Key key = (Key) keyPairMap.get(privateKeyName);
        // For an RSA private key, getEncoded gives its PKCS#8 encoding.
        return Base64Utils.encode(key.getEncoded());
    }

}
