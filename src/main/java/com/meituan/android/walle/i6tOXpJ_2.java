/*
 * An immutable generic pair with value-based equals and hashCode, so two pairs with equal parts
 * can stand in for each other as map keys. Instances are made only through the static factory, and
 * only the first element has a getter.
 */
package com.meituan.android.walle;

final class i6tOXpJ_2<A, B>
{
    private final A UxhSlYxRhr;
    private final B i6tOXpJ;
    
    private i6tOXpJ_2(final A first, final B second) {
        this.UxhSlYxRhr = first;
        this.i6tOXpJ = second;
    }
    
    /**
     * The factory lets the compiler infer A and B from the arguments.
     */
    public static <A, B> i6tOXpJ_2<A, B> i6tOXpJ(final A a, final B b) {
        return new i6tOXpJ_2<A, B>(a, b);
    }
    
    public A UxhSlYxRhr() {
        return this.UxhSlYxRhr;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Exact class comparison means equality ignores the type parameters, so any two pairs with
        // equal elements are equal.
        if (i6tOXpJ_2.class != o.getClass()) {
            return false;
        }
        final i6tOXpJ_2 valuePair = (i6tOXpJ_2)o;
        // Two null elements count as equal; null against non-null does not.
        if (this.UxhSlYxRhr == null) {
            if (valuePair.UxhSlYxRhr != null) {
                return false;
            }
        }
        else if (!this.UxhSlYxRhr.equals(valuePair.UxhSlYxRhr)) {
            return false;
        }
        if (this.i6tOXpJ == null) {
            if (valuePair.i6tOXpJ != null) {
                return false;
            }
        }
        else if (!this.i6tOXpJ.equals(valuePair.i6tOXpJ)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines both element hashes, with null as 0. For example, hashes 1 and 2 give
        // 31*(31+1)+2 = 994, and two nulls give 961.
        return 31 * (31 + ((this.UxhSlYxRhr == null) ? 0 : this.UxhSlYxRhr.hashCode())) + ((this.i6tOXpJ == null) ? 0 : this.i6tOXpJ.hashCode());
    }
}
