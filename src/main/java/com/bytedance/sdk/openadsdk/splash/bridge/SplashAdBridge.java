/*
 * Turns Bridge calls into CSJSplashAd.SplashAdListener callbacks. call maps three event codes to
 * show, click and close, each wrapping the Bridge at index 0 of the incoming ValueSet in a
 * SplashAdInfo. Every call, known code or not, then reaches onDispatch, an empty hook for
 * subclasses, and call always returns null. With a null listener, call returns at once and
 * onDispatch is skipped. values() returns the ValueSet taken from AppContextHolder at
 * construction.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import holder.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.csj.load.model.SplashAdInfo;

public class SplashAdBridge implements Bridge {


    private  final CSJSplashAd.SplashAdListener splashAdListener;
    /**
     * Set only in the constructor and returned by values().
     */
    private ValueSet valueSet;

    public SplashAdBridge(CSJSplashAd.SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
        this.valueSet = AppContextHolder.emptySet;
    }

    @Override
    public <T> T call(int what, ValueSet valueSet, Class<T> classType) {
        if (splashAdListener == null) {
            return null;
        }
        switch (what){
            case 111101:
                SplashAdInfo splashAdInfo = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                splashAdListener.onSplashAdShow(splashAdInfo);
                break;
            case 111102:
                SplashAdInfo splashAdInfo1 = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                splashAdListener.onSplashAdClick(splashAdInfo1);
                break;
            case 111103:
                SplashAdInfo splashAdInfo3 = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                // Close also reads an int at index 1 and passes it on as the close type.
                int closeType = valueSet.intValue(1);
                splashAdListener.onSplashAdClose(splashAdInfo3,closeType);
                break;
            default:
                break;
        }
        // This runs after the listener for every code, including unknown ones, so a subclass sees
        // all events.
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
