package app.adsdk;

import com.bytedance.applog.Level;

import java.util.Map;

/** Gives the event log client's requests extra headers. */
public interface HeaderProvider {
    Map<String, String> getHeaders(Level level);
}
