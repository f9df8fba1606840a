// Stand-in for the Noah SDK's ad scene of a request (the host names none, so requests are in the default scene).
package com.elravo.api;

public enum AdScene {
    DEFAULT("");

    private final String key;

    AdScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
