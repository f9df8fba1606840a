/*
 * Gives a context wrapper its own theme and layout inflater, both tied to whatever getResources
 * returns, so a subclass that swaps resources gets themes, assets and inflated views from them.
 * The theme is created lazily on the first getTheme call, or on a setTheme call that changes the
 * id. themeResId holds the style applied last.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class ThemeContextWrapper extends ContextWrapper {
    private int themeResId;

    private Resources.Theme theme;

    private LayoutInflater layoutInflater;

    public ThemeContextWrapper(Context context) {
        super(context);
    }

    /**
     * Creates the theme once, copying the base context's theme first when there is one. It then
     * applies the current style over it with force set, so repeated calls stack styles on the same
     * theme object.
     */
    private void applyTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            Resources.Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                theme.setTo(baseTheme);
            }
        }
        theme.applyStyle(themeResId, true);
    }

    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Object getSystemService(String routeKey) {
        if (StringLookup.lookup("", "").equals(routeKey)) {
            if (layoutInflater == null) {
                // Cloned once and cached, so inflated views resolve resources and classes through
                // this wrapper rather than the base context.
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }

        return super.getSystemService(routeKey);
    }

    @Override
    public final Resources.Theme getTheme() {
        if (theme == null) {
            int normalizedThemeId = themeResId;
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            // Example: with id 0, targetSdkVersion 13 picks Theme_Holo, 23 picks
            // Theme_DeviceDefault, and 24 or above picks Theme_DeviceDefault_Light_DarkActionBar.
            if (normalizedThemeId == 0) {
                // Pick a default theme matching the target SDK level
                if (targetSdkVersion < 11) {
                    normalizedThemeId = android.R.style.Theme;
                } else if (targetSdkVersion < 14) {
                    normalizedThemeId = android.R.style.Theme_Holo;
                } else if (targetSdkVersion < 24) {
                    normalizedThemeId = android.R.style.Theme_DeviceDefault;
                } else {
                    normalizedThemeId = android.R.style.Theme_DeviceDefault_Light_DarkActionBar;
                }
            }
            themeResId = normalizedThemeId;
            applyTheme();
        }
        return theme;
    }

    /**
     * An unchanged id is ignored. A new id is applied on top of the existing theme, or creates the
     * theme if getTheme has not run yet.
     */
    @Override
    public final void setTheme(int effectId) {
        if (themeResId != effectId) {
            themeResId = effectId;
            applyTheme();
        }
    }
}
