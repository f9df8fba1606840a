/*
 * Sends log messages to Android logcat. log merges an optional message with an optional
 * throwable's stack trace. printChunked splits long text into 4000-character pieces, and
 * printToLogcat maps each numeric priority onto the matching android.util.Log call.
 */
package logging;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogcatPrinter implements Printer {

    /**
     * Renders the full stack trace, including causes, into a string; the writer starts with room
     * for 256 characters and grows as needed.
     */
    private String stackTraceToString(Throwable e) {
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Priorities follow the android.util.Log constants: 3 debug, 4 info, 5 warn, 6 error and 7
     * wtf; 2 and any other value fall back to verbose.
     */
    private void printToLogcat(int priority, @NonNull String tag, @NonNull String data) {
        if (priority != 2) {
            if (priority == 3) {
                Log.d(tag, data);
                return;
            } else if (priority != 4) {
                if (priority != 5) {
                    if (priority != 6) {
                        if (priority != 7) {
                            Log.v(tag, data);
                            return;
                        } else {
                            Log.wtf(tag, data);
                            return;
                        }
                    } else {
                        Log.e(tag, data);
                        return;
                    }
                } else {
                    Log.w(tag, data);
                    return;
                }
            } else {
                Log.i(tag, data);
                return;
            }
        }
        Log.v(tag, data);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        // An empty message is treated like a missing one, so with no throwable either, nothing is
        // logged at all.
        if (message != null && message.length() == 0) {
            message = null;
        }
        if (message == null) {
            if (throwable == null) {
                return;
            }
            // With only a throwable, its stack trace becomes the whole message.
            message = stackTraceToString(throwable);
        } else if (throwable != null) {
            // With both, the stack trace follows the message after a newline.
            message = message + "\n" + stackTraceToString(throwable);
        }
        printChunked(priority, tag, message);
    }

    /** Prints the data in pieces of at most 4000 characters. */
    public void printChunked(int priority, String tag, String data) {
        int length = data.length();
        // Example: 9000 characters give chunkCount 2, so the loop prints characters 0 to 4000 and
        // 4000 to 8000, and the remaining 1000 go out after the loop.
        int chunkCount = length / 4000;
        if (chunkCount > 0) {
            int chunk = 0;
            int start = 0;
            while (chunk < chunkCount) {
                int end = start + 4000;
                String substring = data.substring(start, end);
                printToLogcat(priority, tag, substring);
                chunk++;
                start = end;
            }
            String rest = data.substring(start);
            printToLogcat(priority, tag, rest);
            return;
        }
        // Text shorter than 4000 characters goes out in a single call.
        printToLogcat(priority, tag, data);
    }
}
