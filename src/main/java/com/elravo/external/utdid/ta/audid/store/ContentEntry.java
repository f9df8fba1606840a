/*
 * Maps one row of the "utdid" table with time, priority and content columns. Content is stored as
 * produced by Base64Codec.encodeBase64Text and is turned back with decodeBase64Text on request.
 * The constructors that take content stamp the current time in milliseconds as a decimal string.
 */
package com.elravo.external.utdid.ta.audid.store;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.external.utdid.ta.audid.db.DbEntity;
import com.elravo.external.utdid.ta.audid.db.annotation.Column;
import com.elravo.external.utdid.ta.audid.db.annotation.Ignore;
import com.elravo.external.utdid.ta.audid.db.annotation.Table;
import com.elravo.external.utdid.ta.audid.utils.Logger2;

@Table("utdid")
public class ContentEntry extends DbEntity {
    @Ignore
    public static final String FIRST_COLUMN = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    @Ignore
    public static final String SECOND_COLUMN = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    @Column("time")
    public String timestamp = null;
    @Column("priority")
    public String priority = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    @Column("content")
    private String content = null;

    /**
     * getDecodedContent returns the decoded text, while getContent returns the stored form as-is.
     */
    public String getDecodedContent() {
        return Base64Codec.decodeBase64Text(content);
    }

    public String getContent() {
        return content;
    }

    /**
     * A null argument leaves the current content unchanged, and if encoding throws, the error is
     * logged and the old value is kept.
     */
    public void setContent(String content) {
        if (content != null) {
            try {
                this.content = Base64Codec.encodeBase64Text(content);
            } catch (Exception e) {
                Logger2.error("", e);
            }
        }
    }

    public ContentEntry() {
    }

    /**
     * Uses a fixed priority from UxhSlYxRhr_2.UxhSlYxRhr, whereas the two-argument constructor
     * takes the priority from the caller.
     */
    public ContentEntry(String content) {
        this.priority = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        this.timestamp = String.valueOf(System.currentTimeMillis());
        setContent(content);
    }

    public ContentEntry(String priority, String content) {
        this.priority = priority;
        this.timestamp = String.valueOf(System.currentTimeMillis());
        setContent(content);
    }
}
