/*
 * Constructs with a default of 0, but neither constructor stores anything.
 */
package app.util;

public class Placeholder {
    public Placeholder() {
        this(0L);
    }

    public Placeholder(long defaultValue) {
        
    }
}
