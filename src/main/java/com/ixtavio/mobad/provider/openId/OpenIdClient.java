/*
 * Provides a client-side bridge for a provider that answers identifier queries. Each public call
 * runs prepare() and then sends a looked-up method name, the shared identify object and an integer
 * index through execute. It then checks the returned object's type before casting it. The base
 * ProviderBridgeClient learns which provider to reach from getProviderClassName. A non-null result
 * of the wrong type raises BridgeException with code 102004, and the result is appended to the
 * message.
 */
package com.ixtavio.mobad.provider.openId;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.process.bridge.bundle.BridgeException;
import com.ixtavio.process.bridge.bundle.BridgeInvokeException;
import com.ixtavio.process.bridge.client.ProviderBridgeClient;

public final class OpenIdClient extends ProviderBridgeClient {
    public OpenIdClient(Context context, IdModelIdentify identify) {
        this(context, identify, null);
    }

    public OpenIdClient(Context context, IdModelIdentify identify, Bundle extras) {
        super(context, identify, extras);
        // Restricts the bridge to one configured authority, whose value is read from the string
        // lookup.
        this.configuredAuthorities = new String[]{StringLookup.decode("", "")};
    }

    @Override
    protected String getProviderClassName() {
        return StringLookup.decode("", "");
    }

    public final OpenIdData getOpenIdData() throws BridgeException, BridgeInvokeException {
        // prepare must run before execute, and each getter repeats the same prepare, execute,
        // check and cast sequence with its own index.
        prepare();
        Object result = execute(context, StringLookup.decode("", ""), identify, 1);
        // A null result is handed to checkNullPrimitive with the expected type first. A non-null
        // object of any other type, such as a String, fails the instanceof test below.
        checkNullPrimitive(result, OpenIdData.class);
        if (result != null && !(result instanceof OpenIdData)) {
            throw new BridgeException(StringLookup.decode("", "") + result, 102004);
        }
        return (OpenIdData) result;
    }

    public final boolean isSupported() throws BridgeException, BridgeInvokeException {
        prepare();
        Object result = execute(context, StringLookup.decode("", ""), identify, 2);
        // For the Boolean getters the expected type is the primitive boolean, so
        // checkNullPrimitive judges a null result before the cast and unboxing on return.
        checkNullPrimitive(result, Boolean.TYPE);
        if (result != null && !(result instanceof Boolean)) {
            throw new BridgeException(StringLookup.decode("", "") + result, 102004);
        }
        return (Boolean) result;
    }

    public final OpenIdData getAnonymousIdData() throws BridgeException, BridgeInvokeException {
        prepare();
        Object result = execute(context, StringLookup.decode("", ""), identify, 4);
        checkNullPrimitive(result, OpenIdData.class);
        if (result != null && !(result instanceof OpenIdData)) {
            throw new BridgeException(StringLookup.decode("", "") + result, 102004);
        }
        return (OpenIdData) result;
    }

    public final boolean isLimitTracking() throws BridgeException, BridgeInvokeException {
        prepare();
        Object result = execute(context, StringLookup.decode("", ""), identify, 6);
        checkNullPrimitive(result, Boolean.TYPE);
        if (result != null && !(result instanceof Boolean)) {
            throw new BridgeException(StringLookup.decode("", "") + result, 102004);
        }
        return (Boolean) result;
    }

    public final boolean isEnabled() throws BridgeException, BridgeInvokeException {
        prepare();
        Object result = execute(context, StringLookup.decode("", ""), identify, 7);
        checkNullPrimitive(result, Boolean.TYPE);
        if (result != null && !(result instanceof Boolean)) {
            throw new BridgeException(StringLookup.decode("", "") + result, 102004);
        }
        return (Boolean) result;
    }
}
