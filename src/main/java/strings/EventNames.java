// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package strings;

public final class EventNames {
    private EventNames() {
    }

    public static String lookup(String data, String key) {
        return data;
    }

    public static String decode(String data, String key) {
        return data;
    }
}
