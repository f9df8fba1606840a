// Stand-in for the MobAd SDK's internal contracts of the values that its host hands to init.
package com.ixtavio.mobad.service.info;

public final class SdkParams {

    private SdkParams() {
    }

    public interface DeviceInfo {
        String getId();

        String getKey();

        int getVersion();

        String getSecret();
    }

    public interface ChannelInfo {
        int getCode();

        int getLevel();

        String getChannelName();
    }

    public interface IdProvider {
        String getTagValue();
    }

    public interface AccountHandle {
    }

    public interface ServiceHandle {
    }

    public interface TimeInfo {
    }
}
