// Stand-in for the Sigmob SDK's tracker: a tracking url, its kind and whether it was sent.
package com.obbezo.sdk.common.track;

public class AdTracker {
    public enum MessageType { TRACKING_URL }

    private final MessageType messageType;
    private String url;
    private boolean tracked;

    public AdTracker(MessageType messageType, String url) {
        this.messageType = messageType;
        this.url = url;
    }

    public MessageType getMessageType() { return messageType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isTracked() { return tracked; }
    public void setTracked() { this.tracked = true; }
}
