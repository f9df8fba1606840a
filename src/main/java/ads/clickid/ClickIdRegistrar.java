package ads.clickid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import app.strings.StringLookup;

import com.bytedance.ads.convert.IClickIdReceiver;
import com.bytedance.ads.convert.broadcast.common.EncryptionTools;

public class ClickIdRegistrar {

    private final Context context;
    private final IClickIdReceiver listener;
    private StickyClickIdReceiver receiver;

    static {
        StringLookup.lookup("", "");
    }

    public ClickIdRegistrar(Context context, IClickIdReceiver listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {

        synchronized (this) {
            if (receiver == null) {
                receiver = new StickyClickIdReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(
                        EncryptionTools.encryptionAction(context.getPackageName()));
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }

    public void unregister() {
        synchronized (this) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    class StickyClickIdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String clickId = intent.getStringExtra(
                    StringLookup.lookup("", ""));
            Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + clickId);
            if (!TextUtils.isEmpty(clickId)) {
                listener.UxhSlYxRhr(
                        IClickIdReceiver.ClickIdFrom.StickyBroadcast,
                        clickId);
                ClickIdRegistrar.this.context.removeStickyBroadcast(intent);
                unregister();
            }
        }
    }
}
