// Stand-in for the Kuaishou commercial logger's report scenes.
package com.kwai.adclient.kscommerciallogger.model;

public enum ReportScene {
    REALTIME
}
