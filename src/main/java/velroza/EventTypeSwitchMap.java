package velroza;

import com.bytedance.bdtracker.v0;

public final class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$bdtracker$v0 = new int[v0.values().length];

    static {
        $SwitchMap$com$bytedance$bdtracker$v0[v0.f.ordinal()] = 1;
        $SwitchMap$com$bytedance$bdtracker$v0[v0.b.ordinal()] = 2;
        $SwitchMap$com$bytedance$bdtracker$v0[v0.d.ordinal()] = 3;
        $SwitchMap$com$bytedance$bdtracker$v0[v0.e.ordinal()] = 4;
    }
}
