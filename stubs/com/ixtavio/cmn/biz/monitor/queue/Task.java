// Stand-in for the SDK class that MonitorReporter uses (called members only).
package com.ixtavio.cmn.biz.monitor.queue;

public class Task {
}
