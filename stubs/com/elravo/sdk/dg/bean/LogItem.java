// Stand-in for the Noah SDK debug panel's list entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

public class LogItem {
    private final String level;
    private final String message;

    public LogItem(String level, String message) {
        this.level = level;
        this.message = message;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
