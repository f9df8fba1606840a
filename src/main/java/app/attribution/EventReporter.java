/*
 * Sends a single conversion event for the app, built from analytics identifiers and cached install
 * attribution, to a fixed HTTP endpoint. init either registers an ActivationListener on a supplied
 * ActionHandler or registers this object on the static Analytics. After that, state changes,
 * recorded events and sent batches call reportAsync, which moves work off the main thread into
 * reportOnce. reportOnce is guarded by the class lock and the static alreadySent flag; it builds a
 * protobuf Pb.Event and hands it to postEvent on another thread. configValue is shared static
 * state: either callback path writes it, and it is read when the header is built.
 */
package app.attribution;

import adsdk.ActionHandler;
import app.adsdk.Analytics;
import app.adsdk.NetworkCallback;
import app.adsdk.StateCallback;
import ads.clickid2.ClickIdData;
import app.strings.StringLookup;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.convert.IPIDProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import sdk_event.Pb;

public class EventReporter implements StateCallback, NetworkCallback {

    private static final String LOG_TAG = StringLookup.lookup("",
            "");

    private static final String endpointUrl = StringLookup.lookup("",
            "");
    private static final Boolean DEBUG_MODE = Boolean.FALSE;

    /**
     * Starts false because DEBUG_MODE is false. It is set to true only inside reportOnce and
     * nothing here resets it, so at most one event is built per process once the checks pass.
     */
    private static Boolean alreadySent = DEBUG_MODE;

    /**
     * Public and static so ActivationListener can store the latest state message. It is read once
     * per report without locking, so a value written after the header is built is not sent.
     */
    public static String configValue = null;

    /**
     * Set only by init. The Analytics-path callbacks pass it to reportAsync, and reportOnce drops
     * the report while it is null.
     */
    private Context context;

    /**
     * With a null manager the callbacks go to this instance and use Analytics.getInstance() as the
     * manager. init must run before those callbacks, or context stays null and every report is
     * dropped.
     */
    public void init(Context context, ActionHandler manager) {
        this.context = context;
        if (manager != null) {
            // Register listeners on the given instance
            ActivationListener activationListener = new ActivationListener(context, manager);
            manager.addObserver(activationListener);
            manager.addListener(activationListener);
        } else {
            Analytics.setEventObserver(this);
            Analytics.setListener(this);
        }

        Log.d(LOG_TAG,
                StringLookup.lookup("",
                        ""));
    }

    /**
     * The whole body runs under the class lock, so concurrent callbacks cannot both pass the
     * alreadySent check and each build an event.
     */
    private static void reportOnce(Context context, ActionHandler manager) {
        synchronized (EventReporter.class) {
            Log.d(LOG_TAG,
                    StringLookup.lookup("",
                            ""));

            if (alreadySent) {
                return; // Prevent the event from being sent more than once
            }

            // An empty device id returns before the flag is set, so a later callback retries once
            // the id exists.
            String did = manager.getDid();
            if (TextUtils.isEmpty(did)) {
                Log.d(LOG_TAG,
                        StringLookup.lookup("",
                                ""));
                return;
            }

            if (context == null) {
                Log.d(LOG_TAG,
                        StringLookup.lookup("",
                                ""));
                return;
            }

            // Set the flag inside the synchronized block.
            alreadySent = true;

            // The flag is already true here, so an exception while gathering data or building the
            // event leaves it set and no later callback retries.
            try {
                String uid = manager.getUserId();
                String appName = context.getPackageName();
                String ip = IPIDProvider.getClientAnpi();

                // Reads the last stored attribution, whose fields are null when nothing was saved;
                // every nullable value below is checked before it reaches the builder.
                ClickIdData clickIdData = InstallInfoStore.readCachedInstallInfo(context);
                String clickId = clickIdData.clickId;
                String from = clickIdData.getFromName();
                String keywords = clickIdData.extraInfo;

                String sdkVersion = manager.getSdkVersion();
                String sdk = manager.getSdkInfo();

                String mediaSrc = clickIdData.extraData;

                // Epoch seconds, e.g. 1700000000123 ms becomes 1700000000; sent as a decimal
                // string.
                long ts = System.currentTimeMillis() / 1000;

                // Construct an sdk_event object
                Pb.User user = Pb.User.newBuilder().setUserId(uid).build();

                Pb.Header.Builder headerBuilder = Pb.Header.newBuilder()
                        .setPackageName(appName);

                // Set optional headers
                if (ip != null)
                    headerBuilder.setClientAnpi(ip);

                if (ip != null)
                    headerBuilder.setClientAnpi(ip);

                if (clickId != null)
                    headerBuilder.setClickId(clickId);

                if (sdkVersion != null)
                    headerBuilder.setSdkVersion(sdkVersion);

                if (did != null)
                    headerBuilder.setDid(did);

                if (sdk != null)
                    headerBuilder.setSdkInfo(sdk);

                // Copied into a local so the null check and the setter see the same value even if
                // a callback replaces configValue meanwhile.
                String currentConfig = configValue;
                if (currentConfig != null)
                    headerBuilder.setConfigValue(currentConfig);

                headerBuilder.setPlatform(StringLookup.lookup("",
                        ""));

                if (mediaSrc != null) {
                    headerBuilder.setMediaSource(mediaSrc);
                }

                if (from != null)
                    headerBuilder.setClickIdFrom(from);

                if (keywords != null)
                    headerBuilder.setKeywords(keywords);

                // The event is fully built under the lock, so the posting thread only reads a
                // finished message.
                Pb.Event event = Pb.Event.newBuilder()
                        .setEventName(StringLookup.lookup("", ""))
                        .setUser(user)
                        .setHeader(headerBuilder.build())
                        .setTimestamp(String.valueOf(ts))
                        .build();

                // Submit the request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The HTTP round trip runs on its own thread, so reportOnce releases the
                        // lock without waiting for the network.
                        postEvent(event);
                    }
                }).start();

            } catch (Exception e) {
                // Any failure is only logged; nothing is rethrown to the callback that triggered
                // the report.
                e.printStackTrace();
                Log.d(LOG_TAG,
                        StringLookup.lookup("",
                                "") + e.getMessage());
            }
        }
    }

    /**
     * On the main thread the work moves to a new thread, because reportOnce may wait on the class
     * lock and reads preferences; on any other thread it runs inline.
     */
    public static void reportAsync(Context context, ActionHandler manager) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    reportOnce(context, manager);
                }
            }).start();

        } else {
            reportOnce(context, manager);
        }
    }

    // Posts the serialized event to the endpoint.
    private static void postEvent(Pb.Event event) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(endpointUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(StringLookup.lookup("", ""));
            urlConnection.setUseCaches(false);
            // Connect and read each give up after 3000 ms, so a stalled endpoint ends the posting
            // thread in about six seconds at most.
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            // DEBUG_MODE is the constant false, so these two headers are not added.
            if (DEBUG_MODE) {
                urlConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                urlConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            urlConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            urlConnection.connect();

            OutputStream os = urlConnection.getOutputStream();
            // The request body is the raw protobuf encoding of the event.
            event.writeTo(os);
            os.close();

            // Reading the status completes the exchange; the code is only logged and does not
            // affect alreadySent.
            int responseCode = urlConnection.getResponseCode();
            Log.d(LOG_TAG, StringLookup.lookup("", "") + responseCode);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOG_TAG, StringLookup.lookup("", "") + e.getMessage());

        } finally {
            // Runs after both success and failure so the connection is released.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    // stateCallback & networkCallback impl
    @Override
    public void onState(StateInfo stateInfo) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        // Stored before reporting so a first report started from here includes this message in the
        // header.
        configValue = stateInfo.message;
        reportAsync(context, Analytics.getInstance());
    }

    @Override
    public void onEventRecorded(String event, String params, String time) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        reportAsync(context, Analytics.getInstance());
    }

    @Override
    public void onHeaderResult(boolean beSuccess, JSONObject result) {
    }

    @Override
    public void onConfigResult(boolean beSuccess, JSONObject result) {
    }

    @Override
    public void onSessionRecorded(String duration, String runtime) {
    }

    @Override
    public void onEventBatchSent(boolean beSuccess, String uri, String logExtra, String header, String firstTs, String firstId, String firstEvent) {
        // The batch outcome is ignored; success or failure both just attempt the one-time report.
        reportAsync(context, Analytics.getInstance());
    }
}
