/*
 * Wraps a per-position ad loader whose delegate handler is swapped once the SDK configuration
 * supplies a usable position result. The constructor builds a default handler from a single
 * unknown-type item of weight 100, then makes one lookup. onResultReceived turns the first result
 * that arrives into a new handler held in cachedHandler and sets finished; an empty result only
 * sets finished. Each load runs switchAndLoad, which promotes the cached handler, destroys the
 * previous one and forwards the load. Status, callbacks and item queries go to whichever handler
 * is current, and destroy releases both handlers.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.base.BaseAdLoader;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.cache2.PageCache.AdResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class CachingAdLoader<T extends AdLoader> extends BaseAdLoader implements AdCache, AdLoader, ListProvider {

    /**
     * Set by destroy and checked in onResultReceived, so a result that arrives late does not
     * install a new handler.
     */
    private volatile boolean closed = false;
    private Chooser<T> chooser;
    private T handler;
    String posId;
    /**
     * Set once any result, even an empty one, has been handled; after that loadWithTimeout loads
     * at once and onResultReceived ignores further results.
     */
    volatile boolean finished = false;
    /**
     * Handler built from a result but not yet active; written under the monitor in
     * onResultReceived and taken by switchAndLoad on the next load.
     */
    private volatile T cachedHandler;
    /**
     * When positive, a load made before finished is set waits up to this many milliseconds on a
     * background thread for the position result.
     */
    int timeoutMs;

    /**
     * Builds handlers from a list of weighted items plus a default item; resolveStatus maps an
     * item type to a status, where checkAdsValid accepts 0, 2 and 3 and filterValid keeps only 0.
     */
    public interface Chooser<T extends AdLoader> {
        T createHandler(List<AdItem> items, AdItem resp, long expTime);

        T createHandlerWithCode(List<AdItem> items, AdItem resp, long expTime, int code);

        int resolveStatus(int type);
    }

    public CachingAdLoader(String posId, int timeoutMs, Chooser<T> chooser) {
        super(null);
        this.posId = posId;
        this.timeoutMs = timeoutMs;
        this.chooser = chooser;
        // createInitialHandler reads chooser and posId, so both must be assigned before this call.
        this.handler = createInitialHandler();
        // A ttl of 0 means a single lookup with no retries; a valid result leaves cachedHandler
        // ready before the first load.
        refreshChoice();

    }
    /**
     * Counts act as weights out of 100, and width and height come from the last item. With no
     * unknown-type item and a total under 100, one holding the remainder is added to the caller's
     * list, e.g. counts 30 and 50 add 20. Returns resp when it is non-null and no item of its type
     * has a positive count; otherwise null when an unknown-type item exists, else a new unknown
     * item of count 100.
     */
    private static AdItem mergeChoices(String posId, List<AdItem> items, AdItem resp, long expTime) {
        boolean hasDef = false;
        boolean hasType = false;
        int total = 0;
        int width = 0;
        int height = 0;
        for (AdItem item : items) {
            width = item.width;
            height = item.height;
            total += item.count;
            hasDef = hasDef || AdItem.TYPE_UNKNOWN == item.type;
            hasType = hasType || resp != null && resp.type == item.type && item.count > 0;
        }
        if (!hasDef && total < 100) {
            items.add(new AdItem(AdItem.TYPE_UNKNOWN, posId, 100 - total, expTime, width, height));
            hasDef = true;
        }
        return !hasType && resp != null ? resp : (hasDef ? null : new AdItem(AdItem.TYPE_UNKNOWN, posId, 100, expTime, width, height));
    }

    /**
     * Returns the last unknown-type item. If there is none, appends one with 100 minus the summed
     * counts, floored at 0, so counts 70 and 50 give 0. For a null list the new item goes into a
     * local list that the caller does not see.
     */
    private static AdItem findOrCreateDefault(List<AdItem> items, String posId, long expTime) {
        AdItem def = null;
        int total = 0;
        int width = 0;
        int height = 0;
        if (items == null) {
            items = new ArrayList<AdItem>();
        }
        for (AdItem item : items) {
            if (AdItem.TYPE_UNKNOWN == item.type) {
                def = item;
            }
            width = item.width;
            height = item.height;
            total += item.count;
        }
        if (def == null) {
            total = Math.max(0, 100 - total);
            def = new AdItem(AdItem.TYPE_UNKNOWN, posId, total, expTime, width, height);
            items.add(def);
        }
        return def;
    }

    /**
     * One bad item rejects the whole result; null items are skipped, and a null chooser (after
     * destroy) makes every result invalid.
     */
    private boolean checkAdsValid(AdResult res) {
        Chooser<T> chooser = this.chooser;
        if (chooser == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }
        for (AdItem todo : res.items) {
            if (todo != null) {
                int status = chooser.resolveStatus(todo.type);
                if (status != 0 && status != 2 && status != 3) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + todo.type);
                    return false;
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + todo.type);
            }
        }
        return true;
    }

    /**
     * The copy keeps mode, primary, expiry and server time. A null or empty item list is returned
     * unchanged, and a null chooser yields an empty list.
     */
    private AdResult filterValid(AdResult res) {
        if (res == null) {
            return null;
        }
        List<AdItem> items = res.items;
        if (items == null || items.size() <= 0) {
            return res;
        }
        List<AdItem> items1 = new ArrayList<AdItem>();
        Chooser<T> chooser = this.chooser;
        if (chooser != null) {
            for (AdItem todo : items) {
                if (todo != null) {
                    int status = chooser.resolveStatus(todo.type);
                    if (status == 0) {
                        items1.add(todo);
                    }
                }
            }
        }
        AdResult res1 = new AdResult(items1, res.mode, res.primary, res.expireTime, res.serverTime);
        return res1;
    }

    /**
     * Synchronized so the fetch thread and the refresh thread cannot both build a handler; only
     * the first result is used.
     */
    private synchronized void onResultReceived(AdResult res) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + closed + StringLookup.lookup("", "") + finished, res);
        if (closed) {
            return;
        }
        if (finished) {
            return;
        }
        List<AdItem> items = res.items;
        // The current handler stays in place; finished stops further waiting and lookups.
        if (items == null || items.size() <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            finished = true;
            return;
        }
        T updated = null;
        Chooser<T> chooser = this.chooser;
        if (chooser != null) {
            // Mode 1 merges around res.primary through createHandler; any other mode uses the
            // unknown-type default and passes the mode as the code. In both cases res.serverTime
            // fills the chooser's third argument.
            if (1 != res.mode) {
                AdItem def = findOrCreateDefault(res.items, posId, res.expireTime);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), posId, res.items, def);
                updated = chooser.createHandlerWithCode(res.items, def, res.serverTime, res.mode);
            } else {
                AdItem defaultItem = mergeChoices(posId, res.items,
                        res.primary, res.expireTime);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), posId, res.items, defaultItem);
                updated = chooser.createHandler(res.items, defaultItem, res.serverTime);
            }
        }

        // Set even when chooser was null and no handler was built.
        finished = true;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.cachedHandler = updated;
        // destroy is not synchronized and may run while the handler is being built, so closed is
        // checked again and the fresh handler is destroyed instead of left live.
        if (closed && updated != null) {
            updated.destroy();
        }
    }

    /**
     * Clearing cachedHandler makes the swap happen once per result; later loads reuse the promoted
     * handler.
     */
    private void switchAndLoad(final String aid, final int auid, final List<String> reserved, final String trace_id) {
        T cached = cachedHandler;
        if (cached != null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            T old = handler;
            handler = cached;
            old.destroy();
            cachedHandler = null;
        }
        handler.loadAd(aid, auid, reserved, trace_id);
    }

    /**
     * Weight 100, expiry 30000 and a size of 0 by 0.
     */
    private static AdItem createDefaultChoice(String posId) {
        AdItem defaultItem = new AdItem(AdItem.TYPE_UNKNOWN, posId, 100, 30000, 0, 0);
        return defaultItem;
    }

    /**
     * finishLoad runs in finally, so it happens even if the handler's loadAd throws.
     */
    final void loadNow(final String aid, final int auid, final List<String> reserved, final String trace_id) {
        try {
            this.switchAndLoad(aid, auid, reserved, trace_id);
        } finally {
            finishLoad();
        }
    }

    /**
     * Loading goes through loadWithTimeout instead; this path always reports false.
     */
    @Override
    protected boolean load(String msg) {
        return false;
    }

    /**
     * Runs refreshChoice on a pool thread so the current load does not wait on the lookup.
     */
    private void scheduleRefresh() {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                refreshChoice();
            }
        });
    }


    private void refreshChoice() {
        // This local holds an AdResult and shadows the handler field of the same name.
        final AdResult cachedHandler = fetchChoice(0);
        if (cachedHandler != null) {
            onResultReceived(cachedHandler);
        }
    }

    private T createInitialHandler() {
        AdItem defaultChoice = createDefaultChoice(posId);
        return this.chooser.createHandler(new ArrayList<AdItem>(), defaultChoice, 0);

    }
    /**
     * One lookup; a valid result returns at once, and with ttl of 0 or less anything else gives
     * null. Otherwise up to ten more lookups follow, each followed by a sleep of the remaining
     * time split over the remaining tries: ttl 1000 with 100 ms used before try 0 sleeps 900/10 =
     * 90 ms. A share of zero returns null; after ten tries the last result is filtered to status-0
     * items.
     */
    public AdResult fetchChoice(long ttl) {
        final long now = SystemClock.elapsedRealtime();
        AdResult res = MobAdManager2.getSdkConfig().getPosition(posId, true);
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + res);
        if (res != null && checkAdsValid(res)) {
            return res;
        } else {
            if (ttl > 0) {
                for (int retry = 0; retry < 10; retry++) {
                    res = MobAdManager2.getSdkConfig().getPosition(posId, true);
                    if (res != null && checkAdsValid(res)) {
                        return res;
                    }
                    final long remain = ttl - (SystemClock.elapsedRealtime() - now);
                    final int wait = (int) remain / (10 - retry);
                    if (wait <= 0) {
                        return null;
                    }
                    try {
                        // An interrupt is caught and logged, and the loop goes on to the next try.
                        Thread.sleep(wait);
                    } catch (Exception e) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    }
                }
                return filterValid(res);
            }
        }
        return null;
    }

    @Override
    protected boolean loadWithTimeout(final String posId, final int count) {
        return loadWithTimeout(posId, count, null);
    }

    @Override
    protected boolean loadWithTimeout(final String posId, final int count, List<String> tagIds) {
        return loadWithTimeout(posId, count, tagIds, "");
    }

    /**
     * Three cases: once finished, load at once; before that with a positive timeout, wait in the
     * background and then load on the main thread; before that without a timeout, refresh in the
     * background and load now with the current handler.
     */
    @Override
    protected boolean loadWithTimeout(final String posId, final int count, final List<String> tagIds, final String reqId) {
        if (!finished) {
            if (this.timeoutMs > 0) {
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        if (!finished){
                            // The lookup runs in its own FutureTask so get can bound the wait to
                            // timeoutMs.
                            FutureTask<AdResult> futureTask = new FutureTask<AdResult>(
                                    new Callable<AdResult>() {
                                        @Override
                                        public AdResult call() {
                                            return MobAdManager2.getSdkConfig().getPosition(CachingAdLoader.this.posId, true);
                                        }
                                    });
                            ThreadPoolManager.executeCachedOrDiscard(futureTask);
                            AdResult res;
                            try {
                                res = futureTask.get(timeoutMs, TimeUnit.MILLISECONDS);
                            } catch (Exception e) {
                                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                res = filterValid(MobAdManager2.getSdkConfig().getPosition(CachingAdLoader.this.posId, true));
                            }
                            if (res != null) {
                                onResultReceived(res);
                            }
                        }
                        // Posted whether or not a result arrived, so the load always happens, on
                        // the main thread.
                        CachingAdLoader.this.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                loadNow(posId, count, tagIds, reqId);
                            }
                        });
                    }
                });
                return true;
            }
            scheduleRefresh();

        }
        this.loadNow(posId, count, tagIds, reqId);
        return true;

    }

    @Override
    public int getStatus() {
        return handler.getStatus();
    }


    /**
     * Forwarded only when the current handler also implements AdCache; otherwise ignored.
     */
    @Override
    public void onCacheResult(int posId, int returnCode) {
        T cur = this.handler;
        if (cur instanceof AdCache) {
            ((AdCache) cur).onCacheResult(posId, returnCode);
        }
    }

    @Override
    public void onResult(AdBidResult bidResults) {
        handler.onResult(bidResults);
    }

    /**
     * chooser is cleared, so later checkAdsValid calls fail and onResultReceived builds nothing.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        closed = true;
        super.destroy();
        this.chooser = null;
        T cur = handler;
        if (cur != null) {
            cur.destroy();
        }
        if (cachedHandler != null) {
            cachedHandler.destroy();
        }

    }

    @Override
    public void onChannelSuccess(int posId) {
        handler.onChannelSuccess(posId);
    }

    @Override
    public void onChannelComplete(int posId) {
        handler.onChannelComplete(posId);
    }

    /**
     * Null when the current handler is not a ListProvider.
     */
    @Override
    public List getList() {
        T cur = this.handler;
        if (cur instanceof ListProvider) {
            return ((ListProvider) cur).getList();
        }
        return null;
    }

    @Override
    public AdItem getAdItem() {
        return handler.getAdItem();
    }

    @Override
    public AdInstance getInstance() {
        return handler.getInstance();
    }
}
