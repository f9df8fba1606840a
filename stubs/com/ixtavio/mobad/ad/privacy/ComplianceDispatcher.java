// Stand-in for the MobAd SDK's compliance dialog interface (PrivacyDialogController implements it). Its callers
// name the show step dispatch, show or showDialog and the release step release or destroy: each hands on to
// show and destroy. Types: 0 privacy, 1 permissions, 2 app description.
package com.ixtavio.mobad.ad.privacy;

import android.content.Context;

public interface ComplianceDispatcher {

    interface DispatchCallback {
        // banner/TemplateInteractor names the close onDismiss
        default void onFinish() {
            onDismiss();
        }

        default void onDismiss() {
        }
    }

    void show(Context context, int type, ComplianceInfo info, DispatchCallback callback);

    void destroy();

    default void dispatch(Context context, int type, ComplianceInfo info, DispatchCallback callback) {
        show(context, type, info, callback);
    }

    default void showDialog(Context context, int type, ComplianceInfo info, DispatchCallback callback) {
        show(context, type, info, callback);
    }

    default void release() {
        destroy();
    }
}
