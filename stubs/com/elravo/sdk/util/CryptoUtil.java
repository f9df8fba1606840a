// Stand-in for the Noah SDK's payload crypto: encrypts with the host's IEncryptHelper when it hands one in;
// the SDK's own keys are hidden strings, so without a helper payloads go as they are.
package com.elravo.sdk.util;

import com.elravo.api.IEncryptHelper;
import com.elravo.sdk.business.engine.AdContext;

import java.nio.charset.StandardCharsets;

public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static byte[] aesEncrypt(byte[] content, AdContext context) {
        IEncryptHelper helper = context == null ? null : context.getHcEncryptHelper();
        return helper == null ? content : helper.encryptByExternalKey(content);
    }

    public static byte[] encrypt(byte[] content, AdContext context) {
        return aesEncrypt(content, context);
    }

    public static String decrypt(byte[] content, AdContext context) {
        return new String(content, StandardCharsets.UTF_8);
    }
}
