/*
 * Inflates a full-size shake prompt into the container, fills in the ad's icon, name and title,
 * and turns a tap or a detected shake into a click for the listener. The accelerometer tilt angle
 * from the first reading after start is compared with each later reading. A difference over 20
 * degrees vibrates and dispatches a shake click. start, stop and destroy are synchronized and
 * share the started and destroyed flags, so once destroyed no further start registers sensors.
 */
package com.norvabex.sspsdk.reward;

import app.strings.StringLookup;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.ViewUtils;

class SharkView implements SharkHost {
    private final View rootView;
    private final SensorManager sensorManager;

    /**
     * Gyroscope and magnetometer events also reach ShakeListener, but it acts only on
     * accelerometer readings.
     */
    private final Sensor accelerometer;
    private final Sensor gyroscope;
    private final Sensor magnetometer;

    private final ShakeListener shakeListener;

    /**
     * started tracks whether the sensors are registered; destroyed is one-way and blocks any later
     * registration.
     */
    private boolean started = false;
    private boolean destroyed = false;

    private ActionListener listener;

    /**
     * A timeoutMs of -1 means no automatic destroy; any other value schedules destroy on the main
     * looper after that many milliseconds.
     */
    SharkView(final ViewGroup container, AdInfo2 adInfo2, int timeoutMs) {

        rootView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.qy_layout_reward_full_shark_view, container,
                false);
        QYNiceImageView icon = rootView.findViewById(R.id.qy_reward_shark_app_icon);

        // -1 for both dimensions is MATCH_PARENT, so the prompt covers the container.
        container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));

        // The icon's corner radius is 10 dp, converted to pixels for the container's density.
        int px = ViewUtils.dpToPx(container.getContext(), 10.0F);
        ViewUtils.setRoundCorners(icon, px);
        icon.loadImage(adInfo2.getButtonText());
        TextView name = rootView.findViewById(R.id.qy_reward_shark_app_name);
        name.setText(adInfo2.getLabel());
        TextView title = rootView.findViewById(R.id.qy_reward_shark_title);
        title.setText(adInfo2.getExtras().optString(StringLookup.lookup("", "")));

        // 摇一摇监听器，记录前后两次角度
        this.shakeListener = new ShakeListener();

        // The system service is cast to SensorManager, and the three sensors are looked up once
        // here and reused on every start.
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(
                StringLookup.lookup("", ""));
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // 超时后自动销毁
        if (timeoutMs != -1) {
            // The posted runnable holds this object, so it stays reachable until the delay passes
            // even if the caller drops it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, timeoutMs);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap builds a CLICK-format event with the tapped view and its click area;
                // nothing is sent when no listener is set.
                ClickInfo clickInfo = new ClickInfo.AdEventBuilder()
                        .setAdFormat(AdFormat.CLICK)
                        .setView(v)
                        .setClickArea(CommonUtils.getClickArea(v))
                        .build();
                if (listener != null) {
                    ((SharkActionHandler) listener).this$0.handleClick(clickInfo);
                }
            }
        });
    }

    @Override
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Registers one ShakeListener for all three sensors at normal delay. Angles are reset first so
     * a stale reading is not compared with the new session. Calls made while already started or
     * after destroy register nothing.
     */
    @Override
    public synchronized void start() {
        if (!started && !destroyed) {
            shakeListener.reset();
            sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(shakeListener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(shakeListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        started = true;
    }

    /**
     * Unregistering with only the listener detaches it from every sensor at once, and the reset
     * makes the next start begin with fresh angles.
     */
    @Override
    public synchronized void stop() {
        if (started) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            started = false;
        }
    }

    /**
     * destroyed is set before the started check, so a later start cannot register again. A second
     * call finds no parent and only sets the flag again.
     */
    @Override
    public synchronized void destroy() {
        destroyed = true;
        if (started) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            started = false;
        }

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    class ShakeListener implements SensorEventListener {

        /**
         * Float.MAX_VALUE marks an angle not yet recorded. The first reading fills firstAngle, and
         * every later reading overwrites secondAngle.
         */
        private float firstAngle = Float.MAX_VALUE;
        private float secondAngle = Float.MAX_VALUE;

        public void reset() {
            firstAngle = Float.MAX_VALUE;
            secondAngle = Float.MAX_VALUE;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            // 加速度传感器：计算当前角度
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                //取得x轴 y轴 z轴的加速度
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // 计算加速度向量与 z 轴的夹角
                double combined = Math.sqrt(x * x + y * y + z * z);
                // acos(z / |a|) gives the angle between the acceleration vector and the z axis, 0
                // to 180 degrees once converted. Example: lying flat reads about (0, 0, 9.8),
                // giving 0 degrees; held upright, about (0, 9.8, 0), giving 90 degrees, a
                // difference over 20 that counts as a shake. An all-zero reading yields NaN, which
                // never passes the test.
                float radianAlpha = (float) Math.acos(z / combined);
                float angleAlpha = (float) Math.toDegrees(radianAlpha);

                // 首次记录初始角度，之后记录当前角度
                if (firstAngle == Float.MAX_VALUE) {
                    firstAngle = angleAlpha;
                } else {
                    secondAngle = angleAlpha;
                }

                // 判断可摇动状态：摇动幅度超过 20 度，触发点击事件
                boolean shake = firstAngle != Float.MAX_VALUE
                        && secondAngle != Float.MAX_VALUE
                        && Math.abs(secondAngle - firstAngle) > 20f;
                // firstAngle is not reset here, so every later reading more than 20 degrees from
                // it triggers another vibration and click.
                if (shake) {
                    Vibrator vibrator = (Vibrator) AppContext.getContext().
                            getSystemService(StringLookup.lookup("", ""));
                    if (vibrator != null) {
                        // vibrate(long) takes milliseconds, so this is a 100 ms pulse.
                        vibrator.vibrate(100);
                    }

                    dispatchShakeClick(SharkView.this);
                }
            }
        }
    }

    /**
     * Static helper called from the inner listener. It builds a SHAKE click tied to the root view
     * rather than to a tapped view, and does nothing when no listener is set.
     */
    static void dispatchShakeClick(SharkView shark) {
        if (shark.listener != null) {
            AdFormat adFormat = AdFormat.SHAKE;
            ClickInfo clickInfo = new ClickInfo.AdEventBuilder()
                    .setView(shark.rootView)
                    .setAdFormat(adFormat).build();
            ((SharkActionHandler) shark.listener).this$0.handleClick(clickInfo);
        }
    }
}
