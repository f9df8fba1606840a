// Stand-in for the Noah SDK's ad-task event that AdTask hands to the host's task listener.
package com.elravo.api;

import java.util.Map;

public class TaskEvent {
    public String id;
    public String sessionId;
    public String appSessionId;
    public String taskId;
    public String slotKey;
    public long time;
    public Map<String, Object> extraInfo;
}
