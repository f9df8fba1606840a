/*
 * Wires click handling for an ad's views. Up to three groups of views each share one listener: on
 * a click it notifies the caller's callback, then passes the ad's compliance links to a
 * ComplianceDispatcher with a group code (0, 1 or 2). When the dispatcher reports onFinish, the
 * same callback gets onComplete. getComplianceInfo builds the ComplianceInfo that
 * bindClickListeners needs from the ad's privacy data, and binding does nothing unless both that
 * info and a dispatcher are present.
 */
package com.ixtavio.mobad.cmn.func;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.List;

public class AdClickBinder {

    /**
     * A two-step listener. onClick2 runs synchronously before the dispatch, while onComplete runs
     * only from the dispatcher's onFinish, so its timing depends on the dispatcher.
     */
    public static interface ClickCallback{
        void onClick2(View view);
        void onComplete();
    }

    /**
     * Returns null when the ad or its privacy data is absent. Otherwise it passes the privacy,
     * permission and description URLs to a new ComplianceInfo in that constructor order.
     */
    public static ComplianceInfo getComplianceInfo(AdItemData adData) {
        if (adData != null && adData.getAppPrivacyData() != null) {
            ComplianceInfo info = new ComplianceInfo(adData.getAppPrivacyData().privacyUrl, adData.getAppPrivacyData().permissionUrl, adData.getAppPrivacyData().descriptionUrl);
            return info;
        }
        return null;
    }

    /**
     * Takes three (view list, callback) pairs. The first two lists are iterated directly, so
     * callers pass non-null lists, though empty ones are fine; the landing-page list may be null.
     * Any callback may be null, and then a click only dispatches. setOnClickListener replaces a
     * view's earlier listener, so a view placed in several lists keeps the last group's listener:
     * a view in both the first and third lists dispatches with code 2.
     */
    public static void bindClickListeners(final Context context,
                                          List<View> clickListenerViewList, final ClickCallback callback,
                                          List<View> reportClickListenerViewList, final ClickCallback clickCallback,
                                          List<View> landingPageClickListenerViewList, final ClickCallback landingClickCallback,
                                          final ComplianceDispatcher dispatcher, final ComplianceInfo complianceInfo) {

        // Returning early leaves every view without these listeners, so nothing is dispatched for
        // this ad; the log records which of the two arguments was missing.
        if (complianceInfo == null || dispatcher == null) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + complianceInfo + StringLookup.decode("", "") + dispatcher);
            return;
        }

        // click
        View.OnClickListener universalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null) {
                    callback.onClick2(v);
                }
                // Code 0 marks this general group, against 1 for the SDK group and 2 for the
                // landing-page group; onComplete is deferred to the dispatcher's onFinish.
                dispatcher.dispatch(context, 0, complianceInfo
                        , new ComplianceDispatcher.DispatchCallback() {
                            @Override
                            public void onFinish() {
                                if (callback!=null) {
                                    callback.onComplete();
                                }
                            }
                        });

            }
        };

        // One listener instance is shared by every view in the list; null entries are logged but
        // skipped.
        for (View reportClickView : clickListenerViewList) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + reportClickView);
            if (reportClickView != null) {
                reportClickView.setOnClickListener(universalClickListener);
            }
        }

        
        View.OnClickListener sdkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickCallback!=null) {
                    clickCallback.onClick2(v);
                }
                // 合规跳转
                dispatcher.dispatch(context, 1, complianceInfo
                        , new ComplianceDispatcher.DispatchCallback() {
                            @Override
                            public void onFinish() {
                                if (clickCallback!=null) {
                                    clickCallback.onComplete();
                                }
                            }
                        });

            }
        };
        // This runs after the first loop, so a view in both lists ends up dispatching with code 1.
        for (View reportClickView : reportClickListenerViewList) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + reportClickView);
            if (reportClickView != null) {
                reportClickView.setOnClickListener(sdkClickListener);
            }
        }


        // The landing-page group is optional; when it is null, no listener for code 2 is created.
        if (landingPageClickListenerViewList != null) {
            View.OnClickListener adClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (landingClickCallback!=null) {
                        landingClickCallback.onClick2(v);
                    }
                    // 合规跳转
                    dispatcher.dispatch(context, 2, complianceInfo
                            , new ComplianceDispatcher.DispatchCallback() {
                                @Override
                                public void onFinish() {
                                    if (landingClickCallback!=null) {
                                        landingClickCallback.onComplete();
                                    }
                                }
                            });

                }
            };
            for (View reportClickView : landingPageClickListenerViewList) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + reportClickView);
                if (reportClickView != null) {
                    reportClickView.setOnClickListener(adClickListener);
                }
            }
        }
    }
}
