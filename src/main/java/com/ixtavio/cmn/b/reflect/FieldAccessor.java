/*
 * Looks up a field declared by one class and writes its value on a given object by reflection,
 * logging failures instead of throwing them.
 */
package com.ixtavio.cmn.b.reflect;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.text.StringTool;

import java.lang.reflect.Field;

public class FieldAccessor {

    private Class<?> targetClass;

    public FieldAccessor(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * 获取目标类声明的字段，失败时返回null
     */
    public Field getField(String fieldName) {
        try {
            if (targetClass != null && !StringTool.isEmpty(fieldName)) {
                // getDeclaredField sees only fields declared by this class, not inherited ones; an
                // unknown name throws NoSuchFieldException, which is logged, and null is returned.
                return targetClass.getDeclaredField(fieldName);
            }
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return null;
    }

    /**
     * 设置对象的字段值，异常时只记录日志
     */
    public void setFieldValue(Field field, Object target, Object value){
        try {
            if (targetClass != null && field != null && target != null) {
                // Lets private fields be written; a value of the wrong type throws
                // IllegalArgumentException, which is logged and leaves the field unchanged.
                field.setAccessible(true);
                field.set(target, value);
            }
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
}
