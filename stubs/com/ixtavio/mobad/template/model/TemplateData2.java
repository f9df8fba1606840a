// Stand-in for the MobAd template engine's video-template material, built from a TemplateBuilder: the template
// material (TemplateData) with the video (the builder's setVideo one, else its video button).
package com.ixtavio.mobad.template.model;

public class TemplateData2 extends TemplateData {
    public ImageInfo video;
    public int tipType;
    public boolean showSoundIcon;

    public TemplateData2(TemplateBuilder builder) {
        super(builder);
        video = builder.video != null ? builder.video : builder.videoButton;
        material = builder.coverButton;
        durationSeconds = builder.durationSeconds;
        unlockTime = builder.skipMillis;
    }

    /** The two numbers of the bar under the video and the end page's delay: nothing in the builder fills them. */
    public int bottomHeight;
    public int bottomDelay;
    public int endDelay;
    /** The material file (its path is the video to play). */
    public ImageInfo material;
    public int durationSeconds;
    /** Play time (ms) after which the close is unlocked: the builder's skip time. */
    public long unlockTime;
    /** Nothing in the builder fills these. */
    public String hintText;
    public int hintStyle;
    public String tips;
    public int barStyle;
}
