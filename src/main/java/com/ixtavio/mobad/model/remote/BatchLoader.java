/*
 * Loads a set of ad resources in parallel and blocks until they finish or time out. loadAll
 * submits one pool task per entry of the material map. Each task calls AdCacheManager2.load with
 * that entry's RequestConfig and stores the result under the entry's key in one shared
 * AdResourceMap. A CountDownLatch sized to the map lets the caller wait until every entry has been
 * counted down.
 */
package com.ixtavio.mobad.model.remote;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.core.AdCacheManager2;
import com.ixtavio.mobad.core.FlagConfig;
import com.ixtavio.mobad.core.RequestConfig;
import com.ixtavio.mobad.model.request.BatchRequester;
import com.ixtavio.mobad.model.cache.AdMaterialMap;
import com.ixtavio.mobad.model.cache.AdResourceMap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BatchLoader implements BatchRequester {

    private Context context;


    public BatchLoader(Context context) {
        // Only the application context is stored, so tasks that run after the caller returns refer
        // to it rather than to the context passed in.
        this.context = context.getApplicationContext();
    }

    private void submitLoad(final AdResourceMap resultMap, final CountDownLatch latch, final String resId, final RequestConfig config) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {

            @Override
            public void run() {
                try {
                    FlagConfig loadRes = AdCacheManager2.load(context, config);
                    resultMap.putResource(resId, loadRes);
                } catch (Exception e) {
                    Logger2.verbose(StringLookup.lookup("", ""), "", e);
                } finally {
                    // Counted down in finally so that a failed load still releases loadAll;
                    // without it the waiter would sit out the full timeout.
                    latch.countDown();
                }
            }
        });
    }

    @Override
    public AdResourceMap loadAll(AdMaterialMap map) {
        AdResourceMap resMap = null;

        try {

            if (map != null) {
                Map materialMap = map.getMaterialMap();
                if (materialMap != null && materialMap.size() > 0) {
                    resMap = new AdResourceMap();
                    Map.Entry item;
                    Iterator iterator = materialMap.entrySet().iterator();
                    // The latch counts all map entries, so a null entry is counted down directly
                    // below to keep the total matching the submitted tasks.
                    final CountDownLatch latch = new CountDownLatch(materialMap.size());
                    while (iterator.hasNext()) {
                        item = (Map.Entry) iterator.next();
                        if (item != null) {
                            submitLoad(resMap, latch, (String) item.getKey(), (RequestConfig) item.getValue());
                        } else {
                            latch.countDown();
                        }
                    }

                    // Waits at most 30 minutes, then returns the map with whichever results have
                    // been stored; resMap stays null when the input or its material map is null or
                    // empty.
                    latch.await(30, TimeUnit.MINUTES);
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }

        return resMap;
    }
}
