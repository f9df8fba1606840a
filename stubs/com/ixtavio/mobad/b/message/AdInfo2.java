// Stand-in for the MobAd SDK's message of one material of an ad: its app, style, actions and files.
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

public final class AdInfo2 extends b<AdInfo2, AdInfo2.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e<AdInfo2> ADAPTER = new e<AdInfo2>(a_2.c, AdInfo2.class) {
        @Override
        public int a(AdInfo2 value) {
            int size = value.a().size();
            size += e.p_3.a(1, value.materialId);
            size += e.p_3.a(2, value.packageName);
            size += e.d_4.a(3, value.styleId);
            size += e.d_4.a(4, value.actionFlags);
            size += CreativeType.ADAPTER.a(5, value.creativeType);
            size += AdSourceType.ADAPTER.a(6, value.sourceType);
            size += AdInteractionType.ADAPTER.a(7, value.interactionType);
            size += AdInteractionType.ADAPTER.a(8, value.secondInteractionType);
            size += AdInteractionType.ADAPTER.a(9, value.thirdInteractionType);
            size += AdInteractionType.ADAPTER.a(10, value.fourthInteractionType);
            size += AdInteractionType.ADAPTER.a(11, value.fifthInteractionType);
            size += KeyValue.ADAPTER.a().a(12, value.installFiles);
            size += KeyValue.ADAPTER.a().a(13, value.interactiveFiles);
            size += KeyValue.ADAPTER.a().a(14, value.imageFiles);
            size += KeyValue.ADAPTER.a().a(15, value.iconFiles);
            size += KeyValue.ADAPTER.a().a(16, value.icons);
            size += KeyValue.ADAPTER.a().a(17, value.bgPics);
            size += KeyValue.ADAPTER.a().a(18, value.screenShots);
            size += KeyValue.ADAPTER.a().a(19, value.dynamicImgs);
            size += KeyValue.ADAPTER.a().a(20, value.fileList);
            size += ContentInfo.ADAPTER.a(21, value.floatLayer);
            return size;
        }

        @Override
        public void a(g writer, AdInfo2 value) throws IOException {
            e.p_3.a(writer, 1, value.materialId);
            e.p_3.a(writer, 2, value.packageName);
            e.d_4.a(writer, 3, value.styleId);
            e.d_4.a(writer, 4, value.actionFlags);
            CreativeType.ADAPTER.a(writer, 5, value.creativeType);
            AdSourceType.ADAPTER.a(writer, 6, value.sourceType);
            AdInteractionType.ADAPTER.a(writer, 7, value.interactionType);
            AdInteractionType.ADAPTER.a(writer, 8, value.secondInteractionType);
            AdInteractionType.ADAPTER.a(writer, 9, value.thirdInteractionType);
            AdInteractionType.ADAPTER.a(writer, 10, value.fourthInteractionType);
            AdInteractionType.ADAPTER.a(writer, 11, value.fifthInteractionType);
            KeyValue.ADAPTER.a().a(writer, 12, value.installFiles);
            KeyValue.ADAPTER.a().a(writer, 13, value.interactiveFiles);
            KeyValue.ADAPTER.a().a(writer, 14, value.imageFiles);
            KeyValue.ADAPTER.a().a(writer, 15, value.iconFiles);
            KeyValue.ADAPTER.a().a(writer, 16, value.icons);
            KeyValue.ADAPTER.a().a(writer, 17, value.bgPics);
            KeyValue.ADAPTER.a().a(writer, 18, value.screenShots);
            KeyValue.ADAPTER.a().a(writer, 19, value.dynamicImgs);
            KeyValue.ADAPTER.a().a(writer, 20, value.fileList);
            ContentInfo.ADAPTER.a(writer, 21, value.floatLayer);
            writer.a(value.a());
        }

        @Override
        public AdInfo2 a(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.materialId = e.p_3.a(reader); break;
                        case 2: builder.packageName = e.p_3.a(reader); break;
                        case 3: builder.styleId = e.d_4.a(reader); break;
                        case 4: builder.actionFlags = e.d_4.a(reader); break;
                        case 5: builder.creativeType = CreativeType.ADAPTER.a(reader); break;
                        case 6: builder.sourceType = AdSourceType.ADAPTER.a(reader); break;
                        case 7: builder.interactionType = AdInteractionType.ADAPTER.a(reader); break;
                        case 8: builder.secondInteractionType = AdInteractionType.ADAPTER.a(reader); break;
                        case 9: builder.thirdInteractionType = AdInteractionType.ADAPTER.a(reader); break;
                        case 10: builder.fourthInteractionType = AdInteractionType.ADAPTER.a(reader); break;
                        case 11: builder.fifthInteractionType = AdInteractionType.ADAPTER.a(reader); break;
                        case 12: builder.installFiles.add(KeyValue.ADAPTER.a(reader)); break;
                        case 13: builder.interactiveFiles.add(KeyValue.ADAPTER.a(reader)); break;
                        case 14: builder.imageFiles.add(KeyValue.ADAPTER.a(reader)); break;
                        case 15: builder.iconFiles.add(KeyValue.ADAPTER.a(reader)); break;
                        case 16: builder.icons.add(KeyValue.ADAPTER.a(reader)); break;
                        case 17: builder.bgPics.add(KeyValue.ADAPTER.a(reader)); break;
                        case 18: builder.screenShots.add(KeyValue.ADAPTER.a(reader)); break;
                        case 19: builder.dynamicImgs.add(KeyValue.ADAPTER.a(reader)); break;
                        case 20: builder.fileList.add(KeyValue.ADAPTER.a(reader)); break;
                        case 21: builder.floatLayer = ContentInfo.ADAPTER.a(reader); break;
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

    public final String materialId;
    public final String packageName;
    public final Integer styleId;
    public final Integer actionFlags;
    public final CreativeType creativeType;
    public final AdSourceType sourceType;
    public final AdInteractionType interactionType;
    public final AdInteractionType secondInteractionType;
    public final AdInteractionType thirdInteractionType;
    public final AdInteractionType fourthInteractionType;
    public final AdInteractionType fifthInteractionType;
    public final List<KeyValue> installFiles;
    public final List<KeyValue> interactiveFiles;
    public final List<KeyValue> imageFiles;
    public final List<KeyValue> iconFiles;
    public final List<KeyValue> icons;
    public final List<KeyValue> bgPics;
    public final List<KeyValue> screenShots;
    public final List<KeyValue> dynamicImgs;
    public final List<KeyValue> fileList;
    public final ContentInfo floatLayer;
    public final List<KeyValue> keyValues;

    public AdInfo2(String materialId, String packageName, Integer styleId, Integer actionFlags, CreativeType creativeType, AdSourceType sourceType, AdInteractionType interactionType, AdInteractionType secondInteractionType, AdInteractionType thirdInteractionType, AdInteractionType fourthInteractionType, AdInteractionType fifthInteractionType, List<KeyValue> installFiles, List<KeyValue> interactiveFiles, List<KeyValue> imageFiles, List<KeyValue> iconFiles, List<KeyValue> icons, List<KeyValue> bgPics, List<KeyValue> screenShots, List<KeyValue> dynamicImgs, List<KeyValue> fileList, ContentInfo floatLayer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.materialId = materialId;
        this.packageName = packageName;
        this.styleId = styleId;
        this.actionFlags = actionFlags;
        this.creativeType = creativeType;
        this.sourceType = sourceType;
        this.interactionType = interactionType;
        this.secondInteractionType = secondInteractionType;
        this.thirdInteractionType = thirdInteractionType;
        this.fourthInteractionType = fourthInteractionType;
        this.fifthInteractionType = fifthInteractionType;
        this.installFiles = com.heytap.nearx.a.a.a.b.b("installFiles", installFiles);
        this.interactiveFiles = com.heytap.nearx.a.a.a.b.b("interactiveFiles", interactiveFiles);
        this.imageFiles = com.heytap.nearx.a.a.a.b.b("imageFiles", imageFiles);
        this.iconFiles = com.heytap.nearx.a.a.a.b.b("iconFiles", iconFiles);
        this.icons = com.heytap.nearx.a.a.a.b.b("icons", icons);
        this.bgPics = com.heytap.nearx.a.a.a.b.b("bgPics", bgPics);
        this.screenShots = com.heytap.nearx.a.a.a.b.b("screenShots", screenShots);
        this.dynamicImgs = com.heytap.nearx.a.a.a.b.b("dynamicImgs", dynamicImgs);
        this.fileList = com.heytap.nearx.a.a.a.b.b("fileList", fileList);
        this.floatLayer = floatLayer;
        this.keyValues = installFiles;
    }

    public enum CreativeType implements EnumAdapter.Valued {
        DEFAULT(0), SCREENSHOT_GALLERY(1), INTERACTIVE_CARD(2), INTERACTIVE_IMAGE(3), INTERACTIVE_VIDEO(4), INTERACTIVE_BANNER(5), INTERACTIVE_SPLASH(6);

        public static final e<CreativeType> ADAPTER = new EnumAdapter<>(CreativeType.class);
        private final int value;

        CreativeType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum AdSourceType implements EnumAdapter.Valued {
        NORMAL(0), INTERACTIVE(1);

        public static final e<AdSourceType> ADAPTER = new EnumAdapter<>(AdSourceType.class);
        private final int value;

        AdSourceType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum AdInteractionType implements EnumAdapter.Valued {
        NONE(0), INTERACTIVE(1), SPECIAL(2);

        public static final e<AdInteractionType> ADAPTER = new EnumAdapter<>(AdInteractionType.class);
        private final int value;

        AdInteractionType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum InstallState implements EnumAdapter.Valued {
        INSTALLED(1), NOT_INSTALLED(2);

        public static final e<InstallState> ADAPTER = new EnumAdapter<>(InstallState.class);
        private final int value;

        InstallState(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends b.a<AdInfo2, Builder> {
        public String materialId;
        public String packageName;
        public Integer styleId;
        public Integer actionFlags;
        public CreativeType creativeType;
        public AdSourceType sourceType;
        public AdInteractionType interactionType;
        public AdInteractionType secondInteractionType;
        public AdInteractionType thirdInteractionType;
        public AdInteractionType fourthInteractionType;
        public AdInteractionType fifthInteractionType;
        public List<KeyValue> installFiles = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> interactiveFiles = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> imageFiles = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> iconFiles = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> icons = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> bgPics = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> screenShots = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> dynamicImgs = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> fileList = com.heytap.nearx.a.a.a.b.a();
        public ContentInfo floatLayer;

        public AdInfo2 build() {
            return new AdInfo2(materialId, packageName, styleId, actionFlags, creativeType, sourceType, interactionType, secondInteractionType, thirdInteractionType, fourthInteractionType, fifthInteractionType, installFiles, interactiveFiles, imageFiles, iconFiles, icons, bgPics, screenShots, dynamicImgs, fileList, floatLayer, super.a());
        }
    }
}
