/*
 * Reflection helpers for fields. They find the element type of a List field or the value type of a
 * Map field, read a generic type argument by index, make a field accessible, and collect declared
 * fields from a class and all its superclasses. The type lookups return null on failure rather
 * than throwing.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class ReflectionUtils {
    public static Class getCollectionElementType(Field field) {
        int i;
        // A Map wants its value type, argument 1, and a List its element type, argument 0; any
        // other field type gives null. A Map<String, Integer> field thus yields Integer.
        if (Map.class.isAssignableFrom(field.getType())) {
            i = 1;
        } else if (!List.class.isAssignableFrom(field.getType())) {
            return null;
        } else {
            i = 0;
        }
        return getGenericTypeArgument(field, i);
    }

    public static Class getGenericTypeArgument(Field field,int i) {
        int indexOf;
        int indexOf2;
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            // An index past the argument count gives null, for example index 1 on a List<String>
            // field.
            if (actualTypeArguments == null || actualTypeArguments.length <= i) {
                return null;
            }
            try {
                if (actualTypeArguments[i] instanceof Class) {
                    return (Class) actualTypeArguments[i];
                }
                // An argument that is not a Class, such as a nested parameterized type, is
                // resolved by cutting its string form between two looked-up markers and loading
                // that name; a missing start marker starts at 0 and a missing end marker takes the
                // rest of the string.
                String type2 = actualTypeArguments[i].toString();
                indexOf = type2.indexOf(StringLookup.lookup("",""));
                if (indexOf < 0) {
                    indexOf = 0;
                }
                indexOf2 = type2.indexOf(StringLookup.lookup("",""));
                return Class.forName(type2.substring(indexOf, indexOf2 < 0 ? type2.length() : indexOf2));
            } catch (ClassNotFoundException unused) {
                Log.w(StringLookup.lookup("",""), StringLookup.lookup("",""));
            } catch (Exception unused2) {
                Log.w(StringLookup.lookup("",""), StringLookup.lookup("",""));
            }
        }
        return null;
    }

    /**
     * Returns the same field so the call can be chained.
     */
    public static Field setFieldAccessible(Field field,boolean z) {
        field.setAccessible(z);
        return field;
    }

    public static Field[] getAllDeclaredFields(Class cls) {
        Field[] fields;
        // The recursion reaches the top of the chain first, so superclass fields come before
        // subclass fields in the result; interfaces are not walked.
        if (cls.getSuperclass() != null) {
            fields = getAllDeclaredFields(cls.getSuperclass());
        } else {
            fields = null;
        }
        Field[] declaredFields = cls.getDeclaredFields();
        // When no superclass adds fields, the class's own array is returned without copying.
        if (fields != null && fields.length > 0) {
            Field[] fieldArr = new Field[(declaredFields.length + fields.length)];
            System.arraycopy(fields, 0, fieldArr, 0, fields.length);
            System.arraycopy(declaredFields, 0, fieldArr, fields.length, declaredFields.length);
            declaredFields = fieldArr;
        }
        return declaredFields;
    }
}
