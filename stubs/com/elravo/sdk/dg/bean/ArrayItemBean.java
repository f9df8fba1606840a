// Stand-in for the Noah SDK debug panel's editable JSON entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

import org.json.JSONObject;

public class ArrayItemBean extends TextItemBean {

    public ArrayItemBean(JSONObject json) {
        super(json);
    }
}
