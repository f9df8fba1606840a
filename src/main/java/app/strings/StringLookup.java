// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package app.strings;

public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String data, String key) {
        return data;
    }

    public static String get(String data, String key) {
        return data;
    }

    public static String decode(String data, String key) {
        return data;
    }

    public static String decrypt(String data, String key) {
        return data;
    }

    public static String resolve(String data, String key) {
        return data;
    }

    public static String analyze(String data, String key) {
        return data;
    }

    public static String getString(String data, String key) {
        return data;
    }

    public static String decoder(String data, String key) {
        return data;
    }

    public static String readHomeText(String data, String key) {
        return data;
    }

    public static String strings(String data, String key) {
        return data;
    }
}
