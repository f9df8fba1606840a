package com.elravo.sdk.business.render.container;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RotatingIntPicker {

    private static final String defaultKey = StringLookup.lookup("", "");
    private static final String altKey = StringLookup.lookup("", "");

    private static Map<String, Integer> indexCounters = new HashMap<>();

    /**
     * 按 id + key 依次循环返回数组中的值，每次调用后下标加一，越界后从头开始
     *
     * @param id         区分计数的 id
     * @param key        key
     * @param enable     开关，关闭时返回 -1
     * @param valueArray 数组，为空时返回 -1
     * @return 本次取到的值
     */
    public static int pickCyclic(String id, String key, boolean enable, @Nullable int[] valueArray) {
        if (!enable) {
            return -1;
        }

        if (valueArray == null || valueArray.length <= 0) {
            return -1;
        }

        String mapKey = id + key;
        Integer indexInt = indexCounters.get(mapKey);
        int index = indexInt != null ? indexInt : 0;

        // 保证输出不越界的正常值
        if (index >= valueArray.length) {
            index = 0;
        }

        int output = valueArray[index];

        indexCounters.put(mapKey, index + 1);

        return output;
    }


    /**
     * 使用 altKey 循环取值
     *
     * @param id         区分计数的 id
     * @param enable     开关
     * @param valueArray 数组
     * @return 本次取到的值
     */
    public static int pickCyclicAlt(String id, boolean enable, @Nullable int[] valueArray) {
        return pickCyclic(id, altKey, enable, valueArray);
    }

    /**
     * 使用 defaultKey 循环取值
     *
     * @param id         区分计数的 id
     * @param enable     开关
     * @param valueArray 数组
     * @return 本次取到的值
     */
    public static int pickCyclicDefault(String id, boolean enable, @Nullable int[] valueArray) {
        return pickCyclic(id, defaultKey, enable, valueArray);
    }
}
