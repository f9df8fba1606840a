// Stand-in for the MobAd template engine's colour themes of its end pages.
package com.ixtavio.mobad.template.dialog.style;

public class StyleConfig {
    public enum Theme {
        DEFAULT
    }
}
