// Stand-in for the Cocos engine's script bridge (org.cocos2dx.lib): no script engine; it keeps the calls made.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {

    private static final List<String> evaluated = new ArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static int evalString(String script) {
        evaluated.add(script);
        return 1;
    }

    /** The scripts handed to the engine, oldest first. */
    public static List<String> evaluated() {
        return evaluated;
    }
}
