/*
 * Turns bytes into a String by choosing a charset in order: an explicit charset first, then a
 * fixed charset when withBOM is set, and otherwise a named charset.
 */
package text.codec;

import app.strings.StringDecoder;

import app.zip.io.Charsets;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TextDecoder {

    public static String decode(byte[] bytes, boolean withBOM,final Charset charset) {

        String encoding;
        if (charset != null) {
            encoding = new String(bytes, charset);
        }else if (withBOM) {
            encoding = new String(bytes, Charsets.charset);
        } else {
            try {
                // The charset name is decoded at runtime. If the platform does not support it, the
                // bytes are decoded with the platform's default charset.
                encoding = new String(bytes, StringDecoder.decode("", ""));
            } catch (UnsupportedEncodingException ex) {
                encoding = new String(bytes);
            }
        }
        return encoding;
    }

}
