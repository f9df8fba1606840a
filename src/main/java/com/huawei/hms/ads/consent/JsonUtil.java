/*
 * Converts between JSON text and plain Java objects using reflection. Writing goes from toJson to
 * toJsonValue, which hands lists, maps and other objects to builders that build the text with
 * StringBuilder; each value passes through valueToJson, which recurses into nested values. Reading
 * goes from fromJson to parseJson, which tries the text first as a JSONObject and then as a
 * JSONArray. It creates targets through no-arg constructors and fills their non-static fields by
 * key name, with convertJsonValue choosing the conversion for each value. The only shared state is
 * static and final: two type arrays, a log tag and the converters map, filled once when the class
 * loads.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so callers use it through its static methods.
 */
public abstract class JsonUtil {

    /**
     * Turns a source value S into a target value D; the converters map keys its instances by the
     * target class.
     */
    interface Converter<D, S> {
        D convert(S t);
    }

    /**
     * Narrows any Number with intValue, so a JSON 3.9 becomes 3.
     */
    private static class IntegerConverter implements Converter<Integer, Number> {
        @Override 
        public Integer convert(Number number) {
            return number.intValue();
        }
    }

    /**
     * Uses longValue, so fractional JSON numbers are truncated toward zero.
     */
    private static class LongConverter implements Converter<Long, Number> {
        @Override 
        public Long convert(Number number) {
            return number.longValue();
        }
    }

    /**
     * Uses floatValue, so doubles with more precision than a float are rounded.
     */
    private static class FloatConverter implements Converter<Float, Number> {
        @Override 
        public Float convert(Number number) {
            return number.floatValue();
        }
    }

    /**
     * Widens or keeps any Number as a double.
     */
    private static class DoubleConverter implements Converter<Double, Number> {
        @Override 
        public Double convert(Number number) {
            return number.doubleValue();
        }
    }

    /**
     * Uses shortValue, which wraps out-of-range input: 70000 becomes 70000 - 65536 = 4464.
     */
    private static class ShortConverter implements Converter<Short, Number> {
        @Override 
        public Short convert(Number number) {
            return number.shortValue();
        }
    }

    /**
     * Uses byteValue, which wraps as well: 300 becomes 300 - 256 = 44.
     */
    private static class ByteConverter implements Converter<Byte, Number> {
        @Override 
        public Byte convert(Number number) {
            return number.byteValue();
        }
    }

    /**
     * Accepts a Boolean as is or parses a String with Boolean.parseBoolean, so "TRUE" gives true
     * and "yes" gives false; any other input type yields null, which convertSimple returns
     * unchanged.
     */
    private static class BooleanConverter implements Converter<Boolean, Object> {
        @Override 
        public Boolean convert(Object obj) {
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            if (obj instanceof String) {
                return Boolean.parseBoolean((String) obj);
            }
            return null;
        }
    }

    /**
     * Uses java.lang.reflect.Array so primitive and object arrays go through the same loop. An
     * empty array returns the looked-up value rather than brackets. A null element makes
     * valueToJson return null and is skipped, so {a, null, b} writes two elements.
     */
    private static String arrayToJson(Object obj, boolean isLoose) throws IllegalAccessException, JSONException {
        int length = Array.getLength(obj);
        if (length <= 0) {
            return StringLookup.lookup("", "");
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('[');
        for (int i = 0; i < length; i++) {
            String value = valueToJson(Array.get(obj, i), isLoose);
            if (value != null) {
                strBuilder.append(value);
                strBuilder.append(',');
            }
        }
        removeTrailingComma(strBuilder);
        strBuilder.append(']');
        return strBuilder.toString();
    }

    /**
     * True for the numeric wrappers and also for Boolean; valueToJson writes all of these unquoted
     * with toString, so Boolean.TRUE gives true and 2.5f gives 2.5. Character is not listed
     * because valueToJson handles it as text first.
     */
    private static boolean isBoxedNumber(Object target) {
        if ((target instanceof Integer) || (target instanceof Long) || (target instanceof Boolean) || (target instanceof Float) || (target instanceof Byte) || (target instanceof Double) || (target instanceof Short)) {
            return true;
        }
        return false;
    }

    /**
     * For each serializable field, reads the JSON value under jsonKey. Missing keys and JSON null
     * leave the field at whatever the constructor set. setField catches its own exceptions, so one
     * bad value is logged and the remaining fields are still filled.
     */
    private static <T> T fillObject(JSONObject src, T target) {
        for (Field field : ReflectionUtils.getAllDeclaredFields(target.getClass())) {
            Field accessibleField = ReflectionUtils.setFieldAccessible(field, true);
            if (isSerializable(accessibleField)) {
                Object value = src.opt(jsonKey(accessibleField));
                if (!(value == null || JSONObject.NULL == value)) {
                    setField(target, accessibleField, value);
                }
            }
        }
        return target;
    }

    /**
     * Any exception, including reflection and runtime errors, is logged and turned into null, so
     * callers must check for null. The types are passed on as element types for List or Map
     * targets.
     */
    public static <T> T fromJsonSafe(String json, Class<T> cls, Class... types) {
        try {
            return fromJson(json, cls, types);
        } catch (JSONException e) {
            Log.w(logTag, StringLookup.lookup("", ""));
            return null;
        } catch (Exception e) {
            Log.w(logTag, StringLookup.lookup("", ""));
            return null;
        }
    }

    /**
     * Catches only JSONException and returns an empty string in that case; runtime exceptions
     * still reach the caller.
     */
    public static String toJsonSafe(Object target) {
        try {
            return toJson(target);
        } catch (JSONException e) {
            Log.w(logTag, StringLookup.lookup("", ""));
            return "";
        }
    }

    /**
     * Rejects primitives and every class in supportedTypes as a top-level type. The logged
     * JSONException means fromJson("5", Integer.class) fails before any parsing, and toJsonValue
     * refuses to write a bare String in the same way.
     */
    private static void checkNotSimple(Class simpleType) throws JSONException {
        if (simpleType.isPrimitive()) {
            throw buildException(StringLookup.lookup("", ""), simpleType);
        }
        for (Class type : supportedTypes) {
            if (simpleType == type) {
                throw buildException(StringLookup.lookup("", ""), simpleType);
            }
        }
    }

    /**
     * Converts the raw JSON value using the field's declared type and its collection element type.
     * When field.set then throws a RuntimeException, the raw value is retried as text. Example: an
     * int field receiving "42" gets the String back from convertSimple, field.set throws
     * IllegalArgumentException, and setFieldFromString parses and stores 42.
     */
    private static void setField(Object obj, Field field, Object json) {
        Object value = null;
        try {
            value = convertJsonValue(field.getType(), ReflectionUtils.getCollectionElementType(field), json);
            field.set(obj, value);
        } catch (RuntimeException e) {
            Log.w(logTag, obj.getClass().getName() + StringLookup.lookup("", "") + field.getName() + StringLookup.lookup("", "") + field);
            setFieldFromString(obj, field, json);
        } catch (Exception e) {
            Log.w(logTag, obj.getClass().getName() + StringLookup.lookup("", "") + field.getName() + StringLookup.lookup("", "") + field);
            setFieldFromString(obj, field, value);
        }
    }

    // Fallback for primitive fields whose JSON value arrived as a string.
    private static void setFieldFromString(Object obj, Field field, Object jsonValue) {
        // Input that is not a String, and fields that are not primitive, are ignored. Parse
        // failures such as "abc" for an int, or an empty string for a char, are caught by the
        // Throwable handler and only logged, leaving the field unchanged.
        if (jsonValue != null) {
            try {
                if (jsonValue instanceof String) {
                    Class type = field.getType();
                    if (type.isPrimitive()) {
                        String str = (String) jsonValue;
                        Object parsed;
                        if (int.class == type) {
                            parsed = Integer.parseInt(str);
                        } else if (float.class == type) {
                            parsed = Float.parseFloat(str);
                        } else if (long.class == type) {
                            parsed = Long.parseLong(str);
                        } else if (boolean.class == type) {
                            parsed = Boolean.parseBoolean(str);
                        } else if (double.class == type) {
                            parsed = Double.parseDouble(str);
                        } else if (short.class == type) {
                            parsed = Short.parseShort(str);
                        } else if (byte.class == type) {
                            parsed = Byte.parseByte(str);
                        } else if (char.class == type) {
                            // Only the first character is kept, so "xyz" stores 'x'.
                            parsed = Character.valueOf(str.charAt(0));
                        } else {
                            return;
                        }
                        field.set(obj, parsed);
                    }
                }
            } catch (Throwable t) {
                Log.e(logTag, StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * Removes at most one comma at the end, so "[1,2," becomes "[1,2". The builders call it before
     * appending the closing bracket.
     */
    private static void removeTrailingComma(StringBuilder jsonBuilder) {
        int length = jsonBuilder.length();
        if (length > 0) {
            int i = length - 1;
            if (jsonBuilder.charAt(i) == ',') {
                jsonBuilder.delete(i, length);
            }
        }
    }

    /**
     * Formats with Locale.ENGLISH so numbers in messages are not localized. It returns the
     * exception rather than throwing it, so callers write "throw logException(...)".
     */
    private static JSONException logException(boolean isLog, String message, Object... params) {
        String formatted = String.format(Locale.ENGLISH, message, params);
        if (isLog) {
            Log.w(logTag, formatted);
        }
        return new JSONException(formatted);
    }

    /**
     * The order of the checks matters. Simple types are checked first. List and Map are then
     * chosen by the declared type, and only after that by the JSON shape. A nested object or array
     * gets elementClass as its single type argument. Any other combination, such as a JSON string
     * for a custom class field, throws.
     */
    private static Object convertJsonValue(Class fieldClass, Class elementClass, Object jsonValue) throws JSONException {
        Object value;
        if (isSimpleType(fieldClass)) {
            value = convertSimple(fieldClass, jsonValue);
        } else if (List.class.isAssignableFrom(fieldClass)) {
            value = parseList(fieldClass, elementClass, jsonValue);
        } else if (Map.class.isAssignableFrom(fieldClass)) {
            value = parseMap(fieldClass, elementClass, jsonValue);
        } else if (jsonValue instanceof JSONObject) {
            value = parseObject((JSONObject) jsonValue, fieldClass, new Class[]{elementClass});
        } else if (jsonValue instanceof JSONArray) {
            value = parseArray((JSONArray) jsonValue, fieldClass, new Class[]{elementClass});
        } else {
            throw buildException(StringLookup.lookup("", ""), fieldClass);
        }
        return value;
    }

    /**
     * Replaces every occurrence of one looked-up sequence with another; null passes through
     * unchanged.
     */
    static String escape(String str) {
        if (str == null) {
            return null;
        }
        return str.replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Non-string values go through String.valueOf, so Integer 7 gives "7"; null stays null.
     */
    static String stringValue(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj != null) {
            return String.valueOf(obj);
        }
        return null;
    }

    /**
     * String targets get the value as text. Numeric or primitive targets with a Number input use
     * the converters table, so a JSON 12.7 bound for an int gives 12. A numeric target with a
     * non-Number input is returned unchanged, leaving field.set to fail and setField to fall back
     * to parsing. Primitive boolean and Object targets also get the raw value; only the Boolean
     * wrapper goes through BooleanConverter.
     */
    private static Object convertSimple(Class fieldClass, Object jsonValue) {
        if (String.class == fieldClass) {
            jsonValue = stringValue(jsonValue);
        } else {
            Converter converter;
            if ((fieldClass.isPrimitive() || Number.class.isAssignableFrom(fieldClass)) && (jsonValue instanceof Number)) {
                Number number = (Number) jsonValue;
                converter = converters.get(fieldClass);
                if (converter != null) {
                    return converter.convert((Object) number);
                }
                // Reached for primitive char, which has no converter, so the field conversion
                // yields null.
                Log.w(logTag, StringLookup.lookup("", "") + fieldClass);
                return null;
            } else if (fieldClass != Boolean.class) {
                return jsonValue;
            } else {
                converter = converters.get(fieldClass);
                if (converter != null) {
                    return converter.convert(jsonValue);
                }
                Log.w(logTag, StringLookup.lookup("", "") + fieldClass);
                return null;
            }
        }
        return jsonValue;
    }

    /**
     * Primitives plus simpleTypes count as leaf values. Character is not in simpleTypes, so a
     * Character field falls through to the later branches of convertJsonValue.
     */
    private static boolean isSimpleType(Class target) {
        if (target.isPrimitive()) {
            return true;
        }
        for (Class cls : simpleTypes) {
            if (target == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * Excludes static fields and fields whose names contain a looked-up marker; the same rule
     * governs both reading and writing.
     */
    private static boolean isSerializable(Field field) {
        if (field == null) {
            return false;
        }
        String name = field.getName();
        if (Modifier.isStatic(field.getModifiers()) || name == null || name.contains(StringLookup.lookup("", ""))) {
            return false;
        }
        return true;
    }

    // Field name with a fixed suffix stripped, used as the JSON key.
    private static String jsonKey(Field field) {
        // Both objectToJson and fillObject use this key, so a field is written and read back under
        // the same name.
        String name = field.getName();
        return name.endsWith(StringLookup.lookup("", "")) ? name.substring(0, name.length() - ((StringLookup.lookup("", "")).length())) : name;
    }

    /**
     * If the text parses as an object but parseObject throws, for example because the target is a
     * List, the array attempt runs next. When both fail, a single generic exception replaces the
     * earlier causes.
     */
    private static <T> T parseJson(String json, Class<T> target, Class[] types) throws JSONException {
        try {
            return parseObject(new JSONObject(json), target, types);
        } catch (JSONException e) {
            try {
                return parseArray(new JSONArray(json), target, types);
            } catch (JSONException e2) {
                throw buildException(StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * An empty map returns the looked-up value. A comma follows a written entry only when more
     * entries remain, and null values are skipped. A trailing comma left by a skipped last entry
     * is removed: for a=1 and b=null, "{..1," becomes "{..1}".
     */
    private static String mapToJson(Map<String, Object> map, boolean isLoose) throws IllegalAccessException, JSONException {
        if (map.size() <= 0) {
            return StringLookup.lookup("", "");
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('{');
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        int size = entrySet.size();
        int i = 0;
        for (Map.Entry<String, Object> entry : entrySet) {
            int next = i + 1;
            String key = entry.getKey();
            String value = valueToJson(entry.getValue(), isLoose);
            if (value != null) {
                strBuilder.append('\"');
                strBuilder.append(key);
                strBuilder.append(StringLookup.lookup("", ""));
                strBuilder.append(value);
            }
            if (next < size && value != null) {
                strBuilder.append(',');
            }
            i = next;
        }
        removeTrailingComma(strBuilder);
        strBuilder.append('}');
        return strBuilder.toString();
    }

    /**
     * Null or empty text throws without logging, since isLog is false. For List or Map targets,
     * the first element type gives the item or value type, and String is used when none is passed.
     */
    public static <T> T fromJson(String json, Class<T> target, Class... elementTypes) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw logException(false, StringLookup.lookup("", ""));
        }
        checkNotSimple(target);
        return parseJson(json, target, elementTypes);
    }

    /**
     * A class with no declared fields gives an empty string, not braces. A comma is added after a
     * written field only when more declared fields follow. Skipped fields add nothing, and
     * removeTrailingComma drops any comma left dangling. Nested objects recurse through
     * valueToJson and toJsonValue.
     */
    private static String objectToJson(Object obj, boolean isLoose) throws IllegalAccessException, JSONException {
        Field[] allDeclaredFields = ReflectionUtils.getAllDeclaredFields(obj.getClass());
        if (allDeclaredFields.length <= 0) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('{');
        int length = allDeclaredFields.length;
        for (int i = 0; i < length; i++) {
            // Stores the accessible field back into the array so the later get call can read
            // private fields.
            allDeclaredFields[i] = ReflectionUtils.setFieldAccessible(allDeclaredFields[i], true);
            if (isSerializable(allDeclaredFields[i])) {
                String jsonKey = jsonKey(allDeclaredFields[i]);
                String value = valueToJson(allDeclaredFields[i].get(obj), isLoose);
                if (value != null) {
                    strBuilder.append('\"');
                    strBuilder.append(jsonKey);
                    strBuilder.append(StringLookup.lookup("", ""));
                    strBuilder.append(value);
                    if (i < length - 1) {
                        strBuilder.append(',');
                    }
                }
            }
        }
        removeTrailingComma(strBuilder);
        strBuilder.append('}');
        return strBuilder.toString();
    }

    /**
     * Always logs, unlike the unlogged path fromJson takes for empty input.
     */
    private static JSONException buildException(String str, Object... args) {
        return logException(true, str, args);
    }

    /**
     * Only List targets accept a JSON array; a Java array class such as String[] as the target
     * throws.
     */
    private static <T> T parseArray(JSONArray src, Class<T> cls, Class[] types) throws JSONException {
        if (List.class.isAssignableFrom(cls)) {
            return (T) parseList(cls, (types == null || types.length <= 0) ? null : types[0], src);
        }
        throw buildException(StringLookup.lookup("", ""), cls);
    }

    /**
     * A JSON object cannot fill a Collection or an array. A Map uses types[0] as its value type.
     * Any other class is created with getConstructor, which finds only public no-arg constructors,
     * and each reflective failure becomes a logged JSONException.
     */
    private static <T> T parseObject(JSONObject src, Class<T> cls, Class[] types) throws JSONException {
        T result;
        if (Collection.class.isAssignableFrom(cls)) {
            throw buildException(StringLookup.lookup("", ""), cls);
        } else if (cls.isArray()) {
            throw buildException(StringLookup.lookup("", ""), cls);
        } else if (Map.class.isAssignableFrom(cls)) {
            Class valueType;
            if (types == null || types.length <= 0) {
                valueType = null;
            } else {
                valueType = types[0];
            }
            result = (T) parseMap(cls, valueType, src);
        } else {
            try {
                result = cls.getConstructor().newInstance();
                return fillObject(src, result);
            } catch (NoSuchMethodException e) {
                throw buildException(StringLookup.lookup("", ""), cls);
            } catch (IllegalAccessException e) {
                throw buildException(StringLookup.lookup("", ""), cls);
            } catch (InstantiationException e) {
                throw buildException(StringLookup.lookup("", ""), cls);
            } catch (InvocationTargetException e) {
                throw buildException(StringLookup.lookup("", ""), cls);
            }
        }
        return result;
    }

    /**
     * Items default to String, so [1,true] gives ["1","true"]. List itself becomes an ArrayList,
     * and other List classes need a no-arg constructor that newInstance can call. Items are
     * converted without an element type. Converted values that do not fit itemType are logged and
     * dropped: for Integer, [1,"x",2] gives [1,2].
     */
    private static List parseList(Class listType, Class itemType, Object json) throws JSONException {
        List list;
        if (itemType == null) {
            itemType = String.class;
        }
        if (json instanceof JSONArray) {
            if (listType == List.class) {
                list = new ArrayList();
            } else if (List.class.isAssignableFrom(listType)) {
                try {
                    list = (List) listType.newInstance();
                } catch (InstantiationException e) {
                    throw buildException(StringLookup.lookup("", ""), listType);
                } catch (IllegalAccessException e) {
                    throw buildException(StringLookup.lookup("", ""), listType);
                }
            } else {
                throw buildException(StringLookup.lookup("", ""), listType);
            }
            JSONArray array = (JSONArray) json;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Object value = convertJsonValue(itemType, null, array.get(i));
                if (value != null) {
                    if (itemType.isAssignableFrom(value.getClass())) {
                        list.add(value);
                    } else {
                        Log.e(logTag, StringLookup.lookup("", "") + itemType + StringLookup.lookup("", "") + value.getClass());
                    }
                }
            }
            return list;
        }
        throw buildException(StringLookup.lookup("", ""));
    }

    /**
     * Values default to String. A LinkedHashMap keeps entries in the order keys() yields them. As
     * in parseList, values that do not fit the value type are logged and left out.
     */
    private static Map parseMap(Class mapType, Class valueType, Object json) throws JSONException {
        Map map;
        if (valueType == null) {
            valueType = String.class;
        }
        if (json instanceof JSONObject) {
            if (Map.class == mapType) {
                map = new LinkedHashMap();
            } else if (Map.class.isAssignableFrom(mapType)) {
                try {
                    map = (Map) mapType.newInstance();
                } catch (InstantiationException e) {
                    throw buildException(StringLookup.lookup("", ""), mapType);
                } catch (IllegalAccessException e) {
                    throw buildException(StringLookup.lookup("", ""), mapType);
                }
            } else {
                throw buildException(StringLookup.lookup("", ""), mapType);
            }
            JSONObject object = (JSONObject) json;
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = convertJsonValue(valueType, null, object.get(key));
                if (value != null) {
                    if (valueType.isAssignableFrom(value.getClass())) {
                        map.put(key, value);
                    } else {
                        Log.e(logTag, StringLookup.lookup("", "") + valueType + StringLookup.lookup("", "") + value.getClass());
                    }
                }
            }
            return map;
        }
        throw buildException(StringLookup.lookup("", ""));
    }

    /**
     * Same shape as arrayToJson: an empty list gives the looked-up value, and null items are
     * skipped.
     */
    private static String listToJson(List<Object> list, boolean isLoose) throws IllegalAccessException, JSONException {
        if (list.size() <= 0) {
            return StringLookup.lookup("", "");
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('[');
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String value = valueToJson(list.get(i), isLoose);
            if (value != null) {
                strBuilder.append(value);
                strBuilder.append(',');
            }
        }
        removeTrailingComma(strBuilder);
        strBuilder.append(']');
        return strBuilder.toString();
    }

    /**
     * Null returns null so the callers can omit the entry. Strings and Characters are escaped and
     * wrapped in looked-up delimiters. Anything not handled here recurses into toJsonValue, where
     * checkNotSimple rejects a plain Object instance.
     */
    private static String valueToJson(Object obj, boolean isLoose) throws IllegalAccessException, JSONException {
        if (obj == null) {
            return null;
        }
        if ((obj instanceof String) || (obj instanceof Character)) {
            return StringLookup.lookup("", "") + escape(obj.toString()) + StringLookup.lookup("", "");
        } else if (isBoxedNumber(obj)) {
            return obj.toString();
        } else {
            if (obj instanceof List) {
                return listToJson((List) obj, isLoose);
            }
            if (obj instanceof Map) {
                return mapToJson((Map) obj, isLoose);
            }
            return obj.getClass().isArray() ? arrayToJson(obj, isLoose) : toJsonValue(obj, isLoose);
        }
    }

    /**
     * Wraps IllegalAccessException from field reads into a logged JSONException; a null target
     * gives an empty string.
     */
    public static String toJson(Object target) throws JSONException {
        try {
            return toJsonValue(target, false);
        } catch (IllegalAccessException e) {
            throw buildException(StringLookup.lookup("", ""));
        }
    }

    /**
     * A null target gives an empty string rather than null, so a null top-level value never
     * reaches valueToJson's omission logic.
     */
    private static String toJsonValue(Object target, boolean isLoose) throws IllegalAccessException, JSONException {
        if (target == null) {
            return "";
        }
        checkNotSimple(target.getClass());
        if (target instanceof List) {
            return listToJson((List) target, isLoose);
        }
        if (target instanceof Map) {
            return mapToJson((Map) target, isLoose);
        }
        return objectToJson(target, isLoose);
    }

    /**
     * Types that checkNotSimple refuses as top-level targets; unlike simpleTypes, it includes
     * Character.
     */
    private static final Class[] supportedTypes = {String.class, Object.class, Integer.class, Short.class, Long.class, Byte.class, Float.class, Double.class, Character.class, Boolean.class};

    /**
     * Leaf types that convertJsonValue hands to convertSimple instead of parsing as objects.
     */
    private static final Class[] simpleTypes = {String.class, Object.class, Integer.class, Short.class, Long.class, Byte.class, Float.class, Double.class, Boolean.class};

    /**
     * Tag used by every Log call in this class.
     */
    private static final String logTag = "";

    // Converters for primitive and boxed number/boolean types.
    private static final Map<Class, Converter> converters = new HashMap();

    static {
        // Each converter is registered under both the primitive TYPE and its wrapper class, so int
        // and Integer fields convert alike. Character has no entry.
        IntegerConverter integerConverter = new IntegerConverter();
        converters.put(Integer.TYPE, integerConverter);
        converters.put(Integer.class, integerConverter);
        LongConverter longConverter = new LongConverter();
        converters.put(Long.TYPE, longConverter);
        converters.put(Long.class, longConverter);
        FloatConverter floatConverter = new FloatConverter();
        converters.put(Float.TYPE, floatConverter);
        converters.put(Float.class, floatConverter);
        DoubleConverter doubleConverter = new DoubleConverter();
        converters.put(Double.TYPE, doubleConverter);
        converters.put(Double.class, doubleConverter);
        ShortConverter shortConverter = new ShortConverter();
        converters.put(Short.TYPE, shortConverter);
        converters.put(Short.class, shortConverter);
        ByteConverter byteConverter = new ByteConverter();
        converters.put(Byte.TYPE, byteConverter);
        converters.put(Byte.class, byteConverter);
        BooleanConverter booleanConverter = new BooleanConverter();
        converters.put(Boolean.TYPE, booleanConverter);
        converters.put(Boolean.class, booleanConverter);
    }
}
