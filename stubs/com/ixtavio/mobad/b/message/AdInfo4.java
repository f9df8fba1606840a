// Stand-in for the MobAd SDK's message of one ad in a response: its materials and files.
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

public final class AdInfo4 extends b<AdInfo4, AdInfo4.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e<AdInfo4> ADAPTER = new e<AdInfo4>(a_2.c, AdInfo4.class) {
        @Override
        public int a(AdInfo4 value) {
            int size = value.a().size();
            size += e.p_3.a(1, value.adId);
            size += e.p_3.a(2, value.requestId);
            size += e.p_3.a(3, value.traceData);
            size += AdInfo2.ADAPTER.a().a(4, value.materials);
            size += AdFormat.ADAPTER.a(5, value.format);
            size += KeyValue.ADAPTER.a(6, value.mainFile);
            size += KeyValue.ADAPTER.a(7, value.primaryMaterial);
            size += KeyValue.ADAPTER.a(8, value.secondaryMaterial);
            size += KeyValue.ADAPTER.a(9, value.videoFile);
            size += KeyValue.ADAPTER.a(10, value.backImage);
            size += KeyValue.ADAPTER.a(11, value.appImage);
            return size;
        }

        @Override
        public void a(g writer, AdInfo4 value) throws IOException {
            e.p_3.a(writer, 1, value.adId);
            e.p_3.a(writer, 2, value.requestId);
            e.p_3.a(writer, 3, value.traceData);
            AdInfo2.ADAPTER.a().a(writer, 4, value.materials);
            AdFormat.ADAPTER.a(writer, 5, value.format);
            KeyValue.ADAPTER.a(writer, 6, value.mainFile);
            KeyValue.ADAPTER.a(writer, 7, value.primaryMaterial);
            KeyValue.ADAPTER.a(writer, 8, value.secondaryMaterial);
            KeyValue.ADAPTER.a(writer, 9, value.videoFile);
            KeyValue.ADAPTER.a(writer, 10, value.backImage);
            KeyValue.ADAPTER.a(writer, 11, value.appImage);
            writer.a(value.a());
        }

        @Override
        public AdInfo4 a(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.adId = e.p_3.a(reader); break;
                        case 2: builder.requestId = e.p_3.a(reader); break;
                        case 3: builder.traceData = e.p_3.a(reader); break;
                        case 4: builder.materials.add(AdInfo2.ADAPTER.a(reader)); break;
                        case 5: builder.format = AdFormat.ADAPTER.a(reader); break;
                        case 6: builder.mainFile = KeyValue.ADAPTER.a(reader); break;
                        case 7: builder.primaryMaterial = KeyValue.ADAPTER.a(reader); break;
                        case 8: builder.secondaryMaterial = KeyValue.ADAPTER.a(reader); break;
                        case 9: builder.videoFile = KeyValue.ADAPTER.a(reader); break;
                        case 10: builder.backImage = KeyValue.ADAPTER.a(reader); break;
                        case 11: builder.appImage = KeyValue.ADAPTER.a(reader); break;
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

    public static final Boolean DEFAULT_AUTO_PLAY = true;

    public final String adId;
    public final String requestId;
    public final String traceData;
    public final List<AdInfo2> materials;
    public final AdFormat format;
    public final KeyValue mainFile;
    public final KeyValue primaryMaterial;
    public final KeyValue secondaryMaterial;
    public final KeyValue videoFile;
    public final KeyValue backImage;
    public final KeyValue appImage;
    public final List<AdInfo2> adInfos;
    public final List<AdInfo2> adItems;
    public final AdFormat adFormat;

    public AdInfo4(String adId, String requestId, String traceData, List<AdInfo2> materials, AdFormat format, KeyValue mainFile, KeyValue primaryMaterial, KeyValue secondaryMaterial, KeyValue videoFile, KeyValue backImage, KeyValue appImage, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.adId = adId;
        this.requestId = requestId;
        this.traceData = traceData;
        this.materials = com.heytap.nearx.a.a.a.b.b("materials", materials);
        this.format = format;
        this.mainFile = mainFile;
        this.primaryMaterial = primaryMaterial;
        this.secondaryMaterial = secondaryMaterial;
        this.videoFile = videoFile;
        this.backImage = backImage;
        this.appImage = appImage;
        this.adInfos = materials;
        this.adItems = materials;
        this.adFormat = format;
    }

    public enum AdFormat implements EnumAdapter.Valued {
        STANDARD(0), LOCAL_FILE(1);

        public static final e<AdFormat> ADAPTER = new EnumAdapter<>(AdFormat.class);
        private final int value;

        AdFormat(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends b.a<AdInfo4, Builder> {
        public String adId;
        public String requestId;
        public String traceData;
        public List<AdInfo2> materials = com.heytap.nearx.a.a.a.b.a();
        public AdFormat format;
        public KeyValue mainFile;
        public KeyValue primaryMaterial;
        public KeyValue secondaryMaterial;
        public KeyValue videoFile;
        public KeyValue backImage;
        public KeyValue appImage;

        public AdInfo4 build() {
            return new AdInfo4(adId, requestId, traceData, materials, format, mainFile, primaryMaterial, secondaryMaterial, videoFile, backImage, appImage, super.a());
        }
    }
}
