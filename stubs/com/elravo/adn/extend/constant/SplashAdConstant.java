// Stand-in for the Noah SDK's splash constants (vendor SDK not served): the interaction styles and their codes.
package com.elravo.adn.extend.constant;

public final class SplashAdConstant {

    private SplashAdConstant() {
    }

    public enum InteractionStyle {
        DEFAULT("0"),
        SHAKE("1"),
        SHAKE_ROTATION_FALL("2"),
        SHAKE_ROTATION_TURN("3"),
        SHAKE_ROTATION_TWIST("4"),
        SLIDE_UNLOCK_HORIZONTAL("5"),
        SLIDE_UNLOCK_VERTICAL("6"),
        SLIDE_UNLOCK_VERTICAL_BUTTON("7"),
        SLIDE_UNLOCK_VERTICAL_LP("8"),
        MULTI_SLIDE_WITH_TURN("9");

        public final String value;

        InteractionStyle(String value) {
            this.value = value;
        }
    }
}
