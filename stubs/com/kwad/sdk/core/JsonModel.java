// Stand-in for the Kuaishou ad SDK's JSON model base: each model reads and writes itself through the
// adapter that com.kwad.sdk.core.json.adapter (or com.kwad.sdk.core.b.a) holds for its class;
// a model with no adapter reads nothing and writes an empty object.
package com.kwad.sdk.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class JsonModel implements b_2 {
    private static final Map<Class<?>, Object> ADAPTERS = new HashMap<>();

    private static void register(Class<?> type, Object adapter) {
        ADAPTERS.put(type, adapter);
    }

    @Override
    public void parseJson(JSONObject json) {
        // a model that has no adapter holds no fields to read
        Object adapter = ADAPTERS.get(getClass());
        if (adapter == null) {
            return;
        }
        if (adapter instanceof JsonParser2) {
            ((JsonParser2) adapter).parseJson(this, json);
        } else {
            ((d_2) adapter).a(this, json);
        }
    }

    @Override
    public JSONObject toJson() {
        Object adapter = ADAPTERS.get(getClass());
        if (adapter == null) {
            return new JSONObject();
        }
        if (adapter instanceof JsonParser2) {
            return ((JsonParser2) adapter).toJson(this, new JSONObject());
        }
        return ((d_2) adapter).b(this, new JSONObject());
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    static {
        register(com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo.class, new com.kwad.sdk.core.b.a.ba());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo.class, new com.kwad.sdk.core.b.a.bb());
        register(com.kwad.sdk.m.a.a.class, new com.kwad.sdk.core.b.a.bc());
        register(com.kwad.components.core.webview.jshandler.as.a.class, new com.kwad.sdk.core.b.a.bd());
        register(com.kwad.sdk.crash.model.message.AnrReason.class, new com.kwad.sdk.core.b.a.be());
        register(com.kwad.sdk.commercial.a.b.class, new com.kwad.sdk.core.b.a.bf());
        register(com.kwad.sdk.core.request.model.b.class, new com.kwad.sdk.core.b.a.dh());
        register(com.kwad.components.core.webview.a.a.a_2.class, new com.kwad.sdk.core.b.a.di());
        register(com.kwad.components.ad.reward.k.n.a.class, new com.kwad.sdk.core.b.a.hg());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.NeoVideoInfo.class, new com.kwad.sdk.core.b.a.hh());
        register(com.kwad.sdk.core.request.model.d.class, new com.kwad.sdk.core.b.a.hi());
        register(com.kwad.sdk.core.network.i.class, new com.kwad.sdk.core.b.a.hj());
        register(com.kwad.sdk.core.network.j.class, new com.kwad.sdk.core.b.a.hk());
        register(com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo.class, new com.kwad.sdk.core.b.a.j());
        register(com.kwad.sdk.commercial.e.b.class, new com.kwad.sdk.core.b.a.p());
        register(com.kwad.sdk.commercial.e.c.class, new com.kwad.sdk.core.b.a.q());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.ActionBarInfoNew.class, new com.kwad.sdk.core.json.adapter.ActionBarInfoNewParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.ActionBarInfo.class, new com.kwad.sdk.core.json.adapter.ActionBarInfoParser());
        register(com.kwad.sdk.contentalliance.coupon.model.ActivityInfo.class, new com.kwad.sdk.core.json.adapter.ActivityInfoParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo.class, new com.kwad.sdk.core.json.adapter.ActivityMiddlePageInfoJsonConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdAggregateInfo.class, new com.kwad.sdk.core.json.adapter.AdAggregateInfoAdapter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdBannerInfo.class, new com.kwad.sdk.core.json.adapter.AdBannerInfoJsonAdapter());
        register(com.kwad.components.ad.adbit.AdBid.class, new com.kwad.sdk.core.json.adapter.AdBidJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.AdBrowseInfo.class, new com.kwad.sdk.core.json.adapter.AdBrowseInfoParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo.class, new com.kwad.sdk.core.json.adapter.AdConversionInfoConverter());
        register(com.kwad.components.ad.display.layout.view.config.AdDisplayConfig.class, new com.kwad.sdk.core.json.adapter.AdDisplayConfigParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdDrawInfo.class, new com.kwad.sdk.core.json.adapter.AdDrawJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.class, new com.kwad.sdk.core.json.adapter.AdInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo.class, new com.kwad.sdk.core.json.adapter.AdInsertScreenInfoJsonParser());
        register(com.kwad.sdk.core.adlog.config.AdLogConfig.class, new com.kwad.sdk.core.json.adapter.AdLogConfigConverter());
        register(com.kwad.sdk.core.adlog.data.AdLogData.class, new com.kwad.sdk.core.json.adapter.AdLogDataConverter());
        register(com.kwad.sdk.core.adlog.model.AdLogInfo.class, new com.kwad.sdk.core.json.adapter.AdLogJsonConverter());
        register(com.kwad.sdk.core.adlog.AdLogInfo.AdLogResult.class, new com.kwad.sdk.core.json.adapter.AdLogResultJsonParser());
        register(com.kwad.sdk.core.adlog.AdLogRecord.Detail.class, new com.kwad.sdk.core.json.adapter.AdLogTemplateParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.class, new com.kwad.sdk.core.json.adapter.AdMaterialInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.FullScreenInfo.class, new com.kwad.sdk.core.json.adapter.AdMatrixFullScreenInfoJsonAdapter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.class, new com.kwad.sdk.core.json.adapter.AdMatrixInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2.class, new com.kwad.sdk.core.json.adapter.AdMatrixJsonParser());
        register(com.kwad.components.core.page.model.PageInfo2.class, new com.kwad.sdk.core.json.adapter.AdPageInfoParser());
        register(com.kwad.sdk.core.response.model.AdPosInfo.class, new com.kwad.sdk.core.json.adapter.AdPosInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo.class, new com.kwad.sdk.core.json.adapter.AdPreloadInfoConverter());
        register(com.kwad.sdk.core.response.model.AdProductInfo.class, new com.kwad.sdk.core.json.adapter.AdProductInfoConverter());
        register(com.kwad.sdk.core.request.model.AdRequestInfo2.class, new com.kwad.sdk.core.json.adapter.AdRequestParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo.class, new com.kwad.sdk.core.json.adapter.AdRewardInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info.class, new com.kwad.sdk.core.json.adapter.AdShowVideoH5InfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo.class, new com.kwad.sdk.core.json.adapter.AdSplashInfoConverter());
        register(com.kwad.sdk.core.response.model.AdStatusInfo.class, new com.kwad.sdk.core.json.adapter.AdStatusInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo.class, new com.kwad.sdk.core.json.adapter.AdStyleConfConverter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.class, new com.kwad.sdk.core.json.adapter.AdStyleConverter());
        register(com.kwad.sdk.model.lists.AdItemListsHolder.class, new com.kwad.sdk.core.json.adapter.AdStyleListsConverter());
        register(com.kwad.sdk.core.response.model.AdTemplate.class, new com.kwad.sdk.core.json.adapter.AdTemplateJsonAdapter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdTrackInfo.class, new com.kwad.sdk.core.json.adapter.AdTrackInfoConverter());
        register(com.kwad.sdk.core.track.AdTrackLog.class, new com.kwad.sdk.core.json.adapter.AdTrackLogSerializer());
        register(com.kwad.sdk.core.response.model.AdVideoPreCacheConfig.class, new com.kwad.sdk.core.json.adapter.AdVideoPreCacheConfigSerializer());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.AdWebCardInfo.class, new com.kwad.sdk.core.json.adapter.AdWebCardInfoSerializer());
        register(com.kwad.sdk.core.webview.bridge.JsBridgeModels.AppDeviceInfo.class, new com.kwad.sdk.core.json.adapter.AppDeviceInfoParser());
        register(com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsAppInfo.class, new com.kwad.sdk.core.json.adapter.AppInfoJsonParser());
        register(com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoData.class, new com.kwad.sdk.core.json.adapter.AppInfoJsonParser2());
        register(com.kwad.sdk.crash.message.BackTraceElement.class, new com.kwad.sdk.core.json.adapter.BackTraceElementJsonParser());
        register(com.kwad.sdk.crash.message.Backtrace.class, new com.kwad.sdk.core.json.adapter.BacktraceJsonParser());
        register(com.kwad.sdk.crash.online.monitor.block.BlockEvent.class, new com.kwad.sdk.core.json.adapter.BlockEventAdapter());
        register(com.kwad.sdk.crash.online.monitor.block.BlockEvent.StackTraceItem.class, new com.kwad.sdk.core.json.adapter.BlockEventParser());
        register(com.kwad.sdk.crash.online.monitor.block.BlockMonitorInfo.class, new com.kwad.sdk.core.json.adapter.BlockMonitorParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.BottomBannerInfo.class, new com.kwad.sdk.core.json.adapter.BottomBannerInfoParser());
        register(com.kwad.components.core.adplay.model.AdPlayParams.class, new com.kwad.sdk.core.json.adapter.CacheStatJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo.class, new com.kwad.sdk.core.json.adapter.CallBackStrategyParser());
        register(com.kwad.sdk.commercial.event.CommercialEvent.class, new com.kwad.sdk.core.json.adapter.CommercialEventSerializer());
        register(com.kwad.sdk.commercial.extra.CommercialEventInfo.class, new com.kwad.sdk.core.json.adapter.CommercialInfoAdapter());
        register(com.kwad.sdk.commercial.action.CommercialInfo.class, new com.kwad.sdk.core.json.adapter.CommercialInfoJsonParser());
        register(com.kwad.sdk.commercial.model.CommercialInfo.class, new com.kwad.sdk.core.json.adapter.CommercialInfoParser());
        register(com.kwad.sdk.commercial.report.CommercialReportInfo.class, new com.kwad.sdk.core.json.adapter.CommercialReportInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo.class, new com.kwad.sdk.core.json.adapter.ComplianceInfoJsonParser());
        register(com.kwad.sdk.core.config.item.KeyValueConfigItem.ConfigItemInfo.class, new com.kwad.sdk.core.json.adapter.ConfigItemJsonParser());
        register(com.kwad.sdk.core.config.item.CacheConfigItem.CacheConfig.class, new com.kwad.sdk.core.json.adapter.ConfigItemJsonParser2());
        register(com.kwad.components.core.webview.jshandler.ContentHandler.ContentJsParam.class, new com.kwad.sdk.core.json.adapter.ContentDataParser());
        register(com.kwad.sdk.core.response.model.SdkConfigData.CouponActiveConfig.class, new com.kwad.sdk.core.json.adapter.CouponActiveConfigParser());
        register(com.kwad.sdk.core.response.model.CouponInfo.class, new com.kwad.sdk.core.json.adapter.CouponInfoParser());
        register(com.kwad.sdk.crash.model.CrashInfo.class, new com.kwad.sdk.core.json.adapter.CrashInfoJsonParser());
        register(com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo2.class, new com.kwad.sdk.core.json.adapter.CrashMonitorInfoAdapter());
        register(com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo.class, new com.kwad.sdk.core.json.adapter.CrashMonitorInfoConverter());
        register(com.kwad.components.core.webview.jshandler.CreativeHandler.CreativeJsParam.class, new com.kwad.sdk.core.json.adapter.CreativeIdParser());
        register(com.kwad.components.core.webview.jshandler.CreativeInfoHandler.CreativeInfo.class, new com.kwad.sdk.core.json.adapter.CreativeInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.CutRuleInfo.class, new com.kwad.sdk.core.json.adapter.CutRuleInfoParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.CycleAggregateInfo.class, new com.kwad.sdk.core.json.adapter.CycleAggregateInfoConverter());
        register(com.kwad.components.core.webview.jshandler.DataHandler.DataJsParam.class, new com.kwad.sdk.core.json.adapter.DataParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo.DeeplinkItemInfo.class, new com.kwad.sdk.core.json.adapter.DeeplinkItemInfoConverter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailCommonInfo.class, new com.kwad.sdk.core.json.adapter.DetailCommonInfoConverter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo.class, new com.kwad.sdk.core.json.adapter.DetailTopToolBarInfoConverter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailWebCardInfo.class, new com.kwad.sdk.core.json.adapter.DetailWebCardInfoConverter());
        register(com.kwad.components.core.webview.jshandler.DeviceInfoHandler.DeviceInfoHandlerParams.class, new com.kwad.sdk.core.json.adapter.DeviceInfoConverter());
        register(com.kwad.sdk.info.model.DeviceInfo.class, new com.kwad.sdk.core.json.adapter.DeviceInfoJsonConverter());
        register(com.kwad.sdk.core.download.DownloadParams.class, new com.kwad.sdk.core.json.adapter.DownloadParamsParser());
        register(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.DownloadProgress.class, new com.kwad.sdk.core.json.adapter.DownloadProgressJsonConverter());
        register(com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsDownloadProgress.class, new com.kwad.sdk.core.json.adapter.DownloadProgressJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo.class, new com.kwad.sdk.core.json.adapter.DownloadSafeInfoParser());
        register(com.kwad.components.core.webview.jshandler.AppInstallHandler.DownloadStatus.class, new com.kwad.sdk.core.json.adapter.DownloadStatusJsonParser());
        register(com.kwad.components.core.webview.a.a.b.class, new com.kwad.sdk.core.json.adapter.DownloadStatusParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.DownloadTexts.class, new com.kwad.sdk.core.json.adapter.DownloadTextsJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DrawAdInfo.class, new com.kwad.sdk.core.json.adapter.DrawAdInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.DynamicAdStyleInfo.class, new com.kwad.sdk.core.json.adapter.DynamicAdStyleInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo.class, new com.kwad.sdk.core.json.adapter.EndCardInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo.class, new com.kwad.sdk.core.json.adapter.EndTopToolBarInfoJsonParser());
        register(com.kwad.sdk.crash.ExceptionInfo.class, new com.kwad.sdk.core.json.adapter.ExceptionInfoParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo.class, new com.kwad.sdk.core.json.adapter.ExposeTagInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo.class, new com.kwad.sdk.core.json.adapter.ExtraDisplayInfoJsonParser());
        register(com.kwad.components.core.extra.ExtraInfo.class, new com.kwad.sdk.core.json.adapter.ExtraInfoJsonParser());
        register(com.kwad.sdk.media.cache.ExtraInfo.class, new com.kwad.sdk.core.json.adapter.ExtraInfoSerializer());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo.class, new com.kwad.sdk.core.json.adapter.FeedAdInfoConverter());
        register(com.kwad.components.ad.feed.monitor.FeedErrorInfo.class, new com.kwad.sdk.core.json.adapter.FeedErrorInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo.class, new com.kwad.sdk.core.json.adapter.FeedInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.AdFeedInfo.class, new com.kwad.sdk.core.json.adapter.FeedInfoJsonParser());
        register(com.kwad.components.ad.feed.monitor.FeedPageInfo.class, new com.kwad.sdk.core.json.adapter.FeedPageInfoJsonAdapter());
        register(com.kwad.components.ad.feed.monitor.FeedPageInfo.MaterialInfo.class, new com.kwad.sdk.core.json.adapter.FeedPageItemJsonParser());
        register(com.kwad.sdk.core.response.model.FeedSlideConf.class, new com.kwad.sdk.core.json.adapter.FeedSlideConfJsonAdapter());
        register(com.kwad.components.ad.feed.monitor.FeedWebViewInfo.class, new com.kwad.sdk.core.json.adapter.FeedWebViewInfoJsonAdapter());
        register(com.kwad.components.ad.reward.verify.FraudVerifier.FraudVerify.class, new com.kwad.sdk.core.json.adapter.FraudVerifyJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.FullScreenVideoInfo.class, new com.kwad.sdk.core.json.adapter.FullScreenVideoInfoJsonAdapter());
        register(com.kwad.components.ad.fullscreen.model.FullscreenTimingInfo.class, new com.kwad.sdk.core.json.adapter.FullscreenTimingInfoParser());
        register(com.kwad.sdk.core.response.model.AdGlobalConfigInfo.class, new com.kwad.sdk.core.json.adapter.GlobalConfigJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.H5Config.class, new com.kwad.sdk.core.json.adapter.H5ConfigParser());
        register(com.kwad.sdk.hook.info.ActionInfo.HookInfo.class, new com.kwad.sdk.core.json.adapter.HookInfoJsonParser());
        register(com.kwad.sdk.core.response.model.HttpDnsInfo.class, new com.kwad.sdk.core.json.adapter.HttpDnsInfoJsonParser());
        register(com.kwad.sdk.core.webview.http.model.HttpResponseInfo.class, new com.kwad.sdk.core.json.adapter.HttpResponseInfoParser());
        register(com.kwad.sdk.commercial.model.HybridLoadMsg.class, new com.kwad.sdk.core.json.adapter.HybridLoadMsgJsonParser());
        register(com.kwad.sdk.core.imageloader.ImageLoaderInfo.class, new com.kwad.sdk.core.json.adapter.ImageLoaderInfoJsonParser());
        register(com.kwad.components.core.request.model.ImpInfo.class, new com.kwad.sdk.core.json.adapter.ImpInfoJsonParser());
        register(com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem.InstallActivateReminderConfig.class, new com.kwad.sdk.core.json.adapter.InstallActivateReminderJsonParser());
        register(com.kwad.components.core.webview.jshandler.AppInstallHandler.InstallParams.class, new com.kwad.sdk.core.json.adapter.InstallParamsJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.InstalledActivateInfo.class, new com.kwad.sdk.core.json.adapter.InstalledActivateInfoParser());
        register(com.kwad.components.core.webview.jshandler.IntParamHandler.IntParam.class, new com.kwad.sdk.core.json.adapter.IntParamJsonConverter());
        register(com.kwad.components.core.webview.jshandler.TextHandler.IntParamsJsParam.class, new com.kwad.sdk.core.json.adapter.IntParamsParser());
        register(com.kwad.components.ad.interstitial.model.InterstitialAdInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialAdInfoParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.InterstitialCardInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialCardInfoParser());
        register(com.kwad.components.ad.interstitial.data.InterstitialDurationInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialDurationInfoParser());
        register(com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialRealTimeInfoParser());
        register(com.kwad.components.ad.interstitial.report.InterstitialReportInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialReportInfoParser());
        register(com.kwad.components.ad.interstitial.model.InterstitialTypeStatusInfo.class, new com.kwad.sdk.core.json.adapter.InterstitialTypeStatusInfoParser());
        register(com.kwad.sdk.core.response.model.HttpDnsInfo.IpInfo.class, new com.kwad.sdk.core.json.adapter.IpInfoJsonConverter());
        register(com.kwad.sdk.feature.item.model.ItemList.class, new com.kwad.sdk.core.json.adapter.ItemListJsonParser());
        register(com.kwad.sdk.crash.message.JavaBackTraceElement.class, new com.kwad.sdk.core.json.adapter.JavaBackTraceElementJsonConverter());
        register(com.kwad.sdk.core.webview.jsbridge.model.JsBridgeParams.class, new com.kwad.sdk.core.json.adapter.JsBridgeParamsConverter());
        register(com.kwad.components.core.webview.jshandler.JsCallHandler.JsCallResult.class, new com.kwad.sdk.core.json.adapter.JsCallResultJsonParser());
        register(com.kwad.components.core.webview.jshandler.JsHandlerHost.JsCallbackResult.class, new com.kwad.sdk.core.json.adapter.JsCallbackResultAdapter());
        register(com.kwad.components.core.webview.jshandler.DataHandler.JsHandlerData.class, new com.kwad.sdk.core.json.adapter.JsHandlerDataJsonAdapter());
        register(com.kwad.components.core.webview.jshandler.JsInfoHandler.JsHandlerInfo.class, new com.kwad.sdk.core.json.adapter.JsHandlerInfoConverter());
        register(com.kwad.components.core.webview.jshandler.common.model.JsHandlerInfo.class, new com.kwad.sdk.core.json.adapter.JsHandlerInfoParser());
        register(com.kwad.components.core.webview.jshandler.PackageInfoHandler.JsHandlerPackageInfo.class, new com.kwad.sdk.core.json.adapter.JsHandlerPackageInfoJsonParser());
        register(com.kwad.components.core.webview.jshandler.module.data.JsHandlerParams.class, new com.kwad.sdk.core.json.adapter.JsHandlerParamsJsonConverter());
        register(com.kwad.components.core.webview.jshandler.StateHandler.StateData.class, new com.kwad.sdk.core.json.adapter.JsHandlerStateParser());
        register(com.kwad.sdk.kgeo.KGeoInfo.class, new com.kwad.sdk.core.json.adapter.KGeoInfoJsonConverter());
        register(com.kwad.sdk.module.base.model.KeyValue.class, new com.kwad.sdk.core.json.adapter.KeyValueJsonAdapter());
        register(com.kwad.components.core.webview.jshandler.KeyValueHandler.KeyValue.class, new com.kwad.sdk.core.json.adapter.KeyValueJsonParser());
        register(com.kwad.sdk.media.list.model.ListItemInfo.class, new com.kwad.sdk.core.json.adapter.ListItemInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo.class, new com.kwad.sdk.core.json.adapter.LiveReservationPlayEndInfoParser());
        register(com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo.class, new com.kwad.sdk.core.json.adapter.LiveShopItemJsonParser());
        register(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusInfo.class, new com.kwad.sdk.core.json.adapter.LiveStatusInfoParser());
        register(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusJsParam.class, new com.kwad.sdk.core.json.adapter.LiveStatusParser());
        register(com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeJsParam.class, new com.kwad.sdk.core.json.adapter.LoadTypeParser());
        register(com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo.MaterialFeature.class, new com.kwad.sdk.core.json.adapter.MaterialFeatureJsonParser());
        register(com.kwad.sdk.core.response.model.AdInfo.MaterialSize.class, new com.kwad.sdk.core.json.adapter.MaterialSizeJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTag.class, new com.kwad.sdk.core.json.adapter.MatrixTagJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate.class, new com.kwad.sdk.core.json.adapter.MatrixTemplateAdapter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.MatrixTemplate.class, new com.kwad.sdk.core.json.adapter.MatrixTemplateJsonParser());
        register(com.kwad.sdk.media.MediaCacheInfo.class, new com.kwad.sdk.core.json.adapter.MediaCacheInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.class, new com.kwad.sdk.core.json.adapter.MerchantLiveReservationJsonParser());
        register(com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage.class, new com.kwad.sdk.core.json.adapter.MessageParamsAdapter());
        register(com.kwad.sdk.commercial.template.MethodCallInfo.class, new com.kwad.sdk.core.json.adapter.MethodCallInfoConverter());
        register(com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig.class, new com.kwad.sdk.core.json.adapter.MonitorInfoAdapter());
        register(com.kwad.sdk.feature.item.model.NameDesc.class, new com.kwad.sdk.core.json.adapter.NameDescJsonParser());
        register(com.kwad.sdk.feature.hook.model.ActionDetail.class, new com.kwad.sdk.core.json.adapter.NamedListJsonParser());
        register(com.kwad.sdk.internal.api.NativeAdExtraDataImpl.class, new com.kwad.sdk.core.json.adapter.NativeAdExtraDataAdapter());
        register(com.kwad.sdk.core.response.model.AdInfo.NativeAdInfo.class, new com.kwad.sdk.core.json.adapter.NativeAdInfoShakeAdapter());
        register(com.kwad.sdk.core.request.model.StatusInfo.NativeAdRequestInfo.class, new com.kwad.sdk.core.json.adapter.NativeAdRequestInfoAdapter());
        register(com.kwad.sdk.core.response.model.AdInfo.NativeAdShakeInfo.class, new com.kwad.sdk.core.json.adapter.NativeAdShakeInfoAdapter());
        register(com.kwad.sdk.core.request.model.StatusInfo.NativeAdStyleControl.class, new com.kwad.sdk.core.json.adapter.NativeAdStyleControlAdapter());
        register(com.kwad.sdk.crash.message.NativeBackTraceElement.class, new com.kwad.sdk.core.json.adapter.NativeBackTraceElementAdapter());
        register(com.kwad.sdk.core.response.model.AdGlobalConfigInfo.NeoScanAggregationSceneInfo.class, new com.kwad.sdk.core.json.adapter.NeoScanAggregationSceneInfoAdapter());
        register(com.kwad.components.core.webview.jshandler.PackageHandler.PackageInfo2.class, new com.kwad.sdk.core.json.adapter.PackageInfoJsonParser());
        register(com.kwad.sdk.core.response.model.PageInfo.class, new com.kwad.sdk.core.json.adapter.PageInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.PatchAdInfo.class, new com.kwad.sdk.core.json.adapter.PatchAdInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.PatchEcInfo.class, new com.kwad.sdk.core.json.adapter.PatchEcInfoJsonAdapter());
        register(com.kwad.sdk.core.response.model.PhotoInfo.BaseInfo.class, new com.kwad.sdk.core.json.adapter.PhotoBaseInfoJsonParser());
        register(com.kwad.sdk.core.response.model.PhotoInfo.class, new com.kwad.sdk.core.json.adapter.PhotoInfoJsonAdapter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.class, new com.kwad.sdk.core.json.adapter.PlayDetailInfoJsonAdapter());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.class, new com.kwad.sdk.core.json.adapter.PlayEndInfoJsonAdapter());
        register(com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableHandlerParams.class, new com.kwad.sdk.core.json.adapter.PlayableExtraDataConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.PlayableStyleInfo.class, new com.kwad.sdk.core.json.adapter.PlayableStyleInfoConverter());
        register(com.kwad.sdk.plugin.model.PluginPackageInfo.class, new com.kwad.sdk.core.json.adapter.PluginPackageJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo.class, new com.kwad.sdk.core.json.adapter.PreLandingPageTKInfoConverter());
        register(com.kwad.components.ad.splashscreen.SplashPreloadManager.PreLoadItem.class, new com.kwad.sdk.core.json.adapter.PreLoadItemConverter());
        register(com.kwad.sdk.core.report.ReportRecord.ReportPageInfo.class, new com.kwad.sdk.core.json.adapter.ReportCountParser());
        register(com.kwad.sdk.core.report.ReportInfo.class, new com.kwad.sdk.core.json.adapter.ReportInfoJsonParser());
        register(com.kwad.sdk.core.report.ReportElementInfo.class, new com.kwad.sdk.core.json.adapter.ReportInfoJsonParser2());
        register(com.kwad.sdk.core.report.ReportRecord.class, new com.kwad.sdk.core.json.adapter.ReportJsonSerializer());
        register(com.kwad.sdk.report.core.model.ReportParams.class, new com.kwad.sdk.core.json.adapter.ReportParamsJsonParser());
        register(com.kwad.components.ad.reward.RewardDialog.DialogInfo.class, new com.kwad.sdk.core.json.adapter.RewardBarJsonParser());
        register(com.kwad.components.ad.reward.check.RewardCheckMonitorInfo.class, new com.kwad.sdk.core.json.adapter.RewardCheckMonitorInfoConverter());
        register(com.kwad.components.ad.reward.model.RewardCountdown.class, new com.kwad.sdk.core.json.adapter.RewardCountdownJsonConverter());
        register(com.kwad.components.ad.reward.duration.RewardDurationInfo.class, new com.kwad.sdk.core.json.adapter.RewardDurationInfoConverter());
        register(com.kwad.components.ad.reward.jsbridge.BooleanResultHandler.BooleanResult.class, new com.kwad.sdk.core.json.adapter.RewardFlagJsonParser());
        register(com.kwad.components.ad.reward.model.flag.RewardFlagState.class, new com.kwad.sdk.core.json.adapter.RewardFlagJsonParser2());
        register(com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo.FraudDataInfo.class, new com.kwad.sdk.core.json.adapter.RewardFraudDataInfoJsonAdapter());
        register(com.kwad.sdk.core.response.model.AdInfo.RewardFraudVerifyInfo.class, new com.kwad.sdk.core.json.adapter.RewardFraudVerifyInfoConverter());
        register(com.kwad.components.ad.reward.model.RewardInfo.class, new com.kwad.sdk.core.json.adapter.RewardInfoJsonParser());
        register(com.kwad.components.ad.reward.monitor.RewardMonitorInfo.class, new com.kwad.sdk.core.json.adapter.RewardMonitorInfoConverter());
        register(com.kwad.components.ad.reward.jsbridge.NameSender.NameData.class, new com.kwad.sdk.core.json.adapter.RewardNameJsonParser());
        register(com.kwad.components.ad.reward.play.RewardPlayInfo.class, new com.kwad.sdk.core.json.adapter.RewardPlayInfoConverter());
        register(com.kwad.components.core.webview.tachikoma.model.RewardJsParam.class, new com.kwad.sdk.core.json.adapter.RewardTimeParser());
        register(com.kwad.components.ad.reward.model.tip.RewardTipInfo.class, new com.kwad.sdk.core.json.adapter.RewardTipInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.RewardVideoInteractInfo.class, new com.kwad.sdk.core.json.adapter.RewardVideoInteractInfoJson());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.RewardVideoTaskInfo.class, new com.kwad.sdk.core.json.adapter.RewardVideoTaskInfoJson());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.RewardWebTaskCloseInfo.class, new com.kwad.sdk.core.json.adapter.RewardWebTaskCloseInfoJson());
        register(com.kwad.components.ad.reward.monitor.RewardWebViewInfo.class, new com.kwad.sdk.core.json.adapter.RewardWebViewInfoJson());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.RotateDegreeInfo.class, new com.kwad.sdk.core.json.adapter.RotateDegreeInfoJson());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo.class, new com.kwad.sdk.core.json.adapter.RotateInfoJson());
        register(com.kwad.sdk.plugin.model.SceneConfig.class, new com.kwad.sdk.core.json.adapter.SceneConfigListJsonParser());
        register(com.kwad.sdk.internal.api.SceneImpl.class, new com.kwad.sdk.core.json.adapter.SceneJsonParser());
        register(com.kwad.sdk.commercial.model.SDKInitMsg.class, new com.kwad.sdk.core.json.adapter.SdkInitMsgJsonConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo.class, new com.kwad.sdk.core.json.adapter.ShakeInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SlideInfo.class, new com.kwad.sdk.core.json.adapter.SlideInfoConverter());
        register(com.kwad.sdk.commercial.smallApp.SmallAppInfo.class, new com.kwad.sdk.core.json.adapter.SmallAppInfoConverter());
        register(com.kwad.sdk.core.response.model.AdInfo.SmallAppJumpInfo.class, new com.kwad.sdk.core.json.adapter.SmallAppJumpInfoConverter());
        register(com.kwad.sdk.core.response.model.AdProductInfo.SpikeInfo.class, new com.kwad.sdk.core.json.adapter.SpikeInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashActionBarInfo.class, new com.kwad.sdk.core.json.adapter.SplashActionBarInfoConverter());
        register(com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo.class, new com.kwad.sdk.core.json.adapter.SplashAdInfoConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashEndCardTKInfo.class, new com.kwad.sdk.core.json.adapter.SplashEndCardTKInfoConverter());
        register(com.kwad.sdk.internal.api.SplashExtraDataImpl.class, new com.kwad.sdk.core.json.adapter.SplashExtraDataConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo.class, new com.kwad.sdk.core.json.adapter.SplashInfoConverter());
        register(com.kwad.components.ad.splashscreen.local.LocalSplashInfo.class, new com.kwad.sdk.core.json.adapter.SplashLocalJsonParser());
        register(com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo.class, new com.kwad.sdk.core.json.adapter.SplashMonitorInfoJson());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo.class, new com.kwad.sdk.core.json.adapter.SplashPlayCardTKInfoJsonParser());
        register(com.kwad.components.ad.splashscreen.local.SplashSkipViewModel.class, new com.kwad.sdk.core.json.adapter.SplashSkipViewModelJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo.class, new com.kwad.sdk.core.json.adapter.SplashSlideInfoJsonParser());
        register(com.kwad.sdk.core.request.model.StatusInfo.SplashStyleControl.class, new com.kwad.sdk.core.json.adapter.SplashStyleControlJsonParser());
        register(com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo.class, new com.kwad.sdk.core.json.adapter.SplashWebMonitorInfoJsonParser());
        register(com.kwad.sdk.core.request.model.StatusInfo.class, new com.kwad.sdk.core.json.adapter.StatusInfoJsonParser());
        register(com.kwad.components.core.request.model.StreamRequest.StreamParams.class, new com.kwad.sdk.core.json.adapter.StreamParamsJsonParser());
        register(com.kwad.sdk.commercial.event.model.CommercialEvent.class, new com.kwad.sdk.core.json.adapter.StringListParser());
        register(com.kwad.sdk.core.rules.model.StringLists.class, new com.kwad.sdk.core.json.adapter.StringListsJsonParser());
        register(com.kwad.sdk.feature.list.AdItemListsHolder.ListItemModel.class, new com.kwad.sdk.core.json.adapter.StringPairInfoJsonParser());
        register(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.StringParam.class, new com.kwad.sdk.core.json.adapter.StringParamJsonConverter());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.StyleInfo.class, new com.kwad.sdk.core.json.adapter.StyleInfoJsonParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.Styles.class, new com.kwad.sdk.core.json.adapter.StylesJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaAction.class, new com.kwad.sdk.core.json.adapter.TachikomaActionJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaCountModel.class, new com.kwad.sdk.core.json.adapter.TachikomaCountJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaData.class, new com.kwad.sdk.core.json.adapter.TachikomaDataJsonConverter());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaFlag.class, new com.kwad.sdk.core.json.adapter.TachikomaFlagAdapter());
        register(com.kwad.components.core.webview.tachikoma.handler.FlagStateHandler.TachikomaFlagModel.class, new com.kwad.sdk.core.json.adapter.TachikomaFlagJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaHolder.class, new com.kwad.sdk.core.json.adapter.TachikomaHolderConverter());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo.class, new com.kwad.sdk.core.json.adapter.TachikomaInfoConverter());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo4.class, new com.kwad.sdk.core.json.adapter.TachikomaInfoJsonParser2());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo3.class, new com.kwad.sdk.core.json.adapter.TachikomaInfoParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaIntModel.class, new com.kwad.sdk.core.json.adapter.TachikomaIntJsonParser());
        register(com.kwad.components.core.webview.tachikoma.handler.IntStateHandler.IntState.class, new com.kwad.sdk.core.json.adapter.TachikomaIntStateJsonAdapter());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaPageInfo.class, new com.kwad.sdk.core.json.adapter.TachikomaPageJsonParser());
        register(com.kwad.components.core.webview.tachikoma.handler.TachikomaHandler.TachikomaResult.class, new com.kwad.sdk.core.json.adapter.TachikomaResultJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaResult.class, new com.kwad.sdk.core.json.adapter.TachikomaResultParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaSceneInfo.class, new com.kwad.sdk.core.json.adapter.TachikomaSceneJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaState.class, new com.kwad.sdk.core.json.adapter.TachikomaStateParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaToggleModel.class, new com.kwad.sdk.core.json.adapter.TachikomaToggleJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo.class, new com.kwad.sdk.core.json.adapter.TachikomaViewInfoParser());
        register(com.kwad.components.core.webview.tachikoma.model.WidgetInfo.class, new com.kwad.sdk.core.json.adapter.TachikomaWidgetJsonParser());
        register(com.kwad.sdk.core.response.model.SdkConfigData.TemplateConfigMap.class, new com.kwad.sdk.core.json.adapter.TemplateConfigMapParser());
        register(com.kwad.sdk.core.response.model.TemplateConfig.class, new com.kwad.sdk.core.json.adapter.TemplateConfigParser());
        register(com.kwad.sdk.core.response.model.AdMatrixInfo.TemplateData.class, new com.kwad.sdk.core.json.adapter.TemplateDataParser());
        register(com.kwad.components.core.webview.jshandler.common.TextHandler.TextData.class, new com.kwad.sdk.core.json.adapter.TextJsonParser());
        register(com.kwad.components.core.webview.jshandler.TextHandler.TextJsParam.class, new com.kwad.sdk.core.json.adapter.TextParamParser());
        register(com.kwad.sdk.core.request.model.ThirdPartyInfo.class, new com.kwad.sdk.core.json.adapter.ThirdPartyInfoJsonParser());
        register(com.kwad.sdk.core.threads.ThreadConfig.class, new com.kwad.sdk.core.json.adapter.ThreadConfigParser());
        register(com.kwad.sdk.core.threads.ThreadPolicyConfig.class, new com.kwad.sdk.core.json.adapter.ThreadPolicyParser());
        register(com.kwad.components.core.webview.tachikoma.model.TkAdxState.class, new com.kwad.sdk.core.json.adapter.TkAdxStateJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TkMessageState.class, new com.kwad.sdk.core.json.adapter.TkMessageJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TkShowState.class, new com.kwad.sdk.core.json.adapter.TkShowStateJsonParser());
        register(com.kwad.components.core.webview.tachikoma.model.TkTemplateState.class, new com.kwad.sdk.core.json.adapter.TkTemplateJsonParser());
        register(com.kwad.sdk.utils.model.IntTriple.class, new com.kwad.sdk.core.json.adapter.TripleIntJsonConverter());
        register(com.kwad.components.core.webview.jshandler.TypeHandler.TypeInfo.class, new com.kwad.sdk.core.json.adapter.TypeInfoJsonParser());
        register(com.kwad.sdk.core.scene.URLPackage.class, new com.kwad.sdk.core.json.adapter.URLPackageParser());
        register(com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf.class, new com.kwad.sdk.core.json.adapter.UnDownloadConfParser());
        register(com.kwad.sdk.core.response.model.AdInfo.UnDownloadRegionConf.class, new com.kwad.sdk.core.json.adapter.UnDownloadRegionConfParser());
        register(com.kwad.sdk.info.model.VersionInfo.class, new com.kwad.sdk.core.json.adapter.VersionInfoJsonConverter());
        register(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel.class, new com.kwad.sdk.core.json.adapter.VideoCornerJsonConverter());
        register(com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo.class, new com.kwad.sdk.core.json.adapter.VideoInfoJsonParser());
        register(com.kwad.components.core.video.report.VideoReport.VideoPlayData.class, new com.kwad.sdk.core.json.adapter.VideoPlayDataParser());
        register(com.kwad.components.core.video.report.VideoReport.VideoPlayResult.class, new com.kwad.sdk.core.json.adapter.VideoPlayResultParser());
        register(com.kwad.sdk.core.response.model.VideoPlayerStatus.class, new com.kwad.sdk.core.json.adapter.VideoPlayerStatusParser());
        register(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.class, new com.kwad.sdk.core.json.adapter.VideoPositionParser());
        register(com.kwad.components.core.webview.jshandler.VideoStatusHandler.VideoStatus.class, new com.kwad.sdk.core.json.adapter.VideoStatusParser());
        register(com.kwad.components.core.webview.tachikoma.model.ViewSizeInfo.class, new com.kwad.sdk.core.json.adapter.ViewSizeParser());
        register(com.kwad.components.core.timing.model.ViewTimingInfo.class, new com.kwad.sdk.core.json.adapter.ViewTimingInfoParser());
        register(com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityInfo.class, new com.kwad.sdk.core.json.adapter.VisibilityJsonParser());
        register(com.kwad.sdk.commercial.model.WebCloseStatus.class, new com.kwad.sdk.core.json.adapter.WebCloseStatusConverter());
        register(com.kwad.components.core.webview.model.WebPageParams.class, new com.kwad.sdk.core.json.adapter.WebPageParamsJsonParser());
        register(com.kwad.components.core.webview.jshandler.WebStatusHandler.WebStatusModel.class, new com.kwad.sdk.core.json.adapter.WebStatusJsonParser());
        register(com.kwad.sdk.commercial.model.WebViewCommercialMsg.class, new com.kwad.sdk.core.json.adapter.WebViewCommercialMsgConverter());
        register(com.kwad.sdk.core.webview.bridge.data.WebViewInfo.class, new com.kwad.sdk.core.json.adapter.WebViewInfoConverter());
        register(com.kwad.sdk.core.webview.data.model.HttpHeaderInfo.class, new com.kwad.sdk.core.json.adapter.WebViewInfoJsonParser());
        register(com.kwad.sdk.core.webview.bridge.model.WebViewInfo2.class, new com.kwad.sdk.core.json.adapter.WebViewInfoParser());
        register(com.kwad.components.core.webview.jshandler.WebViewJsHandler.WebViewJsParams.class, new com.kwad.sdk.core.json.adapter.WebViewJsParamsConverter());
        register(com.kwad.sdk.commercial.model.WebViewLoadMsg.class, new com.kwad.sdk.core.json.adapter.WebViewLoadMsgConverter());
        register(com.kwad.sdk.core.webview.data.model.WebViewSubInfo.class, new com.kwad.sdk.core.json.adapter.WebViewRectParser());
        register(com.kwad.sdk.core.webview.bridge.WebRequestHandler.WebViewRequestInfo.class, new com.kwad.sdk.core.json.adapter.WebViewRequestInfoConverter());
        register(com.kwad.components.core.webview.jshandler.JsHandlerHost.WebViewResult.class, new com.kwad.sdk.core.json.adapter.WebViewResultConverter());
        register(com.kwad.components.core.webview.jshandler.WebViewStateHandler.State.class, new com.kwad.sdk.core.json.adapter.WebViewStateParser());
        register(com.kwad.components.core.webview.model.WebViewStatus.class, new com.kwad.sdk.core.json.adapter.WebViewStatusJsonParser());
        register(com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.WidgetAdInfo.class, new com.kwad.sdk.core.json.adapter.WidgetAdInfoConverter());
    }
}
