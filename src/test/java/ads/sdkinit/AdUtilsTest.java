package ads.sdkinit;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.model.CAdData;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdUtilsTest {

    @Test
    public void extrasWithoutThePriceKeysKeepTheGivenPrice() {
        Object ad = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TTRewardVideoAd.class},
                (proxy, method, args) -> method.getName().equals("getMediaExtraInfo")
                        ? Collections.singletonMap("request_id", (Object) "r1") : null);
        CAdData<Object> data = new CAdData<Object>(ad, null) {
        };

        assertEquals("0", AdUtils.getMediaExtraInfo(data, "0"));
    }
}
