// Stand-in for the Qy ad SDK's emulator-check service: answers from the build's fingerprint and hardware.
package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class SimulatorDetectService extends Service {
    private final ISimulatorDetect.Stub binder = new ISimulatorDetect.Stub() {
        @Override
        public boolean isSimulator() {
            String fingerprint = String.valueOf(Build.FINGERPRINT);
            String hardware = String.valueOf(Build.HARDWARE);
            return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                    || hardware.contains("goldfish") || hardware.contains("ranchu");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
