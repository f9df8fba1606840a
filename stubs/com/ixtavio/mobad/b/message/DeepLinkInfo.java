// Stand-in for the MobAd SDK's message of the device's network and place in an ad request.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class DeepLinkInfo extends b<DeepLinkInfo, DeepLinkInfo.DeepLinkInfoBuilder> {
    private static final long serialVersionUID = 0L;

    public static final e<DeepLinkInfo> ADAPTER = new e<DeepLinkInfo>(a_2.c, DeepLinkInfo.class) {
        @Override
        public int a(DeepLinkInfo value) {
            return LocationInfo.ADAPTER.a(1, value.location) + CarrierType.ADAPTER.a(2, value.carrier)
                    + NetType.ADAPTER.a(3, value.netType) + e.d_4.a(4, value.rotation) + value.a().size();
        }

        @Override
        public void a(g writer, DeepLinkInfo value) throws IOException {
            LocationInfo.ADAPTER.a(writer, 1, value.location);
            CarrierType.ADAPTER.a(writer, 2, value.carrier);
            NetType.ADAPTER.a(writer, 3, value.netType);
            e.d_4.a(writer, 4, value.rotation);
            writer.a(value.a());
        }

        @Override
        public DeepLinkInfo a(f reader) throws IOException {
            DeepLinkInfoBuilder builder = new DeepLinkInfoBuilder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.setLocation(LocationInfo.ADAPTER.a(reader)); break;
                        case 2: builder.setCarrier(CarrierType.ADAPTER.a(reader)); break;
                        case 3: builder.setNetType(NetType.ADAPTER.a(reader)); break;
                        case 4: builder.setRotation(e.d_4.a(reader)); break;
                        default:
                            a_2 encoding = reader.c();
                            builder.a(tag, encoding, encoding.a().a(reader));
                    }
                } catch (e.a unknown) {
                    builder.a(tag, a_2.a, (long) unknown.a);
                }
            }
            reader.a(token);
            return builder.b();
        }
    };

    public final LocationInfo location;
    public final CarrierType carrier;
    public final NetType netType;
    public final Integer rotation;

    public DeepLinkInfo(LocationInfo location, CarrierType carrier, NetType netType, Integer rotation,
                        ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.location = location;
        this.carrier = carrier;
        this.netType = netType;
        this.rotation = rotation;
    }

    public enum NetType implements EnumAdapter.Valued {
        TYPE_1(0), TYPE_2(1), TYPE_3(2), TYPE_4(3);

        public static final e<NetType> ADAPTER = new EnumAdapter<>(NetType.class);
        private final int value;

        NetType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum CarrierType implements EnumAdapter.Valued {
        TYPE_1(0), TYPE_2(1), TYPE_3(2), TYPE_4(3), TYPE_5(4), TYPE_6(5);

        public static final e<CarrierType> ADAPTER = new EnumAdapter<>(CarrierType.class);
        private final int value;

        CarrierType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class DeepLinkInfoBuilder extends b.a<DeepLinkInfo, DeepLinkInfoBuilder> {
        public LocationInfo location;
        public CarrierType carrier;
        public NetType netType;
        public Integer rotation;

        public DeepLinkInfoBuilder setLocation(LocationInfo location) {
            this.location = location;
            return this;
        }

        public DeepLinkInfoBuilder setCarrier(CarrierType carrier) {
            this.carrier = carrier;
            return this;
        }

        public DeepLinkInfoBuilder setNetType(NetType netType) {
            this.netType = netType;
            return this;
        }

        public DeepLinkInfoBuilder setRotation(Integer rotation) {
            this.rotation = rotation;
            return this;
        }

        @Override
        public DeepLinkInfo b() {
            return new DeepLinkInfo(location, carrier, netType, rotation, a());
        }

        public DeepLinkInfo build() {
            return b();
        }
    }
}
