/*
 * Reports scene-level method events keyed by a SceneImpl rather than an ad template. The private
 * report derives its params from the scene's ad style and dispatches at a sample rate of 0.001.
 * The public methods put the scene's ad count and position id, plus optional extra tags, into a
 * MethodCallInfo. reportSceneError builds its own dispatch at sample rate 1 from a raw ad style,
 * with no scene object. Every public method catches any Throwable and forwards it to
 * ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.template;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.ReportBuilderFactory;
import com.kwad.sdk.commercial.ReportDispatcher;
import com.kwad.sdk.commercial.ReportValueFactory;
import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;

public final class SceneEventReporter {

  /**
   * The info is dispatched as built, with nothing attached to it; scene is read only for its ad
   * style here, and any exception goes to the caller's catch.
   */
  private static void report(SceneImpl scene, CommercialEventInfo commercialEventInfo) {
    ReportDispatcher.dispatch(ReportBuilderFactory.create()
            .setBizKey(StringLookup.lookup("", ""))
            .setSampleRate(0.001)
            .setParams(ReportValueFactory.fromAdStyle(scene.getAdStyle()))
            .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .setInfo(commercialEventInfo));
  }

  public static void reportScene(SceneImpl scene) {
    try {
      // Ad count and position id are read from the scene at call time.
      report(scene, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", ""))
              .setAdNum(scene.getAdNum())
              .setPosId(scene.getPosId()));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportSceneWithTag(SceneImpl scene, String extraTag) {
    try {
      // Same as reportScene plus one extra tag.
      report(scene, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", ""))
              .setAdNum(scene.getAdNum())
              .setExtraTag(extraTag)
              .setPosId(scene.getPosId()));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportSceneWithTags(SceneImpl scene, String extraTag, String secondExtraTag) {
    try {
      // Same as reportSceneWithTag plus a second extra tag.
      report(scene, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", ""))
              .setAdNum(scene.getAdNum())
              .setExtraTag(extraTag)
              .setSecondExtraTag(secondExtraTag)
              .setPosId(scene.getPosId()));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportSceneWithCount(SceneImpl scene, int count) {
    try {
      // The caller's count replaces scene.getAdNum() and no position id is set; scene is still
      // read for its ad style inside report.
      report(scene, MethodCallInfo.create()
              .setMethod(StringLookup.lookup("", ""))
              .setAdNum(count));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }

  public static void reportSceneError(int adStyle, int errorCode, String errorMsg,
      String data) {
    try {
      // Dispatches directly instead of through report, because only an int ad style is given; the
      // raw errorCode is converted by ReportValueFactory.toErrorCode and data becomes the extra
      // tag.
      ReportDispatcher.dispatch(ReportBuilderFactory.create()
              .setBizKey(StringLookup.lookup("", ""))
              .setSampleRate(1d)
              .setParams(ReportValueFactory.fromAdStyle(adStyle))
              .setTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
              .setInfo(MethodCallInfo.create()
                  .setMethod(StringLookup.lookup("", ""))
                  .setExtraTag(data)
                  .setErrorCode(ReportValueFactory.toErrorCode(errorCode))
                  .setErrorMsg(errorMsg)));
    } catch (Throwable tr) {
      ServiceProvider.reportSdkCaughtException(tr);
    }
  }
}
