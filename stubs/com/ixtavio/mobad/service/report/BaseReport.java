// Stand-in for the MobAd SDK's internal base of its report events: holds the event name.
package com.ixtavio.mobad.service.report;

public class BaseReport {

    protected final String event;

    public BaseReport(String event) {
        this.event = event;
    }
}
