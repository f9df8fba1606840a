// Stand-in for the vivo ad SDK's page message: a callback id, a mode and a result, written as the JSON the page reads.
package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONObject;

public class JsCommandBuilder {
    public enum CommandMode {
        CALLBACK, EVENT
    }

    public enum ActionType {
        SUCCESS, FAILURE
    }

    public enum VideoEvent {
        LOADED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum VisibleState {
        VISIBLE, INVISIBLE
    }

    private CommandMode mode = CommandMode.CALLBACK;
    private CommandParam param;
    private String callbackId;

    public JsCommandBuilder setMode(CommandMode mode) {
        this.mode = mode;
        return this;
    }

    public JsCommandBuilder setParam(CommandParam param) {
        this.param = param;
        return this;
    }

    public JsCommandBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode.name().toLowerCase());
            json.put("callbackId", callbackId);
            if (param != null) {
                json.put("code", param.type == ActionType.SUCCESS ? 0 : -1);
                json.put("data", param.data);
            }
        } catch (Exception ignored) {
            // plain values always fit
        }
        return json.toString();
    }

    public static class CommandParam {
        final ActionType type;
        final JSONObject data;

        public CommandParam(ActionType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    public static class VideoProgress {
        private final VideoEvent event;
        private final long position;

        public VideoProgress(VideoEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", event.ordinal());
                json.put("position", position);
            } catch (Exception ignored) {
                // plain values always fit
            }
            return json;
        }
    }

    public static class VisibilityParam {
        private final VisibleState state;

        public VisibilityParam(VisibleState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visible", state == VisibleState.VISIBLE ? 1 : 0);
            } catch (Exception ignored) {
                // plain values always fit
            }
            return json;
        }
    }
}
