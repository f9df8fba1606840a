/*
 * Sends calls from Java into the game's JavaScript and gives plugins a shared activity and
 * lifecycle hooks. Every static helper ends in callJsFunction, which joins looked-up fragments
 * around a method name and a JSON argument string, then posts the result to the GL thread for
 * Cocos2dxJavascriptJavaBridge to evaluate. The activity is held in one static field set by
 * initPlugin, so that call must come before any JS call, and all instances share it. PluginManager
 * drives the empty lifecycle methods, which subclasses can override.
 */
package org.cocos2dx.javascript.bridge;

import app.strings.StringLookup;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.base.helper.Logger2;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import app.config3.ParamBuilder;

public class Plugin {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Static, so every Plugin shares it; each initPlugin call overwrites it and the last caller
     * wins.
     */
    protected static PluginActivity mActivity  = null;

    /**
     * 调用js方法
     * @param method js方法名
     * @param params 参数
     */
    public static void callJsFunction(String method, String params) {
        try {
            // Final so the anonymous Runnable below can capture it; the expression is built on the
            // calling thread before it is posted.
            final String mFuncs = StringLookup.lookup("", "") + method + StringLookup.lookup("", "")
                    + params + StringLookup.lookup("", "");
            // Evaluation is queued onto the GL thread rather than run here; if mActivity is still
            // null, the exception lands in the catch below and the call is only printed.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + mFuncs);
                    Cocos2dxJavascriptJavaBridge.evalString(mFuncs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callError(String error) {
        try {
            // Builds a one-entry JSON object with a fixed key and value; the JS function called is
            // the one named by the error argument.
            ParamBuilder builder = ParamBuilder.getInstance();
            JSONObject json = builder.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(error, JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callSucess(String sucess) {
        try {
            // Same pattern as callError: a fixed key-value pair is sent to the JS function named
            // by the argument.
            ParamBuilder builder = ParamBuilder.getInstance();
            JSONObject json = builder.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(sucess, JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开cocos场景
    public static void openCoCosPage(String name) {
        try {
            ParamBuilder builder = ParamBuilder.getInstance();
            // Sends the scene name under a fixed key to a fixed JS function.
            JSONObject json = builder
                    .put(StringLookup.lookup("", ""), name)
                    .getParams();
            callJsFunction(StringLookup.lookup("", ""), JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSoundEffect(boolean enable) {
        try {
            ParamBuilder builder = ParamBuilder.getInstance();
            // The flag picks one of two looked-up values, for example enable=true sends the first
            // and false sends the second, under a fixed key.
            JSONObject json = builder.put(StringLookup.lookup("", ""), enable ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(StringLookup.lookup("", ""), JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBulletScreen(boolean enable) {
        try {
            ParamBuilder builder = ParamBuilder.getInstance();
            // Same boolean-to-value mapping as setSoundEffect, aimed at its own JS function.
            JSONObject json = builder.put(StringLookup.lookup("", ""), enable ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(StringLookup.lookup("", ""), JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void setShark(boolean enable) {
        try {
            ParamBuilder builder = ParamBuilder.getInstance();
            JSONObject json = builder.put(StringLookup.lookup("", ""), enable ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(StringLookup.lookup("", ""), JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackgroundMusic(boolean enable) {
        try {
            ParamBuilder builder = ParamBuilder.getInstance();
            JSONObject json = builder.put(StringLookup.lookup("", ""), enable ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    .getParams();
            callJsFunction(StringLookup.lookup("", ""), JSON.toJSONString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        Logger2.info(TAG, StringLookup.lookup("", ""));
        // Finds the content frame through the decor view, so initPlugin must have run first or
        // getActivity returns null.
        return this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public PluginActivity getActivity() {
        return Plugin.mActivity;
    }

    /**
     * Sets the shared static activity that callJsFunction, getView and getActivity all read.
     */
    protected void initPlugin(PluginActivity ctx) {
        Plugin.mActivity = ctx;
    }

    /**
     * These lifecycle hooks do nothing here; PluginManager calls each of them on every registered
     * plugin.
     */
    protected void onDestroy() {
    }

    protected void onStop() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onRestart() {

    }

}
