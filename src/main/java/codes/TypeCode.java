package codes;

/** The type codes of an event record. */
public final class TypeCode {
    private TypeCode() {
    }

    public static final class Defaults {
        /** No type code: the record leaves it out. */
        public static final int NONE = 0;

        private Defaults() {
        }
    }
}
