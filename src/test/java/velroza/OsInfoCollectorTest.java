package velroza;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The header asks each part for its fields under one name; the OS part answers under its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OsInfoCollectorTest {

    @Test
    public void addFieldsReachesTheOsPartsFields() throws Exception {
        JSONObject header = new JSONObject();
        assertTrue(new OsInfoCollector().addFields(header));
        assertTrue(header.toString(), header.length() > 0);
    }
}
