package holder;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * The empty value set of the splash bridges.
 */
public class AppContextHolder {

    public static final ValueSet emptySet = valueset.AppContextHolder.EMPTY_VALUES;
}
