// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package ZN6hfv;

public final class UxhSlYxRhr_2 {
    private UxhSlYxRhr_2() {
    }

    public static String UxhSlYxRhr(String data, String key) {
        return data;
    }
}
