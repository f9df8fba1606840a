/*
 * Relays dislike dialog events, sent as numbered Bridge calls, to a DislikeInteractionCallback.
 * Type 244101 is show and type 244103 is cancel, and neither reads any values. Type 244102 is a
 * selection and reads a position from slot 0, a String from slot 1 and a boolean from slot 2. The
 * onAfterCall hook runs afterward, and null is returned in every path.
 */
package com.bytedance.sdk.openadsdk.dislike.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeBridge implements Bridge {

    private final TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private ValueSet valueSet;

    public DislikeBridge(TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // Without a callback the call returns before dispatch and the hook.
        if (dislikeCallback == null) return null;

        switch (type) {
            case 244101:
                dislikeCallback.onShow();
                break;
            case 244102:
                int position = values.intValue(0);
                String value = values.objectValue(1, String.class);
                boolean enforce = values.booleanValue(2);
                dislikeCallback.onSelected(position, value, enforce);
                break;
            case 244103:
                dislikeCallback.onCancel();
                break;
        }
        // Runs for any type, including types that no case handles.
        onAfterCall(type, values, returnType);

        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * Empty default hook for subclasses.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
