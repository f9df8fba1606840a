/*
 * Reports named events with parameters over HTTP on a background thread. sendStat (active only
 * when isEnable is true) schedules a task that appends a per-request path to a looked-up base URL.
 * The path carries a random UUID, a random string of varying length and a salted hash of that
 * UUID. The event name and parameters are joined into text, gzip-compressed behind a 16-byte
 * prefix, encrypted with a looked-up cipher and key, and posted. Responses and errors are only
 * logged. The class also holds one process-wide AdLoadListener behind synchronized static
 * accessors.
 */
package com.elravo.adn.huichuan.view.splash.stat;

import app.strings.StringLookup;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.LogUtil;
import com.elravo.adn.huichuan.utils.http.HttpCallback;
import com.elravo.adn.huichuan.utils.http.HttpSender;
import com.elravo.adn.huichuan.view.splash.service.AdLoadListener;
import com.elravo.sdk.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SplashStatReporter {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * RANDOM_CHARS is the alphabet for randomString; SALT is appended to the UUID in saltedRotate.
     */
    private static final String RANDOM_CHARS = StringLookup.lookup("", "");
    private static final String SALT = StringLookup.lookup("", "");
    private static final String SEED = StringLookup.lookup("",
        "");

    /**
     * Shared by every instance; volatile together with the synchronized accessors makes a set
     * listener visible to all threads.
     */
    private static volatile AdLoadListener serviceInstance = null;

    /**
     * While false, sendStat returns without doing any work.
     */
    private boolean isEnable = false;

    /**
     * Picks each character uniformly from RANDOM_CHARS; a length of 0 yields an empty string.
     */
    private String randomString(int length) {//to generate random String with specific length
        final Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }


    private byte[] encryptParams(String topic, HashMap<String, String> paramMap) {
        try {

            //iterate over topic and paramMap, join keys and values into one string
            final StringBuilder builder = new StringBuilder();
            HashMap<String, String> args = new HashMap<>();
            // The topic is added first, so a paramMap entry with the same key replaces it.
            args.put(StringLookup.lookup("", ""), topic);
            if (paramMap != null && paramMap.size() > 0) {
                args.putAll(paramMap);
            }
            // HashMap iteration order is unspecified, so the field order in the payload can differ
            // between calls.
            for (Map.Entry<String, String> entry : args.entrySet()) {
                builder.append(entry.getKey());
                builder.append(StringLookup.lookup("", ""));
                builder.append(entry.getValue());
                builder.append(StringLookup.lookup("", ""));
            }


        /*********** start of encrypt the data ****************/
            final byte[] data = builder.toString().getBytes();
            // write gzip stream after 16 zero bytes
            final byte[] digest = new byte[16];
            ByteArrayOutputStream os = new ByteArrayOutputStream(16 + data.length);
            os.write(digest);
            GZIPOutputStream gzip = new GZIPOutputStream(os);
            gzip.write(data);
            // finish() writes the gzip trailer into os; without it toByteArray() would return an
            // incomplete stream.
            gzip.finish();
            // final data to send
            final byte[] dataToSend = os.toByteArray();

            Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[16]);
            cipher.init(
                Cipher.ENCRYPT_MODE,
                new SecretKeySpec(Base64.decode(StringLookup.lookup("", ""), Base64.DEFAULT), StringLookup.lookup("", "")),
                ivParameterSpec
            );
            return cipher.doFinal(dataToSend);
        /*********** end of encrypt the data ****************/
        } catch (Throwable e) {
            // On any failure it logs and returns null, and sendStat still posts with that null
            // body.
            LogUtil.infoWithTag(TAG, StringLookup.lookup("", "") + e.toString());
        }
        return null;
    }


    private String saltedRotate(String uuid) {
        String data = uuid + SALT;
        // Moves the first three characters to the end before hashing; for example, "abcdef" + SALT
        // becomes "def" + SALT + "abc".
        return hashHex(data.substring(3) + data.substring(0, 3));
    }

    private String hashHex(String data) {
        StringBuilder builder = new StringBuilder();
        byte[] result;
        StringLookup.lookup("", "");
        try {
            final MessageDigest digest = MessageDigest.getInstance(StringLookup.lookup("", ""));
            digest.update(data.getBytes());
            result = digest.digest();
            for (byte b : result) {
                // Masking with 0xFF gives 0..255, so a negative byte such as -1 becomes "ff"
                // rather than a sign-extended value.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = StringLookup.lookup("", "") + hex;
                }
                builder.append(hex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the hash is an empty string, so the request path carries no hash
            // part.
            return "";
        }
        return builder.toString();
    }


    @Nullable
    public static synchronized AdLoadListener getService() {
        return serviceInstance;
    }

    public static synchronized void setService(AdLoadListener service) {
        serviceInstance = service;
    }

    private String buildRequestPath() {
        UUID uuid = UUID.randomUUID();
        // The cast applies before %, so a negative truncated time is possible and the length falls
        // between 1 and 19; for example, a remainder of 7 gives 17 and -3 gives 7.
        int length = (int) System.currentTimeMillis() % 10 + 10;
        String arg = randomString(length);
        String args = saltedRotate(uuid.toString());
        StringBuilder requestPathBuilder = new StringBuilder();
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(uuid.toString());
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(arg);
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(args);
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(StringLookup.lookup("", ""));
        requestPathBuilder.append(StringLookup.lookup("", ""));
        return requestPathBuilder.toString();
    }


    public void sendStat(final String eventName, final HashMap<String, String> params) {
        if (!isEnable) {
            return;
        }
        // The params map is read later on the worker thread, so changes the caller makes after
        // this call can reach the payload.
        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {

                String postUrl = StringLookup.lookup("", "");
                postUrl += buildRequestPath();
                int timeout = 10000;
                HttpSender.post(postUrl, timeout, encryptParams(eventName, params), new HttpCallback() {
                    @Override
                    public void onResponse(int responseCode, byte[] data, int headerIndex) {
                        // Both callbacks only log, so a failed report is neither retried nor
                        // reported back to the caller.
                        LogUtil.infoWithTag(StringLookup.lookup("", ""), StringLookup.lookup("", "") + eventName + StringLookup.lookup("", "") + new String(data));
                    }

                    @Override
                    public void onError(Throwable exception, String data) {
                        LogUtil.infoWithTag(StringLookup.lookup("", ""), StringLookup.lookup("", "") + eventName + StringLookup.lookup("", "") + data);
                    }
                });
            }
        });
    }


}
