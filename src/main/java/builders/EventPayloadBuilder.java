package builders;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds the payload that a download callback hands to the ad SDK's event listener.
 */
public class EventPayloadBuilder {

    private ValueSet values = valueset.AppContextHolder.EMPTY_VALUES;

    public static EventPayloadBuilder create() {
        return new EventPayloadBuilder();
    }

    public EventPayloadBuilder setValues(ValueSet values) {
        if (values != null) {
            this.values = values;
        }
        return this;
    }

    public ValueSet build() {
        return values;
    }
}
