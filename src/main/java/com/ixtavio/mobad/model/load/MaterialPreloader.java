/*
 * Prefetches ad material files for a message when on Wi-Fi, collecting the requests into a set and
 * dispatching them in one batch. Requests come from the message itself, its primary and secondary
 * material, and its first ad item. For category 5, an interactive first item is also preloaded
 * directly.
 */
package com.ixtavio.mobad.model.load;

import android.content.Context;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.model.request.Preloader;
import com.ixtavio.mobad.model.track.AdRequestDispatcher;
import com.ixtavio.mobad.model.utils.AdUtils;

import java.util.HashSet;
import java.util.Set;

public class MaterialPreloader implements Preloader<AdInfo4> {

    @Override
    public void preload(AdSession context, AdInfo4 data, int adCategory) {
        // A null session, a missing application context or no Wi-Fi connection ends the call
        // before any request is gathered.
        if (context == null) {
            return;
        }

        Context appContext = context.getContext().getApplicationContext();
        if (appContext == null) {
            return;
        }

        if (!NetworkUtil.isWifiConnected(context.getContext())) {
            return;
        }

        // Hash sets drop duplicate material requests gathered from several sources; keys is filled
        // only by buildMaterialData.
        Set requests = new HashSet<>();
        Set keys = new HashSet<>();
        MaterialDataHelper.getMaterialFileForObject(context, data, requests, false, null);
        MaterialDataHelper.getMaterialFile(context, data.primaryMaterial, requests, false, null);
        MaterialDataHelper.getMaterialFile(context, data.secondaryMaterial, requests, false, null);

        if (null != data.adItems && data.adItems.size() > 0 && data.adItems.get(0) != null) {
            MaterialDataHelper.buildMaterialData(context, data.adItems.get(0), requests, keys, false, null);
            AdInfo2 item = data.adItems.get(0);
            if (adCategory == 5 && MaterialDataHelper.isInteractiveType(item)) {
                AdUtils.preloadItem(appContext, item);
            }
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + requests.size() + StringLookup.get("", "") + keys.size());
        // No dispatcher is created when nothing was collected, and the dispatch result is only
        // logged.
        if (requests.size() > 0) {
            boolean result = new AdRequestDispatcher(appContext).requestAds(requests, null);
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + result);
        }
    }
}
