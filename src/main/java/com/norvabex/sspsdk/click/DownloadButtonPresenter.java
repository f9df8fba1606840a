/*
 * Keeps a DownloadButtonView in step with the download status of one url held by the
 * AdStatusManager singleton. setData stores the url and label, shows the button and starts a
 * status query at once for two looked-up tags only; otherwise the view starts and cancels queries
 * through the ButtonListener callbacks. Status changes come back through a weakly held callback,
 * are posted to the view's thread, and applyResult then updates state, progress, colors or text.
 * At most one request is registered at a time, because startRequest cancels the previous one
 * first.
 */
package com.norvabex.sspsdk.click;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.cache.AdStatus;
import com.norvabex.sspsdk.ad.cache.AdStatusManager;
import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.lang.ref.WeakReference;

/**
 * Binds a DownloadButtonView to the download status of a given url.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonPresenter implements DownloadButtonView.ButtonListener
{
    /**
     * Fetched again in startRequest and cancelRequest whenever it is null.
     */
    private AdStatusManager manager = null;
    private DownloadButtonView buttonView;
    /**
     * Non-null exactly while a listener is registered for it with the manager.
     */
    private PlayStatistics request = null;
    private String url;
    private String tag;
    private String buttonText;
    /**
     * Zero means no custom color, and applyResult then leaves the view's color unchanged; the same
     * holds for backgroundColor.
     */
    private int textColor = 0;
    private int backgroundColor = 0;
    /**
     * A single instance for the presenter's lifetime, so removeListener can match the one passed
     * to queryStatus.
     */
    private AdStatusManager.StatusCallback listener;

    /**
     * The tag decides whether setData queries at once and whether the grey in-progress colors
     * apply.
     */
    public DownloadButtonPresenter(DownloadButtonView buttonView, String tag)
    {
        this.tag = tag;
        this.buttonView = buttonView;

        if (buttonView == null)
        {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }

        // The view calls back into startRequest and cancelRequest through this registration.
        buttonView.setButtonListener(this);
        manager = AdStatusManager.getInstance();
        listener = new ResultListener(this);
    }

    public DownloadButtonPresenter(DownloadButtonView buttonView)
    {
        this(buttonView, null);
    }

    @Override
    public void startRequest(DownloadButtonView view)
    {
        // Drops the previous registration so two listeners are never left on the manager.
        if (request != null)
        {
            cancelRequest(view);
        }

        // In case of null url, do not request.
        if (url == null)
        {
            return;
        }

        // Re-fetched in case it was null earlier; the second check covers it still being null.
        if (manager == null)
        {
            manager = AdStatusManager.getInstance();
        }

        if (manager != null)
        {
            // The token is the button text, and unlike the router's load request no ad JSON is
            // attached.
            request = new PlayStatistics.Builder().setToken(buttonText).setUrl(url).build();

            // The return result is probably null.
            AdStatus result = manager.queryStatus(request, listener);
            // A status returned at once is applied on the calling thread; later changes come
            // through the listener and are posted to the view.
            if (result != null)
            {
                applyResult(result);
            }
        }
    }
    @Override
    public void cancelRequest(DownloadButtonView view)
    {
        // Nothing is registered, so there is nothing to remove.
        if (request == null)
        {
            return;
        }

        if (manager == null)
        {
            manager = AdStatusManager.getInstance();
        }

        if (manager != null)
        {
            manager.removeListener(request, listener);
        }

        // Cleared so a later startRequest does not cancel again.
        request = null;
    }

    public void setData(String url, String buttonText)
    {
        // The previous url and text stay as they were, so a later startRequest from the view would
        // still use them.
        if (TextUtils.isEmpty(url))
        {
            // In case of empty url, hide button.
            buttonView.setVisibility(View.GONE);

            return;
        }

        this.url = url;
        this.buttonText = buttonText;

        // Show button and initialize widgets.
        buttonView.setVisibility(View.VISIBLE);
        // An empty label keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(this.buttonText))
        {
            buttonView.setButtonText(this.buttonText);
        }
        // Resets the button to state 0 before any status arrives.
        buttonView.setState(0);

        // Only for the two known tags, start request immediately.
        String tag = this.tag;
        // A null or other tag returns here and leaves querying to the view's startRequest
        // callback.
        if (!StringLookup.lookup("", "").equals(tag) && !StringLookup.lookup("", "").equals(tag))
        {
            return;
        }

        startRequest(this.buttonView);
    }

    /**
     * This is a static inner class to avoid memory-leak.
     */
    private static class ResultListener implements AdStatusManager.StatusCallback
    {
        /**
         * Weakly held so the manager keeping this callback does not keep the presenter and its
         * view alive.
         */
        WeakReference<DownloadButtonPresenter> ownerRef;

        ResultListener(DownloadButtonPresenter owner)
        {
            ownerRef = new WeakReference<DownloadButtonPresenter>(owner);
        }

        @Override
        public void onStatusChanged(final AdStatus status)
        {
            // If owner has been recycled, then simply exit.
            final DownloadButtonPresenter presenter = ownerRef.get();
            // A collected presenter or a null status is ignored.
            if (presenter != null && status != null)
            {
                // Post to execute in main thread.
                postToView(presenter, new Runnable() {
                    public void run()
                    {
                        presenter.applyResult(status);
                    }
                });
            }
        }
    }

    /**
     * utilize post-Runnable of TextView to execute it on UI-thread.
     */
    static void postToView(DownloadButtonPresenter presenter, Runnable runnable)
    {
        // View.post runs the runnable on the thread that owns the view; when the view is null the
        // update is dropped.
        TextView view = presenter.buttonView;
        if (view != null)
        {
            view.post(runnable);
        }
    }

    private void applyResult(@NonNull AdStatus result)
    {
        // State 1 shows progress cast to int, dropping any fraction, with fixed grey colors for
        // the looked-up tag or else the custom text color; state 0 restores the custom colors;
        // state 5 replaces the label with the status text; any other state only updates the state.
        int state = result.getState();
        buttonView.setState(state);

        if (state == 1)
        {
            buttonView.setProgress((int) result.getProgress());
            if (StringLookup.lookup("", "").equals(tag))
            {
                buttonView.setTextColor(0xFF666666);
                buttonView.setBackgroundColor(0xFFF5F5F5);
            }
            else if (textColor != 0)
            {
                buttonView.setTextColor(textColor);
            }
        }
        else if (state == 0)
        {
            if (textColor != 0)
            {
                buttonView.setTextColor(textColor);
            }

            if (backgroundColor != 0)
            {
                buttonView.setBackgroundColor(backgroundColor);
            }
        }
        else if (state == 5)
        {
            buttonView.setButtonText(result.getStatusText());
        }
    }
}
