/*
 * Groups the titles, imgs and describes strings with a list of InterestingBean entries; every
 * field is public, and each getter or setter reads or replaces the field directly, so callers
 * share the same list object.
 */
package com.teltavio.qtmm.bean;

import java.util.ArrayList;

public class InterestingTypeBean {
    public String titles;
    public String imgs;
    public String describes;
    /**
     * Starts null, since nothing here creates the list.
     */
    public ArrayList<InterestingBean> interestingBeans;

    public ArrayList<InterestingBean> getInterestingBeans() {
        return interestingBeans;
    }

    public void setInterestingBeans(ArrayList<InterestingBean> interestingBeans) {
        this.interestingBeans = interestingBeans;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
