// Stand-in for the MobAd SDK's message of an ad response: the ads of a slot and how they show.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class AdDetail extends b<AdDetail, AdDetail.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e<AdDetail> ADAPTER = new e<AdDetail>(a_2.c, AdDetail.class) {
        @Override
        public int a(AdDetail value) {
            int size = value.a().size();
            size += e.d_4.a(1, value.adType);
            size += e.p_3.a(2, value.adToken);
            size += e.d_4.a(3, value.expireDelay);
            size += e.i_3.a(4, value.startTime);
            size += e.d_4.a(5, value.width);
            size += e.d_4.a(6, value.height);
            size += AdInfo4.ADAPTER.a().a(7, value.materials);
            size += e.d_4.a(8, value.playMode);
            size += e.p_3.a(9, value.landingUrl);
            size += NameInfo.ADAPTER.a(10, value.nameInfo);
            size += DisplayMode.ADAPTER.a(11, value.displayMode);
            size += e.c_3.a(12, value.clickable);
            size += e.d_4.a(13, value.showTime);
            size += e.c_3.a(14, value.autoPlay);
            size += e.d_4.a(15, value.flags);
            size += e.d_4.a(16, value.stateCode);
            size += e.p_3.a(17, value.deepLink);
            size += e.p_3.a(18, value.appPkg);
            size += e.p_3.a(19, value.extra);
            return size;
        }

        @Override
        public void a(g writer, AdDetail value) throws IOException {
            e.d_4.a(writer, 1, value.adType);
            e.p_3.a(writer, 2, value.adToken);
            e.d_4.a(writer, 3, value.expireDelay);
            e.i_3.a(writer, 4, value.startTime);
            e.d_4.a(writer, 5, value.width);
            e.d_4.a(writer, 6, value.height);
            AdInfo4.ADAPTER.a().a(writer, 7, value.materials);
            e.d_4.a(writer, 8, value.playMode);
            e.p_3.a(writer, 9, value.landingUrl);
            NameInfo.ADAPTER.a(writer, 10, value.nameInfo);
            DisplayMode.ADAPTER.a(writer, 11, value.displayMode);
            e.c_3.a(writer, 12, value.clickable);
            e.d_4.a(writer, 13, value.showTime);
            e.c_3.a(writer, 14, value.autoPlay);
            e.d_4.a(writer, 15, value.flags);
            e.d_4.a(writer, 16, value.stateCode);
            e.p_3.a(writer, 17, value.deepLink);
            e.p_3.a(writer, 18, value.appPkg);
            e.p_3.a(writer, 19, value.extra);
            writer.a(value.a());
        }

        @Override
        public AdDetail a(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.adType = e.d_4.a(reader); break;
                        case 2: builder.adToken = e.p_3.a(reader); break;
                        case 3: builder.expireDelay = e.d_4.a(reader); break;
                        case 4: builder.startTime = e.i_3.a(reader); break;
                        case 5: builder.width = e.d_4.a(reader); break;
                        case 6: builder.height = e.d_4.a(reader); break;
                        case 7: builder.materials.add(AdInfo4.ADAPTER.a(reader)); break;
                        case 8: builder.playMode = e.d_4.a(reader); break;
                        case 9: builder.landingUrl = e.p_3.a(reader); break;
                        case 10: builder.nameInfo = NameInfo.ADAPTER.a(reader); break;
                        case 11: builder.displayMode = DisplayMode.ADAPTER.a(reader); break;
                        case 12: builder.clickable = e.c_3.a(reader); break;
                        case 13: builder.showTime = e.d_4.a(reader); break;
                        case 14: builder.autoPlay = e.c_3.a(reader); break;
                        case 15: builder.flags = e.d_4.a(reader); break;
                        case 16: builder.stateCode = e.d_4.a(reader); break;
                        case 17: builder.deepLink = e.p_3.a(reader); break;
                        case 18: builder.appPkg = e.p_3.a(reader); break;
                        case 19: builder.extra = e.p_3.a(reader); break;
                        default:
                            a_2 encoding = reader.c();
                            builder.a(tag, encoding, encoding.a().a(reader));
                    }
                } catch (e.a unknown) {
                    builder.a(tag, a_2.a, (long) unknown.a);
                }
            }
            reader.a(token);
            return builder.build();
        }
    };

    public static final Integer DEFAULT_EXPIRE_TIME = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Integer DEFAULT_PLAY_MODE = 0;
    public static final DisplayMode DEFAULT_DISPLAY_MODE = DisplayMode.NONE;
    public static final Boolean DEFAULT_CLICKABLE = false;
    public static final Integer DEFAULT_SHOW_TIME = 0;
    public static final Integer DEFAULT_FLAGS = 0;
    public static final Integer DEFAULT_STATE_CODE = 0;

    public final Integer adType;
    public final String adToken;
    public final Integer expireDelay;
    public final Long startTime;
    public final Integer width;
    public final Integer height;
    public final List<AdInfo4> materials;
    public final Integer playMode;
    public final String landingUrl;
    public final NameInfo nameInfo;
    public final DisplayMode displayMode;
    public final Boolean clickable;
    public final Integer showTime;
    public final Boolean autoPlay;
    public final Integer flags;
    public final Integer stateCode;
    public final String deepLink;
    public final String appPkg;
    public final String extra;

    public AdDetail(Integer adType, String adToken, Integer expireDelay, Long startTime, Integer width, Integer height, List<AdInfo4> materials, Integer playMode, String landingUrl, NameInfo nameInfo, DisplayMode displayMode, Boolean clickable, Integer showTime, Boolean autoPlay, Integer flags, Integer stateCode, String deepLink, String appPkg, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.adType = adType;
        this.adToken = adToken;
        this.expireDelay = expireDelay;
        this.startTime = startTime;
        this.width = width;
        this.height = height;
        this.materials = com.heytap.nearx.a.a.a.b.b("materials", materials);
        this.playMode = playMode;
        this.landingUrl = landingUrl;
        this.nameInfo = nameInfo;
        this.displayMode = displayMode;
        this.clickable = clickable;
        this.showTime = showTime;
        this.autoPlay = autoPlay;
        this.flags = flags;
        this.stateCode = stateCode;
        this.deepLink = deepLink;
        this.appPkg = appPkg;
        this.extra = extra;
    }

    public enum DisplayMode implements EnumAdapter.Valued {
        NONE(0), SINGLE(1), GROUP(2);

        public static final e<DisplayMode> ADAPTER = new EnumAdapter<>(DisplayMode.class);
        private final int value;

        DisplayMode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends b.a<AdDetail, Builder> {
        public Integer adType;
        public String adToken;
        public Integer expireDelay;
        public Long startTime;
        public Integer width;
        public Integer height;
        public List<AdInfo4> materials = com.heytap.nearx.a.a.a.b.a();
        public Integer playMode;
        public String landingUrl;
        public NameInfo nameInfo;
        public DisplayMode displayMode;
        public Boolean clickable;
        public Integer showTime;
        public Boolean autoPlay;
        public Integer flags;
        public Integer stateCode;
        public String deepLink;
        public String appPkg;
        public String extra;

        public AdDetail build() {
            return new AdDetail(adType, adToken, expireDelay, startTime, width, height, materials, playMode, landingUrl, nameInfo, displayMode, clickable, showTime, autoPlay, flags, stateCode, deepLink, appPkg, extra, super.a());
        }
    }
}
