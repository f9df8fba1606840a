/*
 * Value object for one event entry: display text, links, category and type, plus a tracked flag,
 * an enabled flag, a retry count, an event name and an optional URL-encoded value. The constructor
 * fills the descriptive fields; tracked, enabled, eventName and encodedValue can change later
 * through setters. The fields have no access modifier, so classes in the same package can also
 * read and write them directly.
 */
package model;

import com.elravo.apm.utils.StringUtils;

import java.net.URLEncoder;

import app.Logger2;
import app.strings.StringLookup;

public class EventRecord {
    String title;
    String link;
    String url;
    Boolean tracked;
    String category;
    String description;
    String type;
    String eventName;
    String encodedValue;
    String source;
    String extra;
    String subtitle;
    String label;
    /**
     * This 0 is overwritten by the constructor, so the value is whatever the caller passes, null
     * included.
     */
    Integer retryCount = 0;
    Boolean enabled;

    public EventRecord(String title, String link, String category, String type, String url, String source, String description, String extra, String subtitle, String label, final Integer retryCount, Boolean enabled) {
        // tracked always starts false; enabled is set to false and then replaced by the enabled
        // argument, so the argument decides and null stays null. eventName and encodedValue stay
        // null until their setters run.
        this.tracked = false;
        this.enabled = false;
        this.title = title;
        this.link = link;
        this.category = category;
        this.type = type;
        this.enabled = enabled;
        this.url = url;
        this.source = source;
        this.description = description;
        this.extra = extra;
        this.subtitle = subtitle;
        this.label = label;
        this.retryCount = retryCount;
    }

    public String getSource() {
        return source;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getLabel() {
        return label;
    }

    public void setEncodedValue(String url) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                // Encodes with a looked-up charset name; null or empty input leaves encodedValue
                // unchanged, and if encoding throws, the failure is logged and the previous value
                // is kept.
                this.encodedValue = URLEncoder.encode(url, StringLookup.lookup("", ""));
            } catch (Exception exception) {
                Logger2.debug(StringLookup.lookup("", "") + url + " " + exception.getMessage());
            }
        }
    }

    /**
     * Returns the boxed value, false from construction unless setTracked has changed it, and null
     * if setTracked(null) was called.
     */
    public Boolean getTracked() {
        return tracked;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getEventName() {
        return eventName;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getCategory() {
        return category;
    }

    public String getEncodedValue() {
        return encodedValue;
    }

    public void setTracked(Boolean tracked) {
        this.tracked = tracked;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

}
