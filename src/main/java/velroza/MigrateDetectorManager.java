/*
 * Detects migration by comparing the live enabled state of the MigrateDetectorActivity component
 * with the state last saved in private shared preferences. The constructor computes the migrated
 * flag once, and disable() writes DISABLED to both places, which is the state later compared
 * against. getInstance creates one shared instance lazily.
 */
package velroza;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.WorkerThread;

import com.bytedance.applog.migrate.MigrateDetectorActivity;

/**
 * A migrate detector manager help to detect if the app is migrated
 */
public final class MigrateDetectorManager {

    /**
     * True only when the component reads DEFAULT while the saved state reads DISABLED; false if
     * the component state can't be read.
     */
    public final boolean migrated;
    public final ComponentName detectorComponent;
    public final PackageManager packageManager;
    public final SharedPreferences prefs;

    /**
     * The field is volatile so the double-checked locking in getInstance never sees a partly built
     * object.
     */
    public static volatile MigrateDetectorManager instance;

    /**
     * Turns a component state into a label for the trace logs; any value other than the three
     * handled states gets the fallback label.
     */
    public static String describeState(int state) {
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return StringTable.StringLookup.lookup("", "");
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return StringTable.StringLookup.lookup("", "");
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                return StringTable.StringLookup.lookup("", "");
        }
        return StringTable.StringLookup.lookup("", "");
    }

    @WorkerThread
    public MigrateDetectorManager(Context context) {
        final Context appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(StringTable.StringLookup.lookup("", ""), Context.MODE_PRIVATE);
        packageManager = appContext.getPackageManager();
        detectorComponent = new ComponentName(context, MigrateDetectorActivity.class);

        int componentState;
        try {
            // If PackageManager throws, migrated is fixed to false and the constructor returns
            // before reading the preferences.
            componentState = packageManager.getComponentEnabledSetting(detectorComponent);
        } catch (Exception e) {
            migrated = false;
            Log2.LoggerFactory.getInstance().trace(
                    StringBuilders.of(StringTable.StringLookup.lookup("", "")).append(migrated).toString());
            return;
        }
        // With nothing saved, the state defaults to DEFAULT, so migrated stays false until
        // disable() has stored DISABLED.
        int trackerState = prefs.getInt(StringTable.StringLookup.lookup("", ""), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        app.logging.Logger2 log2 = Log2.LoggerFactory.getInstance();
        log2.trace(StringBuilders.of(StringTable.StringLookup.lookup("", "")).append(describeState(componentState))
                .append(StringTable.StringLookup.lookup("", "")).append(describeState(trackerState)).toString());
        // component is back to default although the saved state says disabled
        migrated = componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && trackerState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        Log2.LoggerFactory.getInstance().trace(
                StringBuilders.of(StringTable.StringLookup.lookup("", "")).append(migrated).toString());
    }

    /**
     * Creates a migrate detector manager instance
     *
     * @param context the Application context which Hosts APP
     */
    public static MigrateDetectorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MigrateDetectorManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and later calls get the same
                    // instance whatever context they pass.
                    instance = new MigrateDetectorManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * disable the migrate detector
     */
    public void disable() {
        Log2.LoggerFactory.getInstance().trace(StringTable.StringLookup.lookup("", ""), new Object[0]);
        // After this runs, a new manager reads DISABLED from both the component and the
        // preferences and sets migrated to false. If the component later reads DEFAULT while the
        // preferences still hold DISABLED, migrated becomes true.
        packageManager.setComponentEnabledSetting(detectorComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        prefs.edit().putInt(StringTable.StringLookup.lookup("", ""),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED).apply();
    }

}
