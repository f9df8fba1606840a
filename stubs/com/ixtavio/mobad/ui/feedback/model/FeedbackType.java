// Stand-in for the MobAd SDK's feedback kinds (called members only); getCode and getValue are the same code.
package com.ixtavio.mobad.ui.feedback.model;

public enum FeedbackType {
    DISLIKE(1), NOT_INTERESTED(2), REPORT(3), COMPLAIN(4);

    private final int value;

    FeedbackType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return getValue();
    }
}
