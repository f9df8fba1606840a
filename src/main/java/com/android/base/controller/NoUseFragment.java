/*
 * Base fragment that ties its lifecycle to the host activity's Navigator. It pushes itself when
 * its activity is created and reports pause and resume, which take effect only while it is on top.
 * It removes itself when its view is destroyed, and that removal triggers onClose to deliver a
 * result to resultListener. Its view is wrapped in the swipe-back layout from SwipeBackFragment,
 * and swiping it closed pops the fragment. Subscriptions, helpers and listeners are released in
 * onDestroyView.
 */
package com.android.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.application.BaseApp;
import com.android.base.helper.ActivityUtils;
import com.android.base.helper.FragmentHelper;
import com.android.base.helper.ResultHelper;

import io.reactivex.disposables.CompositeDisposable;

public abstract class NoUseFragment extends SwipeBackFragment implements BackHandler, FragmentContract {

    /**
     * When true, the fragment skips both its push in onActivityCreated and its remove in
     * onDestroyView.
     */
    private boolean registered;
    private String customTag;
    /**
     * Kept from the first attach, so getHostActivity still resolves after getActivity() returns
     * null.
     */
    public Activity hostActivity;

    private Result resultHolder;
    protected ResultHelper progressHelper;

    protected ResultListener resultListener;
    protected CloseListener closeListener;
    protected CompositeDisposable disposables;
    protected FragmentHelper actionBarHelper;

    /**
     * By default a tag is the fully qualified class name, so two live instances of one class share
     * a tag and the second one added through addTo throws DuplicateTagException.
     */
    public static String classTag(Class<?> clazz) {
        return clazz == null ? null : clazz.getName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity && hostActivity == null) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (hostActivity == null) {
            hostActivity = activity;
        }
    }

    /**
     * sub-class may override
     */
    protected boolean isAlive() {
        return ActivityUtils.isActivityAlive(getActivity());
    }

    @Override
    public FragmentContract notifyClose() {
        if (closeListener != null) {
            closeListener.onClosed();
        }
        return this;
    }

    /**
     * sub-class may override if special tag is not wanted
     */
    @Override
    public String tag() {
        return customTag == null ? classTag(getClass()) : customTag;
    }

    /**
     * Any failure, such as no host activity or a host that is not a BaseActivity, is printed and
     * swallowed.
     */
    public FragmentContract popTo(String tag) {
        try {
            getNavigator().popTo(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public FragmentContract popSelf() {
        return popTo(tag());
    }

    @Override
    public FragmentContract onClose() {
        // settle result, might be null
        if (resultListener != null) {
            resultListener.onResult(resultHolder == null ? Result.empty() : resultHolder);
        }

        return this;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void ensureAlive() {
        isAlive();
    }

    /**
     * sub-class may override
     */
    protected Navigator getNavigator() {
        // Requires the host to be a BaseActivity; any other activity fails the cast.
        return this.<BaseActivity>getHostActivity().navigator;
    }

    /**
     * sub-class may override
     */
    public <A extends BaseActivity> A getHostActivity() {
        return (A) (getActivity() == null ? hostActivity : getActivity());
    }

    /**
     * sub-class may override
     */
    public <V extends View> V findView(int layoutResId) {
        return ActivityUtils.findViewById(getView(), layoutResId);
    }

    @Override
    public boolean onBackPressed() {
        // popSelf returns this, so back presses are always reported as handled.
        return popSelf() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);
        // consume clicks on the root view
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAlive();
            }
        });

        return wrapWithSwipe(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // notify navigator
        getNavigator().pauseIfTop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // notify navigator
        getNavigator().resumeIfTop(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The push comes before onInit, so during init the navigator already treats this fragment
        // as the top.
        if (!registered) {
            getNavigator().push(this);
        }

        disposables = new CompositeDisposable();

        onInit();

        getSwipeLayout().setSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrolled(float percent) {
            }

            @Override
            public void onSwipeStateChanged(int state) {
            }

            @Override
            public void onSwipeClosed() {
                popSelf();
            }

            @Override
            public void onEdgeTouched(int track) {
            }
        });

        getSwipeLayout().setScrollThreshold(0.20f);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Skipped without error when the intent is null, no activity resolves it, or the fragment
        // is not added, which avoids ActivityNotFoundException.
        if (intent != null && intent.resolveActivity(BaseApp.instance().getPackageManager()) != null && isAdded()) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // notify navigator
        if (!registered && getNavigator() != null) {
            getNavigator().remove(this);
        }
        // clean up
        if (disposables != null) {
            // Clearing disposes every subscription added since onActivityCreated.
            disposables.clear();
            disposables = null;
        }
        if (progressHelper != null) {
            progressHelper.release();
        }
        actionBarHelper = null;
        progressHelper = null;
        customTag = null;
        closeListener = null;
        resultListener = null;
        resultHolder = null;
    }
}
