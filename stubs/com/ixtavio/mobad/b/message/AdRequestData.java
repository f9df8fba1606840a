// Stand-in for the MobAd SDK's message of a whole ad request.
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

public final class AdRequestData extends b<AdRequestData, AdRequestData.AdRequestDataBuilder> {
    private static final long serialVersionUID = 0L;

    public static final e<AdRequestData> ADAPTER = new e<AdRequestData>(a_2.c, AdRequestData.class) {
        @Override
        public int a(AdRequestData value) {
            int size = value.a().size();
            size += e.d_4.a(1, value.adNum);
            size += ExtraInfo.ADAPTER.a(2, value.extraInfo);
            size += PageInfo2.ADAPTER.a(3, value.pageInfo);
            size += AdRequest.ADAPTER.a(4, value.adRequest);
            size += AdvertInfo.ADAPTER.a(5, value.advertInfo);
            size += DeviceInfo.ADAPTER.a(6, value.deviceData);
            size += LimitConfig.ADAPTER.a(7, value.limitConfig);
            size += DeepLinkInfo.ADAPTER.a(8, value.envInfo);
            size += ScheduleConfig.ADAPTER.a(9, value.scheduleConfig);
            size += SwitchConfig.ADAPTER.a(10, value.switchConfig);
            size += e.c_3.a(11, value.limitTracking);
            size += e.p_3.a(12, value.traceId);
            size += e.c_3.a(13, value.openIdEnabled);
            size += e.p_3.a(14, value.deviceId);
            size += e.i_3.a(15, value.sessionTime);
            size += e.p_3.a(16, value.customData);
            size += e.p_3.a(17, value.requestId);
            size += e.p_3.a(18, value.userId);
            size += e.p_3.a(19, value.userData);
            size += e.i_3.a(20, value.locationTime);
            size += Offset.ADAPTER.a(21, value.offset);
            size += e.p_3.a(22, value.source);
            size += RenderType.ADAPTER.a(23, value.renderType);
            size += TextInfo.ADAPTER.a().a(24, value.signatures);
            size += ClientType.ADAPTER.a(25, value.clientType);
            size += e.p_3.a(26, value.extParams);
            return size;
        }

        @Override
        public void a(g writer, AdRequestData value) throws IOException {
            e.d_4.a(writer, 1, value.adNum);
            ExtraInfo.ADAPTER.a(writer, 2, value.extraInfo);
            PageInfo2.ADAPTER.a(writer, 3, value.pageInfo);
            AdRequest.ADAPTER.a(writer, 4, value.adRequest);
            AdvertInfo.ADAPTER.a(writer, 5, value.advertInfo);
            DeviceInfo.ADAPTER.a(writer, 6, value.deviceData);
            LimitConfig.ADAPTER.a(writer, 7, value.limitConfig);
            DeepLinkInfo.ADAPTER.a(writer, 8, value.envInfo);
            ScheduleConfig.ADAPTER.a(writer, 9, value.scheduleConfig);
            SwitchConfig.ADAPTER.a(writer, 10, value.switchConfig);
            e.c_3.a(writer, 11, value.limitTracking);
            e.p_3.a(writer, 12, value.traceId);
            e.c_3.a(writer, 13, value.openIdEnabled);
            e.p_3.a(writer, 14, value.deviceId);
            e.i_3.a(writer, 15, value.sessionTime);
            e.p_3.a(writer, 16, value.customData);
            e.p_3.a(writer, 17, value.requestId);
            e.p_3.a(writer, 18, value.userId);
            e.p_3.a(writer, 19, value.userData);
            e.i_3.a(writer, 20, value.locationTime);
            Offset.ADAPTER.a(writer, 21, value.offset);
            e.p_3.a(writer, 22, value.source);
            RenderType.ADAPTER.a(writer, 23, value.renderType);
            TextInfo.ADAPTER.a().a(writer, 24, value.signatures);
            ClientType.ADAPTER.a(writer, 25, value.clientType);
            e.p_3.a(writer, 26, value.extParams);
            writer.a(value.a());
        }

        @Override
        public AdRequestData a(f reader) throws IOException {
            AdRequestDataBuilder builder = new AdRequestDataBuilder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.adNum = e.d_4.a(reader); break;
                        case 2: builder.extraInfo = ExtraInfo.ADAPTER.a(reader); break;
                        case 3: builder.pageInfo = PageInfo2.ADAPTER.a(reader); break;
                        case 4: builder.adRequest = AdRequest.ADAPTER.a(reader); break;
                        case 5: builder.advertInfo = AdvertInfo.ADAPTER.a(reader); break;
                        case 6: builder.deviceData = DeviceInfo.ADAPTER.a(reader); break;
                        case 7: builder.limitConfig = LimitConfig.ADAPTER.a(reader); break;
                        case 8: builder.envInfo = DeepLinkInfo.ADAPTER.a(reader); break;
                        case 9: builder.scheduleConfig = ScheduleConfig.ADAPTER.a(reader); break;
                        case 10: builder.switchConfig = SwitchConfig.ADAPTER.a(reader); break;
                        case 11: builder.limitTracking = e.c_3.a(reader); break;
                        case 12: builder.traceId = e.p_3.a(reader); break;
                        case 13: builder.openIdEnabled = e.c_3.a(reader); break;
                        case 14: builder.deviceId = e.p_3.a(reader); break;
                        case 15: builder.sessionTime = e.i_3.a(reader); break;
                        case 16: builder.customData = e.p_3.a(reader); break;
                        case 17: builder.requestId = e.p_3.a(reader); break;
                        case 18: builder.userId = e.p_3.a(reader); break;
                        case 19: builder.userData = e.p_3.a(reader); break;
                        case 20: builder.locationTime = e.i_3.a(reader); break;
                        case 21: builder.offset = Offset.ADAPTER.a(reader); break;
                        case 22: builder.source = e.p_3.a(reader); break;
                        case 23: builder.renderType = RenderType.ADAPTER.a(reader); break;
                        case 24: builder.signatures.add(TextInfo.ADAPTER.a(reader)); break;
                        case 25: builder.clientType = ClientType.ADAPTER.a(reader); break;
                        case 26: builder.extParams = e.p_3.a(reader); break;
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

    public final Integer adNum;
    public final ExtraInfo extraInfo;
    public final PageInfo2 pageInfo;
    public final AdRequest adRequest;
    public final AdvertInfo advertInfo;
    public final DeviceInfo deviceData;
    public final LimitConfig limitConfig;
    public final DeepLinkInfo envInfo;
    public final ScheduleConfig scheduleConfig;
    public final SwitchConfig switchConfig;
    public final Boolean limitTracking;
    public final String traceId;
    public final Boolean openIdEnabled;
    public final String deviceId;
    public final Long sessionTime;
    public final String customData;
    public final String requestId;
    public final String userId;
    public final String userData;
    public final Long locationTime;
    public final Offset offset;
    public final String source;
    public final RenderType renderType;
    public final List<TextInfo> signatures;
    public final ClientType clientType;
    public final String extParams;

    public AdRequestData(Integer adNum, ExtraInfo extraInfo, PageInfo2 pageInfo, AdRequest adRequest, AdvertInfo advertInfo, DeviceInfo deviceData, LimitConfig limitConfig, DeepLinkInfo envInfo, ScheduleConfig scheduleConfig, SwitchConfig switchConfig, Boolean limitTracking, String traceId, Boolean openIdEnabled, String deviceId, Long sessionTime, String customData, String requestId, String userId, String userData, Long locationTime, Offset offset, String source, RenderType renderType, List<TextInfo> signatures, ClientType clientType, String extParams, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.adNum = adNum;
        this.extraInfo = extraInfo;
        this.pageInfo = pageInfo;
        this.adRequest = adRequest;
        this.advertInfo = advertInfo;
        this.deviceData = deviceData;
        this.limitConfig = limitConfig;
        this.envInfo = envInfo;
        this.scheduleConfig = scheduleConfig;
        this.switchConfig = switchConfig;
        this.limitTracking = limitTracking;
        this.traceId = traceId;
        this.openIdEnabled = openIdEnabled;
        this.deviceId = deviceId;
        this.sessionTime = sessionTime;
        this.customData = customData;
        this.requestId = requestId;
        this.userId = userId;
        this.userData = userData;
        this.locationTime = locationTime;
        this.offset = offset;
        this.source = source;
        this.renderType = renderType;
        this.signatures = com.heytap.nearx.a.a.a.b.b("signatures", signatures);
        this.clientType = clientType;
        this.extParams = extParams;
    }

    public enum ClientType implements EnumAdapter.Valued {
        DEFAULT(0), TYPE_1(1), TYPE_2(2);

        public static final e<ClientType> ADAPTER = new EnumAdapter<>(ClientType.class);
        private final int value;

        ClientType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** Encodes a message to its bytes, under the name the callers use. */
    public static final class AdRequestEncoder {
        private AdRequestEncoder() {
        }

        public static byte[] b(AdRequestData value) {
            return ADAPTER.b(value);
        }
    }

    public static final class AdRequestDataBuilder extends b.a<AdRequestData, AdRequestDataBuilder> {
        public Integer adNum;
        public ExtraInfo extraInfo;
        public PageInfo2 pageInfo;
        public AdRequest adRequest;
        public AdvertInfo advertInfo;
        public DeviceInfo deviceData;
        public LimitConfig limitConfig;
        public DeepLinkInfo envInfo;
        public ScheduleConfig scheduleConfig;
        public SwitchConfig switchConfig;
        public Boolean limitTracking;
        public String traceId;
        public Boolean openIdEnabled;
        public String deviceId;
        public Long sessionTime;
        public String customData;
        public String requestId;
        public String userId;
        public String userData;
        public Long locationTime;
        public Offset offset;
        public String source;
        public RenderType renderType;
        public List<TextInfo> signatures = com.heytap.nearx.a.a.a.b.a();
        public ClientType clientType;
        public String extParams;

        public AdRequestDataBuilder setAdNum(Integer adNum) {
            this.adNum = adNum;
            return this;
        }

        public AdRequestDataBuilder setExtraInfo(ExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AdRequestDataBuilder setPageInfo(PageInfo2 pageInfo) {
            this.pageInfo = pageInfo;
            return this;
        }

        public AdRequestDataBuilder setAdRequest(AdRequest adRequest) {
            this.adRequest = adRequest;
            return this;
        }

        public AdRequestDataBuilder setAdvertInfo(AdvertInfo advertInfo) {
            this.advertInfo = advertInfo;
            return this;
        }

        public AdRequestDataBuilder setDeviceData(DeviceInfo deviceData) {
            this.deviceData = deviceData;
            return this;
        }

        public AdRequestDataBuilder setLimitConfig(LimitConfig limitConfig) {
            this.limitConfig = limitConfig;
            return this;
        }

        public AdRequestDataBuilder setEnvInfo(DeepLinkInfo envInfo) {
            this.envInfo = envInfo;
            return this;
        }

        public AdRequestDataBuilder setScheduleConfig(ScheduleConfig scheduleConfig) {
            this.scheduleConfig = scheduleConfig;
            return this;
        }

        public AdRequestDataBuilder setSwitchConfig(SwitchConfig switchConfig) {
            this.switchConfig = switchConfig;
            return this;
        }

        public AdRequestDataBuilder setLimitTracking(Boolean limitTracking) {
            this.limitTracking = limitTracking;
            return this;
        }

        public AdRequestDataBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public AdRequestDataBuilder setOpenIdEnabled(Boolean openIdEnabled) {
            this.openIdEnabled = openIdEnabled;
            return this;
        }

        public AdRequestDataBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public AdRequestDataBuilder setSessionTime(Long sessionTime) {
            this.sessionTime = sessionTime;
            return this;
        }

        public AdRequestDataBuilder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public AdRequestDataBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AdRequestDataBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public AdRequestDataBuilder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public AdRequestDataBuilder setLocationTime(Long locationTime) {
            this.locationTime = locationTime;
            return this;
        }

        public AdRequestDataBuilder setOffset(Offset offset) {
            this.offset = offset;
            return this;
        }

        public AdRequestDataBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AdRequestDataBuilder setRenderType(RenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public AdRequestDataBuilder setSignatures(List<TextInfo> signatures) {
            this.signatures = signatures;
            return this;
        }

        public AdRequestDataBuilder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        public AdRequestDataBuilder setExtParams(String extParams) {
            this.extParams = extParams;
            return this;
        }

        public AdRequestData build() {
            return new AdRequestData(adNum, extraInfo, pageInfo, adRequest, advertInfo, deviceData, limitConfig, envInfo, scheduleConfig, switchConfig, limitTracking, traceId, openIdEnabled, deviceId, sessionTime, customData, requestId, userId, userData, locationTime, offset, source, renderType, signatures, clientType, extParams, super.a());
        }
    }
}
