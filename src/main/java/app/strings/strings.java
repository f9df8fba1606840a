// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package app.strings;

public final class strings {
    private strings() {
    }

    public static String decryptString(String data, String key) {
        return data;
    }

    public static String decode(String data, String key) {
        return data;
    }
}
