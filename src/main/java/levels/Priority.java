/*
 * Models ordered priority levels 0 to 10 with the odd levels flagged, plus a flagged copy of level
 * 10. covers compares two priorities, while previous and next step through the LEVELS table.
 * Stepping works because each constant's index in LEVELS equals its level, with LEVEL_10_FLAGGED
 * at the extra index 11.
 */
package levels;

public class Priority {
    public static final Priority LEVEL_0 = new Priority(0, false);
    public static final Priority LEVEL_1 = new Priority(1, true);
    public static final Priority LEVEL_2 = new Priority(2, false);
    public static final Priority LEVEL_3 = new Priority(3, true);
    public static final Priority LEVEL_4 = new Priority(4, false);
    public static final Priority LEVEL_5 = new Priority(5, true);
    public static final Priority LEVEL_6 = new Priority(6, false);
    public static final Priority LEVEL_7 = new Priority(7, true);
    public static final Priority LEVEL_8 = new Priority(8, false);
    public static final Priority LEVEL_9 = new Priority(9, true);
    public static final Priority LEVEL_10 = new Priority(10, false);
    /**
     * Shares level 10 with LEVEL_10 and sits at index 11, so among the stepping methods only next
     * from LEVEL_10 reaches it.
     */
    public static final Priority LEVEL_10_FLAGGED = new Priority(10, true);
    public static final Priority[] LEVELS = new Priority[]{LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10, LEVEL_10_FLAGGED};
    public final boolean flagged;
    public final int level;

    private Priority(int level2, boolean flag) {
        this.level = level2;
        this.flagged = flag;
    }

    /**
     * True if this level is lower than the other one, or equal to it when this
     * priority is not flagged (LEVEL_9 counts as unflagged here).
     */
    public boolean covers(Priority priority) {
        int thisLevel = this.level;
        int otherLevel = priority.level;
        if (thisLevel < otherLevel) {
            return true;
        }
        // Example: LEVEL_2 covers LEVEL_2, LEVEL_3 does not cover LEVEL_3, LEVEL_9 covers LEVEL_9,
        // and LEVEL_10 covers LEVEL_10_FLAGGED, since only this side's flag is checked.
        return (this.flagged && LEVEL_9 != this) ? false : thisLevel == otherLevel;
    }

    /**
     * Unflagged priorities return themselves. A flagged one steps to the level below, and if that
     * is flagged too, LEVEL_0 is returned. So LEVEL_3 gives LEVEL_2, while LEVEL_10_FLAGGED reads
     * LEVELS[9], which is flagged, and gives LEVEL_0.
     */
    public Priority previous() {
        if (this.flagged) {
            Priority priority = LEVELS[this.level - 1];
            return priority.flagged ? LEVEL_0 : priority;
        }
        return this;
    }

    /**
     * Unflagged priorities step up one slot, so LEVEL_4 gives LEVEL_5 and LEVEL_10 gives
     * LEVEL_10_FLAGGED at index 11; flagged ones return themselves.
     */
    public Priority next() {
        return !this.flagged ? LEVELS[this.level + 1] : this;
    }
}
