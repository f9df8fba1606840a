package ad.data;

/** The three flags of the report answer. */
public class FlagHolder {
    private Boolean flag;
    private Boolean applied;
    private Boolean reset;

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void applyFlag(Boolean applied) {
        this.applied = applied;
    }

    public void resetFlag(Boolean reset) {
        this.reset = reset;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Boolean getApplied() {
        return applied;
    }

    public Boolean getReset() {
        return reset;
    }
}
