package com.elravo.dai.biz.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.elravo.external.fastjson.JSONArray;
import com.elravo.external.fastjson.JSONObject;
import com.elravo.sdk.business.advertiser.AdItemResult;
import com.elravo.sdk.business.advertiser.AdRequest;
import com.elravo.sdk.business.dai.advertiser.DaiAdvertiserHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A model run's answer reaches the advertiser's callback once, whatever its stats reporting meets afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaiAdvertiserTest {

    @Test
    public void rankedResultIsDeliveredOnceEvenWhenReportingFails() throws Exception {
        // the stand-in strings give every key the same empty name, so the result's string entry is the list itself
        JSONObject ranked = new JSONObject();
        ranked.put("", "ad-1");
        JSONArray list = new JSONArray();
        list.add(ranked);
        Map<String, Object> result = new HashMap<>();
        result.put("", list);
        AdItemResult item = new AdItemResult();
        Map<String, AdItemResult> itemMap = new HashMap<>();
        itemMap.put("ad-1ad-1ad-1", item);

        final List<List<AdItemResult>> calls = new ArrayList<>();
        DaiAdvertiserHandler.Callback callback = new DaiAdvertiserHandler.Callback() {
            @Override
            public void onComplete(List<AdItemResult> results) {
                calls.add(results);
            }
        };
        // no DAI service is there to run the model, so its answer is handed in as the service would
        Method handleResponse = DaiAdvertiser.class.getDeclaredMethod("handleResponse", String.class, boolean.class,
                Map.class, AdRequest.class, Map.class, DaiAdvertiserHandler.Callback.class);
        handleResponse.setAccessible(true);
        handleResponse.invoke(new DaiAdvertiser(), "model", true, result, new AdRequest(), itemMap, callback);

        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0).size());
        assertSame(item, calls.get(0).get(0));
    }
}
