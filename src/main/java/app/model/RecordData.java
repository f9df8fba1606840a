/*
 * Holds one record as ten fields, an id, an integer status and eight strings, behind plain getters
 * and setters. Nothing is validated or derived, and every field may be null.
 */
package app.model;

public class RecordData {

    /**
     * Boxed, so an unset id stays null rather than reading as zero.
     */
    private Long id;

    private Integer status;

    private String name;

    private String path;

    private String subtitle;

    private String description;

    private String summary;

    private String title;

    private String extra;

    private String note;

    /**
     * Assigns arguments in the declared order id, status, name, path, subtitle, description,
     * summary, title, extra, note. Eight parameters share the String type, so swapped arguments
     * still compile and silently land in the wrong fields.
     */
    public RecordData(Long id, Integer status, String name, String path, String subtitle, String description, String summary, String title, String extra, String note) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.path = path;
        this.subtitle = subtitle;
        this.description = description;
        this.summary = summary;
        this.title = title;
        this.extra = extra;
        this.note = note;
    }

    /**
     * Leaves every field null, including the boxed id and status, so unboxing getId or getStatus
     * before they are set throws a NullPointerException.
     */
    public RecordData() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getNote() {
        return this.note;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(Integer type) {
        this.status = type;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSubtitle(String isInner) {
        this.subtitle = isInner;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSummary(String endTime) {
        this.summary = endTime;
    }

    public String getPath() {
        return path;
    }
}
