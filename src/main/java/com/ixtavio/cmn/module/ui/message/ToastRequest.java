package com.ixtavio.cmn.module.ui.message;

import ZN6hfv.UxhSlYxRhr_2;

import java.util.Arrays;

public class ToastRequest {
    private String text;
    private boolean persistent;
    private Object[] args;

    public ToastRequest(String text, boolean persistent, Object[] args) {
        this.text = text;
        this.persistent = persistent;
        this.args = args;
    }

    public String getText() {
        return text;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + text + ""
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + persistent
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + Arrays.toString(args)
                + "";
    }
}
