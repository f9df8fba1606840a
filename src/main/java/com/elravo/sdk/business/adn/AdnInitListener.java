/*
 * Turns the outcome of an adn SDK initialization into the AdnLoadCallback result for one load:
 * null on error, otherwise the prepared adnAdBase, unless the adn is on the send black list, in
 * which case AdnBlockManager.checkAdnBlocked decides through a BlockResultListener.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.AdnInitCallback;
import com.elravo.sdk.util.ThreadUtils;

final class AdnInitListener implements AdnInitCallback {

  final int adnId;
  final AdTask adTask;
  final AdnConfig adnConfig;
  final String monitorName;
  final String monitorKey;
  final AdnLoader.AdnLoadCallback callback;
  final AdnAdBase adnAdBase;

  AdnInitListener(int adnId, AdTask adTask, AdnConfig adnConfig, String monitorName, String monitorKey, AdnLoader.AdnLoadCallback callback, AdnAdBase adnAdBase) {
    this.adnId = adnId;
    this.adTask = adTask;
    this.adnConfig = adnConfig;
    this.monitorName = monitorName;
    this.monitorKey = monitorKey;
    this.callback = callback;
    this.adnAdBase = adnAdBase;
  }

  @Override
  public void error(int code, String msg) {
    // Logs, records event 69 with the adn id string and placement id, then reports null so the
    // load ends as failed.
    RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""), adnId, msg);
    adTask.recordEvent(69, new String[]{adnConfig.getAdnIdString(),
                                        adnConfig.getPlacementId()});

    callback.onResult(null);
  }

  @Override
  public void success() {
    if (AdnBlockManager.getInstance().isSendBlocked(adnId)) {
      // Whether success ran on the main thread is captured here and passed, with this listener, to
      // BlockResultListener, which receives the block verdict.
      boolean isFromMainThread = ThreadUtils.isMainThread();
      AdnBlockManager.getInstance().checkAdnBlocked(adTask, adnConfig,
                                                    new BlockResultListener(this, isFromMainThread));
    } else {
      adTask.getMonitor().endAsChild(monitorName, monitorKey, null);
      callback.onResult(adnAdBase);
    }
  }
}
