/*
 * Reports detail-page method events for an ad template at a fixed sample rate of 0.001. Each of
 * the two public methods builds a MethodCallInfo carrying a looked-up method name and passes it to
 * the private report. That method attaches the template and dispatches the info with the shared
 * business key, template params and tag pair. Each public method catches any Throwable and
 * forwards it to ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.template;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportValueFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class DetailEventReporter {

  private static void report(AdTemplate adTemplate, CommercialEventInfo commercialEventInfo) {
    // Has no try block, so an exception from attaching, building or dispatching reaches the public
    // caller's catch.
    commercialEventInfo.setAdTemplate(adTemplate);
    ReportDispatcher.dispatch(ReportBuilderFactory.create()
            .setBizKey(StringLookup.lookup("", ""))
            .setSampleRate(0.001)
            .setParams(ReportValueFactory.fromTemplate(adTemplate))
            .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .setInfo(commercialEventInfo));
  }

  /**
   * Nothing is read from adTemplate here; it is only passed through to report.
   */
  public static void reportDetailA(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
          .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportDetailB(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }
}
