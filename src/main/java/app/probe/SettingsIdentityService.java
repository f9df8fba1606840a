/*
 * Reads a device identifier first from a global system setting and, if that fails, by binding a
 * service through the base class flow. getId checks Settings.Global on API 17 and later and
 * returns the value if it is non-empty. Any exception there is printed and then ignored. Otherwise
 * getId defers to the base, which binds the component from createIntent and calls the converter.
 * The converter asks the service for an id tied to this app's package name, taken from the stored
 * context.
 */
package app.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.download.aidl.a;

import app.strings.StringDecoder;

import deviceid.IdProvider;
import support.ServiceConnector;

public class SettingsIdentityService extends IdentityServiceBase<a> {

    /**
     * Kept so the converter can send this app's package name to the service; only convert uses it.
     */
    public final Context appContext;

    public SettingsIdentityService(Context appContext) {
        super(StringDecoder.decode("", ""));
        this.appContext = appContext;
    }

    @Override
    public IdProvider.IdResult getId(@NonNull Context context) {
        try {
            // Settings.Global exists from API 17, so older devices go straight to binding.
            if (Build.VERSION.SDK_INT >= 17) {
                String oaid = Settings.Global.getString(
                        context.getContentResolver(), StringDecoder.decode("", "")
                        );
                if (!TextUtils.isEmpty(oaid)) {
                    IdProvider.IdResult result = new IdProvider.IdResult();
                    result.id = oaid;
                    return result;
                }
            }
        } catch (Throwable e) {
            // Any error while reading the setting falls through to binding instead of stopping
            // getId.
            e.printStackTrace();
        }
        return super.getId(context);
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

        return intent;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public ServiceConnector.Converter<a, String> createConverter() {
        return new ServiceConnector.Converter<a, String>() {
            @Override
            public a asInterface(IBinder ibinder) {
                return a.a_2.a(ibinder);
            }

            @Override
            public String convert(a service) throws RemoteException {
                // A null service yields null, which the base treats as no id.
                return service == null ? null : ((a.a_2.a_3) service).a(appContext.getPackageName());
            }
        };
    }
}
