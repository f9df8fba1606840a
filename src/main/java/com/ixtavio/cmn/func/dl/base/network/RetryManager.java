/*
 * Holds failed retryable downloads and re-submits them when connectivity returns. A RetryListener
 * on the download manager collects failures with codes 1003 or 1013 into pendingRequests, ordered
 * by priority. It removes a request once that request completes. A NetworkCallback registered with
 * NetworkMonitor re-enqueues every pending request on each wifi or mobile event. A request stays
 * in the list after being re-enqueued and leaves it only through onComplete or removeRequest.
 */
package com.ixtavio.cmn.func.dl.base.network;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.DownloadListener2;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2;
import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 重试管理器
 *
 *
 */
public final class RetryManager {
  DownloadManager2 downloader;
  /**
   * Copy-on-write so the listener, the network callback and removeRequest can change the list from
   * different threads while each iteration sees a stable snapshot.
   */
  List<DownloadRequest> pendingRequests = new CopyOnWriteArrayList<>();
  public Context context;
  public NetworkCallback networkCallback;

  public RetryManager(Context applicationContext, DownloadManager2 manager) {
    this.context = applicationContext;
    this.downloader = manager;
    networkCallback = new NetworkCallback();
    manager.context.addListener(new RetryListener());
    NetworkMonitor.getInstance(applicationContext).addListener(networkCallback);
  }

  final class RetryListener extends DownloadListener2 {

    @Override public final void onFailure(DownloadRequest request, DownloadResponse response,
        DlException exception) {
      if (!request.retryable) {
        return;
      }
      int exceptionCode = exception.getCode();
      // 只有这两种错误才需要重试
      if (exceptionCode == 1003 || exceptionCode
          == 1013) {
        Logger2.verbose(StringLookup.lookup("", ""),
            StringLookup.lookup("", "") + request.toString());
        try {
          // Inserts before the first entry of strictly lower priority, keeping the highest first
          // and arrival order among equals. With priorities [5, 3], a new request of 4 lands at
          // index 1, giving [5, 4, 3]; a new 3 goes to the end.
          for (int i = 0; i < pendingRequests.size(); i++) {
            DownloadRequest q = pendingRequests.get(i);
            if (request.priority > q.priority) {
              pendingRequests.add(i, request);
              return;
            }
          }
          pendingRequests.add(request);
        } catch (Throwable t) {//Do nothing
        }
      }
    }

    @Override public final void onComplete(DownloadRequest request, DownloadResponse response) {
      removeRequest(request);
    }
  }

  public final void removeRequest(DownloadRequest downloadRequest) {
    try {
      pendingRequests.remove(downloadRequest);
    } catch (Throwable t) {//Do nothing
    }
  }

  final class NetworkCallback implements NetworkMonitor.NetworkListener {
    /**
     * synchronized on the callback, so a wifi event and a mobile event cannot re-enqueue the list
     * at the same time.
     */
    @Override public final synchronized void onMobile() {
      Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      try {
        // A snapshot, so completions that remove entries during enqueue do not disturb this loop.
        List<DownloadRequest> tmpList = new ArrayList<>(pendingRequests);
        for (DownloadRequest request : tmpList) {
          downloader.enqueue(request, false);
        }
      } catch (Throwable t) {//Do nothing
      }
    }

    @Override public final synchronized void onWifi() {
      Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      try {
        List<DownloadRequest> tmpList = new ArrayList<>(pendingRequests);
        for (DownloadRequest request : tmpList) {
          downloader.enqueue(request, false);
        }
      } catch (Throwable t) {//Do nothing
      }
    }

    /**
     * Nothing is re-enqueued; pending requests wait for the next wifi or mobile event.
     */
    @Override public final synchronized void onDisconnected() {
      Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }
  }

}
