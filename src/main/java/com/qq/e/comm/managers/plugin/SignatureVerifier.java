/*
 * Checks a file against a signature by hashing the file, turning the hash into hex text with
 * HexEncoder, and comparing that text with what the signature decrypts to under a public key
 * embedded as Base64. One shared instance, created lazily through InstanceHolder, parses the key
 * once in its constructor. If parsing fails, the instance is marked unavailable and every
 * verification returns false. PluginVersionInfo.load calls verifyFileSignature with the signature
 * taken from the plugin's info file.
 */
package com.qq.e.comm.managers.plugin;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class SignatureVerifier {

    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * False when the embedded key could not be parsed; it never changes for the life of the
     * instance.
     */
    private final boolean available;
    private PublicKey publicKey;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first access to this class, and class
     * initialization makes that thread-safe.
     */
    static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();

    }

    /**
     * Returns true only when digest is non-empty and equals the trimmed plaintext decrypted from
     * the Base64 signature. A missing key or any decoding or decryption error leaves the plaintext
     * null, so the comparison fails.
     */
    public boolean verifySignature(String sig, String digest) {
        if (TextUtils.isEmpty(digest)) {
            return false;
        }
        if (!available) {
            return false;
        }
        String str = null;
        if (publicKey != null) {
            byte[] decode = Base64.decode(sig, 0);
            try {
                Cipher instance = Cipher.getInstance(new String(EMPTY_BYTES, StringLookup.lookup("", "")));
                instance.init(Cipher.DECRYPT_MODE, publicKey);
                str = new String(instance.doFinal(decode), StringLookup.lookup("", "")).trim();
            } catch (Throwable unused) {
                GDTLogger.d(StringLookup.lookup("", ""));
            }
        }
        boolean equals = digest.equals(str);
        GDTLogger.d(StringLookup.lookup("", "") + equals + StringLookup.lookup("", "") + digest + StringLookup.lookup("", "") + str);
        return equals;
    }

    /**
     * Hashes the file in 16 KB chunks. If reading throws an Exception, the hex text stays empty
     * and verifySignature rejects it; any other Throwable is rethrown after the stream is closed.
     */
    public boolean verifyFileSignature(String sig, File file) {
        String str = "";
        if (file == null || (!file.exists())) {
            return false;
        }
        FileInputStream fileInputStream = null;
        if (file.exists()) {
            try {
                MessageDigest instance = MessageDigest.getInstance(StringLookup.lookup("", ""));
                fileInputStream = new FileInputStream(file);
                byte[] bArr = new byte[16384];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    instance.update(bArr, 0, read);
                }
                str = HexEncoder.toHexString(instance.digest());
                try {
                    fileInputStream.close();
                } catch (Exception unused3) {
                }
            } catch (Exception ignored) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();

                    } catch (Exception unused2) {

                    }
                }

            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception unused) {
                    }
                }
                throw th;
            }
        }
        return verifySignature(sig, str);
    }

    /**
     * Any failure while parsing the key leaves publicKey null and available false, not only the
     * failures that parsePublicKey rewraps.
     */
    private SignatureVerifier() {
        boolean z = false;
        try {
            this.publicKey = parsePublicKey(StringLookup.lookup("", ""));
            z = true;
        } catch (Throwable unused) {
        }
        this.available = z;
    }

    /**
     * Decodes the Base64 text into an X.509 key spec; the three caught exception types are
     * rethrown as plain Exception with a looked-up message.
     */
    private PublicKey parsePublicKey(String str) throws Exception {
        try {
            return KeyFactory.getInstance(StringLookup.lookup("", "")).generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        } catch (NoSuchAlgorithmException unused) {
            throw new Exception(StringLookup.lookup("", ""));
        } catch (InvalidKeySpecException unused2) {
            throw new Exception(StringLookup.lookup("", ""));
        } catch (NullPointerException unused3) {
            throw new Exception(StringLookup.lookup("", ""));
        }
    }
}
