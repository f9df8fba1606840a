/*
 * Singleton that, once init runs, gathers click identifiers from two sources, stores each through
 * InstallInfoStore and then starts an EventReporter. A content-provider query through
 * IdentifierFetcher stores its id tagged ContentProvider. A ClickIdRegistrar registered with the
 * inner receiver delivers sticky-broadcast payloads, which are parsed as JSON before being stored
 * tagged StickyBroadcast. Both callbacks read the context field that init assigns before creating
 * either fetcher.
 */
package ads.clickid2;

import android.content.Context;
import android.util.Log;

import app.attribution.EventReporter;
import app.attribution.InstallInfoStore;
import app.callback.IdentifierCallback;
import app.identifier.IdentifierFetcher;
import app.image.result.ActionHandler;
import app.strings.StringLookup;
import ads.clickid.ClickIdRegistrar;

import com.bytedance.ads.convert.IClickIdReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickIdManager {
    private Context context;
    private ClickIdRegistrar referrerFetcher;
    private IdentifierFetcher clientFetcher;
    private final ClickIdReceiver receiver = new ClickIdReceiver();

    static {
        StringLookup.lookup("", "");
    }

    /**
     * The holder class is only initialized on the first call, so INSTANCE is built lazily, and the
     * JVM's class initialization makes that construction thread-safe and run once.
     */
    public static ClickIdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, ActionHandler handler) {
        final ClickIdManager manager = this;
        // Stores the application context rather than the caller's, and sets it before the fetchers
        // are created because both callbacks read manager.context.
        this.context = context.getApplicationContext();

        // The null checks mean a repeated init does not query or register again, but the
        // EventReporter below is still created and initialized on every call.
        if (clientFetcher == null) {
            clientFetcher = new IdentifierFetcher(context);
            clientFetcher.queryIdentifiers(new IdentifierCallback() {
                @Override
                public void onSuccess(String info, String clickId) {
                    Log.i(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + clickId
                            + StringLookup.lookup("", "") + info);
                    // Only the click id is saved; the info string is logged but not stored.
                    InstallInfoStore.saveInstallInfo(manager.context,
                            new ClickIdData(clickId, null, null, IClickIdReceiver.ClickIdFrom.ContentProvider));
                }

                @Override
                public void onFail() {
                    Log.i(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                }
            });
        }

        if (referrerFetcher == null) {
            referrerFetcher = new ClickIdRegistrar(context, receiver);
            referrerFetcher.register();
        }

        EventReporter eventReporter = new EventReporter();
        eventReporter.init(this.context, handler);
    }

    private class ClickIdReceiver implements IClickIdReceiver {
        final ClickIdManager manager = ClickIdManager.this;

        @Override
        public void UxhSlYxRhr(IClickIdReceiver.ClickIdFrom from, String data) {
            // Only StickyBroadcast deliveries are acted on; any other source falls through and
            // nothing is saved.
            switch (from) {
                case StickyBroadcast: {
                    try {
                        JSONObject object = new JSONObject(data);
                        String clickId = object.getString(StringLookup.lookup("", ""));
                        // A payload that is not valid JSON or lacks the key makes getString throw,
                        // so it is logged and dropped without saving.
                        InstallInfoStore.saveInstallInfo(manager.context,
                                new ClickIdData(clickId, null, null, IClickIdReceiver.ClickIdFrom.StickyBroadcast));
                    } catch (JSONException e) {
                        Log.e(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""), e);
                    }
                    break;
                }
            }
        }
    }

    private static class SingletonHolder {
        private static final ClickIdManager INSTANCE = new ClickIdManager();
    }
}
