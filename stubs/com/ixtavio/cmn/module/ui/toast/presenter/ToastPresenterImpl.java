// Stand-in for the SDK class that ToastManager uses (called members only).
package com.ixtavio.cmn.module.ui.toast.presenter;

public class ToastPresenterImpl {
}
