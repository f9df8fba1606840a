// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward;

public class RewardDialog {

    public static class DialogInfo extends com.kwad.sdk.core.JsonModel {
        public String title;
        public String subtitle;
        public String content;
        public String description;
        public String detail;
        public String hint;
        public String label;
        public String note;
        public String caption;
        public int style;
    }
}
