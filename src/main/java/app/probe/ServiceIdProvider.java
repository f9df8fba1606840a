/*
 * Obtains an ID and a limit-tracking flag from a bound service. getId builds an intent from a
 * looked-up action and package and binds with ServiceConnector. The converter sends the binders of
 * firstService and secondService to the remote side in transactions 2 and 3. getId then copies
 * field a of each object into the result. The converter's return value is only a marker: an empty
 * string after both transactions, or null when no interface was obtained.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.StringLookup;
import support.ServiceConnector;
import velroza.StringUtils2;

import com.bytedance.download.aidl.f;
import com.bytedance.dr.honor.a;
import com.bytedance.dr.honor.b;

public class ServiceIdProvider extends IdentityServiceBase<f> {
    /**
     * Both objects are final and reused across calls, so each getId reads whatever field a holds
     * at that moment.
     */
    public final a firstService = new a();
    public final b secondService = new b();

    @Override
    public IdResult getId(Context app) {
        // The intent names only an action and a package, leaving the system to resolve the service
        // within that package.
        Intent serviceIntent = createIntent(app);
        ServiceConnector.Converter<f, String> converter = createConverter();
        // The string returned by execute is discarded; the result is taken from the two fields
        // instead.
        new ServiceConnector<f, String>(app, serviceIntent, converter).execute();
        // The values are delivered to the callbacks registered by the converter
        IdResult idResult = new IdResult();
        // id comes from firstService and limitTracking from secondService, matching the binders
        // sent in transactions 2 and 3.
        idResult.id = firstService.a;
        idResult.limitTracking = secondService.a;
        Logger2 g =AppLogger.getInstance();
        // Logs the ID appended to a looked-up prefix.
        g.trace(StringLookup.lookup("",""), StringUtils2.newBuilder(StringLookup.lookup("","")).append(idResult.id).toString());
        return idResult;
    }

    public ServiceIdProvider() {
        // The superclass receives a looked-up string.
        super(StringLookup.lookup("",""));
    }

    @Override
    public Intent createIntent(Context app) {
        Intent serviceIntent = new Intent();
        String sac = StringLookup.lookup("","");
        serviceIntent.setAction(sac);
        String packNam = StringLookup.lookup("","");
        serviceIntent.setPackage(packNam);
        return serviceIntent;
    }

    @Override
    public String getName() {
        return StringLookup.lookup("","");
    }

    @Override
    public ServiceConnector.Converter<f, String> createConverter() {
        return new ServiceConnector.Converter<f, String>() {
            @Override
            public f fromBinder(IBinder binder) {
                return f.a.a(binder);
            }

            @Override
            public String convert(f iUnionCallbackImpl) throws RemoteException {
                String id = null;
                // A missing interface is logged and yields a null marker with no transactions
                // sent.
                if (iUnionCallbackImpl == null) {
                    Logger2 g =AppLogger.getInstance();
                    g.errorMessage(StringLookup.lookup("",""), new Object[0]);
                } else {

                    f.a.a_2 proxy = (f.a.a_2) iUnionCallbackImpl;
                    IBinder binder = firstService != null ? firstService.asBinder() : null;
                    String str2 = StringLookup.lookup("","");
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // Transaction 2 sends the token and firstService's binder; the reply is
                        // checked only for a remote exception.
                        _data.writeInterfaceToken(str2);
                        _data.writeStrongBinder(binder);
                        proxy.a.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    // Transaction 3 runs only if transaction 2 completed, since a remote exception
                    // from readException propagates out of convert.
                    binder = secondService != null ? secondService.asBinder() : null;
                    String str3 = StringLookup.lookup("","");
                    Parcel _data2 = Parcel.obtain();
                    Parcel _reply2 = Parcel.obtain();
                    try {
                        _data2.writeInterfaceToken(str3);
                        _data2.writeStrongBinder(binder);
                        proxy.a.transact(3, _data2, _reply2, 0);
                        _reply2.readException();
                    } finally {
                        _reply2.recycle();
                        _data2.recycle();
                    }

                    // An empty string marks that both transactions completed.
                    id = "";
                }
                return id;
            }
        };
    }
}
