/*
 * Builds an encrypted ad request token for a session, resource id and ad type. createToken and
 * createTokenDefault both go through createTokenWithOption, which validates the input, builds an
 * AdMeta with AdUtils.buildReportInfo and serializes it through AdRequestManager. It then encrypts
 * those bytes with a fresh AES key and encrypts that key with an RSA public key. The two
 * ciphertexts are joined into one string, and any failed step yields null instead of a token.
 */
package com.ixtavio.mobad.cmn;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.MaterialHelper;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.cache.AdMeta;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告请求Token生成工具
 */
public class AdTokenBuilder {


    /**
     * 生成广告请求Token，count为2
     *
     * @param session    AdSession对象
     * @param resourceId resource id
     * @param adType     广告类型，支持1~6
     * @return 请求Token
     */
    public static final String createToken(final AdSession session, final String resourceId, final int adType) {
        // Fixes the requested ad count at 2 by passing it as the option; createTokenDefault passes
        // null instead, so the count set by AdUtils.buildReportInfo is left as is.
        return createTokenWithOption(session, resourceId, adType, 2);
    }

    /*
     * @param iOption 广告请求数量，为空时不设置
     */
    private static final String createTokenWithOption(final AdSession session, final String resourceId, final int adType, Integer iOption) {
        try {
            // Rejects a null session, an empty resource id or a type outside 1 to 6 before any
            // work. Every failure path in this method, including any thrown exception, ends in a
            // null return rather than an exception.
            if (session == null || TextUtils.isEmpty(resourceId) || !isSupportedType(adType)) {
                LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + resourceId + StringLookup.lookup("", "")
                        + adType);
                return null;
            }

            Context context = session.getContext();
            if (context == null) {
                LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return null;
            }
            // The app key feeds the report info here and later only gates AES key generation; the
            // AES key itself is random and does not depend on it.
            AdMeta adMeta = AdUtils.buildReportInfo(session, resourceId, adType, session.getAppKey(), null);
            // The boxed Integer lets null mean "leave the count unchanged", so 0 is still a value
            // that gets set.
            if (iOption != null) {
                adMeta.setCount(iOption);
            }
            byte[] infoData = AdRequestManager.getInstance(context).serialize(session, adMeta);
            if (infoData != null) {
                // An empty app key makes generateAesKey return "", rsaEncrypt then returns "" for
                // empty input, and the emptiness check below sends the method to the null return.
                // For example, a session whose getAppKey() is "" never yields a token.
                String AESkey = generateAesKey(session.getAppKey());
                // The AES key text is encrypted with an RSA public key, so only the holder of the
                // matching private key can recover it and then decrypt the payload. aesEncrypt
                // decodes the same text back to raw key bytes.
                String encryptAESkey = rsaEncrypt(AESkey, StringLookup.lookup("", ""));
                if (!TextUtils.isEmpty(encryptAESkey)) {
                    String infoEncryptStr = aesEncrypt(infoData, AESkey);
                    if (!TextUtils.isEmpty(infoEncryptStr)) {
                        // Token layout is a fixed prefix, the RSA-encrypted key, a fixed
                        // separator, then the AES-encrypted serialized AdMeta, all as
                        // MaterialHelper-encoded text.
                        String data = StringLookup.lookup("", "") + encryptAESkey + StringLookup.lookup("", "") + infoEncryptStr;
                        LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adType + StringLookup.lookup("", "") + resourceId, data);
                        return data;
                    } else {
                        LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                } else {
                    LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            } else {
                LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        } catch (Exception e) {
            LogTool.v(StringLookup.lookup("", ""), "", e);
        }
        return null;
    }

    /**
     * Accepts exactly the six ad types 1 through 6; 0, 7 or any negative value falls to default
     * and makes token creation return null.
     */
    private static final boolean isSupportedType(int adType) {
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }

    }

    /**
     * 生成广告请求Token，不设置count
     *
     * @param session    AdSession对象
     * @param resourceId resource id
     * @param adType     广告类型，支持1~6
     * @return 广告请求的 Token
     */
    public static final String createTokenDefault(final AdSession session, final String resourceId, final int adType) {
        return createTokenWithOption(session, resourceId, adType, null);
    }

    /**
     * generate key
     */
    private static final String generateAesKey(String key) throws Exception {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        KeyGenerator keyGen = KeyGenerator.getInstance(StringLookup.lookup("", ""));
        SecureRandom random = new SecureRandom();
        // A new 128-bit key from a new SecureRandom is made on each call, so two tokens for the
        // same request do not share an AES key. The raw bytes are returned encoded, and decodeKey
        // reverses that.
        keyGen.init(128, random);
        SecretKey secretKey = keyGen.generateKey();
        byte[] keyData = secretKey.getEncoded();
        return MaterialHelper.encode(keyData);
    }

    /**
     * rsa encryption
     */
    private static final String rsaEncrypt(String value, String key) throws Exception {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return "";
        }
        // The key text is decoded to the X.509 public key bytes that X509EncodedKeySpec expects.
        // Bytes in another format make generatePublic throw, and createTokenWithOption catches
        // that and returns null.
        byte[] publicKeyBytes = decodeKey(key);
        KeyFactory keyFactory = KeyFactory.getInstance(StringLookup.lookup("", ""));
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

        // encrypt data
        Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The plaintext encrypted here is the encoded AES key text, not its raw bytes, converted
        // with the charset from the lookup.
        return MaterialHelper.encode(cipher.doFinal(value.getBytes(StringLookup.lookup("", ""))));
    }

    /**
     * aes encrption
     */
    private static final String aesEncrypt(byte[] cleartext, String key) {
        try {
            // Unlike rsaEncrypt, failures here are caught and reported as "", which the caller
            // treats as failure.
            Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
            Key secretKey = new SecretKeySpec(decodeKey(key), StringLookup.lookup("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return MaterialHelper.encode(cipher.doFinal(cleartext));
        } catch (Exception e) {
            LogTool.v(StringLookup.lookup("", ""), "", e);
        }
        return "";
    }

    /**
     * decode key
     */
    private static final byte[] decodeKey(String encodeKey) {
        // Returns null for empty input, in which case the SecretKeySpec constructor in aesEncrypt
        // throws inside that method's catch.
        if (TextUtils.isEmpty(encodeKey)) {
            return null;
        }
        byte[] buffer = MaterialHelper.decode(encodeKey.getBytes(StandardCharsets.UTF_8));
        return buffer;
    }
}
