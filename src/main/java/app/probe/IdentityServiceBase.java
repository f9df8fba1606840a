/*
 * A shared flow for reading an identifier from a bound service. Subclasses supply the intent to
 * bind and a converter that turns the binder into a service interface, then into a string. getId
 * binds through ServiceConnector and wraps a non-empty string in an IdResult; otherwise it returns
 * null. isSupported asks DeviceUtils, through the availabilityCheck LazyValue, whether the action
 * given to the constructor is supported.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import deviceid.IdProvider;
import velroza.DeviceUtils;
import velroza.LazyValue;
import support.ServiceConnector;

public abstract class IdentityServiceBase<SERVICE> implements IdProvider {

    public final String action;

    public IdentityServiceBase(String action) {
        this.action = action;
    }

    @Override
    public IdProvider.IdResult getId(@NonNull Context context) {
        Intent intent = createIntent(context);
        ServiceConnector.Converter<SERVICE, String> converter = createConverter();
        ServiceConnector<SERVICE, String> conn = new ServiceConnector<>(context, intent, converter);
        Object o = conn.connect();
        // The cast assumes connect returns a String or null. A null passes into the emptiness
        // check below, which treats it as no id.
        String oaid = (String) o;
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        IdProvider.IdResult result = new IdProvider.IdResult();
        result.id = oaid;
        return result;
    }


    public abstract Intent createIntent(Context context);

    public abstract ServiceConnector.Converter<SERVICE, String> createConverter();

    public final LazyValue<Boolean> availabilityCheck = new LazyValue<Boolean>() {
        @Override
        public Boolean create(Object... args) {
            // args[0] must be a Context; isSupported passes the one it received.
            Context context = (Context) args[0];
            return DeviceUtils.isSupported(context, action);
        }
    };

    @Override
    public boolean isSupported(Context context) {
        // A null context reports unsupported without touching availabilityCheck.
        if (context == null) {
            return false;
        }
        return availabilityCheck.get(context);
    }

}
