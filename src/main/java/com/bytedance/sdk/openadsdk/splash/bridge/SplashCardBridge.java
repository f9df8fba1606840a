/*
 * Turns Bridge calls into CSJSplashAd.SplashCardListener callbacks for ready-to-show, click and
 * close. Only ready-to-show reads arguments, wrapping the Bridge at index 0 in a SplashAdInfo.
 * Afterwards every call goes to the empty onDispatch hook, and null is returned. A null listener
 * makes call return at once without the hook. values() returns the ValueSet taken from
 * AppContextHolder.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import holder.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.csj.load.model.SplashAdInfo;

public class SplashCardBridge implements Bridge {


    private  final CSJSplashAd.SplashCardListener splashCardListener;
    private ValueSet valueSet;

    public SplashCardBridge(CSJSplashAd.SplashCardListener splashCardListener) {
        this.splashCardListener = splashCardListener;
        this.valueSet = AppContextHolder.emptySet;
    }

    @Override
    public <T> T call(int what, ValueSet valueSet, Class<T> classType) {
        if (splashCardListener == null) {
            return null;
        }
        switch (what){
            case 112101:
                SplashAdInfo splashAdInfo = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                splashCardListener.onSplashCardReadyToShow(splashAdInfo);
                break;
            case 112102:
                // Click and close pass nothing from the ValueSet.
                splashCardListener.onSplashCardClick();
                break;
            case 112103:
                splashCardListener.onSplashCardClose();
                break;

            default:
                break;
        }

        // Runs for every code after the listener, so subclasses can also react to unmapped codes.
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
