// Stand-in for the ad download library's request to a market's download service: its kind, flags and payload.
package com.ss.android.downloadlib.ipc.service;

public class RemoteServiceRequest {
    public int type;
    public int flag;
    public String data;
}
