// Stand-in for the huichuan ADN's feedback source (vendor SDK not served): where a timestamp event came from.
package com.elravo.adn.huichuan.feedback;

public class FeedbackSource {
    private final int sourceType;
    private final String sourceId;

    public FeedbackSource(int sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }
}
