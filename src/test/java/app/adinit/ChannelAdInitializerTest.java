package app.adinit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.meltezo.adsdkgroup.hit.UserProperty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.sdkinit.AdSdkManager;
import app.adsdk.Analytics;
import velroza.AppLogClient;

/** The channel start brings the event log client up under the app's id and channel, and its ids reach the app's observers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelAdInitializerTest {

    @Test
    public void channelStartRunsTheEventLogClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().setUserProperty(new UserProperty.Builder().setActiveChannel("store-9").build());
        // the device id a former run of the client registered (its preference names are hidden strings, empty here)
        app.getSharedPreferences("_7001", Context.MODE_PRIVATE).edit().putString("", "did-42").commit();
        final List<String> told = new ArrayList<>();
        Analytics.setEventObserver(info -> told.add(info.message));

        ChannelAdInitializer.init(app, "7001");

        AppLogClient client = null;
        for (AppLogClient c : AppLogClient.instances) {
            if ("7001".equals(c.appId)) client = c;
        }
        assertEquals(1, client.initState);
        assertEquals("store-9", client.getChannel());
        assertEquals("did-42", Analytics.getInstance().getDid());
        assertEquals("7001", new JSONObject(Analytics.getInstance().getSdkInfo()).getString("app_id"));
        assertEquals(1, told.size());
        assertEquals("did-42", told.get(0));
    }
}
