package analytics.event;

public class BitMaskUtils {

    /**
     * 位检测
     *
     * @param flags 标志 - 被检查的标志;
     * @param flag  flag-要检查的标志
     * @return 布尔型 - 指示是否已设置给定的标志
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
