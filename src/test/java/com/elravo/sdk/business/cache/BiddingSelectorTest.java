package com.elravo.sdk.business.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiddingSelectorTest {

    @Test
    public void emptyFetchedListStillReportsAnEmptyResult() {
        AtomicReference<List<AdCache3.AdRank>> result = new AtomicReference<>();
        BiddingSelector.selectAndNotify(null, new ArrayList<BaseAdAdapter>(), new ArrayList<BaseAdAdapter>(), result::set);
        assertNotNull(result.get());
        assertTrue(result.get().isEmpty());
    }
}
