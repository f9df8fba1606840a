// Stand-in for the MobAd SDK's enum of the scene an ad request is for.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum SceneType implements EnumAdapter.Valued {
    DEFAULT(0), TYPE_1(1), TYPE_2(2);

    public static final e<SceneType> ADAPTER = new EnumAdapter<>(SceneType.class);
    private final int value;

    SceneType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
