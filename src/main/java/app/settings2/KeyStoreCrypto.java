/*
 * Decrypts AES-GCM style data with a secret key kept under an alias in the platform key store,
 * creating the key on first use. decrypt decodes the Base64 payload and IV, asks getSecretKey2 for
 * the key, which loads the store and falls back to createSecretKey when the alias is absent, then
 * runs the cipher. Every failure is logged and turned into a null result, never thrown to the
 * caller.
 */
package app.settings2;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import strings.StringDecoder;

/**
 * Decrypts data with a secret key held in the key store.
 */
public class KeyStoreCrypto {

    /**
     * Looks up the key for the alias, creating it when missing.
     */
    public static SecretKey getSecretKey2(String keyAlias) {
        try {
            KeyStore ks = KeyStore.getInstance(StringDecoder.decode("", ""));
            // A key store must be loaded before entries can be read; null means no stream or
            // password.
            ks.load(null);

            SecretKey secretKey = null;
            KeyStore.Entry entry = ks.getEntry(keyAlias, null);
            // An entry under the alias that is not a secret key makes the cast throw, which the
            // catch turns into null.
            if (entry != null)
                secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            // Key generation here needs KeyGenParameterSpec, added in API 23, so older devices get
            // null when the key is missing.
            if (secretKey == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                secretKey = createSecretKey(keyAlias);
            return secretKey;
        } catch (Exception ex) {
            LogUtil.logException(StringDecoder.decode("", ""), ex);
        }
        return null;
    }

    public static SecretKey createSecretKey(String keyAlias) {
        SecretKey secretKey = null;
        try {
            String message = StringDecoder.decode("", "") + keyAlias;
            Log.e(StringDecoder.decode("", ""), message);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // The key may both encrypt and decrypt; block mode and padding must match the
            // transformation later used in decrypt.
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(StringDecoder.decode("", ""))
                    .setEncryptionPaddings(StringDecoder.decode("", ""))
                    .build());

            secretKey = keyGenerator.generateKey();
        } catch (Exception ex) {
            LogUtil.logException(StringDecoder.decode("", ""), ex);
        }
        return secretKey;
    }

    /**
     * Decrypts Base64 data with the Base64 IV, using a 128-bit GCM tag.
     */
    public static byte[] decrypt(String keyAlias, String encrypted, String iv) {
        byte[] plain = null;
        try {
            byte[] cipherData = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] iv_bytes = Base64.decode(iv, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
            // The 128 is the GCM tag length in bits; the IV bytes must be the ones used when the
            // data was encrypted.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv_bytes);

            // If the alias was missing, a new key is made here, and data sealed with another key
            // then fails the tag check in doFinal and yields null.
            SecretKey sec_key = getSecretKey2(keyAlias);
            if (sec_key == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, sec_key, spec);
            plain = cipher.doFinal(cipherData);
        } catch (Exception ex) {
            LogUtil.logException(StringDecoder.decode("", ""), ex);
        } catch (InstantiationError err) {
            String message = StringDecoder.decode("", "");
            Log.e(StringDecoder.decode("", ""), message);
        }
        return plain;
    }
}
