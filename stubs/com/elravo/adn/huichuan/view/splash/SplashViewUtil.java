// Stand-in for the huichuan ADN's splash switch reader (vendor SDK not served): a slot's extra param turns an
// interaction on when it holds a number above zero.
package com.elravo.adn.huichuan.view.splash;

public final class SplashViewUtil {
    private SplashViewUtil() {
    }

    public static boolean isEnabled(String param) {
        try {
            return param != null && Double.parseDouble(param.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
