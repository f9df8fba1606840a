// Stand-in for the Noah SDK's template extras: value ranges ("low,high") for the shown stats and their texts.
package com.elravo.api.bean;

public class TemplateExpand {
    private String starRateRange;
    private String downloadCountRange;
    private String readerCountRange;
    private String clickCountRange;
    private String adInterDownload;
    private String adInterNoDownload;

    public String getStarRateRange() {
        return starRateRange;
    }

    public String getDownloadCountRange() {
        return downloadCountRange;
    }

    public String getReaderCountRange() {
        return readerCountRange;
    }

    public String getClickCountRange() {
        return clickCountRange;
    }

    public String getAdInterDownload() {
        return adInterDownload;
    }

    public String getAdInterNoDownload() {
        return adInterNoDownload;
    }
}
