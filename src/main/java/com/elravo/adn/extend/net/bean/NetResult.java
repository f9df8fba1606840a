/*
 * Holds the code, result and msg fields of a JSON reply, mapped by fastjson through the name in
 * each JSONField annotation.
 */
package com.elravo.adn.extend.net.bean;

import app.strings.StringLookup;

import com.elravo.external.fastjson.annotation.JSONField;

public class NetResult {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "result")
    public String result;

    @JSONField(name = "msg")
    public String msg;

    @Override
    public String toString() {
        // Joins the fields in code, msg, result order, each after a looked-up label.
        return ""
                + StringLookup.lookup("", "") + code
                + StringLookup.lookup("", "") + msg
                + ""
                + StringLookup.lookup("", "") + result
                + "";
    }
}
