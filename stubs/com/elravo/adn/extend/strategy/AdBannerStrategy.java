// Stand-in for the Noah SDK's banner look (vendor SDK not served): the parts BannerView draws, parsed from the config.
package com.elravo.adn.extend.strategy;

import java.util.List;

public class AdBannerStrategy {
    public Border border;
    public List<Icon> icons;
    public List<Content> contents;

    public static class Border {
        public String bgColor;
        public String sideColor;
        public float cornerRadius;
        public int height;
        public int clickHeightExtend;
        public int clickWidthExtend;
        public float leftSpace;
        public float rightSpace;
        public Animation animation;
    }

    public static class Icon {
        public String imageUrl;
        public int imageStyle;
        public int posStyle;
        public int width;
        public int height;
        public float leftSpace;
        public float rightSpace;
    }

    public static class Content {
        public String title;
        public String color;
        public int font;
        public int textAlignment;
        public float leftSpace;
        public float rightSpace;
    }

    public static class Animation {
        public String style;
        public float isRepeat;
        public float time;
        public String propFrom;
        public String propTo;
    }
}
