package velroza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the device's ids for the event log; each reader gives null where the app may not read it. */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class IdReader {
    private IdReader() {
    }

    /** Ids that the system's phone and build services give. */
    public static final class ProviderIdReader {
        private ProviderIdReader() {
        }

        public static String getSerialNumber(Context context) {
            try {
                return Build.getSerial();
            } catch (Throwable e) {
                return null;
            }
        }

        public static String getDeviceIdCompat(Context context) {
            try {
                return telephony(context).getDeviceId();
            } catch (Throwable e) {
                return null;
            }
        }

        public static String[] getIccIds(Context context) {
            List<SubscriptionInfo> subscriptions = subscriptions(context);
            if (subscriptions == null) {
                return null;
            }
            String[] ids = new String[subscriptions.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = subscriptions.get(i).getIccId();
            }
            return ids;
        }

        /** Each SIM card's slot and card id. */
        public static JSONArray getSimInfoArray(Context context) {
            List<SubscriptionInfo> subscriptions = subscriptions(context);
            if (subscriptions == null) {
                return null;
            }
            JSONArray array = new JSONArray();
            try {
                for (SubscriptionInfo info : subscriptions) {
                    array.put(new JSONObject().put(StringCipher.Decoder.decode("", ""), info.getSimSlotIndex())
                            .put(StringCipher.Decoder.decode("", ""), info.getIccId()));
                }
            } catch (Throwable e) {
                return null;
            }
            return array;
        }

        /** Each phone slot and its device id. */
        /** Appends the SIM card ids of the header's SIM list to the query, one parameter each. */
        public static void appendIccIds(ParamsAssembler assembler, StringBuilder sb, JSONObject header) {
            JSONArray sims = assembler.optTypedValue(header, StringCipher.Decoder.decode("", ""), null, JSONArray.class);
            for (int i = 0; sims != null && i < sims.length(); i++) {
                JSONObject sim = sims.optJSONObject(i);
                if (sim != null) {
                    ReportClient.appendQueryParam(sb, StringCipher.Decoder.decode("", ""),
                            sim.optString(StringCipher.Decoder.decode("", ""), null));
                }
            }
        }

        public static JSONArray getImeiJsonArray(Context context) {
            JSONArray array = new JSONArray();
            try {
                TelephonyManager telephony = telephony(context);
                for (int slot = 0; slot < telephony.getPhoneCount(); slot++) {
                    array.put(new JSONObject().put(StringCipher.Decoder.decode("", ""), slot)
                            .put(StringCipher.Decoder.decode("", ""), telephony.getDeviceId(slot)));
                }
            } catch (Throwable e) {
                // what could be read stays
            }
            return array;
        }

        private static TelephonyManager telephony(Context context) {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        private static List<SubscriptionInfo> subscriptions(Context context) {
            try {
                return ((SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                        .getActiveSubscriptionInfoList();
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /** The id every device has. */
    public static final class FallbackIdReader {
        private FallbackIdReader() {
        }

        public static String getAndroidId(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
