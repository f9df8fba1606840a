package app.util2;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    public static boolean isSetNotEmpty(Set<?> set) {
        return set != null && !set.isEmpty();
    }

    public static <T> T last(List<T> list) {
        return isListEmpty(list) ? null : list.get(list.size() - 1);
    }
}
