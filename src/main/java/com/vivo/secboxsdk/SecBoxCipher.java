/*
 * A singleton toolkit that encrypts text, byte arrays and string maps into a packet format and
 * decrypts that packet back to bytes or text. On the encrypt path, encryptString goes to
 * encryptBytes, then encryptPacket. encryptPacket draws a fresh 16-byte IV, AES-encrypts natively
 * and RSA-encrypts the caller's key. PacketBuilder serialises the ciphertext, IV and wrapped key,
 * and the packet is then Base64-encoded. On the decrypt path, decodeBase64 runs first, then
 * decryptPacket checks the length, the version field, the header and the payload before
 * AES-decrypting with the caller's key. Each public method logs a SecBoxCipherException and
 * rethrows it unchanged, and wraps any other Throwable in a new SecBoxCipherException, mostly with
 * code -1000.
 */
package com.vivo.secboxsdk;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.util.SecBoxLogger;
import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketBuilder;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ByteConverter;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SecBox 加密解密工具类
 *
 * 功能说明:
 * - AES 对称加密
 * - RSA 加密保护密钥
 * - SDK 数据包格式封装
 */
public class SecBoxCipher {
    /**
     * Created lazily by getInstance; it is the only state the class holds, so every method works
     * purely from its arguments.
     */
    private static SecBoxCipher instance = null;

    /**
     * 获取单例实例（双重检查锁定模式）
     */
    public static SecBoxCipher getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        return StringLookup.get("", "");
    }

    /**
     * 获取SDK版本代码
     */
    public static int getVersionCode() {
        return 1;
    }

    /**
     * 生成随机密钥（16字节）
     *
     * @return 16字节的随机密钥
     * @throws SecBoxCipherException 密钥生成失败时抛出
     */
    public byte[] generateKey() throws SecBoxCipherException {
        // Sixteen random bytes give a 128-bit key; delegating to randomBytes reuses its length
        // check, and the result is the key that encryptBytes later passes to aesEncrypt and
        // rsaEncrypt.
        return randomBytes(16);
    }

    /**
     * 生成指定长度的随机字节数组
     *
     * @param length 字节数组长度，必须大于0
     * @return 随机字节数组
     * @throws SecBoxCipherException 参数错误时抛出
     */
    public byte[] randomBytes(int length) throws SecBoxCipherException {
        // Zero or negative lengths fail with code -2 and the length appended to the message, so
        // randomBytes(-3) gives a message ending in "-3".
        if (length <= 0) {
            throw new SecBoxCipherException(StringLookup.get("", "").concat(String.valueOf(length)),
                    -2);
        }

        // A new SecureRandom is created on each call and seeds itself, so no generator is shared
        // between callers.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 待转换的字节数组
     * @return 十六进制字符串
     * @throws SecBoxCipherException 参数错误时抛出
     */
    public String encodeBytes(byte[] bytes) throws SecBoxCipherException {
        try {
            // The returned text is DigestUtil.toHex output produced inside encodeBase64Checked, so
            // it cannot be fed to decodeBase64.
            return encodeBase64Checked(bytes);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Base64 字符串转字节数组
     *
     * @param base64 Base64 编码的字符串
     * @return 字节数组
     * @throws SecBoxCipherException 参数错误或解码失败时抛出
     */
    public byte[] decodeBase64(String base64) throws SecBoxCipherException {
        try {
            // A null or empty input fails with code -1 before decoding is tried.
            if (DigestUtil.isEmptyString(base64)) {
                throw new SecBoxCipherException(StringLookup.get("", ""), -1);
            }
            // Flag 11 combines Android's URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), matching
            // the flags used by every Base64 encoder in this class.
            return Base64.decode(base64, 11);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            // Any decoder failure, such as a character outside the URL-safe alphabet, ends here as
            // code -17, and the original cause is not attached.
            throw new SecBoxCipherException(StringLookup.get("", ""), -17);
        }
    }

    /**
     * 字节数组转 Base64 字符串
     *
     * @param bytes 待转换的字节数组
     * @return Base64 字符串
     * @throws SecBoxCipherException 参数错误时抛出
     */
    public String encodeBase64(byte[] bytes) throws SecBoxCipherException {
        try {
            // A null or empty array fails with code -1, so an empty ciphertext can never be
            // encoded to an empty string.
            if (DigestUtil.isEmptyBytes(bytes)) {
                throw new SecBoxCipherException(StringLookup.get("", ""), -1);
            }
            return Base64.encodeToString(bytes, 11);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 加密字符串
     *
     * @param plaintext 明文字符串
     * @param key       AES密钥
     * @return 加密后的密文（Base64编码）
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptString(String plaintext, byte[] key) throws SecBoxCipherException {
        try {
            // String.getBytes() uses the platform default charset, and decryptString rebuilds text
            // with new String(bytes) using the same default, so round trips match on one platform.
            byte[] plainBytes = plaintext.getBytes();
            byte[] encrypted = encryptBytes(plainBytes, key);
            return encodeBase64(encrypted);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密字符串
     *
     * @param base64 Base64编码的密文
     * @param key       AES密钥
     * @return 解密后的明文字符串
     * @throws SecBoxCipherException 解密失败时抛出
     */
    public String decryptString(String base64, byte[] key) throws SecBoxCipherException {
        try {
            // The steps run in the reverse order of encryptString: Base64 to packet bytes, packet
            // to plaintext bytes, then bytes to String.
            byte[] encrypted = decodeBase64(base64);
            byte[] decrypted = decryptBytes(encrypted, key);
            return new String(decrypted);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 加密字节数组
     *
     * @param plaintext 明文字节数组
     * @param key       AES密钥
     * @return 加密后的数据包
     * @throws SecBoxCipherException 参数错误或加密失败时抛出
     */
    public byte[] encryptBytes(byte[] plaintext, byte[] key) throws SecBoxCipherException {
        // This check sits outside the try, so an empty plaintext or key throws code -1 here
        // without being logged, and before any random or native work runs.
        if (DigestUtil.isEmptyBytes(plaintext) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -1);
        }

        try {
            return encryptPacket(plaintext, key);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密字节数组
     *
     * @param packet   加密的数据包
     * @param key      AES密钥
     * @return 解密后的明文字节数组
     * @throws SecBoxCipherException 解密失败时抛出
     */
    public byte[] decryptBytes(byte[] packet, byte[] key) throws SecBoxCipherException {
        try {
            // No argument check happens here; decryptPacket validates the packet and the key
            // itself.
            return decryptPacket(packet, key);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密Base64编码的密文
     *
     * @param packet Base64编码的密文
     * @param key    AES密钥
     * @return 解密后的明文字符串
     * @throws SecBoxCipherException 解密失败时抛出
     */
    public String decrypt(String packet, byte[] key) throws SecBoxCipherException {
        return decryptString(packet, key);
    }

    /**
     * 加密字符串并返回JSON格式的结果
     *
     * @param plaintext 明文字符串
     * @param key       AES密钥
     * @return JSON格式的加密结果，失败时为 null
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptToJson(String plaintext, byte[] key) throws SecBoxCipherException {
        String encrypted = null;
        // encryptToMap throws code -19 for empty text; it returns null only when encryption yields
        // no bytes, which is logged below and surfaces as a null result.
        Map<String, String> encryptedMap = encryptToMap(plaintext, key);
        if (encryptedMap != null) {
            // Unsorted, so the JSON key order follows HashMap iteration; this makes no difference
            // for a single entry.
            encrypted = mapToJson(encryptedMap, false);
        } else {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", ""));
        }
        return encrypted;
    }

    /**
     * 加密并按模板格式化结果
     *
     * @param plaintext 明文字符串
     * @param key       AES密钥
     * @return 格式化后的加密结果
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptWithTemplate(String plaintext, byte[] key) throws SecBoxCipherException {
        return formatEncrypted(plaintext, key);
    }

    /**
     * 加密Map对象
     *
     * @param map  待加密的Map对象
     * @param key  AES密钥
     * @return 加密后的Map对象，值为Base64编码的密文
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public Map<String, String> encryptMap(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        // The map is not encrypted value by value: encryptMapValues serialises the whole map to
        // one query string, encrypts it once and returns a one-entry map.
        return encryptMapValues(map, key);
    }

    /**
     * 加密Map并返回字节数组
     *
     * @param map  待加密的Map对象
     * @param key  AES密钥
     * @return 加密后的字节数组
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public byte[] encryptMapToBytes(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with code -19 before encryption.
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -19);
        }

        try {
            Map<String, String> encryptedMap = encryptMap(map, key);
            // If encryptMap returns null, the keySet call throws and the error ends up in the
            // -1000 branch below.
            List<String> keyList = new ArrayList(encryptedMap.keySet());

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyList.size(); ++i) {
                String k = keyList.get(i);
                String v = encryptedMap.get(k);
                // Only the last pair omits the trailing separator; the returned map has one entry,
                // so the output is just key, separator and value.
                if (i == keyList.size() - 1) {
                    sb.append(k).append(StringLookup.get("", "")).append(v);
                } else {
                    sb.append(k).append(StringLookup.get("", "")).append(v).append(StringLookup.get("", ""));
                }
            }
            // Encoded with the platform default charset, like encryptString.
            return sb.toString().getBytes();
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private Map<String, String> encryptToMap(String plaintext, byte[] key) throws SecBoxCipherException {
        // Empty or null text fails with code -19 here, before encryptBytes could reject it with
        // -1.
        if (TextUtils.isEmpty(plaintext)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -19);
        }

        try {
            Map<String, String> result = null;
            // The charset name comes from StringLookup; if it is not supported,
            // UnsupportedEncodingException is mapped to code -26 below.
            byte[] bs = encryptBytes(plaintext.getBytes(StringLookup.get("", "")), key);
            // A null or empty packet leaves result null, which encryptToJson treats as a failure.
            if (bs != null && bs.length != 0) {
                result = new HashMap();
                // The whole Base64 packet is stored under a single key, so the map always has
                // exactly one entry when it is not null.
                result.put(StringLookup.get("", ""), Base64.encodeToString(bs, 11));
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable th) {
            String errMsg = StringLookup.get("", "") + th.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Map转JSON字符串
     *
     * @param map  待转换的Map
     * @param sort 是否按键排序
     * @return JSON字符串
     */
    private String mapToJson(Map<String, String> map, boolean sort) {
        try {
            // Keys are copied into a list so they can be sorted without touching the map; without
            // sorting, the order is the map's iteration order.
            List<String> keys = new ArrayList(map.keySet());
            if (sort) {
                Collections.sort(keys);
            }

            JSONObject json = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = map.get(key);
                // With org.json, putting a null value removes the key instead of storing it, so
                // null map values are missing from the output.
                json.put(key, value);
            }
            return json.toString();
        } catch (JSONException e) {
            String errMsg = StringLookup.get("", "") + e.getMessage();
            SecBoxLogger.logErrorWithCause(StringLookup.get("", ""), errMsg, e);
        }
        // A JSONException yields an empty string rather than null, and encryptToJson passes that
        // string back to its caller.
        return "";
    }

    /**
     * 将字节数组编码为十六进制字符串（带参数检查）
     *
     * @param bytes 待编码的字节数组
     * @return 十六进制字符串
     * @throws SecBoxCipherException 参数为空时抛出
     */
    private String encodeBase64Checked(byte[] bytes) throws SecBoxCipherException {
        // A null or empty array fails with code -1 before hex conversion.
        if (DigestUtil.isEmptyBytes(bytes)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -1);
        }
        return DigestUtil.toHex(bytes);
    }

    /**
     * 将加密结果按模板格式化
     */
    private String formatEncrypted(String plaintext, byte[] key) throws SecBoxCipherException {
        // Empty or null text fails with code -1 before any parsing.
        if (TextUtils.isEmpty(plaintext)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -1);
        }

        String prefix = null;
        // contains matches the separator literally but split treats it as a regular expression;
        // the limit of 2 keeps everything after the first match in one piece, so for
        // "P<sep>a<sep>b" the prefix is "P".
        if (!TextUtils.isEmpty(plaintext) && plaintext.contains(StringLookup.get("", ""))) {
            String[] strs = plaintext.split(StringLookup.get("", ""), 2);
            prefix = strs[0];
        }

        // A separator at the very start leaves an empty prefix, and a missing separator leaves it
        // null; both fail with code -19.
        if (TextUtils.isEmpty(prefix)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -19);
        }

        // The full text, prefix included, goes to parseQuery; a null or empty result fails with
        // code -19.
        Map<String, String> map = QueryCodec.parseQuery(plaintext);
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -19);
        }

        try {
            String encrypted = "";
            // The parsed map is re-serialised by encodeQuery before encryption, so the ciphertext
            // covers the rebuilt query, not the original text.
            byte[] bs = encryptBytes(QueryCodec.encodeQuery(map).getBytes(StringLookup.get("", "")), key);
            if (bs != null && bs.length != 0) {
                // The format template from StringLookup receives the prefix first and the Base64
                // packet second; an empty packet leaves the result as "".
                encrypted = String.format(StringLookup.get("", ""), prefix, Base64.encodeToString(bs, 11));
            }
            return encrypted;
        } catch (UnsupportedEncodingException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable th) {
            String errMsg = StringLookup.get("", "") + th.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    private Map<String, String> encryptMapValues(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with code -19; otherwise the whole map is encoded into one
        // query string and encrypted once.
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -19);
        }

        try {
            Map<String, String> encryptedMap = null;
            byte[] bs = encryptBytes(QueryCodec.encodeQuery(map).getBytes(StringLookup.get("", "")), key);
            if (bs != null && bs.length != 0) {
                encryptedMap = new HashMap();
                encryptedMap.put(StringLookup.get("", ""), Base64.encodeToString(bs, 11));
            }
            return encryptedMap;
        } catch (UnsupportedEncodingException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
            throw e;
        } catch (Throwable th) {
            String errMsg = StringLookup.get("", "") + th.getMessage();
            SecBoxLogger.logError(StringLookup.get("", ""), errMsg);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * 加密数据包
     * 流程：随机IV -> AES加密 -> RSA加密密钥 -> 封装数据包
     */
    private byte[] encryptPacket(byte[] plaintext, byte[] key) throws SecBoxCipherException {
        // A fresh IV on every call means the same plaintext and key produce different packets each
        // time.
        byte[] iv = randomBytes(16);
        byte[] encrypted = SecBoxNative.aesEncrypt(plaintext, key, iv);
        // The caller's AES key is itself RSA-encrypted natively and stored in the packet with the
        // IV and ciphertext.
        byte[] encryptedKey = SecBoxNative.rsaEncrypt(key);
        // The values 1 and 19 sit in the positions that decryptPacket fills from
        // header.getKeyType() and header.getFlags().
        PacketBuilder pkt = new PacketBuilder(StringLookup.get("", ""), 1,
                19, encrypted, iv, encryptedKey);
        return pkt.toBytes();
    }

    /**
     * 解密数据包
     * 校验数据包版本（偏移10处的2字节），解析头部与载荷后用 AES 解密
     */
    private byte[] decryptPacket(byte[] packet, byte[] key) throws SecBoxCipherException {
        // A null or empty packet or key fails with code -1.
        if (DigestUtil.isEmptyBytes(packet) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -1);
        }

        byte[] versionBytes = new byte[2];
        // Offsets 10 and 11 must exist, so any packet shorter than 12 bytes fails with code -20
        // before arraycopy could throw.
        if (packet.length < 12) {
            throw new SecBoxCipherException(StringLookup.get("", ""), -20);
        }
        System.arraycopy(packet, 10, versionBytes, 0, 2);

        // The two bytes at offset 10 are read as an unsigned 16-bit value; anything other than 500
        // fails with code -21, with the value placed inside the message.
        int version = ByteConverter.readUInt16(versionBytes);
        if (version != 500) {
            throw new SecBoxCipherException(StringLookup.get("", "") + version + StringLookup.get("", ""),
                    -21);
        }

        // The parser is trusted only after the version check; a missing header or an empty header
        // name fails with code -20.
        PacketParser pktParser = new PacketParser(packet);
        CryptoHeader header = pktParser.getHeader();
        if (header == null) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", ""));
            throw new SecBoxCipherException(StringLookup.get("", ""), -20);
        }

        String name = header.getName();
        if (TextUtils.isEmpty(name)) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", ""));
            throw new SecBoxCipherException(StringLookup.get("", ""), -20);
        }

        byte[] dataEnc = pktParser.getPayload();
        // A null payload fails with its own code, -23, which separates it from header problems.
        if (dataEnc == null) {
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", ""));
            throw new SecBoxCipherException(StringLookup.get("", ""), -23);
        }

        // The parsed fields, including the three extras, are copied into a PacketBuilder, but only
        // its data and IV reach aesDecrypt below.
        PacketBuilder pkt = new PacketBuilder(name, header.getKeyType(), header.getFlags(),
                dataEnc, pktParser.getIv(), pktParser.getKey());
        pkt.setExtraA(pktParser.getExtraA());
        pkt.setExtraB(pktParser.getExtraB());
        pkt.setExtraC(pktParser.getExtraC());

        // Decryption uses the caller's key, not the RSA-wrapped key in the packet, so it succeeds
        // only when the key matches the one given to encryptBytes.
        return SecBoxNative.aesDecrypt(pkt.getData(), key, pkt.getIv());
    }
}
