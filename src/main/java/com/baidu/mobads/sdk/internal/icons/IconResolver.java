/*
 * Turns a resource name carried in an ad event into an Android resource ID from the bundled R
 * class and hands it back through the same event. run reads the event type and a name from the
 * event's data map and dispatches on the type to one of four resolvers. It then writes the
 * resulting Integer, or null, back into that map under a separate key. Every key, event type and
 * name it compares against is fetched through StringLookup at the moment of comparison. The class
 * keeps no instance state, so calls are independent and need no particular order.
 */
package com.baidu.mobads.sdk.internal.icons;

import app.strings.StringLookup;

import com.baidu.mobads.proxy.R;
import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import java.util.Map;

/**
 * Has no instance fields, so a single instance can serve any number of events, and concurrent
 * calls interact only if they share one event's data map. run is the only public entry point; the
 * four resolvers are private helpers reached only through it.
 */
public class IconResolver implements IOAdEventListener {
    /**
     * A holder of string constants, each set from its own StringLookup call. Unlike the lookups
     * inside run and getDrawableId, these are resolved once, when the class is first initialized,
     * and later reads reuse the stored results.
     */
    public static class Keys2 {
        /**
         * Static initializers run in textual order when any field here is first read, so reading
         * one constant resolves every constant in the class at that point.
         */
        public static final String keyA= StringLookup.lookup("", "");
        public static final String keyB= StringLookup.lookup("", "");
        public static final String keyC= StringLookup.lookup("", "");
        public static final String keyD= StringLookup.lookup("", "");
        public static final String keyE= StringLookup.lookup("", "");
        public static final String keyF= StringLookup.lookup("", "");
        public static final String keyG= StringLookup.lookup("", "");
        public static final String keyH= StringLookup.lookup("", "");
        public static final String keyI= StringLookup.lookup("", "");
        public static final String keyJ= StringLookup.lookup("", "");
        public static final String keyK= StringLookup.lookup("", "");
        public static final String keyL= StringLookup.lookup("", "");
        public static final String keyM= StringLookup.lookup("", "");
        public static final String keyN= StringLookup.lookup("", "");
        public static final String keyO= StringLookup.lookup("", "");
        public static final String keyP= StringLookup.lookup("", "");
        public static final String keyQ= StringLookup.lookup("", "");
        public static final String keyR= StringLookup.lookup("", "");
        public static final String keyS= StringLookup.lookup("", "");
        public static final String keyT= StringLookup.lookup("", "");
        public static final String keyU= StringLookup.lookup("", "");
        public static final String keyV= StringLookup.lookup("", "");
        public static final String keyW= StringLookup.lookup("", "");
        public static final String keyX= StringLookup.lookup("", "");
        public static final String keyY= StringLookup.lookup("", "");
        public static final String keyZ= StringLookup.lookup("", "");

        /**
         * This group and the ones below follow the same pattern: each field is an independent
         * lookup result and does not depend on the fields before it.
         */
        public static final String keyCapA= StringLookup.lookup("", "");
        public static final String keyCapB= StringLookup.lookup("", "");
        public static final String keyCapC= StringLookup.lookup("", "");
        public static final String keyCapD= StringLookup.lookup("", "");
        public static final String keyCapE= StringLookup.lookup("", "");
        public static final String keyCapF= StringLookup.lookup("", "");
        public static final String keyCapG= StringLookup.lookup("", "");
        public static final String keyCapH= StringLookup.lookup("", "");
        public static final String keyCapI= StringLookup.lookup("", "");
        public static final String keyCapJ= StringLookup.lookup("", "");
        public static final String keyCapK= StringLookup.lookup("", "");
        public static final String keyCapL= StringLookup.lookup("", "");
        public static final String keyCapM= StringLookup.lookup("", "");
        public static final String keyCapN= StringLookup.lookup("", "");
        public static final String keyCapO= StringLookup.lookup("", "");
        public static final String keyCapP= StringLookup.lookup("", "");
        public static final String keyCapQ= StringLookup.lookup("", "");
        public static final String keyCapR= StringLookup.lookup("", "");
        public static final String keyCapS= StringLookup.lookup("", "");
        public static final String keyCapT= StringLookup.lookup("", "");
        public static final String keyCapU= StringLookup.lookup("", "");
        public static final String keyCapV= StringLookup.lookup("", "");
        public static final String keyCapW= StringLookup.lookup("", "");
        public static final String keyCapX= StringLookup.lookup("", "");
        public static final String keyCapY= StringLookup.lookup("", "");
        public static final String keyCapZ= StringLookup.lookup("", "");

        public static final String keyAa= StringLookup.lookup("", "");
        public static final String keyAb= StringLookup.lookup("", "");
        public static final String keyAc= StringLookup.lookup("", "");
        public static final String keyAd= StringLookup.lookup("", "");
        public static final String keyAe= StringLookup.lookup("", "");
        public static final String keyAf= StringLookup.lookup("", "");
        public static final String keyAg= StringLookup.lookup("", "");
        public static final String keyAh= StringLookup.lookup("", "");
        public static final String keyAi= StringLookup.lookup("", "");
        public static final String keyAj= StringLookup.lookup("", "");
        public static final String keyAk= StringLookup.lookup("", "");
        public static final String keyAl= StringLookup.lookup("", "");
        public static final String keyAm= StringLookup.lookup("", "");
        public static final String keyAn= StringLookup.lookup("", "");
        public static final String keyAo= StringLookup.lookup("", "");
        public static final String keyAp= StringLookup.lookup("", "");
        public static final String keyAq= StringLookup.lookup("", "");
        public static final String keyAr= StringLookup.lookup("", "");
        public static final String keyAs= StringLookup.lookup("", "");
        public static final String keyAt= StringLookup.lookup("", "");
        public static final String keyAu= StringLookup.lookup("", "");
        public static final String keyAv= StringLookup.lookup("", "");
        public static final String keyAw= StringLookup.lookup("", "");
        public static final String keyAx= StringLookup.lookup("", "");
        public static final String keyAy= StringLookup.lookup("", "");
        public static final String keyAz= StringLookup.lookup("", "");

        public static final String keyAcapA= StringLookup.lookup("", "");
        public static final String keyAcapB= StringLookup.lookup("", "");

    }




    /**
     * Result is returned only by changing the event's data map, since the method is void. Whoever
     * dispatched the event has to read the map afterwards to see the resolved ID.
     */
    @Override
    public void run(IOAdEvent event) {
        // A null event is ignored outright: nothing is read and nothing is written.
        if (event != null) {
            String eventType = event.getType();
            // The data map is both input and output, so it must be non-null and must accept put.
            // run both reads it and, at the end, writes into it.
            Map<String, Object> data = event.getData();
            // Starts as null, so an event type that matches none of the four branches still ends
            // with null being written back.
            Integer resId = null;

            // The value under the name key must be a String or absent. Any other type throws
            // ClassCastException here, before any dispatch takes place. A missing or null name is
            // passed on as null to whichever resolver is chosen.
            String name = (String) data.get(StringLookup.lookup("", ""));

            // Types are tested in this order, and each test performs a fresh lookup. The first
            // equal string wins, so if two lookups yielded the same text, the later branch could
            // never be reached. The looked-up string sits on the left of equals, so a null event
            // type is compared rather than dereferenced, and it falls through with resId still
            // null.
            if (StringLookup.lookup("", "").equals(eventType)) {
                // Drawable requests are the only ones that can produce a non-null ID, through the
                // name chain in getDrawableId.
                resId = getDrawableId(name);
            } else if (StringLookup.lookup("", "").equals(eventType)) {
                // getStyleId returns null for every name, so this branch always leaves resId null.
                resId = getStyleId(name);
            } else if (StringLookup.lookup("", "").equals(eventType)) {
                // getLayoutId returns null for every name, so layout requests also write null back
                // into the map.
                resId = getLayoutId(name);
            } else if (StringLookup.lookup("", "").equals(eventType)) {
                // getAnimId returns null for every name, which gives the same null result as an
                // unmatched type.
                resId = getAnimId(name);
            }

            // Written unconditionally, null included. Any value the map already held under this
            // key is replaced, so an ID from an earlier resolution cannot survive into this
            // event's result. The output key comes from its own lookup and is separate from the
            // name key read above.
            data.put(StringLookup.lookup("", ""), resId);
        }
    }

    /**
     * Ignores its argument and returns null whatever the name is.
     */
    private Integer getStyleId(String name) {
        return null;
    }

    /**
     * Finds the name with a linear chain of equals tests, each backed by a fresh StringLookup
     * call, and returns the first matching drawable constant. Example: a name equal to the fourth
     * looked-up string fails the tests for the first three, matches the fourth, and returns
     * R.drawable.bd_bg_black_round_rectangle after four lookups. A name that matches nothing goes
     * through all 80 tests before the method returns null.
     */
    private Integer getDrawableId(String name) {
        // Here too the looked-up string is the receiver of equals. A null name therefore matches
        // no branch and ends in the null return, without throwing.
        if (StringLookup.lookup("", "").equals(name)) {
            // R.drawable constants are int fields, and returning one from a method declared to
            // return Integer autoboxes it.
            return R.drawable.bd_bg_blur_white;
        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_bg_app_icon;
        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_bg_hot_recommendation;
        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_bg_black_round_rectangle;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_video_play;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_stars;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_fallback;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_guide_circle;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_guide_finger;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_play;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_pause;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_apo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_dl;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_link;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_fullscreen_shrink;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_fullscreen_stretch;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_black_cross;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_cross_dark_round;

        } else if (StringLookup.lookup("", "").equals(name)) {
            // Each branch maps exactly one name to one drawable. Adding a drawable means adding a
            // new else-if with its own lookup anywhere before the final return.
            return R.drawable.bd_rsp_big_red_heart;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_rsp_small_red_heart;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_cross;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_light_gray_cross;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_cross;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_complaints;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_low_quality;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_repeat;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_unlike;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_ad_logo_gray_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_bqt_logo_gray_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_shake_gesture;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_arrow_up;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_blue_no_ad;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_fallback_gray;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gift_box;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gift_ribbon;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gold_star;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_left_quot;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_right_quot;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_star;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_half_gold_star;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_orange_cross;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_twist_phone;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_ad_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_answer_error;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_answer_right;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_cross_in_circle;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_black_arrow_left;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_black_three_points;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_ad;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_ad_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_bqt_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_cross_black_round;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_cross_white_oval;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_gray_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_slide_arrow_duplicate;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_slide_arrow_point;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_ad_gray_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_arrow_left;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_arrow_right;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_bqt_gray_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_bqt_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_comments;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_cross_circle_shadow;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_finger_shadow;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_logo;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_logo_gray_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_pause_gray_round;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_replay;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_replay_gray_round;

        } else if (StringLookup.lookup("", "").equals(name)) {
            // Each of these speed drawables has its own branch and its own looked-up name. Nothing
            // parses a number out of the name, so each variant needs an exact string match.
            return R.drawable.bd_ic_white_speed075;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_speed100;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_speed125;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_speed150;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_speed175;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_speed200;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_three_points;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_voice;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_white_voice_mute;

        } else if (StringLookup.lookup("", "").equals(name)) {
            return R.drawable.bd_ic_yellow_dl_black_bg;

        } else if (StringLookup.lookup("", "").equals(name)) {
            // Final branch, reached only after every earlier comparison has failed, so a name
            // matching here costs the most lookups of any name in the chain.
            return R.drawable.bd_ic_yellow_lp_black_bg;

        }

        // Reached when no branch matched, a null name included. run stores this null in the event
        // map as the result.
        return null;
    }


    /**
     * Ignores its argument and returns null for every name, so a layout request always resolves to
     * null.
     */
    private Integer getLayoutId(String name) {
        return null;
    }

    /**
     * Ignores its argument and returns null for every name, so an animation request always
     * resolves to null.
     */
    private Integer getAnimId(String name) {
        return null;
    }
}
