// Stand-in for the vivo virtual-view engine's view contract: a native view measured and laid out by the engine.
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    void comLayout(int l, int t, int r, int b);

    int getComMeasuredHeight();

    int getComMeasuredWidth();
}
