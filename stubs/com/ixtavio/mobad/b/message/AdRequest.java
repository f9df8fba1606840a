// Stand-in for the MobAd SDK's message of the slot asked for in an ad request.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class AdRequest extends b<AdRequest, AdRequest.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e<AdRequest> ADAPTER = new e<AdRequest>(a_2.c, AdRequest.class) {
        @Override
        public int a(AdRequest value) {
            int size = value.a().size();
            size += e.p_3.a(1, value.slotId);
            size += AdType.ADAPTER.a(2, value.adType);
            size += IntPair.ADAPTER.a(3, value.size);
            size += SceneType.ADAPTER.a(4, value.sceneType);
            size += e.d_4.a(5, value.subType);
            return size;
        }

        @Override
        public void a(g writer, AdRequest value) throws IOException {
            e.p_3.a(writer, 1, value.slotId);
            AdType.ADAPTER.a(writer, 2, value.adType);
            IntPair.ADAPTER.a(writer, 3, value.size);
            SceneType.ADAPTER.a(writer, 4, value.sceneType);
            e.d_4.a(writer, 5, value.subType);
            writer.a(value.a());
        }

        @Override
        public AdRequest a(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.slotId = e.p_3.a(reader); break;
                        case 2: builder.adType = AdType.ADAPTER.a(reader); break;
                        case 3: builder.size = IntPair.ADAPTER.a(reader); break;
                        case 4: builder.sceneType = SceneType.ADAPTER.a(reader); break;
                        case 5: builder.subType = e.d_4.a(reader); break;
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

    public final String slotId;
    public final AdType adType;
    public final IntPair size;
    public final SceneType sceneType;
    public final Integer subType;

    public AdRequest(String slotId, AdType adType, IntPair size, SceneType sceneType, Integer subType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.slotId = slotId;
        this.adType = adType;
        this.size = size;
        this.sceneType = sceneType;
        this.subType = subType;
    }

    public enum AdType implements EnumAdapter.Valued {
        UNKNOWN(0), TYPE_1(1), TYPE_2(2), TYPE_3(3), TYPE_4(4), TYPE_5(5);

        public static final e<AdType> ADAPTER = new EnumAdapter<>(AdType.class);
        private final int value;

        AdType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends b.a<AdRequest, Builder> {
        public String slotId;
        public AdType adType;
        public IntPair size;
        public SceneType sceneType;
        public Integer subType;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdType(AdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder setSize(IntPair size) {
            this.size = size;
            return this;
        }

        public Builder setSceneType(SceneType sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public Builder setSubType(Integer subType) {
            this.subType = subType;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(slotId, adType, size, sceneType, subType, super.a());
        }
    }
}
