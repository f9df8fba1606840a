// Stand-in for the SDK class that StatEventDao uses (called members only).
package com.ixtavio.acs.st.entity;

public class EventRecord {
    public int id;
    public String content;
    public long eventTime;
    public long updateTime;
}
