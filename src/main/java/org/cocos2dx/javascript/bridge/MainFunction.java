/*
 * Declares the native actions the game side can request: banner and positioned image ads,
 * screen-record withdrawal and video playback, user info, re-login, logout and hiding the
 * background. PluginActivity implements it but stays abstract, so its concrete subclasses must
 * supply every method. The video method reports its outcome through two Action callbacks, one for
 * close and one for pass.
 */
package org.cocos2dx.javascript.bridge;

import app.util2.Action;

public interface MainFunction {

    /**
     *显示横幅
     */
    void showBanner(String type);

    /**
     *隐藏横幅
     */
    void hideBanner();

    /**
     *显示图片广告
     */
    void showAdImage(int locationX, int locationY, int width, int height, String adImgId);

    /**
     *隐藏图片广告
     */
    void hideAdImage();

    /**
     *录屏提现
     */
    void screenRecordWithdraw(String visitorId);

    /**
     *获取用户信息
     */
    void getUserInfo();

    /**
     *重新登录
     */
    void reLogin();

    /**
     * 录屏播放视频
     */
    void screenRecordPlayVideo(Action onCloseAction,Action onPassAction);

    /**
     * 隐藏背景
     */
    void hideBackground();

    /**
     * 登出
     */
    void logout();
}
