/*
 * Turns Bridge calls into TTAdNative.CSJSplashAdListener callbacks for load success, load failure,
 * render success and render failure. Ad data arrives as Bridges in the incoming ValueSet, wrapped
 * in SplashAdInfo or SplashLoadFailInfo. Load success depends on an int version read from the ad
 * Bridge's own values. An older version calls a no-argument method by reflection, and a newer one
 * calls onSplashLoadSuccess. Every call then reaches the empty onDispatch hook and returns null,
 * and a null listener skips everything.
 */
package com.bytedance.sdk.openadsdk.splash.load;

import holder.AppContextHolder;

import app.strings.StringLookup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.csj.load.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.csj.load.model.SplashLoadFailInfo;

import java.lang.reflect.Method;

public class SplashLoadBridge implements Bridge {


    private  final TTAdNative.CSJSplashAdListener splashLoadListener;
    private ValueSet valueSet;

    public SplashLoadBridge(TTAdNative.CSJSplashAdListener splashLoadListener) {
        this.splashLoadListener = splashLoadListener;
        this.valueSet = AppContextHolder.emptySet;
    }

    @Override
    public <T> T call(int what, ValueSet valueSet, Class<T> classType) {
        if (splashLoadListener == null) {
            return null;
        }
        switch (what){
            case 114102:
                Bridge bridge=valueSet.objectValue(0,Bridge.class);
                SplashAdInfo splashAdInfo = new SplashAdInfo(bridge);
                // Without an ad Bridge, no success callback fires at all.
                if(bridge != null){
                    try{
                        // The version is index 1 of the ad Bridge's values, not of the incoming
                        // ValueSet.
                        int version=bridge.values().intValue(1);
                        // 版本低于5700时通过反射调用无参回调
                        if(version<5700){
                            Class listenerClass=splashLoadListener.getClass();
                            // getDeclaredMethod only finds methods declared on the listener's
                            // exact class, not inherited ones. A missing method throws
                            // NoSuchMethodException, which the catch below prints and swallows.
                            Method method= listenerClass.getDeclaredMethod(StringLookup.lookup("", ""));
                            if(method != null){
                                method.invoke(splashLoadListener);
                            }
                        }else{
                            splashLoadListener.onSplashLoadSuccess(splashAdInfo);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
            case 114103:
                SplashLoadFailInfo splashLoadFailInfo = new SplashLoadFailInfo(valueSet.objectValue(0,Bridge.class));
                splashLoadListener.onSplashLoadFail(splashLoadFailInfo);
                break;
            case 114104:
                SplashAdInfo splashRenderSuccessInfo = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                splashLoadListener.onSplashRenderSuccess(splashRenderSuccessInfo);
                break;
            case 114105:
                SplashAdInfo splashRenderFailInfo = new SplashAdInfo(valueSet.objectValue(0,Bridge.class));
                // Render failure carries two Bridges: the ad at index 0 and the failure details at
                // index 1.
                SplashLoadFailInfo splashLoadFailInfoK = new SplashLoadFailInfo(valueSet.objectValue(1,Bridge.class));
                splashLoadListener.onSplashRenderFail(splashRenderFailInfo,splashLoadFailInfoK);
                break;
            default:
                break;
        }
        // Runs after the listener for every code, including unmapped ones, so subclasses see all
        // events.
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
