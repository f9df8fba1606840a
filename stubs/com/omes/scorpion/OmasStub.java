// Stand-in for the code-protection runtime that dispatches protected method bodies by index. The bodies are not
// in the first commit, so, like the string-hiding stand-ins, it runs none: each call returns its type's empty value.
package com.omes.scorpion;

public final class OmasStub {
    private OmasStub() {
    }

    public static void omasVoid(int index, Object[] args) {
    }

    public static boolean omasBoolean(int index, Object[] args) {
        return false;
    }

    public static int omasInt(int index, Object[] args) {
        return 0;
    }

    public static Object omasObject(int index, Object[] args) {
        return null;
    }
}
