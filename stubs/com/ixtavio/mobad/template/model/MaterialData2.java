// Stand-in for the MobAd template engine's material of one template kind, built from a TemplateBuilder: the
// template material (TemplateData) with the template file's path and the show time in milliseconds.
package com.ixtavio.mobad.template.model;

public class MaterialData2 extends TemplateData {
    public final String templatePath;
    public final long duration;
    public long maxPlayTime;
    public long timeoutMillis;
    public String sessionId;
    public String sourceId;

    public MaterialData2(TemplateBuilder builder) {
        super(builder);
        templatePath = builder.rawUrl;
        duration = builder.durationSeconds * 1000L;
    }
}
