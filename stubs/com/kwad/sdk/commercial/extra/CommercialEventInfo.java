// Stand-in for the Kuaishou ad SDK's report payload base: the ad it is about and the error, if any.
package com.kwad.sdk.commercial.extra;

public class CommercialEventInfo extends com.kwad.sdk.core.JsonModel {
    public long creativeId;
    public long llsid;
    public long posId;
    public String templateId;
    public String templateVersion;
    public int tkPublishType;
    public int errorCode;
    public String errorMsg;
    public int campaignType;
    public int ocpcActionType;
    public int industryFirstLevelId;
    public int adOperationType;
    public int webUriSourceType;

    public CommercialEventInfo setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        if (adTemplate != null) {
            llsid = adTemplate.llsid;
            posId = adTemplate.posId;
            creativeId = com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo == null
                    ? 0 : com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo.creativeId;
        }
        return this;
    }

    public CommercialEventInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public CommercialEventInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
