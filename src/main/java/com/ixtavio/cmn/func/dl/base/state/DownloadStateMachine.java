package com.ixtavio.cmn.func.dl.base.state;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTaskInfo;
import com.ixtavio.libs.state.StateMachine;

/**
 * The implementation of download status machine
 */
public final class DownloadStateMachine {
    private static final int INIT = 0;
    private static final int CONNECTING = 1;
    private static final int STARTED = 2;
    private static final int DOWNLOADING = 3;
    private static final int PAUSED = 4;
    private static final int CANCELED = 5;
    private static final int COMPLETED = 6;
    private static final int FAILED = 7;

    /**
     * The state machine
     */
    private StateMachine machine;

    /**
     * Download task
     */
    private DownloadTaskInfo task;

    /**
     * Download request
     */
    private DownloadRequest request;

    /**
     * Download response
     */
    private DownloadResponse response;

    /**
     * Download task listener
     */
    private CallbackDispatcher listener;

    public DownloadStateMachine(final DownloadTaskInfo task, CallbackDispatcher dispatcher) {
        this.task = task;
        this.request = task.request;
        this.response = new DownloadResponse();
        this.listener = dispatcher;

        StateMachine.Builder builder = new StateMachine.Builder(INIT)
                .addTransitions(INIT, CONNECTING)
                .addTransitions(CONNECTING, STARTED, FAILED, PAUSED)
                .addTransitions(STARTED, DOWNLOADING, PAUSED, CANCELED)
                .addTransitions(DOWNLOADING, PAUSED, CANCELED, COMPLETED, FAILED)
                .addTransitions(PAUSED, CONNECTING, CANCELED);

        if (task.ignoreCache) {
            builder.addTransitions(FAILED, CONNECTING, CANCELED, PAUSED);
        }

        machine = builder.build();
    }

    private synchronized boolean checkTransition(int nextState) {
        int currentState = getState();
        boolean success = nextState == machine.transitionTo(nextState) && nextState != currentState;
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + currentState + StringLookup.get("", "") + nextState + StringLookup.get("", "") + success);
        return success;
    }

    /**
     * Fill up a new download response, so the one handed to listeners before stays as it was
     */
    private void fillResponse() {
        long progress = response.progress;
        response = new DownloadResponse();
        response.state = getState();
        response.contentLength = task.contentLength;
        response.totalLength = task.totalLength;
        response.downloadedSize = task.downloadedSize.get();
        response.progress = getState() == DOWNLOADING ? progress : 0;
    }

    /**
     * Get current download status
     *
     * @return the download status
     */
    public synchronized final int getState() {
        return machine.getState();
    }

    /**
     * Report download progress of this download task
     *
     * @param progress download progress
     */
    public synchronized final void reportProgress(long progress) {
        if (getState() == DOWNLOADING) {
            fillResponse();
            response.progress = progress;
            listener.notifyProgress(request, response);
        }
    }

    /**
     * Report this downloading task has went wrong, and clear the download size and length
     * unless the task is resumable
     *
     * @param e the exception of download
     */
    public synchronized final void onError(DlException e) {
        if (!checkTransition(FAILED)) {
            return;
        }
        if (!task.resumable) {
            task.totalLength = 0;
            task.setDownloadedSize(0);
        }
        fillResponse();
        listener.notifyError(request, response, e);
    }

    public synchronized final boolean isAlive() {
        int currentState = getState();
        return currentState != CANCELED && currentState != PAUSED;
    }

    /**
     * Indicate that the task is properly connecting now.
     */
    public synchronized final boolean connect() {
        if (!checkTransition(CONNECTING)) {
            return false;
        }
        return true;
    }

    /**
     * Ready to download now
     */
    public synchronized final boolean startDownload() {
        if (!checkTransition(STARTED)) {
            return false;
        } else {
            fillResponse();
            listener.notifyStart(request, response);
            return true;
        }
    }

    /**
     * Move the task into the downloading state and notify listeners
     */
    public synchronized final boolean downloadCompleted() {
        if (!checkTransition(DOWNLOADING)) {
            return false;
        } else {
            fillResponse();
            listener.notifyConnected(request, response);
            return true;
        }
    }

    /**
     * Pause the current running downloading task
     */
    public synchronized final boolean pause() {
        if (!checkTransition(PAUSED)) {
            return false;
        } else {
            if (!task.resumable) {
                task.totalLength = 0;
                task.setDownloadedSize(0);
            }
            fillResponse();
            listener.notifyPaused(request, response);
            return true;
        }
    }

    /**
     * Cancel the download task
     */
    public synchronized final boolean cancel() {
        if (!checkTransition(CANCELED)) {
            return false;
        } else {
            fillResponse();
            listener.notifyCanceled(request, response);
            return true;
        }
    }

    /**
     * Mark the task as completed. An unknown content length is taken from the
     * downloaded size, then listeners are notified.
     */
    public synchronized final void retry() {
        if (!checkTransition(COMPLETED)) {
            return;
        }

        if (task.contentLength == -1L) {
            task.contentLength = task.downloadedSize.get();
        }
        fillResponse();
        listener.notifyCompleted(request, response);
    }
}
