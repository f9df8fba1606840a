/*
 * Key filter that reports a key as listed only when the whitelist set passed to the constructor
 * contains it.
 */
package velroza;

import java.util.HashMap;
import java.util.HashSet;

public class WhitelistFilter extends KeyFilterBase {
    public WhitelistFilter(final HashSet<String> whitelist, final HashMap<String, HashSet<String>> blacklists) {
        super(whitelist, blacklists);
    }

    @Override
    public boolean isListed(String key) {
        return this.whitelist.contains(key);
    }

    @Override
    public boolean containsIn(HashSet<String> list, String key) {
        return list.contains(key);
    }
}
