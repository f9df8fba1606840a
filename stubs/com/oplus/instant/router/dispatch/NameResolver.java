// Stand-in for the instant router's hidden class-name resolver: like the string stand-ins, it decodes nothing.
package com.oplus.instant.router.dispatch;

final class NameResolver {
    static String resolve(String text) {
        return text;
    }
}
