/*
 * Shared string keys for a page's title, URL and data, and for a script call's method, args,
 * result, error, callback and event. Every value is resolved through StringLookup when the class
 * is initialized.
 */
package com.elravo.adn.base.web;

import app.strings.StringLookup;

public class WebConstants {
    public static final String TITLE = StringLookup.lookup("", "");
    public static final String URL = StringLookup.lookup("", "");
    public static final String DATA = StringLookup.lookup("", "");

    public static final String JS_CALLBACK = StringLookup.lookup("", "");
    public static final String JS_EVENT = StringLookup.lookup("", "");

    public static final String JS_METHOD = StringLookup.lookup("", "");
    public static final String JS_ARGS = StringLookup.lookup("", "");

    public static final String JS_RESULT = StringLookup.lookup("", "");
    public static final String JS_ERROR = StringLookup.lookup("", "");

}
