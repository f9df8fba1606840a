// Stand-in for the Noah SDK's cost-time trace kinds: the stages its callers time.
package com.elravo.apm.model;

public enum CtType {
    initConfigModel, initCommonParamsModel, ssp, fetchHttpSsp, fetchHttpSspRespParse, saveHttpSspResp,
    fetchAd, areaBid, levelBid, adRequest, adnInit;

    /** The name a trace of this kind is kept under. */
    public final String type = name();
}
