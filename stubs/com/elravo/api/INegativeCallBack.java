// Stand-in for the Noah SDK's listener of the user's picks in the host's feedback panel.
package com.elravo.api;

import java.util.List;

public interface INegativeCallBack {
    void onAdQualityClick(int position);

    void onAdQualityComplain(List<Integer> positionList, String content);

    void onDisLikeClick(int ruleId, String adSource, int demotionType, long expired);
}
