/*
 * Holds one log entry and renders it as text. The setters fill in message, level, error code, tag,
 * stack, thread name, throwable and timestamp. toString joins the formatted parts with separator
 * strings from Strings.StringLookup and adds the whole cause chain when a throwable is set, while
 * summary gives only the level label, message and tag. The defaults are level 1, error code 0 and
 * the creation time.
 */
package app.logging;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.logging.Strings;

public class LogRecord {
    private String message, threadName, tag;
    private Throwable throwable;
    private int level = 1, errorCode = 0;
    private long timestamp = System.currentTimeMillis();
    private List<String> stack;

    /**
     * Maps null to an empty string so unset fields print as nothing rather than as "null".
     */
    private String stringOf(Object o) {
        if (o == null) {
            return "";
        }
        return o.toString();
    }

    /**
     * Writes the throwable's own text, then each stack frame with a looked-up separator before it.
     */
    private void appendThrowable(StringBuilder sb, Throwable th) {
        sb.append(th.toString());
        StackTraceElement[] els = th.getStackTrace();
        for (StackTraceElement el : els) {
            sb.append(Strings.StringLookup.lookup("", ""));
            sb.append(el);
        }
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    private String describeChain(Throwable th) {
        StringBuilder sb = new StringBuilder();
        // Follows getCause until it is null, so each cause is written after the throwable that
        // wraps it.
        while (th != null) {
            appendThrowable(sb, th);
            th = th.getCause();
        }
        return sb.toString();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String priorityLabel() {
        // Levels 0 to 5 each have a label; any other level gives an empty label.
        switch (level) {
            case 0:
                return Strings.StringLookup.lookup("", "");
            case 1:
                return Strings.StringLookup.lookup("", "");
            case 2:
                return Strings.StringLookup.lookup("", "");
            case 3:
                return Strings.StringLookup.lookup("", "");
            case 4:
                return Strings.StringLookup.lookup("", "");
            case 5:
                return Strings.StringLookup.lookup("", "");
        }
        return "";
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public String codeDescription() {
        // Codes 1 to 15 have their own descriptions; 0, the default, and any other value fall
        // through to the shared string at the end.
        switch (errorCode) {
            case 1:
                return Strings.StringLookup.lookup("", "");

            case 2:
                return Strings.StringLookup.lookup("", "");

            case 3:
                return Strings.StringLookup.lookup("", "");

            case 4:
                return Strings.StringLookup.lookup("", "");

            case 5:
                return Strings.StringLookup.lookup("", "");

            case 6:
                return Strings.StringLookup.lookup("", "");

            case 7:
                return Strings.StringLookup.lookup("", "");

            case 8:
                return Strings.StringLookup.lookup("", "");

            case 9:
                return Strings.StringLookup.lookup("", "");

            case 10:
                return Strings.StringLookup.lookup("", "");

            case 11:
                return Strings.StringLookup.lookup("", "");

            case 12:
                return Strings.StringLookup.lookup("", "");

            case 13:
                return Strings.StringLookup.lookup("", "");

            case 14:
                return Strings.StringLookup.lookup("", "");

            case 15:
                return Strings.StringLookup.lookup("", "");

        }
        return Strings.StringLookup.lookup("", "");
    }

    public int getLevel() {
        return level;
    }

    public void setStack(List<String> stack) {
        this.stack = stack;
    }

    public String joinStack() {
        // Separators go only between entries, so [a, b, c] becomes a, sep, b, sep, c; a null or
        // empty stack gives an empty string.
        if (stack != null && stack.size() > 0) {
            StringBuilder sb;
            sb = new StringBuilder();
            for (int i = 0; i < stack.size(); i++) {
                sb.append(stack.get(i));
                if (i < stack.size() - 1) {
                    sb.append(Strings.StringLookup.lookup("", ""));
                }
            }
            return sb.toString();
        }
        return "";
    }

    public String formatTimestamp() {
        // A timestamp of zero or less, which setTimestamp allows, prints a fixed looked-up string
        // instead of a date.
        if (timestamp > 0) {
            return dateFormat.get().format(new Date(timestamp));
        }
        return Strings.StringLookup.lookup("", "");
    }

    public void setThrowable(Throwable th) {
        throwable = th;
    }


    public void setThreadName(String threadName) {
        this.threadName = threadName;

    }

    /**
     * Keeps one formatter per thread, because SimpleDateFormat is not thread-safe and records may
     * be formatted on several threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        @SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(Strings.StringLookup.lookup("", ""));
        }
    };

    public void setLevel(int level) {
        this.level = level;
    }

    public String summary() {
        return Strings.StringLookup.lookup("", "") + priorityLabel() + Strings.StringLookup.lookup("", "") + stringOf(message) + Strings.StringLookup.lookup("", "") + stringOf(tag);
    }

    @Override
    public String toString() {
        String log = Strings.StringLookup.lookup("", "") + formatTimestamp() + Strings.StringLookup.lookup("", "") + priorityLabel() + Strings.StringLookup.lookup("", "")
                + stringOf(message) + Strings.StringLookup.lookup("", "") + stringOf(threadName) + Strings.StringLookup.lookup("", "") + codeDescription() + Strings.StringLookup.lookup("", "") + joinStack()
                + Strings.StringLookup.lookup("", "") + stringOf(tag);
        // The cause chain is added only when a throwable is set, after all the other fields.
        if (getThrowable() != null) {
            log += Strings.StringLookup.lookup("", "") + describeChain(getThrowable());
        }
        return log;
    }
}
