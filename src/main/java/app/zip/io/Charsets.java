package app.zip.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of zip entry names that carry the UTF-8 flag. */
public final class Charsets {
    public static final Charset charset = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
