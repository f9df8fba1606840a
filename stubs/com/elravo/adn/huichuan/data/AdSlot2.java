// Stand-in for the huichuan ADN's response slot (vendor SDK not served): the ads the server sent for one slot.
package com.elravo.adn.huichuan.data;

import com.elravo.external.fastjson.annotation.JSONField;

import java.util.List;

public class AdSlot2 {
    public String slotId;

    @JSONField(name = "ad")
    public List<AdInfo2> ads;

    public StyleInfo styleInfo;

    public static class StyleInfo {
        public String templateId;
    }
}
