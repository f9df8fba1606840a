// Stand-in for the dynamic-template engine's click listener: a tap on the material's action, or on the ad (click
// type 0 the app, 1 the landing page).
package com.ixtavio.mobad.dy.mat;

import java.util.Map;

public interface IClickListener {
    void doAction(Map map, String url, MatEvent event, String pkgName, int appStatus);

    void doAdClick(Map map, String url, MatEvent event, int clickType, String pkgName, int appStatus);
}
