// Stand-in for the oplus logger's collected record under the name its collectors use: the model's LogRecord.
package com.oplus.log.capture;

import java.util.HashMap;

public class LogRecord extends com.oplus.log.model.LogRecord {
    public LogRecord(String tag, Object message, byte level, String prefix, HashMap<String, String> extras) {
        super(tag, message, level, prefix, extras);
    }
}
