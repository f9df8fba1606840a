// Stand-in for the huichuan ADN's ad action (vendor SDK not served): how a click acts (its type) and where it goes.
package com.elravo.adn.huichuan.data;

import com.elravo.external.fastjson.annotation.JSONField;

public class AdAction {
    @JSONField(name = "action")
    public String actionType;
    @JSONField(name = "url")
    public String actionUrl;
}
