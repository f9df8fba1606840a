/*
 * Reads and compares digests of package signing certificates, saves and restores expiring tokens
 * in SharedPreferences, and maps flag bits, duration names, result codes and system features to
 * values. Every literal string comes from StringLookup.lookup when the code runs. saveEncrypted
 * encrypts a token with a key from KeyStoreCrypto and writes the ciphertext, expiry and IV under
 * three keys, which restoreEncryptedEntry later needs all together. restoreEntry is the
 * unencrypted counterpart and needs only the token and a nonzero expiry. loadPreferences runs both
 * restore paths into a map supplied by the caller and never replaces keys already in it. The
 * shared static state is the executor and deviceType.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.strings.StringLookup;

public class SignatureChecker {

    /**
     * With a core size of zero, tasks wait in the 2048-slot queue behind one worker thread. Extra
     * threads, up to three in all, start only once the queue is full. After that, DiscardPolicy
     * drops new tasks without throwing.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Starts from a looked-up default and is changed only by detectDeviceType, when a matching
     * system feature is found.
     */
    public static String deviceType = StringLookup.lookup("", "");

    /**
     * Tests the bits in a fixed order (8, 32, 2, 16, 1, 4), so the list order does not follow bit
     * order. For example, flags = 10 (8|2) yields the two bit-8 values and then the bit-2 value.
     * Bit 32 is skipped when its value is already present, and only the bit-8 step can have added
     * it.
     */
    public static List<String> collectFlagValues(int flags) {
        List<String> enabledFlags = new ArrayList<>();
        if ((flags & 8) == 8) {
            enabledFlags.add(StringLookup.lookup("", ""));
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        if ((flags & 32) == 32 && !enabledFlags.contains(StringLookup.lookup("", ""))) {
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        if ((flags & 2) == 2) {
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        if ((flags & 16) == 16) {
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        if ((flags & 1) == 1) {
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        if ((flags & 4) == 4) {
            enabledFlags.add(StringLookup.lookup("", ""));
        }
        return enabledFlags;
    }

    /**
     * Leaves a key that is already in the map untouched. An expiry of 0 is the preference default,
     * so a token saved without an expiry is treated as absent.
     */
    public static void restoreEntry(SharedPreferences prefs, Map<String, ExpiringToken> collection,
            String key, String fallbackKey) {
        if (!collection.containsKey(key)) {
            String encoded = prefs.getString(key, null);
            long expiry = prefs.getLong(fallbackKey, 0L);
            if (encoded != null && expiry != 0L) {
                collection.put(key, new ExpiringToken(encoded, expiry));
            }
        }
    }

    /**
     * Requires a non-empty hash for the looked-up package. Without that check, two packages that
     * are both missing would give "" and "" and count as a match.
     */
    public static boolean isSignatureMatching(Context context, String signature) {
        String localSig = getPackageSignatureHash(context, StringLookup.lookup("", ""));
        String checkSig = getPackageSignatureHash(context, signature);
        return !TextUtils.isEmpty(localSig) && localSig.equals(checkSig);
    }

    /**
     * Writes nothing unless encryption succeeds, so the three keys are stored together or not at
     * all. The editor is not committed or applied here; the caller must do that.
     */
    public static void saveEncrypted(SharedPreferences.Editor editor, ExpiringToken token, String tokenKey,
            String expiryKey, String ivKey) {
        String keyAlias = decodeBase64(StringLookup.lookup("", ""));
        Pair codeAndKey = null;
        byte[] rawData = token.token.getBytes();
        try {
            Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
            SecretKey secretKey = KeyStoreCrypto.getSecretKey2(keyAlias);
            if (secretKey != null) {
                // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the cipher creates one, and
                // getIV must be stored for decryption.
                cipher.init(1, secretKey);
                byte[] codeBytes = cipher.doFinal(rawData);
                // Base64 flag 2 is NO_WRAP, so the stored strings contain no line breaks.
                codeAndKey = new Pair(Base64.encodeToString(codeBytes, 2),
                        Base64.encodeToString(cipher.getIV(), 2));
            }
        } catch (Exception e) {
            LogUtil.logException(StringLookup.lookup("", ""), e);
        } catch (InstantiationError e) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
        if (codeAndKey != null) {
            editor.putString(tokenKey, (String) codeAndKey.first);
            editor.putLong(expiryKey, token.expiryTime);
            editor.putString(ivKey, (String) codeAndKey.second);
        }
    }

    // Hashes the hex form of every signing certificate of the package, then joins the sorted hashes.
    public static String getPackageSignatureHash(Context context, String packageName) {
        String lastResult = "";
        ArrayList signatureStrings = new ArrayList();
        Signature[] channelInfo;

        if (packageName != null && context != null && packageName.length() != 0) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
                packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, packageName, 64);
                if (packageInfo != null) {
                    channelInfo = packageInfo.signatures;
                } else {
                    channelInfo = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                channelInfo = null;
            } catch (Exception e) {
                LogUtil.logException(StringLookup.lookup("", ""), e);
                channelInfo = null;
            }
        } else {
            channelInfo = null;
        }

        if (channelInfo == null) {
            return lastResult;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance(StringLookup.lookup("", ""));
                int signatureCount = channelInfo.length;

                for (int index = 0; index < signatureCount; ++index) {
                    Signature signature = channelInfo[index];
                    String signatureHash;

                    ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
                    try {
                        X509Certificate cert = (X509Certificate) certFactory
                                .generateCertificate(stream);
                        // getEncoded returns the whole encoded certificate, not only its key.
                        // These bytes become the hex string that is hashed.
                        byte[] publicKey = cert.getEncoded();
                        StringBuffer hexBuffer = new StringBuffer(publicKey.length);

                        for (int i = 0; i < publicKey.length; ++i) {
                            String byteHex = Integer.toHexString(publicKey[i] & 255);
                            // Pads single-digit bytes such as 0x0A to "0A", so every byte adds
                            // exactly two characters.
                            if (byteHex.length() < 2) {
                                hexBuffer.append(0);
                            }

                            hexBuffer.append(byteHex.toUpperCase());
                        }

                        String publicKeyHex = hexBuffer.toString();

                        String algorithm = StringLookup.lookup("", "");
                        MessageDigest messageDigest = null;

                        try {
                            messageDigest = MessageDigest.getInstance(algorithm);
                        } catch (NoSuchAlgorithmException e) {
                            LogUtil.logException(StringLookup.lookup("", ""), e);
                        } catch (Exception e) {
                            LogUtil.logException(StringLookup.lookup("", ""), e);
                        }

                        // When the digest algorithm is unavailable, an empty string is collected
                        // as this certificate's hash instead of failing the whole call.
                        if (messageDigest == null) {
                            signatureHash = "";
                        } else {
                            messageDigest.update(publicKeyHex.getBytes());
                            byte[] digest = messageDigest.digest();
                            // Signum 1 makes the digest read as a non-negative number, so a
                            // leading 0x80+ byte does not give a negative value to format.
                            BigInteger number = new BigInteger(1, digest);
                            Object[] params = new Object[] { number };
                            signatureHash = String.format(StringLookup.lookup("", ""), params);
                        }

                        // Drops repeated hashes so a certificate that appears twice counts once.
                        if (!signatureStrings.contains(signatureHash)) {
                            signatureStrings.add(signatureHash);
                        }
                    } finally {
                        stream.close();
                    }
                }
            } catch (Exception e) {
                // One bad certificate discards the hashes already collected from earlier
                // certificates, and the method returns "".
                return "";
            }

            if (signatureStrings.isEmpty()) {
                return lastResult;
            } else {
                // Sorting makes the result independent of the order in which the package manager
                // lists certificates.
                Collections.sort(signatureStrings);
                String[] signatureArray = (String[]) signatureStrings.toArray(new String[0]);
                String separator = StringLookup.lookup("", "");
                StringBuilder result = new StringBuilder();

                for (int i = 0; i < signatureArray.length; ++i) {
                    result.append(signatureArray[i]).append(separator);
                }

                // Cuts one character to remove the trailing separator appended after the last
                // hash. The joined string is then capped at 32 characters.
                String trimmed = result.toString().substring(0,
                        result.toString().length() - 1);
                if (!TextUtils.isEmpty(trimmed)) {
                    lastResult = trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
                }

                return lastResult;
            }
        }
    }

    /**
     * Accepts 1 through ResultCodes.maxSuccessCode inclusive and returns 10000 for those codes.
     * For example, 0, negative codes and codes above the maximum all return 10001.
     */
    public static int validateCode(int code) {
        if (code <= ResultCodes.maxSuccessCode && code > 0) {
            return 10000;
        } else {
            return 10001;
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT, and the bytes become a String in the platform charset. Malformed
     * input is caught and gives null. Callers pass that null on as a key alias.
     */
    public static String decodeBase64(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, 0);
            String decoded = new String(data);
            LogUtil.debug(StringLookup.lookup("", "") + decoded);
            return decoded;
        } catch (Exception e) {
            LogUtil.debug(StringLookup.lookup("", "") + e.toString());
            return null;
        }
    }

    public static void loadPreferences(Context context, Map<String, ExpiringToken> collection) {
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs = context.getSharedPreferences(
                    StringLookup.lookup("", ""), 0);
            // Encrypted entries are restored before the plain ones. An exception stops the
            // remaining restores, but entries already added to the map are kept.
            SignatureChecker.restoreEncryptedEntry(prefs, collection,
                    StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            SignatureChecker.restoreEncryptedEntry(prefs, collection, StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            SignatureChecker.restoreEntry(prefs, collection,
                    StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            SignatureChecker.restoreEntry(prefs, collection, StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        } catch (IllegalStateException e) {
            LogUtil.logException(StringLookup.lookup("", ""), e);
        } catch (Exception e) {
            LogUtil.logException(StringLookup.lookup("", ""), e);
        }
    }

    public static void restoreEncryptedEntry(SharedPreferences prefs,
            Map<String, ExpiringToken> collection, String key, String fallbackKey, String ivKey) {
        // All three values must be present, with a nonzero expiry. A null result from
        // KeyStoreCrypto.decrypt leaves the map unchanged, as do the caught exceptions.
        if (!collection.containsKey(key)) {
            String encoded = prefs.getString(key, null);
            long expiry = prefs.getLong(fallbackKey, 0L);
            String ivEncoded = prefs.getString(ivKey, null);
            if (encoded != null && expiry != 0L && ivEncoded != null) {
                try {
                    String keyAlias = decodeBase64(StringLookup.lookup("", ""));
                    byte[] decryptedBytes = KeyStoreCrypto.decrypt(keyAlias, encoded, ivEncoded);
                    if (decryptedBytes != null) {
                        // Decodes with a looked-up charset name. An unknown name throws
                        // UnsupportedEncodingException, which is caught and logged.
                        String decrypted = new String(decryptedBytes,
                                StringLookup.lookup("", ""));
                        collection.put(key, new ExpiringToken(decrypted, expiry));
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtil.logException(StringLookup.lookup("", ""), e);
                } catch (Exception e) {
                    LogUtil.logException(StringLookup.lookup("", ""), e);
                }

            }
        }
    }

    public static long getDurationMillis(String duration) {
        byte matchIndex = -1;
        // Switching on hashCode picks a branch quickly, and the equals call guards against another
        // string with the same hash. A null duration throws NullPointerException before the
        // switch.
        switch (duration.hashCode()) {
            case 2015626:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 0;
                }
                break;
            case 2020431:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 2;
                }
                break;
            case 2109804:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 3;
                }
                break;
            case 2199177:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 1;
                }
                break;
            case 2437505:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 4;
                }
                break;
            case 572132464:
                if (duration.equals(StringLookup.lookup("", ""))) {
                    matchIndex = 5;
                }
        }

        // Index 0 or 1 maps to 259200000 ms (72 hours), 2 to 604800000 ms (7 days) and 3 to
        // 86400000 ms (24 hours). Index 4 or 5 maps to 7200000 ms (2 hours). Any unmatched name
        // gives 0.
        switch (matchIndex) {
            case 0:
            case 1:
                return 259200000L;
            case 2:
                return 604800000L;
            case 3:
                return 86400000L;
            case 4:
            case 5:
                return 7200000L;
            default:
                return 0L;
        }
    }

    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        Signature[] signatures = null;
        PackageInfo packageInfo = null;

        try {
            // If getPackageInfo returns null, reading signatures throws NullPointerException. The
            // generic catch absorbs it, leaving signatures null, so the method returns null.
            packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(),
                    packageName, 64);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException(StringLookup.lookup("", ""), e);
        } catch (Exception e) {
            LogUtil.logException(StringLookup.lookup("", ""), e);
        }

        if (signatures != null) {
            Signature[] signatureArray = signatures;
            int length = signatures.length;

            for (int i = 0; i < length; ++i) {
                Signature signature = signatureArray[i];
                // Only a single looked-up algorithm value is supported; it is then replaced by the
                // name passed to MessageDigest. Any other value walks every signature without
                // result and returns null.
                if (StringLookup.lookup("", "").equals(algorithm)) {
                    algorithm = StringLookup.lookup("", "");
                    byte[] signatureBytes = signature.toByteArray();

                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                        if (messageDigest != null) {
                            signatureBytes = messageDigest.digest(signatureBytes);
                            StringBuilder hexBuilder = new StringBuilder();
                            byte[] byteArray = signatureBytes;
                            int byteLength = signatureBytes.length;

                            for (int j = 0; j < byteLength; ++j) {
                                byte signatureByte = byteArray[j];
                                int unsignedByte = signatureByte & 255;
                                // Setting bit 8 keeps a leading zero, which is then cut off with the extra digit
                                String hexValue = Integer.toHexString(unsignedByte | 0x100)
                                        .substring(1, 3);
                                hexBuilder.append(hexValue);
                            }

                            // Returns the lower-case hex digest of the first signature only; later
                            // signatures are never examined.
                            return hexBuilder.toString();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        LogUtil.logException(StringLookup.lookup("", ""), e);
                    } catch (Exception e) {
                        LogUtil.logException(StringLookup.lookup("", ""), e);
                    }
                    // Reached only after a digest failure. It stops the loop so the method returns
                    // null instead of trying the next signature.
                    break;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * The first matching feature wins. When neither feature is present, deviceType keeps its
     * earlier value.
     */
    public static void detectDeviceType(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager
                .hasSystemFeature(StringLookup.lookup("", ""))) {
            deviceType = StringLookup.lookup("", "");
        } else if (packageManager
                .hasSystemFeature(StringLookup.lookup("", ""))) {
            deviceType = StringLookup.lookup("", "");
        }

    }

}
