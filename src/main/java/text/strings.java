// Stand-in for the string-hiding calls: decodes nothing, each method hands back the text it is given.
package text;

public final class strings {
    private strings() {
    }

    public static String getAdSdk_Reward_S(String data, String key) {
        return data;
    }
}
