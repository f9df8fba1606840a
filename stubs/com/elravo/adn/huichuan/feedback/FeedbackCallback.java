// Stand-in for the Noah SDK's huichuan feedback result (vendor SDK not served).
package com.elravo.adn.huichuan.feedback;

public interface FeedbackCallback {
    void onResult(boolean success, int responseCode);
}
