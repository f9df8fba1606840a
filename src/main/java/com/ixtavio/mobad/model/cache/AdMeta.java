/*
 * Mutable bean holding request and response details for an ad position: identifiers, paging
 * values, media URLs and rendering hints. Each field is read or written only through its own
 * accessor, with no validation or cross-field logic. Values such as pageIndex, pageSize and total
 * are therefore kept exactly as callers set them.
 */
package com.ixtavio.mobad.model.cache;

import app.strings.StringLookup;

import java.util.List;

public class AdMeta extends BaseAdModel {
    private String url;
    private String title;
    private String desc;
    private String imageUrl;
    private List<String> tags;
    private String videoUrl;
    private int total;
    private int count;
    private int type;
    private int pageSize;
    private int pageIndex;
    /**
     * Starts at -1, so an object whose status was never set can be told apart from one set to 0.
     */
    private int status = -1;
    private String posId;
    private String requestId;
    private int requestMode;
    /**
     * Starts at -1 like status, rather than at the int default of 0.
     */
    private int materialDeliveryMode = -1;
    private int width;
    private int height;
    /**
     * This field is boxed, so getSubType can return null, and unboxing it to int without a check
     * throws NullPointerException.
     */
    private Integer subType;
    private int renderMode;
    private String extParams;
    /**
     * Starts at 1, so getAdNum returns 1 on a fresh object.
     */
    private int adNum = 1;
    private String traceId;
    private String customData;
    private String userId;
    private String userData;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setMaterialDeliveryMode(int materialDeliveryMode) {
        this.materialDeliveryMode = materialDeliveryMode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Integer getSubType() {
        return subType;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public String getExtParams() {
        return extParams;
    }

    public int getAdNum() {
        return adNum;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserData() {
        return userData;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getTags. A
     * null list is kept as is.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Any int is accepted, including -1, which makes the object look as if its status was never
     * set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Prints only the paging values, url, type, count and status behind StringLookup labels.
        // Title, ids, media URLs and the other fields are left out.
        return StringLookup.lookup("", "") + pageIndex
                + StringLookup.lookup("", "") + url + '\''
                + StringLookup.lookup("", "") + pageSize
                + StringLookup.lookup("", "") + total
                + StringLookup.lookup("", "") + type
                + StringLookup.lookup("", "") + count
                + StringLookup.lookup("", "") + status + '}';
    }
}
