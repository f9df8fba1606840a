// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package strings;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
