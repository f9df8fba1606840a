/*
 * Defines a fixed set of five categories, each with an index and visibility and obsolescence
 * flags, plus an array listing them in index order.
 */
package levels;

public class Category {
    public static final Category CAT_0 = new Category(0, true, false);
    @Deprecated
    public static final Category CAT_1 = new Category(1, true, true);
    public static final Category CAT_2 = new Category(2, false, false);
    public static final Category CAT_3 = new Category(3, true, false);
    public static final Category CAT_4 = new Category(4, true, false);
    /**
     * Array position equals each category's index, so CATEGORIES[i] finds the category with index
     * i.
     */
    public static final Category[] CATEGORIES = {CAT_0, CAT_1, CAT_2, CAT_3, CAT_4};
    public final int index;
    public final boolean obsolete;
    public final boolean visible;

    /**
     * Arguments come as visible then obsolete, the reverse of the field order; CAT_2 is the only
     * category that is not visible.
     */
    protected Category(int index, boolean visible, boolean obsolete) {
        this.index = index;
        this.visible = visible;
        this.obsolete = obsolete;
    }
}
