// Stand-in for the string-hiding calls: decodes nothing, hands back the text it is given.
package velroza;

public final class StringCipher {
    private StringCipher() {
    }

    public static final class Decoder {
        private Decoder() {
        }

        public static String decode(String data, String key) {
            return data;
        }
    }
}
