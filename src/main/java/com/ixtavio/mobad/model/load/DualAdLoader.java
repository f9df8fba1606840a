/*
 * Races a network loader against a cache loader for the same request and shows the better result,
 * forwarding lifecycle events to a listener through ListenerAdapter. onLoad starts both loaders on
 * a pooled thread and waits, up to the shorter of the two wait limits, for both to respond. It
 * then picks a loader by state, and by first-item price when both are in state 3. If neither can
 * be picked, it waits up to 15 seconds more and then notifies a load with whatever data exists. A
 * timer set near maxWaitMs can switch to the network ad, and onStopped reports valid items and
 * stops both loaders. The callbacks, the timer and the pool thread all share current, timedOut and
 * the two data fields.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.device.Timer;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.track.AdFlow;
import com.ixtavio.mobad.model.track.AdLoader;
import com.ixtavio.mobad.model.track.AdStateMachine;
import com.ixtavio.mobad.model.track.EventReporter;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DualAdLoader extends AdStateMachine {
    private AdSession context;
    private AdMeta request;
    private EventReporter reporter;
    private int maxWaitMs, minWaitMs;

    private NetAdLoader networkLoader;
    private CacheAdLoader cacheLoader;
    /**
     * Counted down once per loader on either load or failure, so it opens once both loaders have
     * answered.
     */
    private CountDownLatch readyLatch = new CountDownLatch(2);
    /**
     * Opens after one successful load, which counts down twice, or after both loaders fail, since
     * each failure counts down once.
     */
    private CountDownLatch finishLatch = new CountDownLatch(2);

    private Timer timer;
    /**
     * Set on the timer thread; once it is true, the cache close callback no longer tries the
     * network ad.
     */
    private boolean timedOut = false;

    /**
     * The loader whose ad is being shown; show and close callbacks from the other loader are
     * ignored.
     */
    private AdFlow current;
    private AdData remoteData;
    private AdData cacheData;

    public DualAdLoader(AdSession context, String traceId, String posId, AdMeta request, boolean useBeanData,
                        AdCodec dataCodec, int maxWaitMs, int minWaitMs, AdLoader.Listener listener) {
        super(new ListenerAdapter(listener));

        this.context = context;
        this.request = request;
        reporter = new EventReporter(traceId, posId);

        this.maxWaitMs = maxWaitMs;
        // Negative minimum waits are clamped, so -50 becomes 0.
        this.minWaitMs = Math.max(minWaitMs, 0);

        // The timer fires only if onLoad schedules it and nothing cancels it first; show and close
        // events from the current loader cancel it, and so does onStopped.
        timer = new Timer(AdTaskExecutor.getInstance(), new Runnable() {
            @Override
            public void run() {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                timedOut = true;
                reportTimeout();
            }
        });

        networkLoader = new NetAdLoader(context, traceId, posId, request, useBeanData, new AdFlow.AdCallback() {
            @Override
            public void onLoaded(AdData data) {
                remoteData = data;
                readyLatch.countDown();
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                // Two countdowns from a single success open finishLatch without waiting for the
                // cache loader.
                finishLatch.countDown();
                finishLatch.countDown();
            }

            @Override
            public void onFailed(AdData data) {
                readyLatch.countDown();
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                remoteData = data;
                // A failure counts down once, so finishLatch still needs the other loader to
                // answer.
                finishLatch.countDown();
            }

            @Override
            public void onShown(AdData data) {
                if (current != networkLoader) {
                    return;
                }
                timer.cancel();
                notifyExposed(data);
            }

            @Override
            public void onClosed(AdData data) {
                if (current != networkLoader) {
                    return;
                }
                timer.cancel();
                notifyRendered(data);
            }
        });
        cacheLoader = new CacheAdLoader(context, traceId, posId, request, useBeanData, new AdFlow.AdCallback() {
            @Override
            public void onLoaded(AdData data) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                cacheData = data;
                readyLatch.countDown();
                finishLatch.countDown();
                finishLatch.countDown();
            }

            @Override
            public void onFailed(AdData data) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                cacheData = data;
                readyLatch.countDown();
                finishLatch.countDown();
            }

            @Override
            public void onShown(AdData data) {
                if (current != cacheLoader) {
                    return;
                }
                timer.cancel();
                notifyExposed(data);
            }

            @Override
            public void onClosed(AdData data) {
                if (current != cacheLoader) {
                    return;
                }
                // Because the condition short-circuits, tryNetworkFallback is attempted only when
                // the timer has not fired. When the timer has fired or the fallback is refused,
                // stage 4 (timeout) or 3 is recorded and the cache ad's render is reported.
                timer.cancel();

                // try play server ad
                if (timedOut || !tryNetworkFallback()) {
                    reporter.recordStage(timedOut ? 4 : 3);
                    notifyRendered(data);
                }
            }
        }, dataCodec);
    }

    /**
     * When both loaders are in state 3, the higher first-item price wins and a tie goes to the
     * cache, so cache 120 against network 120 picks the cache. Otherwise a single loader in state
     * 3 is used, checking the cache first. Returns true once a choice is made, even if the chosen
     * data then fails canUse, and returns false with result 4 when neither loader is in state 3.
     */
    private boolean pickReady() {
        if (cacheLoader.getState() == 3 && networkLoader.getState() == 3) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            int serverPrice = getPrice(remoteData);
            int cachePrice = getPrice(cacheData);
            if (cachePrice >= serverPrice) {
                reporter.recordResult(1);
                useCacheAd();
            } else {
                reporter.recordResult(2);
                useNetworkAd();
            }
            return true;
        }

        if (cacheLoader.getState() == 3) {
            reporter.recordStatus(1);
            useCacheAd();
            return true;
        }

        if (networkLoader.getState() == 3) {
            reporter.recordStatus(2);
            useNetworkAd();
            return true;
        }

        reporter.recordResult(4);
        return false;
    }

    /**
     * Only non-null data with code 10000 may be shown.
     */
    private boolean canUse(AdData adData) {
        return adData != null && adData.getCode() == 10000;
    }

    /**
     * Shows the cache ad only if its data passes canUse; otherwise it only logs and leaves current
     * unchanged.
     */
    private void useCacheAd() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        if (canUse(cacheData)) {
            current = cacheLoader;
            show();
        } else {
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""));
        }
    }

    private void useNetworkAd() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        if (canUse(remoteData)) {
            current = networkLoader;
            show();
        } else {
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""));
        }
    }

    /**
     * Shows the network loader directly, without the canUse check that useNetworkAd applies.
     */
    private void activateNetworkLoader() {
        current = networkLoader;
        current.show();
    }

    /**
     * Runs on the timer. When this loader is in state 5 and the network loader is in state 3 and
     * reports empty data, the network ad is shown and error 2 is recorded. State 5 otherwise
     * records error 3, and any other state records error 4.
     */
    private void reportTimeout() {
        int errorCode;
        if (getState() == 5) {
            if (networkLoader.getState() == 3 && networkLoader.isEmptyData()) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                errorCode = 2;
                activateNetworkLoader();
            } else {
                errorCode = 3;
            }
        } else {
            errorCode = 4;
        }
        reporter.recordError(errorCode);
    }

    /**
     * Switches to the network ad only when this loader is in state 5 and the network loader is in
     * state 3. The boolean it returns tells the cache close callback whether it still has to
     * report its own render.
     */
    private boolean tryNetworkFallback() {
        if (getState() == 5 && networkLoader.getState() == 3) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            reporter.recordStage(2);
            activateNetworkLoader();
            return true;
        }
        return false;
    }

    /**
     * Returns the price of the first item, cast to AdItemData; null data, an empty list or a null
     * first item give 0.
     */
    public int getPrice(AdData adData) {
        if (adData != null && adData.getItems().size() > 0
                && adData.getItems().get(0) != null) {
            return ((AdItemData) adData.getItems().get(0)).getPrice();
        }
        return 0;
    }

    @Override
    protected void onPrepare() {
        // Replays show on the chosen loader; before any choice is made it only logs.
        if (current != null) {
            current.show();
        } else {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        }
    }

    @Override
    protected void onStopped() {
        // The timer is cancelled first so it cannot switch ads while the loaders stop. In state 6
        // the current loader's onShow runs. Then exactly one loader reports valid items, chosen
        // from both loaders' states, and finally both loaders are stopped.
        timer.cancel();
        if (getState() == 6) {
            if (current == cacheLoader) {
                cacheLoader.onShow();
            } else if (current == networkLoader) {
                networkLoader.onShow();
            }
        }

        // In states 6 and 7, the reporting loader and its flag depend on which loader is current
        // and on the other loader's state.
        if (getState() == 6 || getState() == 7) {
            if (current == cacheLoader) {
                if (networkLoader.getState() == 3 && networkLoader.isEmptyData()
                        || networkLoader.getState() == 6) {
                    networkLoader.reportValidItems(false);
                } else {
                    cacheLoader.reportValidItems(true);
                }
            } else if (current == networkLoader) {
                if (cacheLoader.getState() == 7) {
                    cacheLoader.reportValidItems(true);
                } else if (cacheLoader.getState() == 3 || cacheLoader.getState() == 6) {
                    cacheLoader.reportValidItems(false);
                } else {
                    networkLoader.reportValidItems(true);
                }
            }
        } else {
            // In other states, the first of network then cache found in state 3 or 6 reports with
            // false; if neither is, the network loader's finishLoad runs instead.
            if (networkLoader.getState() == 3 || networkLoader.getState() == 6) {
                networkLoader.reportValidItems(false);
            } else if (cacheLoader.getState() == 3 || cacheLoader.getState() == 6) {
                cacheLoader.reportValidItems(false);
            } else {
                networkLoader.finishLoad();
            }
        }

        if (networkLoader != null) {
            networkLoader.stop();
        }
        if (cacheLoader != null) {
            cacheLoader.stop();
        }
    }

    @Override
    protected boolean notifyLoaded(AdData ad) {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        boolean notified;
        // A null result is replaced by data with code -1, so the report and the listener always
        // receive an object.
        if (ad == null) {
            ad = new AdData(-1, StringLookup.get("", ""));
        }
        reporter.report(context, ad.getCode(), ad.getMessage(), current == networkLoader, request.getDesc(), request.getVideoUrl(), request.getImageUrl());
        notified = super.notifyLoaded(ad);
        return notified;
    }

    @Override
    protected void notifyRendered(AdData adData) {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        reporter.report(context, adData.getCode(), adData.getMessage(), current == networkLoader, request.getDesc(), request.getVideoUrl(), request.getImageUrl());
        super.notifyRendered(adData);
        // stop follows straight after the listener is told about the render.
        stop();
    }

    @Override
    protected void notifyExposed(AdData adData) {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        String bidId = "";
        int price = 0;
        // The bid id and price come from the first item, defaulting to an empty id and 0 when
        // there is no item.
        if (adData != null && adData.getItems().size() > 0 && adData.getItems().get(0) != null) {
            AdItemData adItemData = ((AdItemData) adData.getItems().get(0));
            bidId = adItemData.getBidId();
            price = adItemData.getPrice();
        }
        reporter.report(context, bidId, current == networkLoader, request.getDesc(), price, request.getVideoUrl(), request.getImageUrl());
        super.notifyExposed(adData);
        stop();
    }

    @Override
    protected void onLoad() {
        // The timer fires 30 ms before maxWaitMs, for example at 470 ms when maxWaitMs is 500;
        // below 30, no timer is set.
        if (maxWaitMs >= 30) {
            timer.schedule(maxWaitMs - 30);
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + minWaitMs + StringLookup.get("", "") + maxWaitMs);
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                networkLoader.start();
                cacheLoader.start();

                boolean readyInMinWaiting = false;
                // Waits for the smaller limit, so a minimum of 200 with a maximum of 150 waits 150
                // ms. An interrupt leaves readyInMinWaiting false but still falls through to
                // pickReady.
                int waitTime = minWaitMs <= maxWaitMs ? minWaitMs : maxWaitMs;
                try {
                    readyInMinWaiting = readyLatch.await(waitTime, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + readyInMinWaiting);

                // pickReady runs whether or not both loaders answered in time, so a single ready
                // loader can be chosen early.
                boolean hasReady = pickReady();
                if (hasReady) {
                    return;
                }

                boolean hasFinished = false;
                try {
                    // Reached only when neither loader was in state 3; waits up to 15 s for one
                    // success or two failures.
                    hasFinished = finishLatch.await(15 * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + hasFinished);
                if (hasFinished) {
                    if (cacheLoader.getState() == 3) {
                        reporter.recordStatus(1);
                        useCacheAd();
                        return;
                    } else if (networkLoader.getState() == 3) {
                        reporter.recordStatus(2);
                        useNetworkAd();
                        return;
                    }
                    // Status 3 means the latch opened with neither loader in state 3, and status 4
                    // means the 15 s wait ran out.
                    reporter.recordStatus(3);
                } else {
                    reporter.recordStatus(4);
                }

                // Cache data is preferred over network data for the final notification; when both
                // are null, notifyLoaded substitutes its code -1 data.
                AdData data = null;
                if (cacheData != null) {
                    data = cacheData;
                } else if (remoteData != null) {
                    data = remoteData;
                }
                notifyLoaded(data);
                stop();
            }
        });
    }

    /**
     * Adapts the callback interface to the listener and drops calls when the listener is null;
     * onLoaded does not pass the data on.
     */
    private static class ListenerAdapter implements AdFlow.AdCallback {
        private final AdLoader.Listener listener;

        public ListenerAdapter(AdLoader.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoaded(AdData ad) {
            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onFailed(AdData msp) {
            if (listener != null) {
                listener.onFailed(msp);
            }
        }

        @Override
        public void onShown(AdData adData) {
            if (listener != null) {
                listener.onShown(adData);
            }
        }

        @Override
        public void onClosed(AdData adData) {
            if (listener != null) {
                listener.onClosed(adData);
            }
        }
    }
}
