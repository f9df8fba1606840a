/*
 * Names for the script bridge's messages: its name, version, init, ready, call, return, error,
 * event and timeout. Each value comes from StringLookup when the class is first loaded.
 */
package com.elravo.adn.base.web.js;

import app.strings.StringLookup;

public class JsBridgeKeys {
    public static final String JS_BRIDGE_NAME = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_VERSION = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_INIT = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_READY = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_CALL = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_RETURN = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_ERROR = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_EVENT = StringLookup.lookup("", "");
    public static final String JS_BRIDGE_TIMEOUT = StringLookup.lookup("", "");
}
