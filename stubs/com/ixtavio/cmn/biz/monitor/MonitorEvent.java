// Stand-in for the monitor's event that the ad SDK reports its tracking URLs with (no member is read).
package com.ixtavio.cmn.biz.monitor;

public class MonitorEvent {
}
