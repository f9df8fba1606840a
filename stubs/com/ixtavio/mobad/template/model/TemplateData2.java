// Stand-in for the MobAd template engine's video-template material, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

public class TemplateData2 {
    public ImageInfo video;
    public ImageInfo cover;
    /** 1 plays with sound, 0 muted. */
    public int volumeMode;

    public TemplateData2(TemplateBuilder builder) {
        video = builder.videoButton;
        cover = builder.coverButton;
        volumeMode = builder.muted ? 0 : 1;
    }
}
