// Stand-in for the vivo ad SDK's click and request constants.
package com.vivo.mobilead.model;

import app.strings.StringLookup;

public class ClickConfig {
    /** Address of the single-ad query; hidden like the SDK's other strings. */
    public static final String AD_QUERY_URL = StringLookup.lookup("", "");
    /** Address of the ad-list query; hidden like the SDK's other strings. */
    public static String adListUrl = StringLookup.lookup("", "");

    /** The click origin a view reports when it names none. */
    public static final Defaults DEFAULT = new Defaults();

    public static final class Defaults {
        public final ClickSource config = ClickSource.CLICK;
    }

    /** The tracking setting a page's own events are reported under. */
    public static final class Holder {
        public static final ClickSource config = ClickSource.CLICK;

        private Holder() {
        }
    }

    /** Where a click came from, as the click report names it. */
    public enum ClickType {
        CLICK, WIDGET
    }

    /** Which part of the ad was clicked, as the click report names it. */
    public enum ClickSource {
        CLICK, WIDGET
    }

    /** Where on the ad's page the click came from. */
    public enum Scene {
        H5, AD_CLICK, WIDGET_CLICK
    }

    /** The tracked event of a click. */
    public enum Event {
        CLICK
    }

    /** The tracked events of a video ad. */
    public static final class Codes {
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String PLAY_START = "playStart";
        public static final String PLAY_COMPLETE = "playComplete";

        private Codes() {
        }
    }

    /** How the click was made. */
    public enum ClickArea {
        TAP, GESTURE
    }

    /** The ad that a stored report belongs to. */
    public static class AdModel {
        private final String adId;
        private final String positionId;

        public AdModel(String adId, String positionId) {
            this.adId = adId;
            this.positionId = positionId;
        }

        public String getAdId() {
            return adId;
        }

        public String getPositionId() {
            return positionId;
        }
    }
}
