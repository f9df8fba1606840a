/*
 * Loads a list of template ads for one position and reports the outcome through the notify methods
 * inherited from BaseDrawAd. Each request goes to AdRequestManager. Its callback either fails at
 * once or hands the response to AdTaskExecutor, where buildItems turns the returned items into
 * TemplateAdView objects and then either the list is delivered or a failure is reported. Every
 * built view shares this loader's adHandler and adListener, so their show, click, close and error
 * events come back here and are forwarded as notify calls.
 */
package com.ixtavio.mobad.adapter;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.adapter.feed.TemplateAdView;
import com.ixtavio.mobad.base.BaseDrawAd;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.privacy.AdConfig2;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.factory.TemplateFactory;

import java.util.ArrayList;
import java.util.List;

public class AdListLoader extends BaseDrawAd {
    private AdSession adEntity;
    private SizeConfig adConfig;
    private String posId;
    /**
     * One handler, made in the constructor, is given to every view this loader builds.
     */
    private AdEventHandler adHandler;
    /**
     * Reset to 0 by each request, then set from the status-0 data code, the success callback code
     * or the error data code, depending on the path taken.
     */
    private int errorCode = 0;
    private List<String> keywords;
    /**
     * logPair and the four lifecycle callbacks forward to the loader's notify methods, while
     * logIndexed and logList are ignored.
     */
    private ItemLogger adListener = new ItemLogger() {
        @Override
        public void logIndexed(int index, String s) {
        }

        @Override
        public void logPair(PageInfo2 pageInfo2, AdInfo2 adInfo2) {
            AdListLoader.this.notifyItemEvent(pageInfo2, adInfo2);
        }

        @Override
        public void logList(List<AdInfo2> list) {
        }

        @Override
        public void onShow(AdInfo2 adInfo2) {
            AdListLoader.this.notifyAdShown(adInfo2);
        }

        @Override
        public void onClick(AdInfo2 adInfo2) {
            AdListLoader.this.notifyAdClicked(adInfo2);
        }

        @Override
        public void onClose(AdInfo2 adInfo2) {
            AdListLoader.this.notifyAdClosed(adInfo2);
        }

        @Override
        public void onError(AdInfo2 adInfo2) {
            AdListLoader.this.notifyAdError(adInfo2);
        }

    };
    private AdConfig2 statsReporter;
    public AdListLoader(final AdSession eval, final String posId, final SizeConfig sizeConfig, AdActionManager actionMgr, ItemLogger ior, AdConfig2 statsReporter, AdHandler handler) {
        super(ior);
        adEntity= eval;
        adConfig = sizeConfig;
        this.posId = posId;
        adHandler = new AdEventHandler(eval, posId, actionMgr, handler);
        // A listener that also implements AdExtraListener is attached to the handler as well, so
        // extra events reach the same object.
        if(ior instanceof AdExtraListener) {
            adHandler.setExtraListener((AdExtraListener) ior);
        }
        this.statsReporter = statsReporter;
    }

    /**
     * Same as a keyword request with null keywords.
     */
    @Override
    protected boolean requestAd(String token, int num) {
        return requestAdWithKeywords(token, num, null);
    }

    @Override
    protected boolean requestAdWithKeywords(String token, int num, List<String> keywords) {
        errorCode = 0;
        this.keywords = keywords;
        // Returns true as soon as the request is issued; the outcome arrives later through this
        // callback.
        AdRequestManager.getInstance(adEntity.getContext().getApplicationContext()).requestAdWithList(adEntity, posId, 4, token, num, new AdRequestManager.AdResultCallback() {
            @Override
            public void onSuccess(int eCode, final AdHelper.AdHelperData successMsg) {
                // A null result passes this check and fails later in the build step with code
                // 10301, with errorCode then holding eCode.
                if (successMsg != null && successMsg.adData.getStatus() == 0) {
                    // 状态为0时记录返回信息并回调失败
                    adEntity.getReportManager().reportFailure(posId, 4, successMsg.adItemData.getAdToken(), successMsg.adItemData.getRequestId(), successMsg.adItemData.getStrategyId(), successMsg.adItemData.getTraceData(), successMsg.adItemData.getExtData());
                    errorCode = successMsg.adData.getCode();
                    notifyLoadFailed(-1, ErrorMessages.getErrorMessage(-1));
                    return;
                }
                errorCode = eCode;
                AdTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<AdInfo2> adInfo2s = buildItems(successMsg);
                        // buildItems gives null, never an empty list, when no view was built. The
                        // session action for 10301 uses the response's request id, channel, trace
                        // and version when a response exists, and empty values otherwise.
                        if (adInfo2s == null) {
                            if (successMsg == null) {
                                AdReporter.reportSessionAction(adEntity, "", posId, StringLookup.lookup("", ""), "", "", 0, 10301);
                            } else {
                                AdReporter.reportSessionAction(adEntity, successMsg.adItemData.getRequestId(), posId, StringLookup.lookup("", ""), successMsg.adItemData.getChannel(), successMsg.adItemData.getTraceData(), successMsg.adItemData.getVersion(), 10301);
                            }
                            notifyLoadFailed(10301, StringLookup.lookup("", ""));
                        } else {
                            notifyAdsLoaded(adInfo2s);
                        }
                    }
                });
            }

            @Override
            public void onError(int eCode, String eMsg, AdData failMsg) {
                // Without failure data, errorCode keeps the 0 set at the start of the request.
                if(failMsg != null) {
                    errorCode = failMsg.getCode();
                }
                notifyLoadFailed(eCode, eMsg);
            }
        }, AdRequestManager.TYPE_SECOND, keywords);
        return true;
    }

    /**
     * Preloading is not supported here and always reports false.
     */
    @Override
    protected boolean preload(String token) {
        return false;
    }

    @Override
    public void handleCode(int code) {
        super.handleCode(code);
    }

    /**
     * The template comes from the material's template id and creative type plus the item's
     * template mode. A null template or any exception yields null, which drops the item.
     */
    private AdInfo2 buildAdItem(AdItemData adItem, MaterialData material) {
        AdInfo2 info =null;
        try {
            AdTemplate2 template = TemplateFactory.getInstance().createTemplate(adEntity.getContext(), material.getTemplateId(), material.getCreativeType(), adItem.getTemplateMode(), null);
            if(template == null) return info;
            info = new TemplateAdView(adEntity, adItem, material, posId, adHandler, template, adListener, statsReporter, adItem.getPosId());
        }catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return info;
    }

    /**
     * Only the first material of each item is used, and null items or items without a material
     * list are skipped. The list is created on the first built view, so when nothing is built the
     * result is null. An exception ends the loop, but the views already built are still returned.
     */
    private List<AdInfo2> buildItems(AdHelper.AdHelperData adHelperData) {
        List<AdInfo2> retList = null;
        try {
            if (adHelperData != null) {
                List<AdItemData> adItemDataList = adHelperData.adData.getItems();
                if((adItemDataList != null) && (adItemDataList.size()>0)) {
                    for(AdItemData adItem : adItemDataList) {
                        if((adItem == null) || (adItem.getMaterials() == null)) {
                            continue;
                        }
                        AdInfo2 info = buildAdItem(adItem, adItem.getMaterials().get(0));
                        if(info != null) {
                            if(retList == null) {
                                retList = new ArrayList<AdInfo2>();
                            }
                            retList.add(info);
                        }
                    }
                }
            }
        }catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return retList;
    }
}
