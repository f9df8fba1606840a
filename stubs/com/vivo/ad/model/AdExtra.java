// Stand-in for the vivo ad SDK's click extras: the ad's token and the gesture's start and end a click report carries.
package com.vivo.ad.model;

public class AdExtra {
    private final String token;
    private String start;
    private String end;

    public AdExtra(String token) {
        this.token = token;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return token + " " + start + " " + end;
    }
}
