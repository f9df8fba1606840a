/*
 * Computes fingerprints of the signing certificates of the app's own package. Signatures come from
 * a proxied getPackageInfo call: on API 28 and later SigningInfo is used when present, otherwise
 * the older signatures field. Each signature is parsed into an X509Certificate, its encoded bytes
 * are digested with a looked-up MessageDigest algorithm, and the digest is hex-encoded in upper
 * case. The hex is split into two-character groups joined by a looked-up separator, and another
 * looked-up separator joins it to the package name: getSignatureHashesWithPackage yields one entry
 * per signature, getPackageSignature uses only the first.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import strings.StringLookup;

/**
 * 获取签名
 */
class SignatureUtils {

    /**
     * Returns null when the package lookup throws NameNotFoundException or no signatures come
     * back; otherwise one grouped fingerprint per signature, in the order the array holds them.
     */
    private static String[] getSignatureHashes(Context ctx, String pkgName) {
        String signatureHashes[] = null;
        X509Certificate x509Cert;
        String[] certHashes = null;
        try {
            Signature sigs[] = null;
            // SigningInfo and GET_SIGNING_CERTIFICATES exist from API 28; older devices only offer
            // GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signInfo = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (signInfo != null) {
                    // With several signers the current APK signers are used; with a single signer
                    // the rotation history is used, which can hold more than one certificate, so
                    // the array may have several entries.
                    if (signInfo.hasMultipleSigners()) {
                        sigs =  PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
                    } else {
                        sigs = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory();
                    }
                } else {
                    // signingInfo can be null even on API 28 and later, so the legacy signatures
                    // field is read instead.
                    PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNATURES);
                    sigs = info.signatures;
                }

            } else {
                PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNATURES);
                sigs = info.signatures;
            }
            if ((sigs != null) && (sigs.length > 0)) {
                certHashes = new String[sigs.length];
                for (int i = 0; i < sigs.length; i++) {
                    byte[] byteCert = sigs[i].toByteArray();
                    InputStream input = new ByteArrayInputStream(byteCert);
                    // A factory is obtained for each signature; its type string comes from
                    // StringLookup and the result is cast to X509Certificate.
                    CertificateFactory cf = CertificateFactory.getInstance(StringLookup.lookup("", ""));
                    x509Cert = (X509Certificate) cf.generateCertificate(input);
                    certHashes[i] = getCertificateHash(x509Cert);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.debug(StringLookup.lookup("", "") + e.toString());
        } catch (CertificateException e) {
            DebugLog.debug(StringLookup.lookup("", "") + e.toString());
        }

        if ((certHashes != null) && (certHashes.length > 0)) {
            signatureHashes = new String[certHashes.length];

            /* 对指纹信息进行处理 ，生成两两相隔的形式 */

            for (int i = 0; i < certHashes.length; i++) {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < certHashes[i].length(); j++) {
                    sb.append(certHashes[i].charAt(j));
                    // A separator goes after every odd index except the last character: for hex
                    // A1B2C3 it follows indices 1 and 3, giving A1, sep, B2, sep, C3 with no
                    // trailing separator.
                    if (j > 0 && j % 2 == 1 && j < (certHashes[i].length() - 1))
                        sb.append(StringLookup.lookup("", ""));
                }
                signatureHashes[i] = sb.toString();
            }

        }

        return signatureHashes;
    }

    /**
     * Appends a looked-up separator and the app's own package name to each grouped fingerprint;
     * returns null when getSignatureHashes gives null or an empty array.
     */
    protected static String[] getSignatureHashesWithPackage(Context ctx) {
        String pkgName = ctx.getPackageName();
        String certHash[] = getSignatureHashes(ctx, pkgName);

        String certHashPkg[] = null;

        if ((certHash != null) && (certHash.length > 0)) {
            certHashPkg = new String[certHash.length];
            for (int i = 0; i < certHash.length; i++) {
                certHashPkg[i] = certHash[i] + StringLookup.lookup("", "") + pkgName;

                // The per-entry log string is only built while debug logging is enabled.
                if (DebugLog.debugEnabled) {
                    DebugLog.debug(StringLookup.lookup("", "") + certHashPkg[i]);
                }
            }
        }

        return certHashPkg;
    }

    /**
     * Returns only the language part of the default locale, for example en for en_US, without the
     * country.
     */
    static String getLanguage2() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        return language;
    }

    /**
     * Single-certificate variant: it reads only the first signature and returns an empty string
     * rather than null when the package lookup or certificate parsing throws.
     */
    private static String getSignatureHash(Context ctx, String pkgName) {
        String cert = null;

        try {
            X509Certificate x509Cert;
            byte[] byteCert;

            Signature[] sigs = null;
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signInfo = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (signInfo != null) {
                    if (signInfo.hasMultipleSigners()) {
                        sigs =  PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
                    } else {
                        sigs = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory();
                    }
                } else {
                    PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNATURES);
                    sigs = info.signatures;
                }

            } else {
                PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), pkgName, PackageManager.GET_SIGNATURES);
                sigs = info.signatures;
            }
            byteCert = sigs[0].toByteArray();
            InputStream input = new ByteArrayInputStream(byteCert);
            CertificateFactory cf = CertificateFactory.getInstance(StringLookup.lookup("", ""));
            x509Cert = (X509Certificate) cf.generateCertificate(input);
            cert = getCertificateHash(x509Cert);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.debug(StringLookup.lookup("", "") + e.toString());

            cert = "";
        } catch (CertificateException e) {
            DebugLog.debug(StringLookup.lookup("", "") + e.toString());

            cert = "";
        }

        StringBuffer sb = new StringBuffer();
        // cert is null when getCertificateHash could not encode the certificate, leaving the
        // result empty; the grouping is the same as in getSignatureHashes.
        if (cert != null) {
            for (int i = 0; i < cert.length(); i++) {
                sb.append(cert.charAt(i));
                if (i > 0 && i % 2 == 1 && i < (cert.length() - 1))
                    sb.append(StringLookup.lookup("", ""));
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when the looked-up digest algorithm is not available on the device.
     */
    static byte[] digest2(byte[] certificate) {
        byte[] digest = null;

        try {
            MessageDigest digester = MessageDigest.getInstance(StringLookup.lookup("", ""));
            digest = digester.digest(certificate);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.debug(StringLookup.lookup("", "")
                    + e.toString());
        }

        return digest;
    }

    // use application's package name
    protected static String getPackageSignature(Context ctx) {
        String pkgName = ctx.getPackageName();

        String cert = getSignatureHash(ctx, pkgName);
        return (cert + StringLookup.lookup("", "") + pkgName);
    }

    /**
     * Hashes the certificate's DER encoding from getEncoded rather than the raw signature bytes,
     * and returns null when that encoding fails.
     */
    static String getCertificateHash(X509Certificate cert) {
        byte[] digest = null;
        String hash = null;

        try {
            byte[] certificateEnc = cert.getEncoded();
            digest = digest2(certificateEnc);

            hash = HexEncoder.toHex(digest);
        } catch (CertificateEncodingException e) {
            DebugLog.debug(StringLookup.lookup("", "")
                    + e.toString());
            return null;
        }

        return hash;
    }

    /**
     * A simple hex encoding class providing encoding of byte arrays into
     * hexadecimal strings.
     */
    static class HexEncoder {
        /**
         * Encode a byte array as hexadecimal digits.
         *
         * @param data the byte array to encode.
         * @return the encoded data.
         */
        public static String toHex(byte[] data) {
            char[] hexTable = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Two characters per byte, so a 20-byte digest gives 40 hex characters.
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (int i = 0; i < data.length; i++) {

                // Masking before the shift keeps negative bytes from sign-extending: byte 0xAB
                // (-85) gives index 10, 'A', here and index 11, 'B', on the next line.
                sb.append(hexTable[(data[i] & 0xf0) >> 4]); // high bits
                sb.append(hexTable[data[i] & 0xf]); // low bits
            }

            return sb.toString();
        }
    }
}
