// Stand-in for the MobAd template engine's splash interaction styles (how a splash template invites its tap).
package com.ixtavio.mobad.template.countdown;

public enum DisplayMode {
    NONE, NORMAL, DEFAULT, BUTTON_ANIMATED, BUTTON_FADING, CYCLING, EXTERNAL_LAYOUT, GESTURE, MOTION, REPEATING,
    ROTATE, SHAKE, SLIDE, SWIPE_UP, SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT, TWIST,
    STYLE_21, STYLE_54, STYLE_55, STYLE_56, STYLE_59, STYLE_60, STYLE_61, STYLE_65,
    STYLE_2035, STYLE_2120, STYLE_2122, STYLE_2123
}
