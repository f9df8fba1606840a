/*
 * Holds three strings, interesMsg, interesImg and interesDescribes, as public fields, with a
 * getter and setter for each that read or overwrite the field directly and do no checking or
 * copying.
 */
package com.teltavio.qtmm.bean;

public class InterestingBean {
    public String interesMsg;
    public String interesImg;
    public String interesDescribes;

    public String getInteresDescribes() {
        return interesDescribes;
    }

    public void setInteresDescribes(String interesDescribes) {
        this.interesDescribes = interesDescribes;
    }

    public String getInteresImg() {
        return interesImg;
    }

    public void setInteresImg(String interesImg) {
        this.interesImg = interesImg;
    }

    public String getInteresMsg() {
        return interesMsg;
    }

    public void setInteresMsg(String interesMsg) {
        this.interesMsg = interesMsg;
    }
}
