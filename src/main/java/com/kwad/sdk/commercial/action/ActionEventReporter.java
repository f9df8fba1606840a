/*
 * Builds commercial action events for an ad template and sends them through the shared report
 * builder and dispatcher. Each public method fills a CommercialInfo with an action type (1, 2 or
 * 4), two tags, an index and a count. It then passes the info to the private three-argument
 * report, which attaches the template and sets the business key, sample rate, template-derived
 * params and tag pair. Error events take the high-priority path with a fixed error code. Every
 * public method wraps its work in a try/catch that forwards any Throwable to
 * ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.action;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportValueFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class ActionEventReporter {

  /**
   * Low-priority default used by the tag and param reporters; it has no try block of its own, so
   * its callers must guard it.
   */
  private static void report(AdTemplate adTemplate, CommercialEventInfo commercialEventInfo) {
    report(adTemplate, false, commercialEventInfo);
  }

  // Reported as an error with an empty first tag
  public static void reportSimple(AdTemplate adTemplate, String secondTag,
      int index, int count) {
    try {
      // Delegates to reportWithError, so the event carries action type 4, error code 100006 and
      // the higher sample rate, with the looked-up string as its error message.
      reportWithError(adTemplate, "", secondTag, index, count, StringLookup.lookup("", ""));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Action type 1 on the low-priority path.
   */
  public static void reportWithTags(AdTemplate adTemplate, String firstTag, String secondTag,
      int index, int count) {
    try {
      report(adTemplate, CommercialInfo.create()
          .setActionType(1)
          .setFirstTag(firstTag)
          .setSecondTag(secondTag)
          .setIndex(index)
          .setCount(count));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Same fields as reportWithTags except that the action type is 2.
   */
  public static void reportWithParams(AdTemplate adTemplate, String firstTag, String secondTag,
      int index, int count) {
    try {
      report(adTemplate, CommercialInfo.create()
          .setActionType(2)
          .setFirstTag(firstTag)
          .setSecondTag(secondTag)
          .setIndex(index)
          .setCount(count));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Only this method calls the three-argument report with true; the error code is fixed at 100006,
   * since no code parameter exists, and errorMsg is passed through as given.
   */
  public static void reportWithError(AdTemplate adTemplate, String firstTag, String secondTag,
      int index, int count, String errorMsg) {
    try {
      report(adTemplate, true, CommercialInfo.create()
              .setActionType(4)
              .setFirstTag(firstTag)
              .setSecondTag(secondTag)
              .setIndex(index)
              .setCount(count)
              .setErrorCode(100006)
              .setErrorMsg(errorMsg));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * highPriority selects a sample rate of 0.1 instead of 0.01, ten times the value; the business
   * key and tag pair are the same either way.
   */
  private static void report(AdTemplate adTemplate, boolean highPriority,
      CommercialEventInfo commercialEventInfo) {
    // Attaches the template to the info before it is handed to the builder, so setInfo receives an
    // info that already holds it.
    commercialEventInfo.setAdTemplate(adTemplate);
    ReportDispatcher.dispatch(ReportBuilderFactory.create()
            .setBizKey(StringLookup.lookup("", ""))
            .setSampleRate(highPriority ? 0.1 : 0.01)
            .setParams(ReportValueFactory.fromTemplate(adTemplate))
            .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .setInfo(commercialEventInfo));
  }
}
