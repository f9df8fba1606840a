// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.listener;

public class UpdateSTConfigListener {
    public void onSuccess() {
    }
    public void onFail() {
    }
    public void onNotNeedUpdate() {
    }
}
