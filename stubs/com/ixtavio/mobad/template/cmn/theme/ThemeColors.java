// Stand-in for the MobAd template engine's theme colours: the default colour of a template's backdrop.
package com.ixtavio.mobad.template.cmn.theme;

public class ThemeColors {

    public static String defaultColor() {
        return "#FF333333";
    }
}
