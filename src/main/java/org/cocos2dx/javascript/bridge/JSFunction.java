package org.cocos2dx.javascript.bridge;

/** The plugin through which the game's script calls reach the app: the screen it runs on answers them. */
public class JSFunction extends Plugin {

    public MainFunction functions() {
        return getActivity();
    }
}
