// Stand-in for the vivo ad SDK's popup action: where in the popup the user touched.
package com.vivo.mobilead.unified.base.view.popup.action;

public class PopupAction {
    private final int x;
    private final int y;

    public PopupAction(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
