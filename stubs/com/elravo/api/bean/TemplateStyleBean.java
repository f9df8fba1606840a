// Stand-in for the Noah SDK's template style of a slot: which template it uses.
package com.elravo.api.bean;

public class TemplateStyleBean {
    private final int templateId;

    public TemplateStyleBean(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
