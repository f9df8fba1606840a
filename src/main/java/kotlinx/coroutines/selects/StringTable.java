// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package kotlinx.coroutines.selects;

public final class StringTable {
    private StringTable() {
    }

    public static final class StringLookup {
        private StringLookup() {
        }

        public static String lookup(String data, String key) {
            return data;
        }
    }
}
