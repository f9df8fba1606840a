// Stand-in for the Noah SDK's negative-feedback settings of an ad: the dislike, quality and indemnity choices the
// host's feedback panel shows, and the listener of the user's picks.
package com.elravo.api;

import java.util.List;

public class NegativeFeedBackInfo {
    private List<Rule> disLikeList;
    private List<Rule> adQualityList;
    private List<Adn> adnMappingList;
    private List<AdIndemnity> adIndemnityList;
    private int contentMaxLen;
    private String adIndemnityUrl;
    private int demotionType;
    private String adSource;
    private INegativeCallBack itemClickListener;

    /** A choice of the panel; choices sort by priority. */
    public static class Rule implements Comparable<Rule> {
        public int id;
        public String name;
        public int priority;
        public long effectiveTime;

        @Override
        public int compareTo(Rule other) {
            return Integer.compare(priority, other.priority);
        }
    }

    public static class Adn {
        public int id;
        public String name;
    }

    public static class AdIndemnity {
        public int adnId;
        public String platformUrl;
    }

    public List<Rule> getDisLikeList() {
        return disLikeList;
    }

    public void setDisLikeList(List<Rule> list) {
        disLikeList = list;
    }

    public List<Rule> getAdQualityList() {
        return adQualityList;
    }

    public void setAdQualityList(List<Rule> list) {
        adQualityList = list;
    }

    public List<Adn> getAdnMappingList() {
        return adnMappingList;
    }

    public void setAdnMappingList(List<Adn> list) {
        adnMappingList = list;
    }

    public List<AdIndemnity> getAdIndemnityList() {
        return adIndemnityList;
    }

    public void setAdIndemnityList(List<AdIndemnity> list) {
        adIndemnityList = list;
    }

    public int getContentMaxLen() {
        return contentMaxLen;
    }

    public void setContentMaxLen(int len) {
        contentMaxLen = len;
    }

    public String getAdIndemnityUrl() {
        return adIndemnityUrl;
    }

    public void setAdIndemnityUrl(String url) {
        adIndemnityUrl = url;
    }

    public int getDemotionType() {
        return demotionType;
    }

    public void setDemotionType(int type) {
        demotionType = type;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String source) {
        adSource = source;
    }

    public INegativeCallBack getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(INegativeCallBack listener) {
        itemClickListener = listener;
    }
}
