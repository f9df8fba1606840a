// Stand-in for the SDK's toast window implementation: the ToastPresenter.
package com.ixtavio.cmn.module.ui.toast.presenter;

import android.content.Context;

public class ToastPresenterImpl extends ToastPresenter {
    public ToastPresenterImpl(Context context, ToastConfig config) {
        super(context);
    }
}
