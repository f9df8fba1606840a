// Stand-in for the Baidu location SDK's interface of its location service body, as its host service calls it.
package com.baidu.location;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface LLSInterface {
    double getVersion();
    IBinder onBind(Intent intent);
    void onCreate(Context context);
    void onDestroy();
    void onTaskRemoved(Intent rootIntent);
    int onStartCommand(Intent intent, int flags, int startId);
    boolean onUnBind(Intent intent);
}
