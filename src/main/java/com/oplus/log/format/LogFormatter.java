/*
 * Turns LogRecord objects into text for a LogSink. write and print behave the same: each builds a
 * message from an optional prefix, a block of key/value extras and the message text, then passes
 * it with the tag, timestamp and the fixed level 104. Records are dropped without notice when the
 * sink is null or the message is not a String. Values under two particular extra keys are shown as
 * megabytes.
 */
package com.oplus.log.format;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.oplus.log.sink.LogSink;
import com.oplus.log.model.LogRecord;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LogFormatter implements LogWriter {

    private final LogSink sink;

    private static final int LOG_LEVEL_COLOROS = 104;

    public LogFormatter(LogSink sink) {
        this.sink = sink;
    }

    public final int getLogLevel() {
        return LOG_LEVEL_COLOROS;
    }

    @Override
    public final void write(LogRecord logRecord) {
        // instanceof is false for a null message, so such records are skipped too.
        if (sink != null && logRecord.message instanceof String) {
            sink.log(logRecord.tag, buildMessage(logRecord), logRecord.timestamp, getLogLevel());
        }
    }

    @Override
    public final void print(LogRecord logRecord) {
        if (sink != null && logRecord.message instanceof String) {
            sink.log(logRecord.tag, buildMessage(logRecord), logRecord.timestamp, getLogLevel());
        }
    }

    private static String buildMessage(LogRecord logRecord) {
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(logRecord.prefix)) {
            msg.append(logRecord.prefix)
                    .append(StringLookup.lookup("", ""));
        }
        return msg.append(buildExtras(logRecord)).append(logRecord.message).toString();
    }

    /**
     * Entries with an empty or null key or value are skipped; a separator is added only while more
     * entries remain.
     */
    private static String buildExtras(LogRecord logRecord) {
        StringBuilder extraMsg = new StringBuilder();
        HashMap<String, String> extras = logRecord.extras;
        if (extras != null) {
            Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = null;
                String value = null;
                try {
                    key = entry.getKey();
                    value = entry.getValue();
                } catch (Throwable ignore) {

                }

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Both branches treat the value as a byte count, convert it to megabytes and
                    // add a suffix.
                    if (StringLookup.lookup("", "").equals(key)) {
                        value = formatMegabytes(value) + StringLookup.lookup("", "");
                    }
                    if (StringLookup.lookup("", "").equals(key)) {
                        value = formatMegabytes(value) + StringLookup.lookup("", "");
                    }
                    extraMsg.append(key)
                            .append(StringLookup.lookup("", ""))
                            .append(value);
                    if (iterator.hasNext()) {
                        extraMsg.append(StringLookup.lookup("", ""));
                    }
                }
            }
            // The closing text is appended whenever extras is non-null, even if no entry was
            // written.
            extraMsg.append(StringLookup.lookup("", ""));
        }
        return extraMsg.toString();
    }


    /**
     * Input that does not parse as a long counts as 0, so e.g. "abc" formats as zero.
     */
    private static String formatMegabytes(String bytesStr) {
        long bytes = 0;
        try {
            bytes = Long.parseLong(bytesStr);
        } catch (Throwable ignore) {

        }
        DecimalFormat df = new DecimalFormat(StringLookup.lookup("", ""));
        // Float division by 1048576; for example, "5242880" gives 5.0 before the pattern is
        // applied.
        return df.format(bytes * 1.0f / (1024 * 1024));
    }
}
