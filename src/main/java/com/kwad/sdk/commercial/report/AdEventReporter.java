/*
 * Reports ad download, install, app-store, timing and page-show events for an ad template. Each
 * public method builds a MaterialHelper event with a numeric type and template-derived fields,
 * then hands it to the private three-argument report. That method chooses the business key and
 * sample rate by priority and dispatches the event. The error events (types 6 and 9) use the
 * high-priority path with sample rate 1, and all others use 0.1. The try/catch sits in the private
 * report, so it covers the dispatch but not the field reads the public methods do while building
 * the event.
 */
package com.kwad.sdk.commercial.report;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportValueFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class AdEventReporter {

  /**
   * Low-priority default used by every non-error event in this class.
   */
  private static void report(AdTemplate adTemplate, CommercialEventInfo commercialEventInfo) {
    report(adTemplate, false, commercialEventInfo);
  }

  public static void reportDownloadStart(AdTemplate adTemplate) {
    report(adTemplate, MaterialHelper.create().setType(3).withAdTemplate(adTemplate));
  }

  public static void reportDownloadProgress(AdTemplate adTemplate) {
    report(adTemplate, MaterialHelper.create().setType(4).withAdTemplate(adTemplate));
  }

  public static void reportDownloadFinish(AdTemplate adTemplate) {
    report(adTemplate, MaterialHelper.create().setType(5).withAdTemplate(adTemplate));
  }

  public static void reportInstallFailed(AdTemplate adTemplate) {
    // Routes through reportError, so this becomes a type 6 event with code 100002 on the
    // high-priority path.
    reportError(adTemplate, 100002, "");
  }

  public static void reportInstallStart(AdTemplate adTemplate) {
    // Install type is 1 when mInstallApkFormUser is set and 2 otherwise.
    report(adTemplate, MaterialHelper.create().setType(7)
        .setInstallType(adTemplate.mInstallApkFormUser ? 1 : 2)
        .withAdTemplate(adTemplate));
  }

  public static void reportInstallFinish(AdTemplate adTemplate) {
    // Open type checks mInstallApkFromSDK first: with both flags true the result is 1, with only
    // mClickOpenAppStore true it is 2, and with neither it is 0.
    report(adTemplate, MaterialHelper.create().setType(8)
        .setInstallType(adTemplate.mInstallApkFormUser ? 1 : 2)
        .setOpenType(adTemplate.mInstallApkFromSDK
            ? 1
            : adTemplate.mClickOpenAppStore
                ? 2
                : 0)
        .withAdTemplate(adTemplate));
  }

  public static void reportOpenAppStore(AdTemplate adTemplate) {
    // Uses the same open-type rule as reportInstallFinish but sets no install type.
    report(adTemplate, MaterialHelper.create().setType(10)
        .setOpenType(adTemplate.mInstallApkFromSDK
            ? 1
            : adTemplate.mClickOpenAppStore
                ? 2
                : 0)
        .withAdTemplate(adTemplate));
  }

  //投放错误
  public static void reportError(AdTemplate adTemplate, int errorCode, String errorMsg) {
    // High priority gives sample rate 1 and the high-priority business key; errorCode and errorMsg
    // are set after the template is attached.
    report(adTemplate, true, MaterialHelper.create()
        .setType(6)
        .withAdTemplate(adTemplate)
        .setErrorCode(errorCode)
        .setErrorMsg(errorMsg));
  }

  public static void reportInstallError(AdTemplate adTemplate, int errorCode, String errorMsg) {
    // Type 9 event on the high-priority path, with the same install-type rule as
    // reportInstallStart; the code sent is always 100003.
    report(adTemplate, true, MaterialHelper.create()
        .setType(9)
        .setInstallType(adTemplate.mInstallApkFormUser ? 1 : 2)
        .withAdTemplate(adTemplate)
        .setErrorCode(100003)
        .setErrorMsg(errorMsg));
  }

  // 其它
  public static void reportWithTime(AdTemplate adTemplate, long costTimeInMillis) {
    // The millisecond cost goes straight to setDuration with no unit conversion here.
    report(adTemplate, MaterialHelper.create()
        .setType(2)
        .setDuration(costTimeInMillis)
        .withAdTemplate(adTemplate));
  }

  public static void reportPageShow(AdTemplate adTemplate) {
    report(adTemplate, MaterialHelper.create().setType(1).withAdTemplate(adTemplate));
  }

  private static void report(AdTemplate adTemplate, boolean highPriority,
      CommercialEventInfo commercialEventInfo) {
    try {
      // The business key and the sample rate both switch on highPriority, so an error event gets
      // rate 1 where a normal event gets 0.1.
      ReportDispatcher.dispatch(ReportBuilderFactory.create()
          .setBizKey(highPriority ? StringLookup.lookup("", "")
              : StringLookup.lookup("", ""))
          .setSampleRate(highPriority ? 1d : 0.1)
          .setParams(ReportValueFactory.fromTemplate(adTemplate))
          .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
          .setInfo(commercialEventInfo));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }
}
