// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package codec;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
