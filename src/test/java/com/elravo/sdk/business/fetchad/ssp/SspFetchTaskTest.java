package com.elravo.sdk.business.fetchad.ssp;

import static org.junit.Assert.assertEquals;

import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.adn.adapter.SplashAdapter;
import com.elravo.sdk.business.bidding.EmptyBidResult;
import com.elravo.sdk.business.config.server.AdnConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SspFetchTaskTest {

    @Test
    public void readyAdsOfANodeAreReportedAsWinners() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        // bare adapters: building one needs a task, whose builder needs the real hidden strings
        BaseAdAdapter winner = (BaseAdAdapter) unsafe.allocateInstance(SplashAdapter.class);
        BaseAdAdapter loser = (BaseAdAdapter) unsafe.allocateInstance(SplashAdapter.class);
        final AdnConfig config = new AdnConfig(new JSONObject());
        final List<BaseAdAdapter> adapters = Arrays.asList(winner, loser);
        final List<EmptyBidResult> results = new ArrayList<>();
        AdNetworkNode node = (AdNetworkNode) Proxy.newProxyInstance(AdNetworkNode.class.getClassLoader(),
                new Class<?>[]{AdNetworkNode.class}, (proxy, method, args) -> {
                    if (method.getName().equals("notifyBid")) {
                        results.add((EmptyBidResult) args[0]);
                    }
                    return method.getName().equals("getAdnInfo") ? config
                            : method.getName().equals("getAdAdapters") ? adapters : null;
                });
        Method notify = SspFetchTask.class.getDeclaredMethod("notifyBidResults", List.class, List.class);
        notify.setAccessible(true);

        notify.invoke(new SspFetchTask(null, null), Collections.singletonList(node), Collections.singletonList(winner));

        assertEquals(Collections.singletonList(winner), results.get(0).winAdapters);
        assertEquals(Collections.singletonList(loser), results.get(0).lossAdapters);
    }
}
