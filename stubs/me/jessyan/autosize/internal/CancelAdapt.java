// Stand-in for AndroidAutoSize (me.jessyan.autosize): marks a screen that keeps the device's density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
