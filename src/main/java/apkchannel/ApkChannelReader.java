package apkchannel;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Reads the click-id JSON that a channel build writes into its APK's zip comment; null when there is none. */
public final class ApkChannelReader {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ApkChannelReader() {
    }

    public static String readClickIdJson(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) return null;
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            String comment = zipComment(apk);
            return comment != null && comment.trim().startsWith("{") ? comment.trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The comment of the zip's end-of-central-directory record, searched from the end. */
    private static String zipComment(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        long last = Math.max(0, length - EOCD_SIZE - 0xffff);
        for (long pos = length - EOCD_SIZE; pos >= last; pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) != EOCD_SIGNATURE) continue;
            apk.seek(pos + EOCD_SIZE - 2);
            int commentLength = Short.reverseBytes(apk.readShort()) & 0xffff;
            if (pos + EOCD_SIZE + commentLength != length) continue;
            byte[] comment = new byte[commentLength];
            apk.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8);
        }
        return null;
    }
}
