/*
 * Loads one ad for a session through a network requester on a pooled thread, applies the side
 * effects the response asks for, and hands the response to the inherited handleResponse. Items
 * reported through onAdItem are collected while loading. When the loader stops, the first
 * collected item is preloaded before the base stop logic runs. onRequest is the entry point that
 * starts each load.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.request.AdRequester;
import com.ixtavio.mobad.model.remote.NetworkAdRequester;
import com.ixtavio.mobad.model.track.AdFlow;
import com.ixtavio.mobad.model.track.ElapsedTimer;
import com.ixtavio.mobad.model.utils.AdUtils;
import com.ixtavio.mobad.model.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheAdLoader extends AdLoadModel {
    private AdSession context;
    private String traceId;
    /**
     * Filled by onAdItem with each non-null item and read only by finishLoad, which uses at most
     * the first entry.
     */
    private List<AdInfo2> settlementCandidates = new ArrayList<>();
    private AdRequester dataSource;

    public CacheAdLoader(AdSession context, String traceId, String posId, AdMeta request,
                         boolean hasInflater, AdFlow.AdCallback callback, AdCodec dataCodec) {
        super(context, traceId, request, hasInflater, new AdEventReport(traceId, posId, false), callback);
        this.context = context;
        this.traceId = traceId;
        this.dataSource = new NetworkAdRequester(context, dataCodec);
    }

    /**
     * The work runs off the caller's thread, so onRequest returns before the response arrives, and
     * the result reaches handleResponse on the pool thread.
     */
    private void loadAndDeliver(String traceId, AdMeta request) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {

                AdData2 data = dataSource.requestAd(traceId, request, new ElapsedTimer());
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + data);

                // The response's auto-play flag is recorded for this trace before any handler
                // runs.
                UrlUtils.update(context.getContext(), traceId, data.isAutoPlay());
                if (data.isFlagged()) {
                    context.getFlagHandler().handle();
                }

                if (data.isStateReady()) {
                    context.getStateHandler().handle();
                }

                // For ad type 1035 the limiter is given the width times 1000, so a width of 5
                // gives 5000.
                if (data.getAdType() == 1035) {
                    context.getRequestLimiter().limit(traceId, false, data.getWidth() * 1000);
                }

                // This call comes last, so the response is handed on only after the session
                // handlers and the limiter have run.
                handleResponse(data);
            }
        });
    }

    /**
     * Returns at once when nothing was collected; otherwise the counter ends the loop after one
     * pass, so only the first candidate is preloaded.
     */
    private void finishLoad() {
        if (settlementCandidates.size() <= 0) {
            return;
        }

        int count = 0;
        for (AdInfo2 info2 : settlementCandidates) {
            if (count >= 1) {
                break;
            }
            AdUtils.preloadItem(context.getContext(), info2);
            count++;
        }
    }

    @Override
    protected void onAdItem(AdInfo2 item) {
        if (item != null) {
            settlementCandidates.add(item);
        }
    }

    @Override
    public void onRequest(AdMeta request) {
        loadAndDeliver(traceId, request);
    }

    @Override
    protected void onStopped() {
        // Preloading happens before the call is passed on to the base stop handling.
        finishLoad();
        super.onStopped();
    }
}
