package com.elravo.sdk.business.subscribe.constant;

import app.strings.StringLookup;

public class SubscribeConstants {

    public static final int requestDelayMillis = 2 * 1000;

    public static final int oneDayMillis = 24 * 60 * 60 * 1000;

    public static class StringKeys {
        private static final String localKey = StringLookup.lookup("", "");
        public static final String remoteKey = StringLookup.lookup("", "");
        public static final String fallbackKey = StringLookup.lookup("", "");
    }
}
