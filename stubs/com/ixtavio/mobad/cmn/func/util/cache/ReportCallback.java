// Stand-in for the MobAd SDK's cached-report callback under the name AdReporter uses: the cached-record
// reporter that RecordStatsManager hands each record to.
package com.ixtavio.mobad.cmn.func.util.cache;

import com.ixtavio.mobad.cmn.func.wechat.cache.AdReporter;

public interface ReportCallback extends AdReporter {
}
