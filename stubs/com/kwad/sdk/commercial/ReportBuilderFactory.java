// Stand-in for the Kuaishou ad SDK's report builder: the settings and payload of one report.
package com.kwad.sdk.commercial;

import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.kwai.adclient.kscommerciallogger.model.ReportScene;

public final class ReportBuilderFactory {
    public String bizKey;
    public String category;
    public double sampleRate = 1d;
    public int params;
    public String primaryTag;
    public String secondaryTag;
    public BusinessType businessType;
    public ReportScene scene;
    public CommercialEventInfo info;

    public static ReportBuilderFactory create() {
        return new ReportBuilderFactory();
    }

    public static ReportBuilderFactory newBuilder() {
        return new ReportBuilderFactory();
    }

    public ReportBuilderFactory setBizKey(String bizKey) {
        this.bizKey = bizKey;
        return this;
    }

    public ReportBuilderFactory setCategory(String category) {
        this.category = category;
        return this;
    }

    public ReportBuilderFactory setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public ReportBuilderFactory setRatio(double ratio) {
        return setSampleRate(ratio);
    }

    public ReportBuilderFactory setParams(int params) {
        this.params = params;
        return this;
    }

    public ReportBuilderFactory setTag(String primaryTag, String secondaryTag) {
        this.primaryTag = primaryTag;
        this.secondaryTag = secondaryTag;
        return this;
    }

    public ReportBuilderFactory setTags(String primaryTag, String secondaryTag) {
        return setTag(primaryTag, secondaryTag);
    }

    public ReportBuilderFactory setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
        return this;
    }

    public ReportBuilderFactory setScene(ReportScene scene) {
        this.scene = scene;
        return this;
    }

    public ReportBuilderFactory setInfo(CommercialEventInfo info) {
        this.info = info;
        return this;
    }
}
