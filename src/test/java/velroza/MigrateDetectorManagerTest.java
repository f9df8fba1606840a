package velroza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An install counts as migrated when the detector component is back at its default state while the
 * stored state says it was disabled (data restored onto a fresh install).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrateDetectorManagerTest {

    @Test
    public void migratedOnlyWhenStoredDisabledAndComponentDefault() {
        Application app = RuntimeEnvironment.getApplication();
        MigrateDetectorManager fresh = new MigrateDetectorManager(app);
        assertFalse(fresh.migrated);

        fresh.disable();
        assertFalse(new MigrateDetectorManager(app).migrated);

        app.getPackageManager().setComponentEnabledSetting(fresh.detectorComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        assertTrue(new MigrateDetectorManager(app).migrated);
    }
}
