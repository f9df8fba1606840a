// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.hook.info;

public class ActionInfo {

    public static class HookInfo extends com.kwad.sdk.core.JsonModel {
        public String action;
        public String methodName;
        public String value;
        public java.util.List<String> params;
        public String fieldName;
        public String className;
        public java.util.List<com.kwad.sdk.hook.info.ActionInfo.HookInfo> children;
    }
}
