package com.ixtavio.mobad.ad.loader;

import static org.junit.Assert.assertSame;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSessionBaseTest {
    @Test
    public void loadWithListHandsTheListOn() {
        final List<?>[] passed = new List<?>[1];
        AdSessionBase<AdInstance> session = new AdSessionBase<AdInstance>("pos", 1,
                new AdAvailabilityChecker(RuntimeEnvironment.getApplication()),
                Collections.<PageCache.AdItem>emptyList(), null, 0L, (item, loader) -> null, null) {
            @Override
            protected boolean loadImpl(String posId, List<String> urls, String extraData) {
                passed[0] = urls;
                return true;
            }
        };
        List<String> urls = Collections.singletonList("pkg");

        session.loadImpl("pos", urls);

        assertSame(urls, passed[0]);
    }
}
