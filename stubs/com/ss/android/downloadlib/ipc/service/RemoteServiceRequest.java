// Stand-in for the ad download library's remote service request.
package com.ss.android.downloadlib.ipc.service;

public class RemoteServiceRequest {
}
