// Stand-in for XUI's crop-window edges.
package com.xuexiang.xui.widget.imageview.crop;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM
}
