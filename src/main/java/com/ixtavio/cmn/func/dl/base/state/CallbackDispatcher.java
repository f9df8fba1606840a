/*
 * Fans each download event out to every registered listener, and implements the same listener
 * interface itself so a caller needs to hold only one listener. Every event except progress is
 * first logged with the request id. Delivery is not made directly: each event becomes one task on
 * a single executor, which is created lazily by the factory's serial-executor method. The listener
 * list is read when a task runs, not when the event arrives.
 */
package com.ixtavio.cmn.func.dl.base.state;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.func.dl.base.DownloadListener;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.executor.ExecutorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CallbackDispatcher implements DownloadListener {
    /**
     * Can be assigned from outside to supply an executor; if it is still null at the first event,
     * getExecutor fills it in.
     */
    public Executor executor;
    /**
     * Iterated by every dispatch task; with an empty list, events do nothing beyond logging.
     */
    public List<DownloadListener> listeners = new ArrayList();

    /**
     * Synchronized so that concurrent first events create only one executor; after that the same
     * one is reused for every event.
     */
    private synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ExecutorFactory().newSerialExecutor();
        }
        return executor;
    }

    @Override
    public final void notifyStart(DownloadRequest request, DownloadResponse response) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id);
        // The task captures request and response; the state machine builds a fresh response for
        // each event, so a later event does not change the object this task delivers.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The loop has no catch, so a listener that throws ends the loop, and the
                // listeners after it do not get this event.
                for (DownloadListener listener : listeners) {
                    listener.notifyStart(request, response);
                }
            }
        });
    }

    @Override
    public final void notifyError(DownloadRequest request, DownloadResponse response, DlException e) {
        // The error log line adds the exception's text after the request id.
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id + StringLookup.get("", "") + e.toString());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyError(request, response, e);
                }
            }
        });
    }

    @Override
    public final void notifyConnected(DownloadRequest request, DownloadResponse response) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyConnected(request, response);
                }
            }
        });
    }

    @Override
    public final void notifyProgress(DownloadRequest request, DownloadResponse response) {
        // Unlike the other events, progress goes to listeners with no log line.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyProgress(request, response);
                }
            }
        });
    }

    @Override
    public final void notifyPaused(DownloadRequest request, DownloadResponse response) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyPaused(request, response);
                }
            }
        });
    }

    @Override
    public final void notifyCanceled(DownloadRequest request, DownloadResponse response) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyCanceled(request, response);
                }
            }
        });
    }

    @Override
    public final void notifyCompleted(DownloadRequest request, DownloadResponse response) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + request.id);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.notifyCompleted(request, response);
                }
            }
        });
    }
}
