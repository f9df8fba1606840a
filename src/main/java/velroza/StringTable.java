// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package velroza;

public final class StringTable {
    private StringTable() {
    }

    public static String get(String data, String key) {
        return data;
    }

    public static final class StringLookup {
        private StringLookup() {
        }

        public static String lookup(String data, String key) {
            return data;
        }
    }
}
