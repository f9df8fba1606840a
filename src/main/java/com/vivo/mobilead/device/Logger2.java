/*
 * Gates debug output: log forwards a message's text to logging.EventNames under a looked-up tag
 * only while debugEnabled is true.
 */
package com.vivo.mobilead.device;

import app.strings.StringLookup;

public final class Logger2 {

    private static boolean debugEnabled = false;

    public static void log(Object message) {
        if (!debugEnabled) {
            return;
        }

        String output = (message == null ? StringLookup.lookup("", "") : message).toString();

        logging.EventNames.log(StringLookup.lookup("", ""),
                output);
    }

}
