/*
 * Binds to a remote service through an AIDL interface and answers queries through it or through a
 * provider. The connection callback stores the service stub, links a death recipient to the binder
 * and wakes one thread waiting on the shared lock, so a caller that binds and then waits on that
 * lock resumes once the stub is set. query uses the provider path or the stub depending on
 * useProvider, while initialize, isEnabled and isSupported just forward to the DeviceIdProvider
 * singleton.
 */
package app.settings2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.pagecache.ProviderServiceClient;
import ipc.token.IAuthService;
import strings.StringDecoder;

/**
 * Client of the remote service, bound through an AIDL interface.
 */
public class RemoteServiceClient extends ProviderServiceClient {

    public RemoteServiceClient() {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {

                LogUtil.debug(StringDecoder.decode("", ""));
                // The parameter named service shadows the field, so the field is reached through
                // RemoteServiceClient.this.
                RemoteServiceClient.this.service = IAuthService.Stub.asInterface(service);

                try {
                    // A failure to link is only logged; the stub stays stored and waiting threads
                    // are still woken.
                    service.linkToDeath(deathRecipient, 0);
                } catch (RemoteException ex) {
                    LogUtil.logException(StringDecoder.decode("", ""), ex);
                } catch (Exception ex) {
                    LogUtil.logException(StringDecoder.decode("", ""), ex);
                }

                // wake up the thread waiting for the connection
                synchronized (lock) {
                    LogUtil.debug(StringDecoder.decode("", ""));
                    // notify wakes just one waiting thread; it must run while holding lock.
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                LogUtil.debug(StringDecoder.decode("", ""));
                // The callback has no parameter named service, so this clears the outer field and
                // later stub calls throw.
                service = null;
            }
        };
    }

    @Override
    public Intent createBindIntent() {
        Intent ret = new Intent();
        ret.setComponent(new ComponentName(SignatureChecker.decodeBase64(StringDecoder.decode("", "")),
                StringDecoder.decode("", "")));
        ret.setAction(StringDecoder.decode("", ""));
        LogUtil.debug(StringDecoder.decode("", ""));
        return ret;
    }

    @Override
    public String query(String name) {
        try {
            // With no connected stub the cast call throws NullPointerException, caught below, so
            // the method falls back to the returns after it.
            return useProvider ? callProvider(name) : ((IAuthService) service).requestAuth(packageName, authority, name);
        } catch (NullPointerException nex) {
            LogUtil.logException(StringDecoder.decode("", ""), nex);
        } catch (Exception ex) {
            LogUtil.logException(StringDecoder.decode("", ""), ex);
        }

        if (name == StringDecoder.decode("", "")) {
            return StringDecoder.decode("", "");
        }

        return "";
    }

    @Override
    public void initialize(Context context, String pkg, String auth) {
        DeviceIdProvider.Holder.instance.initialize(context, pkg, auth);
    }

    @Override
    public boolean isEnabled(String name) {
        return DeviceIdProvider.Holder.instance.isEnabled(name);
    }

    @Override
    public boolean isSupported(String name) {

        Boolean ret = DeviceIdProvider.Holder.instance.query(name);
        return ret;
    }


    /**
     * The instance is built on first access to this class, since class initialisation happens
     * lazily and once.
     */
    public static class ServiceHolder {
        public static final RemoteServiceClient instance = new RemoteServiceClient();
    }
}
