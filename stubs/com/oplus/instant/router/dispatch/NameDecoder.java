// Stand-in for the instant router's hidden-name decoder: like the string stand-ins, it decodes nothing.
package com.oplus.instant.router.dispatch;

final class NameDecoder {
    static String decode(String text) {
        return text;
    }
}
