package com.elravo.sdk.business.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManager3Test {

    private static CachedAd<String> ad(long lifeMillis) {
        return new CachedAd.Builder<String>().setSlotKey("slot").setPlacementId("p1").setAd("ad")
                .setPrice(10).setBidFloor(1).setExpireTime(System.currentTimeMillis() + lifeMillis).build();
    }

    @Test
    public void allValidIsTrueOnlyWhileEveryCachedAdIsUsable() throws Exception {
        AdCacheManager3 cache = new AdCacheManager3();
        cache.store("p1", Collections.<CachedAd>singletonList(ad(60_000)), 5);
        assertTrue(cache.allValid("p1"));

        cache.store("p2", Collections.<CachedAd>singletonList(ad(100)), 5);
        Thread.sleep(200);
        assertFalse(cache.allValid("p2"));
    }
}
