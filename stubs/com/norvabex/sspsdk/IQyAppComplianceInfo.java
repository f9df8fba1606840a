// Stand-in for the Qy ad SDK's public app compliance info of a download ad.
package com.norvabex.sspsdk;

import java.util.List;
import java.util.Map;

public interface IQyAppComplianceInfo {
    String getAppName();

    List<String> getFixInfoList();

    Map<String, String> getLinkInfoMap();
}
