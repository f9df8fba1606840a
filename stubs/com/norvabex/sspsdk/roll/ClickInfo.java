// Stand-in for the Qy ad SDK's click record: where and how an ad was clicked.
package com.norvabex.sspsdk.roll;

public class ClickInfo {
    private String clickArea;
    private float downX = -1;
    private float downY = -1;
    private float upX = -1;
    private float upY = -1;
    private int clickType;
    private int clickSource;

    public String getClickArea() { return clickArea; }
    public float getDownX() { return downX; }
    public float getDownY() { return downY; }
    public float getUpX() { return upX; }
    public float getUpY() { return upY; }
    public int getClickType() { return clickType; }
    public int getClickSource() { return clickSource; }
}
