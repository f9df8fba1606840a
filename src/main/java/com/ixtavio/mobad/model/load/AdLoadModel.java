/*
 * Loads one ad slot. The stored request goes to a subclass's onRequest. The AdData2 response that
 * reaches handleResponse is checked and filtered by buildAdData and isItemValid, which gather
 * media keys into primary and secondary sets. On success those sets, the built AdData and the raw
 * response are kept in fields through runGuardedStep. Later, onPrepare fetches the primary keys on
 * a pool thread, and finishLoad schedules the secondary keys and calls notifyExposed.
 * reportValidItems, onShow and isEmptyData read the same stored fields, so they have nothing to
 * work on until a successful handleResponse has assigned them.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.cmn.func.util.WeChatHelper;
import com.ixtavio.mobad.cmn.service.install.InstallReporter;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdKey;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.CustomInfoData;
import com.ixtavio.mobad.model.data.InteractiveData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.track.AdFlow;
import com.ixtavio.mobad.model.track.AdRequestDispatcher;
import com.ixtavio.mobad.model.track.AdRequester;
import com.ixtavio.mobad.model.track.AdStateMachine;
import com.ixtavio.mobad.model.track.WebPreloader;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.b.message.KeyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Subclasses supply onRequest, which starts the actual request, and onAdItem, which is called for
 * interactive materials whose files are not yet on disk during the build pass.
 */
public abstract class AdLoadModel extends AdStateMachine {

    /**
     * Inverted and passed to buildAdData as reportEnabled, so a preload builds with reporting off;
     * it is also forwarded as-is to the item reporter.
     */
    protected final boolean preload;
    /**
     * Shared by the primary request in onPrepare and the secondary request in loadCached, both on
     * pool threads.
     */
    private AdRequester loader;
    protected AdEventReport listener3;
    protected AdMeta request;
    private AdData adData;
    private AdData2 response;
    /**
     * Media keys gathered by MaterialDataHelper while building; onPrepare requests these, and an
     * empty or null set makes isEmptyData true.
     */
    private Set<AdKey> primarySet;
    /**
     * Keys that only buildMaterialData can add; loadCached requests them after the primary step.
     */
    private Set<AdKey> secondarySet;
    private AdSession context;
    /**
     * Material ids only ever added by buildAdData for accepted items; reportValidItems(true) uses
     * them to skip items already taken into the built data.
     */
    private Set<String> reportedIds = new HashSet<>();
    private String slotId;

    public AdLoadModel(AdSession context, String slotId, AdMeta request, boolean preload, AdEventReport listener3, AdFlow.AdCallback adFlow) {
        super(adFlow);
        this.context = context;
        this.slotId = slotId;
        this.request = request;
        this.preload = preload;
        this.listener3 = listener3;
        // The dispatcher is built from the session's inner context, so every request made through
        // loader shares it.
        loader = new AdRequestDispatcher(context.getContext());
    }

    protected abstract void onRequest(AdMeta meta1);

    protected abstract void onAdItem(AdInfo2 adInfo2);

    @Override
    protected void onLoad() {
        // The request passed to the constructor is the one sent; onLoad adds nothing of its own.
        onRequest(request);
    }

    /**
     * The timing started here covers only buildAdData, not the later media requests in onPrepare.
     */
    protected final void handleResponse(final AdData2 response) {
        listener3.startTiming();
        final Set<AdKey> primary = new HashSet<>();
        final Set<AdKey> secondary = new HashSet<>();
        // Local sets are filled during the build and assigned to the fields only inside the
        // callable, so a failed build leaves earlier fields untouched.
        final AdData result = buildAdData(request, response, !preload, listener3, primary, secondary);
        listener3.stopTiming();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        // 10000 is the code buildAdData sets only on its success path; every other code, and a
        // null result, takes the error branch.
        if (result != null && result.getCode() == 10000) {
            Callable<Boolean> callable = new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    // These four fields are assigned only if runGuardedStep actually invokes the
                    // callable.
                    AdLoadModel.this.primarySet = primary;
                    AdLoadModel.this.secondarySet = secondary;
                    AdLoadModel.this.adData = result;
                    AdLoadModel.this.response = response;
                    return true;
                }
            };
            runGuardedStep(callable, result);
            // Exposure is reported here only when the state machine is in state 8 after the
            // guarded step.
            if (getState() == 8)
                listener3.reportExposure(context);
        } else {
            // A null result is reported with code -1, and notifyLoaded still receives that null.
            listener3.reportError(context, (result != null) ? result.getCode() : -1);
            notifyLoaded(result);
        }
    }

    /**
     * With expose true, materials whose ids are in reportedIds are skipped, so only items left out
     * of the built data are reported.
     */
    public void reportValidItems(final boolean expose) {
        Logger2.debug(StringLookup.lookup("", ""), this + StringLookup.lookup("", "") + expose);
        if (response == null)
            return;

        final List<AdInfo4> ads = response.getMaterials();
        // Nothing is reported when there is no stored response, no materials, or a report count of
        // zero or less.
        if (ads == null || ads.size() <= 0 || response.getReportCount() <= 0)
            return;

        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {

            @Override
            public void run() {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                List<AdInfo4> validItems = new ArrayList<>();
                for (AdInfo4 item : ads) {
                    if (item.materials == null || item.materials.size() <= 0)
                        continue;

                    AdInfo2 material = item.materials.get(0);
                    if (material == null)
                        continue;
                    else if (expose && reportedIds.contains(material.materialId))
                        continue;
                    else if (!isItemValid(request.getPageSize(), item, material, true, null))
                        continue;

                    validItems.add(item);

                    // Caps the list at the report count: with a count of 2 and five valid items,
                    // only the first two are reported.
                    if (validItems.size() >= response.getReportCount())
                        break;
                }

                context.getItemReporter().reportValidItems(context, slotId, response, validItems, request.getPageSize(), preload);
            }
        });
    }

    public void onShow() {
        // Only in state 6, and only after a successful response, are the first material's
        // interactive URLs preloaded.
        if (getState() == 6 && adData != null) {
            preloadInteractive(adData.getFirstMaterial());
        }
    }

    public boolean isEmptyData() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (primarySet == null ? 0 : primarySet.size()));
        // True both before any successful response and when the build found no primary keys.
        return primarySet == null || primarySet.size() <= 0;
    }

    @Override
    public void onPrepare() {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {

            @Override
            public void run() {
                // With no primary keys, the request is skipped and the load finishes directly.
                if (primarySet != null && primarySet.size() > 0) {
                    CustomInfoData customInfoData = new CustomInfoData(response.getCustomInfo());
                    boolean res = true;
                    if (primarySet != null && primarySet.size() > 0)
                        res = loader.requestAds(primarySet, listener3, customInfoData);

                    // Timing ends before the outcome is known, so both branches share one end
                    // point.
                    listener3.finishTiming();
                    if (!res) {
                        // A failed primary request becomes error 10011, carrying the extra info
                        // and data of the stored AdData, and goes to notifyRendered instead of
                        // finishLoad.
                        AdData errorData = new AdData(10011, StringLookup.lookup("", ""), adData.getExtraInfo(), adData.getExtraData());
                        listener3.reportError(context, errorData.getCode());
                        notifyRendered(errorData);
                    } else {
                        finishLoad();
                    }
                } else {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    listener3.finishTiming();
                    finishLoad();
                }
            }
        });
    }

    @Override
    protected void onStopped() {
        // Exposure is reported on stop only if the machine was in state 3.
        if (getState() == 3) {
            listener3.reportExposure(context);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure decides the code: null response 10001,
     * nonzero response code passed through, empty list 10002, expired 10003, no item accepted
     * 10004, any exception -1, success 10000.
     */
    private AdData buildAdData(AdMeta request, AdData2 response, boolean reportEnabled, AdEventBase eventBase, Set<AdKey> primary, Set<AdKey> secondary) {
        try {
            AdData data = null;

            if (response == null) {
                return new AdData(10001, StringLookup.lookup("", ""));
            }

            // 广告错误
            if (response.getCode() != 0) {
                return new AdData(response.getCode(), response.getMessage(), response.getExtraInfo(), response.getExtraData());
            }

            // 广告列表为空
            List<AdInfo4> adList = response.getMaterials();
            if (adList == null || adList.size() <= 0) {
                return new AdData(10002, StringLookup.lookup("", ""), response.getExtraInfo(), response.getExtraData());
            }

            long currentTime = System.currentTimeMillis();
            long expireTime = response.getExpireTime();
            // Expiry is compared with wall-clock milliseconds, so an expire time equal to now
            // already counts as expired.
            if (expireTime <= currentTime) {
                return new AdData(10003, ErrorMessages.getErrorMessage(10003), response.getExtraInfo(), response.getExtraData());
            }

            // 广告有数据
            List<AdItemData> items = new ArrayList<AdItemData>();

            // At least one item is taken: an ad count of 0 becomes 1. With 3 acceptable ads and a
            // count of 2, the loop stops after two.
            int adCount = Math.max(1, response.getAdCount());

            int validCount = 0;

            CustomInfoData customInfoData = new CustomInfoData(response.getCustomInfo());
            for (int i = 0; i < adList.size() && validCount < adCount; i++) {
                AdInfo4 ad = adList.get(i);
                if (ad == null) {
                    continue;
                }

                List<AdInfo2> materialList = ad.materials;
                if (materialList == null || materialList.size() <= 0)
                    continue;

                AdInfo2 material = materialList.get(0);
                if (material == null || !isItemValid(request.getPageSize(), ad, material, false, eventBase)) {
                    continue;
                }

                // The id and the three file records are logged before the media lookups, which add
                // their keys to primary and, for materials, to secondary.
                this.reportedIds.add(material.materialId);
                eventBase.recordFile(material, ad.videoFile);
                eventBase.recordFile(material, ad.backImage);
                eventBase.recordFile(material, ad.appImage);

                // case media
                MaterialFileData video = MaterialDataHelper.getMaterialFileForObject(context, ad, primary, reportEnabled, eventBase);
                MaterialFileData backImg = MaterialDataHelper.getMaterialFile(context, ad.backImage, primary, reportEnabled, eventBase);
                MaterialFileData appImg = MaterialDataHelper.getMaterialFile(context, ad.appImage, primary, reportEnabled, eventBase);

                // case material
                List<MaterialData> mList = MaterialDataHelper.buildMaterialData(context, material, primary, secondary, reportEnabled, eventBase);

                AdItemData itemData = new AdItemData(
                        ad, mList, video, response.getCreateTime(), response.getExpireTime(),
                        response.getValidTime(), request.getPosId(), customInfoData, request.getPageSize(),
                        request.getRequestId(), response.getStrategy(), response.getTrackInfo(), "");
                itemData.setBackImage(backImg);
                itemData.setAppImage(appImg);

                // The persistent flag is copied from the response to each accepted item.
                if (response.isPersistent()) {
                    itemData.setPersistent();
                }

                items.add(itemData);
                ++validCount;
            }

            if (items.size() <= 0) {
                return new AdData(10004, StringLookup.lookup("", ""), response.getExtraInfo(), response.getExtraData());
            }

            // The response code is 0 at this point, and the code and message copied from the
            // response are overwritten below with 10000 and the success message.
            data = new AdData(response.getCode(), response.getMessage(), response.getExtraInfo(), response.getExtraData());
            data.setExpireTime(response.getExpireTime());
            data.setPolicy(response.getPolicy());
            data.setStatus(response.getStatus());
            data.setItems(items);
            data.setCode(10000);
            data.setMessage(StringLookup.lookup("", ""));
            return data;
        } catch (Exception e) {
            // Any exception during the build is logged at verbose level and turned into code -1
            // instead of propagating.
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            return new AdData(-1, StringLookup.lookup("", ""));
        }
    }

    private void preloadInteractive(MaterialData data) {
        // data must not be null here; only a null interactive part is tolerated.
        InteractiveData interactive = data.getInteractiveData();
        if (interactive == null)
            return;

        List<String> preloadUrls = interactive.preloadUrls;
        if (preloadUrls != null && !preloadUrls.isEmpty()) {
            WebPreloader.preloadUrls(context.getContext(), preloadUrls);
        }
    }

    private void preloadMaterials(List<AdItemData> validItems) {
        // For each item, only the first material's URL and md5 are preloaded, followed by its
        // interactive URLs.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + validItems);
        if (validItems == null || validItems.size() <= 0)
            return;

        for (AdItemData item : validItems) {
            List<MaterialData> materials = item.getMaterials();
            if (materials == null || materials.size() <= 0)
                continue;

            MaterialData mtrl = materials.get(0);
            if (mtrl == null)
                continue;

            WebPreloader.preload(context.getContext(), mtrl.url, mtrl.md5);

            preloadInteractive(mtrl);
        }
    }

    private void finishLoad() {
        // When there is no secondary work, cancel is reported at once; otherwise the background
        // task reports it after the secondary request.
        if (!loadCached(listener3)) {
            listener3.reportCancel(context);
        }

        // notifyExposed runs without waiting for the secondary load, which may still be in
        // progress.
        notifyExposed(adData);
    }

    /**
     * Returns true as soon as the secondary request is scheduled, not when it completes.
     */
    private boolean loadCached(final AdEventReport listener) {
        if (secondarySet != null && secondarySet.size() > 0) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {

                @Override
                public void run() {
                    // This overload takes no listener and no custom info, unlike the primary
                    // request.
                    loader.requestAds(secondarySet, null);

                    if (listener != null) {
                        listener.onSecondaryLoaded();
                        listener.reportCancel(context);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order, and the first failing check rejects the item. A null eventBase
     * suppresses every event callback. type is the request's page size. verifyInstall separates
     * the report pass (true) from the build pass (false), which changes the install report and the
     * missing-file outcome.
     */
    private boolean isItemValid(int type, AdInfo4 ad, AdInfo2 material, boolean verifyInstall, AdEventBase eventBase) {
        // The item passes this gate only when isUnavailableForInstall returns true.
        if (!MaterialDataHelper.isUnavailableForInstall(context.getContext(), material, eventBase)) {
            return false;
        } else if (!checkItemState(material)) {
            if (eventBase != null) {
                eventBase.onInvalid(material);
            }

            return false;
        }

        // Special-style materials are accepted only while WeChat is detected as installed.
        if (MaterialDataHelper.isSpecialStyle(material)) {
            if (!WeChatHelper.isWeChatInstalled(context.getContext())) {
                if (eventBase != null) {
                    eventBase.onWeChatMissing(material);
                }

                return false;
            }
        }

        Integer style = material.styleId;

        // Style 42 is always rejected. Style 2006 needs install files, and the first one must be
        // installed.
        if (style != null && style == 42) {
            if (eventBase != null) {
                eventBase.onStyleUnsupported(material);
            }
            return false;
        }

        if (style != null && style == 2006) {
            if (material.installFiles == null || material.installFiles.size() <= 0) {
                if (eventBase != null) {
                    eventBase.onInstallFileMissing(material);
                }

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + material.styleId);
                return false;
            } else if (!InstallReporter.isInstalled(context.getContext(), material.installFiles.get(0))) {
                if (eventBase != null) {
                    eventBase.onNotInstalled(material);
                }

                // Only the build pass sends the install report for a missing package; the report
                // pass just rejects the item.
                if (!verifyInstall) {
                    InstallReporter.getInstance().reportInstalls(material);
                }

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + verifyInstall);
                return false;
            }
        }

        if (MaterialDataHelper.isInteractiveType(material)) {
            List<KeyValue> file = material.interactiveFiles;
            if (file == null || file.size() <= 0) {
                if (eventBase != null) {
                    eventBase.onInteractiveFileMissing(material);
                }

                return false;
            }

            // For page size 3 or 6, a non-null format other than STANDARD rejects the item; a null
            // format passes.
            if ((type == 3 || type == 6)
                    && ad.format != null && AdInfo4.AdFormat.STANDARD.getValue() != ad.format.getValue()) {
                if (eventBase != null) {
                    eventBase.onFormatMismatch(material);
                }

                return false;
            }

            if (!MaterialDataHelper.checkFileExists(context, ad, file)) {
                if (eventBase != null) {
                    eventBase.onFileNotReady(material);
                }

                if (!verifyInstall) {
                    onAdItem(material);
                }

                // Files that are not ready reject the item in the build pass, after onAdItem is
                // triggered, but accept it in the report pass.
                return verifyInstall;
            }
        } else {
            // A non-interactive item needs image files, or else icon files, or else install files;
            // it is rejected only when all three are empty.
            List<KeyValue> imgUrls = material.imageFiles;
            if (imgUrls == null || imgUrls.size() <= 0) {
                imgUrls = material.iconFiles;
                if (imgUrls == null || imgUrls.size() <= 0) {
                    List<KeyValue> packageNames = material.installFiles;
                    if (packageNames == null || packageNames.size() <= 0) {
                        if (eventBase != null) {
                            eventBase.onInvalid(material);
                        }

                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Chooses a log tag from the interactive status and the source type, logs it, and returns true
     * from every branch that reaches the final log.
     */
    private static boolean checkItemState(AdInfo2 material) {
        String tag;
        String message;
        String messageKey;
        if (isInteractive(material)) {
            AdInfo2.AdSourceType sourceType = material.sourceType;
            AdInfo2.AdSourceType interactive = AdInfo2.AdSourceType.INTERACTIVE;
            if (sourceType == interactive) {
                if (sourceType != interactive) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return false;
                }
                tag = StringLookup.lookup("", "");
                message = "";
                messageKey = "";
            } else {
                tag = StringLookup.lookup("", "");
                message = "";
                messageKey = "";
            }
        } else {
            tag = StringLookup.lookup("", "");
            message = "";
            messageKey = "";
        }

        Logger2.debug(tag, StringLookup.lookup(message, messageKey));
        return true;
    }

    /**
     * A material counts as interactive if any of its five interaction-type slots is INTERACTIVE.
     */
    private static boolean isInteractive(AdInfo2 material) {
        return material.interactionType == AdInfo2.AdInteractionType.INTERACTIVE || material.secondInteractionType == AdInfo2.AdInteractionType.INTERACTIVE || material.thirdInteractionType == AdInfo2.AdInteractionType.INTERACTIVE || material.fourthInteractionType == AdInfo2.AdInteractionType.INTERACTIVE || material.fifthInteractionType == AdInfo2.AdInteractionType.INTERACTIVE;
    }
}
