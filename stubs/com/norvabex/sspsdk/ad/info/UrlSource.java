// Stand-in for the Qy ad SDK's report-URL source of an ad: the URLs listed for a field (unsigned) and the URLs to
// fire (signed). Its two kinds of sources name these steps differently; each name passes on to the next.
package com.norvabex.sspsdk.ad.info;

import com.norvabex.sspsdk.report.AdField;

import java.util.List;

interface UrlSource {
    default List<String> getStatUrls(AdField field, AdInfo2 ad) {
        return resolveUrls(field, ad);
    }

    default List<String> resolveUrls(AdField field, AdInfo2 ad) {
        return buildPlainUrls(field, ad);
    }

    default List<String> buildPlainUrls(AdField field, AdInfo2 ad) {
        return null;
    }

    default List<String> getUrls(AdField field, AdInfo2 ad) {
        return filterUrls(field, ad);
    }

    default List<String> filterUrls(AdField field, AdInfo2 ad) {
        return buildUrls(field, ad);
    }

    default List<String> buildUrls(AdField field, AdInfo2 ad) {
        return null;
    }
}
