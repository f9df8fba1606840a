// Stand-in for the Noah SDK's extend-module preloader (vendor SDK not served): reads the config JSON and has Glide
// fetch every http(s) url in it ahead of use.
package com.elravo.adn.extend.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreloadParser {

    private PreloadParser() {
    }

    /** False when the config is no JSON. */
    public static boolean preloadAdImages(Context context, String config) {
        if (context == null || config == null) {
            return false;
        }
        Object root;
        try {
            root = new JSONTokener(config).nextValue();
        } catch (JSONException e) {
            return false;
        }
        if (!(root instanceof JSONObject) && !(root instanceof JSONArray)) {
            return false;
        }
        List<String> urls = new ArrayList<>();
        collect(root, urls);
        for (String url : urls) {
            Glide.with(context.getApplicationContext()).load(url).preload();
        }
        return true;
    }

    private static void collect(Object node, List<String> out) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                collect(o.opt(it.next()), out);
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.length(); i++) {
                collect(a.opt(i), out);
            }
        } else if (node instanceof String) {
            String s = (String) node;
            if (s.startsWith("http://") || s.startsWith("https://")) {
                out.add(s);
            }
        }
    }
}
