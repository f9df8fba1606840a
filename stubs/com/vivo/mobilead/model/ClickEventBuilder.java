// Stand-in for the vivo ad SDK's click record: where and how an ad view was clicked.
package com.vivo.mobilead.model;

import android.view.View;

public class ClickEventBuilder {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int sceneType;
    public String extraStart;
    public String extraEnd;
    private boolean autoDownload;
    private boolean directDownload;
    private int clickResult;
    private int clickScene;
    private int clickType;
    private int taskId;
    private String sourceAppend;
    private String requestId;
    private ClickConfig.ClickArea clickAreaKind;
    private int clickX;
    private int clickY;
    private boolean clickFlag;
    private Object source;
    private int flag;
    private double factor;
    private double offsetX;
    private double offsetY;
    private int area;
    private int position;
    private boolean jump;
    public int clickMode;
    private View view;
    private boolean clicked;
    private String token;
    private String ak;
    private com.vivo.mobilead.model.BackUrlInfo backUrlInfo;
    public int sourceType;
    private boolean combined;
    private int result;
    private int triggerType;
    private int clickArea;
    private ClickConfig.Scene scene;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private boolean needDeepLink;
    private int actionType;
    private ClickConfig.Scene clickConfig;
    private int rawDownX;
    private int rawDownY;

    public static ClickEventBuilder create(int rawX, int rawY, int clickX, int clickY, boolean clickFlag,
                                           ClickConfig.ClickType type) {
        return new ClickEventBuilder().setRawX(rawX).setRawY(rawY).setClickX(clickX).setClickY(clickY)
                .setClickFlag(clickFlag).setSource(type);
    }

    public static ClickEventBuilder create(int rawX, int rawY, int clickX, int clickY, boolean clickFlag,
                                           ClickConfig.ClickSource source) {
        return new ClickEventBuilder().setRawX(rawX).setRawY(rawY).setClickX(clickX).setClickY(clickY)
                .setClickFlag(clickFlag).setSource(source);
    }

    public ClickEventBuilder setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public ClickEventBuilder setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public ClickEventBuilder setClickX(int clickX) {
        this.clickX = clickX;
        return this;
    }

    public ClickEventBuilder setClickY(int clickY) {
        this.clickY = clickY;
        return this;
    }

    public ClickEventBuilder setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public ClickEventBuilder setSource(Object source) {
        this.source = source;
        return this;
    }

    public ClickEventBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public ClickEventBuilder setFactor(double factor) {
        this.factor = factor;
        return this;
    }

    public ClickEventBuilder setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ClickEventBuilder setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** The place of the clicked item in its row. */
    public ClickEventBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public ClickEventBuilder setArea(int area) {
        this.area = area;
        return this;
    }

    public ClickEventBuilder setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public ClickEventBuilder setHandlerJump(boolean jump) {
        return setJump(jump);
    }

    public ClickEventBuilder setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public ClickEventBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public ClickEventBuilder setClickView(View view) {
        return setView(view);
    }

    public ClickEventBuilder setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    public ClickEventBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ClickEventBuilder setAk(String ak) {
        this.ak = ak;
        return this;
    }

    public ClickEventBuilder setBackUrlInfo(com.vivo.mobilead.model.BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public ClickEventBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ClickEventBuilder setCombined(boolean combined) {
        this.combined = combined;
        return this;
    }

    public ClickEventBuilder setResult(int result) {
        this.result = result;
        return this;
    }

    public ClickEventBuilder setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public ClickEventBuilder setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    // The reward video page's click details.

    public ClickEventBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public ClickEventBuilder setY(int y) {
        this.y = y;
        return this;
    }

    public ClickEventBuilder setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public ClickEventBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public ClickEventBuilder setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public ClickEventBuilder setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public ClickEventBuilder setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public ClickEventBuilder setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public ClickEventBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public ClickEventBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /** The page the click was made on (1 the reward video page). */
    public ClickEventBuilder setScene(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public ClickEventBuilder setClickArea(ClickConfig.ClickArea clickArea) {
        this.clickAreaKind = clickArea;
        return this;
    }

    public ClickEventBuilder setScene(ClickConfig.Scene scene) {
        this.scene = scene;
        return this;
    }

    public ClickEventBuilder setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public ClickEventBuilder setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public ClickEventBuilder setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickEventBuilder setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public ClickEventBuilder setNeedDeepLink(boolean needDeepLink) {
        this.needDeepLink = needDeepLink;
        return this;
    }

    public ClickEventBuilder setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ClickEventBuilder setClickConfig(ClickConfig.Scene clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public ClickEventBuilder setRawDownX(int rawDownX) {
        this.rawDownX = rawDownX;
        return this;
    }

    public ClickEventBuilder setRawDownY(int rawDownY) {
        this.rawDownY = rawDownY;
        return this;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public boolean isClickFlag() {
        return clickFlag;
    }

    public Object getSource() {
        return source;
    }

    public int getArea() {
        return area;
    }

    public boolean isJump() {
        return jump;
    }

    public View getView() {
        return view;
    }
}
