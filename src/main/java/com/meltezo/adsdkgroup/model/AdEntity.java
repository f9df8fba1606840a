package com.meltezo.adsdkgroup.model;

import java.util.List;
import java.util.Map;

/**
 * 广告位的分组配置：按顺序排列的广告id，以及每个id对应的广告信息。
 */
public class AdEntity {
    public List<Integer> adIdList;
    public Map<String, AdInfo> adInfo;

    public static class AdInfo {
        public int currentId;
        public String posId;
        public int adType;
        public AdExt adExt;
    }

    public static class AdExt {
        public Double ecpm;
    }
}
