// Stand-in for the MobAd SDK's feedback choices (called members only): the states a feedback listener is told.
package com.ixtavio.mobad.ui.feedback.type;

public enum FeedbackType {
    COMPLAIN(1), REPORT(2);

    private final int code;

    FeedbackType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
