/*
 * Keeps an ordered static list of click handlers and routes a click through them. A static block
 * seeds three built-in handlers. addFirst puts a handler built from a config at the front, so
 * later additions are tried first, and clear empties the list. handleRequest opens an icon URL
 * directly when the ad has one; otherwise it either asks the first handler whose config lists the
 * current app id, or tries each handler in turn until one succeeds. Each built-in handler sets its
 * request key before loading its config and fills in a default config when none comes back.
 */
package com.norvabex.sspsdk.click;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HandlerRegistry {
    /**
     * List order sets priority: index 0 is tried first.
     */
    private static List<ClickHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new DefaultHandler());
        handlers.add(new PrefixHandler());
        handlers.add(new FallbackHandler());
    }

	public static void clear() {
		handlers.clear();
	}

	/**
	 * The hash switch narrows config.kind to a candidate and equals confirms it, so a string whose
	 * hash merely collides still gets the plain ClickTracker, as any unknown kind does.
	 */
	public static void addFirst(ClickHandler.Config config) {
		String kind = config.kind;
		int index = -1;
		switch (kind.hashCode()) {
			case -1864872766: {
				if (kind.equals(StringLookup.lookup("", ""))) {
					index = 0;
				}
				break;
			}
			case 171685737: {
				if (kind.equals(StringLookup.lookup("", ""))) {
					index = 1;
				}
				break;
			}
			case 876496474: {
				if (kind.equals(StringLookup.lookup("", ""))) {
					index = 2;
				}
				break;
			}
		}
		ClickTracker handler;
		switch (index) {
			case 0:
				handler = new DefaultHandler(config);
				break;
			case 1:
				handler = new FallbackHandler(config);
				break;
			case 2:
				handler = new PrefixHandler(config);
				break;
			default:
				handler = new ClickTracker(config);
		}
		// Inserted at index 0, so the handler added most recently runs before all the others.
		handlers.add(0, handler);
	}

    public static boolean handleRequest(Context context, AdInfo2 info, boolean fromInner) {

		// A non-empty icon URL skips every handler and is opened directly.
		String iconUrl = info.getIconUrl();
		if (!TextUtils.isEmpty(iconUrl)) {
			return WebViewUtils.openUrl(false, context, iconUrl, null);
		}

		// For inner calls, only the first handler whose config lists the current app id is asked,
		// and its result is returned as it is, even when false; handlers with an empty id list are
		// passed over.
		if (fromInner) {
			for (ClickHandler handler : handlers) {
				ClickTracker tracker = (ClickTracker) handler;
				if (!tracker.config.appIds.isEmpty()) {
					if (tracker.config.appIds.contains(SdkSettings.getAppId())) {
						return handler.sendPixel(context, info.getSecondaryUrl(), info.getImageUrl());

					}
				}
			}
		} else {
			// Otherwise the handlers are tried in order and the first true result wins; the method
			// returns false when none succeeds or the list is empty.
			for (ClickHandler handler : handlers) {
				if (handler.sendPixel(context, info.getSecondaryUrl(), info.getImageUrl())) {
					return true;
				}
			}
		}

		return false;
	}


    public static class FallbackHandler extends ClickTracker {
        public FallbackHandler() {
        }

        public FallbackHandler(Config config) {
            super(config);
        }

        @NonNull
        @Override
        public Config loadConfig() {
            // The request key is set before super.loadConfig runs, so it is in place for the
            // parent's load; a null result is replaced by a built-in default with one app id.
            requestKey = StringLookup.lookup("", "");
            Config config = super.loadConfig();
            if (config == null) {
                // fallback default configuration.
                config = new Config();
                Collections.addAll(config.appIds, new String[]{StringLookup.lookup("", "")});
                config.pattern = StringLookup.lookup("", "");
                config.host = StringLookup.lookup("", "");
                config.path = StringLookup.lookup("", "");
                config.kind = StringLookup.lookup("", "");
            }
            return config;

        }
    }


    public static class PrefixHandler extends ClickTracker {
        public PrefixHandler() {
        }

        public PrefixHandler(Config config) {
            super(config);
        }

        @NonNull
        @Override
        public Config loadConfig() {
            requestKey = StringLookup.lookup("", "");
            Config config = super.loadConfig();
            if (config == null) {
                config = new Config();
                Collections.addAll(config.appIds, new String[]{StringLookup.lookup("", "")});
                config.pattern = StringLookup.lookup("", "");
                config.host = StringLookup.lookup("", "");
                config.path = StringLookup.lookup("", "");
                config.kind = StringLookup.lookup("", "");
            }
            return config;

        }

        @Override
        public String buildUrl(@NonNull String host, @NonNull String path) {
            // Returns an empty string for any host and path.
            return "";
        }

        @Override
        public String buildExtras(@NonNull String clkParams, @NonNull String signUrlParams) {
            // Joins the click params and the signed params, in that order, each preceded by a
            // fixed string.
            return StringLookup.lookup("", "")
                    + clkParams
				+ StringLookup.lookup("", "")
                    + signUrlParams;
        }
    }

    public static class DefaultHandler extends ClickTracker {
        public DefaultHandler() {
        }

	public DefaultHandler(Config config) {
		super(config);
	}

	@NonNull
	@Override
	public Config loadConfig() {
		// Same load pattern as the other two handlers, with its own request key and defaults.
		requestKey = StringLookup.lookup("", "");
		Config config = super.loadConfig();
		if (config == null) {
			config = new Config();
			Collections.addAll(config.appIds, new String[]{StringLookup.lookup("", "")});
			config.pattern = StringLookup.lookup("", "");
			config.host = StringLookup.lookup("", "");
			config.path = StringLookup.lookup("", "");
			config.kind = StringLookup.lookup("", "");
		}
		return config;

	}

    }
}
