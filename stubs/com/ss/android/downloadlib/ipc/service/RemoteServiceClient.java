// Stand-in for the ad download library's remote service client.
package com.ss.android.downloadlib.ipc.service;

public class RemoteServiceClient {
}
