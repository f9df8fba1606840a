// Stand-in for the Baidu location SDK's client: start() reports one fix from the platform's last known location (GPS first when
// the options ask for it, else the network provider); without one it reports latitude Double.MIN_VALUE
// and type 62. No Baidu service, no network, no address lookup.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        LocationApp.attach(this.context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = locate();
                for (BDAbstractLocationListener l : listeners) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    @SuppressLint("MissingPermission")
    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.isOpenGps()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        if (lm != null) {
            for (String provider : providers) {
                try {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null) {
                        int type = LocationManager.GPS_PROVIDER.equals(provider)
                                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                        return new BDLocation(last.getLatitude(), last.getLongitude(), type, null);
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission or no such provider: try the next one
                }
            }
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TypeCriteriaException, null);
    }
}
