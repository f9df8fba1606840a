package com.ixtavio.mobad.ad.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiAdLoaderTest {
    private static AdAvailabilityChecker allowing() {
        return new AdAvailabilityChecker(RuntimeEnvironment.getApplication()) {
            @Override
            public CheckResult checkAvailable(int value, boolean bl) {
                return new CheckResult(0, "");
            }
        };
    }

    private static AdInstance silentAd() {
        return (AdInstance) Proxy.newProxyInstance(AdInstance.class.getClassLoader(), new Class<?>[]{AdInstance.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void loadWaitsForTheChannelsUntilTheTimeout() throws Exception {
        final CountDownLatch picked = new CountDownLatch(1);
        MultiAdLoader<AdInstance> loader = new MultiAdLoader<AdInstance>("pos", 1, allowing(),
                Collections.singletonList(new AdItem(AdItem.TYPE_REWARD, "slot", 1, 0L, 0, 0)), null, 0L, 3000,
                (item, l) -> silentAd(), null) {
            @Override
            protected AdItem selectAd(List<String> adIdList) {
                picked.countDown();
                return null;
            }
        };

        loader.loadAllAds("tag", 1, null);

        try {
            assertFalse(picked.await(500, TimeUnit.MILLISECONDS));
        } finally {
            loader.destroy();
        }
    }

    @Test
    public void loadWithListHandsTheListOn() {
        final List<?>[] passed = new List<?>[1];
        MultiAdLoader<AdInstance> loader = new MultiAdLoader<AdInstance>("pos", 1, allowing(),
                Collections.<AdItem>emptyList(), null, 0L, 3000, (item, l) -> null, null) {
            @Override
            protected boolean loadWithTimeout(String tag, int adCount, List<String> adIdList, String verifyId) {
                passed[0] = adIdList;
                return true;
            }
        };
        List<String> ids = Collections.singletonList("pkg");

        loader.loadWithTimeout("tag", 1, ids);

        assertSame(ids, passed[0]);
    }
}
