// Stand-in for the MobAd template engine's factory of a splash template's gesture view (ActionController): the shake
// view (ShakeView) for templates over a media area (and the plain create), the splash shake view (ShakeSplashView)
// for the others and the full-screen ones.
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class ControllerFactory {

    public static ActionController createMediaController(Context context, DisplayMode mode, int templateType) {
        return new ShakeView(context, mode, templateType);
    }

    public static ActionController createController(Context context, DisplayMode mode, int templateType) {
        return new ShakeSplashView(context, mode, templateType);
    }

    public static ActionController create(Context context, DisplayMode mode, int templateType) {
        return createMediaController(context, mode, templateType);
    }

    public static ActionController createFullScreen(Context context, DisplayMode mode, int templateType) {
        return createController(context, mode, templateType);
    }
}
