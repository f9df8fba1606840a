/*
 * Holds one bidding result: a single price or a list of prices, with display name, token, extra
 * info, and the win flag and rank set after bidding. A price of -1 means no single price, and
 * getPrice then falls back to the highest value in priceList.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与竞价的信息
 */
public class BidInfo {

  public static final String DEFAULT_NAME = StringLookup.lookup("", "");
  public static final String DEFAULT_TAG = StringLookup.lookup("", "");
  /**
   * 胜出竞败
   */
  private boolean bidWin;
  /**
   * 排名
   */
  private int rank = -1;
  /**
   * 价格
   */
  private double price = -1;
  /**
   * 价格
   */
  private List<Double> priceList;
  private String name;
  private String displayName;
  private String token;
  private String extInfo;
  private int priority;
  private int status;
  private String unitId;
  private String placementKey;
  private String adnType;
  private String lineItemId;

  /**
   * Delegates with a looked-up name and empty token and extInfo, then overwrites displayName with
   * another StringLookup value; priceList ends as [price] when price is above 0 and stays null
   * otherwise.
   */
  public BidInfo(double price) {
    this(price, StringLookup.lookup("", ""), "", "");
    this.price = price;
    this.displayName = StringLookup.lookup("", "");
    if (price > 0) {
      priceList = new ArrayList<>();
      priceList.add(price);
    }
  }

  /**
   * A price of 0 or below leaves priceList null; 0.0 gives price 0.0 and no list.
   */
  public BidInfo(double price, String name, String token, String extInfo) {
    this.price = price;
    this.displayName = name;
    this.token = token;
    this.extInfo = extInfo;
    if (price > 0) {
      priceList = new ArrayList<>();
      priceList.add(price);
    }
  }

  /**
   * price stays at -1, so getPrice and isValid depend on this list, which is stored as the
   * reference given.
   */
  public BidInfo(List<Double> prices) {
    priceList = prices;
  }

  public String getToken() {
    return token;
  }

  public String getDisplayName() {
    if (StringUtil.isEmpty(displayName)) {
      return DEFAULT_NAME;
    }
    return displayName;
  }

  public String getName() {
    return name;
  }

  public double getPrice() {
    // Any price above -1, 0 included, is returned directly; otherwise the largest list entry wins,
    // so [1.5, 3.0] gives 3.0, while a null or empty list, or entries all at or below -1, gives
    // -1.
    if (price > -1) {
      return price;
    }
    double maxPrice = -1;
    if (priceList != null) {
      for (double tempPrice : priceList) {
        if (tempPrice > maxPrice) {
          maxPrice = tempPrice;
        }
      }
    }
    return maxPrice;
  }

  public List<Double> getPriceList() {
    return priceList;
  }

  public String getExtInfo() {
    return extInfo;
  }

  public boolean isValid() {
    return price >= 0 || (priceList != null && !priceList.isEmpty());
  }

  public int getRank() {
    return rank;
  }

  public boolean isBidWin() {
    return bidWin;
  }

  public void setBidWin(boolean bidWin) {
    this.bidWin = bidWin;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setPriceList(List<Double> priceList) {
    this.priceList = priceList;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public void setPlacementKey(String placementKey) {
    this.placementKey = placementKey;
  }

  public void setAdnType(String adnType) {
    this.adnType = adnType;
  }

  public void setLineItemId(String lineItemId) {
    this.lineItemId = lineItemId;
  }
}
