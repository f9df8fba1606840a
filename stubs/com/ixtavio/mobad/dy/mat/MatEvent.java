// Stand-in for the dynamic-template engine's touch of a click: where it went down and up.
package com.ixtavio.mobad.dy.mat;

public class MatEvent {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
