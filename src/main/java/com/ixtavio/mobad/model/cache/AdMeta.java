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
    private int status = -1;

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
        return StringLookup.lookup("", "") + pageIndex
                + StringLookup.lookup("", "") + url + '\''
                + StringLookup.lookup("", "") + pageSize
                + StringLookup.lookup("", "") + total
                + StringLookup.lookup("", "") + type
                + StringLookup.lookup("", "") + count
                + StringLookup.lookup("", "") + status + '}';
    }
}
