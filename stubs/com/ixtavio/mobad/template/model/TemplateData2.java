// Stand-in for the MobAd template engine's video-template material, built from a TemplateBuilder: the template
// material (TemplateData) with the video.
package com.ixtavio.mobad.template.model;

public class TemplateData2 extends TemplateData {
    public ImageInfo video;
    public int tipType;
    public boolean showSoundIcon;

    public TemplateData2(TemplateBuilder builder) {
        super(builder);
        video = builder.videoButton;
    }

    /** The two numbers of the bar under the video and the end page's delay: nothing in the builder fills them. */
    public int bottomHeight;
    public int bottomDelay;
    public int endDelay;
}
