/*
 * Builds real-time commercial log events for interstitial ads and hands each one to
 * ReportDispatcher. Each public static method fills a fresh InterstitialRealTimeInfo with its own
 * subset of fields (render type, ad template, network error code, error message or material URL).
 * It then dispatches it through an identical builder chain with business type AD_INTERSTITIAL,
 * ratio 1.0 and the REALTIME scene. The methods share no state, and every one wraps its whole body
 * in a catch of Throwable that forwards the failure to ServiceProvider.reportSdkCaughtException,
 * so callers never receive an exception from reporting.
 */
package com.kwad.components.ad.interstitial.report.realtime;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.network.NetworkException;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.kwai.adclient.kscommerciallogger.model.ReportScene;

public final class InterstitialReporter {

    /**
     * Reads the render type through adInfo.adMatrixInfo.adDataV2.interstitialCardInfo; if any link
     * in that chain is null, the exception lands in the catch block and no event is dispatched.
     */
    public static void reportRenderType(AdTemplate adTemplate) {
        try {
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            interstitialRealTimeInfo.setRenderType(adInfo.adMatrixInfo.adDataV2.interstitialCardInfo.renderType);
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            // The builder chain is the same in all five report methods and only the info object
            // differs, so a change to category, tags, ratio or scene must be repeated in each of
            // them.
            ReportDispatcher.dispatch(ReportBuilderFactory.newBuilder().setCategory(StringLookup.lookup("", "")).setRatio(1.0d).setTags(StringLookup.lookup("", ""), StringLookup.lookup("", "")).setBusinessType(BusinessType.AD_INTERSTITIAL).setInfo(interstitialRealTimeInfo).setScene(ReportScene.REALTIME));
        } catch (Throwable th2) {
            ServiceProvider.reportSdkCaughtException(th2);
        }
    }

    /**
     * Sends an event whose only payload is the ad template.
     */
    public static void reportAdTemplate(AdTemplate adTemplate) {
        try {
            CommercialEventInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            ReportDispatcher.dispatch(ReportBuilderFactory.newBuilder().setCategory(StringLookup.lookup("", "")).setRatio(1.0d).setTags(StringLookup.lookup("", ""), StringLookup.lookup("", "")).setBusinessType(BusinessType.AD_INTERSTITIAL).setInfo(interstitialRealTimeInfo).setScene(ReportScene.REALTIME));
        } catch (Throwable th2) {
            ServiceProvider.reportSdkCaughtException(th2);
        }
    }

    /**
     * Only the error code is attached and no ad template, so this event carries no ad context; a
     * null exception argument fails inside the try and is reported instead of thrown.
     */
    public static void reportNetworkError(NetworkException networkException) {
        try {
            CommercialEventInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setErrorCode(networkException.errorCode);
            ReportDispatcher.dispatch(ReportBuilderFactory.newBuilder().setCategory(StringLookup.lookup("", "")).setRatio(1.0d).setTags(StringLookup.lookup("", ""), StringLookup.lookup("", "")).setBusinessType(BusinessType.AD_INTERSTITIAL).setInfo(interstitialRealTimeInfo).setScene(ReportScene.REALTIME));
        } catch (Throwable th2) {
            ServiceProvider.reportSdkCaughtException(th2);
        }
    }

    /**
     * The ad info is resolved first and used only to derive the material URL, which is sent
     * together with the message and template.
     */
    public static void reportErrorWithMaterial(String str, AdTemplate adTemplate) {
        try {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            interstitialRealTimeInfo.setErrorMsg(str);
            interstitialRealTimeInfo.setMaterialUrl(AdInfoHelper.getMaterialUrl(adInfo));
            ReportDispatcher.dispatch(ReportBuilderFactory.newBuilder().setCategory(StringLookup.lookup("", "")).setRatio(1.0d).setTags(StringLookup.lookup("", ""), StringLookup.lookup("", "")).setBusinessType(BusinessType.AD_INTERSTITIAL).setInfo(interstitialRealTimeInfo).setScene(ReportScene.REALTIME));
        } catch (Throwable th2) {
            ServiceProvider.reportSdkCaughtException(th2);
        }
    }

    /**
     * Private so the class cannot be built from outside; the byte-tagged overload below is how
     * InstanceHolder creates its single instance, and the byte value is ignored.
     */
    private InterstitialReporter() {
    }

    InterstitialReporter(byte b) {
        this();
    }

    public static void reportErrorMessage(String str, AdTemplate adTemplate) {
        try {
            CommercialEventInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            interstitialRealTimeInfo.setErrorMsg(str);
            ReportDispatcher.dispatch(ReportBuilderFactory.newBuilder().setCategory(StringLookup.lookup("", "")).setRatio(1.0d).setTags(StringLookup.lookup("", ""), StringLookup.lookup("", "")).setBusinessType(BusinessType.AD_INTERSTITIAL).setInfo(interstitialRealTimeInfo).setScene(ReportScene.REALTIME));
        } catch (Throwable th2) {
            ServiceProvider.reportSdkCaughtException(th2);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, which the JVM
     * does once and thread-safely; the static report methods never need this instance.
     */
    public static InterstitialReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final InterstitialReporter INSTANCE = new InterstitialReporter((byte) 0);
    }
}
