/*
 * Turns Bridge calls into CSJSplashAd.SplashClickEyeListener callbacks for ready-to-show, click
 * and close. Ready-to-show wraps the Bridge at index 0 in a SplashAdInfo, and the other two take
 * no arguments. Every call then reaches the empty onDispatch hook and returns null. With a null
 * listener nothing at all runs. values() returns the ValueSet taken from AppContextHolder at
 * construction.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import holder.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.csj.load.model.SplashAdInfo;

public class SplashClickEyeBridge implements Bridge {


    private  final CSJSplashAd.SplashClickEyeListener splashClickEyeListener;
    private ValueSet valueSet;

    public SplashClickEyeBridge(CSJSplashAd.SplashClickEyeListener splashClickEyeListener) {
        this.splashClickEyeListener = splashClickEyeListener;
        this.valueSet = AppContextHolder.emptySet;
    }

    @Override
    public <T> T call(int what, ValueSet valueSet, Class<T> classType) {
        if (splashClickEyeListener == null) {
            return null;
        }
        switch (what){
            case 113101:
                SplashAdInfo splashAdInfo = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                splashClickEyeListener.onSplashClickEyeReadyToShow(splashAdInfo);
                break;
            case 113102:
                // Click and close ignore the incoming ValueSet.
                splashClickEyeListener.onSplashClickEyeClick();
                break;
            case 113103:
                splashClickEyeListener.onSplashClickEyeClose();
                break;
            default:
                break;
        }

        // Called for all codes, mapped or not, after any listener callback.
        onDispatch(what,valueSet,classType);
        return null;
    }



    protected void onDispatch(int what,ValueSet valueSet, Class classType){

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
