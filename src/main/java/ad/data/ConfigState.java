package ad.data;

/** The remote config answer: how many gates are up, whether tracking is on and the keys of the report. */
public class ConfigState {
    private int count;
    private Boolean isEnabled;
    private String keys;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
