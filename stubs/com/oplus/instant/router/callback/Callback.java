// Stand-in for the instant router's result callback (called members only).
package com.oplus.instant.router.callback;

import android.database.Cursor;

import java.util.Map;

public abstract class Callback {
    public static class Response {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return code + " " + msg;
        }
    }

    public abstract void onResponse(Response response);

    /** The platform's answer row to a routed request (code, then message), handed on as a Response. */
    public void onResponse(Map<String, Object> extras, Cursor cursor) {
        Response response = new Response();
        response.setCode(-1);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    response.setCode(cursor.getInt(0));
                    if (cursor.getColumnCount() > 1) {
                        response.setMsg(cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        onResponse(response);
    }
}
