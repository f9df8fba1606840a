package app.bits;

/** Tests bits of a flag word. */
public final class BitFlags {
    private BitFlags() {
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static boolean isLowBitSet(int flags) {
        return (flags & 1) != 0;
    }
}
