// Stand-in for the Noah SDK's media type (vendor SDK not served): the content type and its charset.
package com.elravo.sdk.common.net.request;

import java.nio.charset.Charset;
import java.util.Locale;

public final class MediaType2 {

    private final String value;
    private final String charset;

    private MediaType2(String value, String charset) {
        this.value = value;
        this.charset = charset;
    }

    public static MediaType2 parse(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String charset = null;
        for (String part : value.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring("charset=".length()).replace("\"", "");
            }
        }
        return new MediaType2(value.trim(), charset);
    }

    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
