package velroza;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** The event log's id layer kept in the user data of the app's account; until an account is set it keeps them in memory. */
public class IdStore extends PreferenceLayer {
    private final AccountManager manager;
    private final Map<String, String> pending = new HashMap<>();
    private Account account;

    public IdStore(Context context) {
        this.manager = AccountManager.get(context);
    }

    /** Sets the account to keep the ids in; what was kept before goes there. */
    public void setAccount(Account account) {
        this.account = account;
        if (account != null) {
            for (Map.Entry<String, String> entry : pending.entrySet()) {
                manager.setUserData(account, entry.getKey(), entry.getValue());
            }
            pending.clear();
        }
    }

    @Override
    public String getString5(String key) {
        return account == null ? pending.get(key) : manager.getUserData(account, key);
    }

    @Override
    public String[] getStringArray(String key) {
        String joined = getString5(key);
        return TextUtils.isEmpty(joined) ? null : joined.split("\n");
    }

    @Override
    public void putString(String key, String value) {
        if (account == null) {
            pending.put(key, value);
        } else {
            manager.setUserData(account, key, value);
        }
    }

    @Override
    public void putStringArray(String key, String[] values) {
        putString(key, values == null ? null : TextUtils.join("\n", values));
    }

    @Override
    public void remove2(String key) {
        putString(key, null);
        pending.remove(key);
    }

    /** Keeps the local id, in the given account or else the one set. */
    public void saveLocalId(String value, Account into) {
        save(StringCipher.Decoder.decode("", ""), value, into);
    }

    /** Keeps the install's UUID, in the given account or else the one set. */
    public void saveUuid(String value, Account into) {
        save(StringCipher.Decoder.decode("", ""), value, into);
    }

    private void save(String key, String value, Account into) {
        if (into != null) {
            manager.setUserData(into, key, value);
        } else {
            putString(key, value);
        }
    }
}
