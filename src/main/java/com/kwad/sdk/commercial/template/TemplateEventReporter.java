/*
 * Reports template method events for an ad template at a fixed sample rate of 0.001. Each public
 * method builds a MethodCallInfo holding a method name from StringLookup and passes it to the
 * private report. That method attaches the template to the info and dispatches it with the shared
 * business key, template-derived params and tag pair. All public methods share one shape, build
 * then report then catch, and reportTemplateFlag alone adds a boolean flag. Each catch forwards
 * any Throwable to ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.template;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportValueFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class TemplateEventReporter {

  /**
   * Has no try block, so any exception from attaching, building or dispatching propagates to the
   * public caller's catch.
   */
  private static void report(AdTemplate adTemplate, CommercialEventInfo commercialEventInfo) {
    // The template is attached before the builder is created, so the info already holds it when
    // setInfo runs.
    commercialEventInfo.setAdTemplate(adTemplate);
    // There is no priority switch in this class: every event uses the one business key and sample
    // rate.
    ReportDispatcher.dispatch(ReportBuilderFactory.create()
            .setBizKey(StringLookup.lookup("", ""))
            .setSampleRate(0.001)
            .setParams(ReportValueFactory.fromTemplate(adTemplate))
            .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .setInfo(commercialEventInfo));
  }

  /**
   * Builds a MethodCallInfo with only a method name; the template is added later by report.
   */
  public static void reportTemplateA(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      // Catches Throwable, not just Exception, so errors raised while reporting are also handed to
      // reportSdkCaughtException instead of reaching the caller.
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateB(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateC(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateD(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateE(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateF(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateG(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateH(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateI(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * The method name is looked up on every call rather than cached.
   */
  public static void reportTemplateJ(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateK(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateL(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateM(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateN(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Nothing is read from adTemplate in this method; it is only passed through to report.
   */
  public static void reportTemplateO(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateP(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateQ(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateR(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Like every method here it returns nothing and swallows failures, so a caller cannot tell
   * whether the event was dispatched.
   */
  public static void reportTemplateS(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportTemplateT(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * isOpen is stored through setFlag; this is the only event in the class that carries more than a
   * method name.
   */
  public static void reportTemplateFlag(AdTemplate adTemplate, boolean isOpen) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", ""))
              .setFlag(isOpen));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * Declared after reportTemplateFlag but built the same way as reportTemplateA, with no flag.
   */
  public static void reportTemplateU(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  /**
   * A new reporter added here needs this same build, report and catch shape, because report itself
   * does not catch.
   */
  public static void reportTemplateV(AdTemplate adTemplate) {
    try {
      report(adTemplate, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", "")));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }
}
