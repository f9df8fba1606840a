package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavio.qtmm.about_cocos.pager.login.LoginActivity;
import com.teltavio.qtmm.application.App;

import org.cocos2dx.javascript.bridge.Plugin;
import org.cocos2dx.javascript.bridge.PluginActivity;

import app.util2.Action;

/**
 * The game screen: the Cocos engine runs the game, and the game calls back here through the bridge
 * (user info, sign-in again, sign-out, banners, background).
 */
public class AppActivity extends PluginActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppActivity.class));
    }

    @Override
    public void showBanner(String type) {
        Plugin.callJsFunction(BridgeContent.ResultCallBack.BANNER_CALLBACK, result(BridgeContent.ResultCallBack.SUCESS));
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showAdImage(int locationX, int locationY, int width, int height, String adImgId) {
        Plugin.callJsFunction(BridgeContent.SHOWADIMAGECALLBACK, result(BridgeContent.ResultCallBack.SUCESS));
    }

    @Override
    public void hideAdImage() {
    }

    @Override
    public void screenRecordWithdraw(String visitorId) {
        Plugin.callJsFunction(BridgeContent.WITHDRAWREPORT, result(BridgeContent.ResultCallBack.SUCESS));
    }

    /** Hands the game the signed-in user's key. */
    @Override
    public void getUserInfo() {
        JSONObject json = new JSONObject();
        json.put(BridgeContent.ResultCallBack.ACCESSKEY, App.user() == null ? "" : App.user().getAccessKey());
        Plugin.callJsFunction(BridgeContent.COCOSINITCALLBACK, JSON.toJSONString(json));
    }

    @Override
    public void reLogin() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void screenRecordPlayVideo(Action onCloseAction, Action onPassAction) {
        if (onPassAction != null) {
            onPassAction.run();
        }
        if (onCloseAction != null) {
            onCloseAction.run();
        }
    }

    @Override
    public void hideBackground() {
        mFrameLayout.setBackground(null);
    }

    @Override
    public void logout() {
        App.logout();
        reLogin();
    }

    private static String result(String value) {
        JSONObject json = new JSONObject();
        json.put(BridgeContent.ResultCallBack.RESULT, value);
        return JSON.toJSONString(json);
    }
}
