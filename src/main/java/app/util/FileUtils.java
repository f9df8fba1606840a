/*
 * Small file helpers that read a whole file into a String and close streams, passing any failure
 * to logError instead of throwing.
 */
package app.util;

import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 文件相关工具类
 */

public final class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioException) {
                logError(ioException);
            }
        }
    }

    /**
     * Reads with FileReader, so the platform default charset applies. Returns null if opening or
     * reading throws, and the finally block closes the reader on both paths.
     */
    public static String readFile(File file) {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            char[] buf = new char[0x2000];
            CharArrayWriter out = new CharArrayWriter();
            while (true) {
                int sz = fileReader.read(buf);
                // read returns -1 at end of file and cannot return 0 for this non-empty buffer, so
                // the loop stops only at the end.
                if (sz <= 0) {
                    break;
                }
                out.write(buf, 0, sz);
            }
            return out.toString();
        } catch (Exception ex) {
            logError(ex);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ex) {
                    logError(ex);
                }
            }
        }
        return null;
    }

    public static void logError(Throwable ex) {
    }

}
