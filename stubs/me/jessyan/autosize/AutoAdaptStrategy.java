// Stand-in for AndroidAutoSize (me.jessyan.autosize): the adaptation strategy hook.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
