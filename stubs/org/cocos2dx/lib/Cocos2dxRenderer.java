// Stand-in for the Cocos engine's renderer (org.cocos2dx.lib): keeps the resource path it is given.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

    private String defaultResourcePath = "";

    public void setDefaultResourcePath(String path) {
        defaultResourcePath = path;
    }

    public String getDefaultResourcePath() {
        return defaultResourcePath;
    }
}
