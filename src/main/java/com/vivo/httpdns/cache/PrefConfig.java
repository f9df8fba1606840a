/*
 * Base class that binds annotated fields of a subclass to one SharedPreferences file through
 * reflection. The constructor chooses the file from the PrefEntry annotation and the given name.
 * readAll builds the key-to-field table once and copies stored values into the fields, decrypting
 * strings in the encrypt group. apply and commit walk the same table, copy field values into an
 * editor, encrypting those strings, and save it asynchronously or synchronously. readAll must run
 * first, because both do nothing while the table is unbuilt, and all three hold the same lock.
 */
package com.vivo.httpdns.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.AesCipher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 通过将成员变量映射到SharedPreference，以达到提供可配置的通用存储类。
 * 优先使用{@link #readAll()}将SharedPreference读入内存;
 * 使用{@link #commit()}/{@link #apply()}提交修改内容；
 * 支持配置字段分组加密存储。
 *
 * <p>通过{@link PrefEntry}标记类，实现配置文件名设定；通过{@link PrefField}标记成员变量及其分组，用于设定配置对应键值。</p>
 *
 * <p>通过{@link PrefConfig}子类构造函数提供内存变量到SP元素映射，约束如下。</p>
 *
 * <p>1）成员变量类型为String、boolean、short、int、long、float或Set&lt;String&gt;；2）以{@link PrefField}中的value为SP中的key值，键值必须唯一。</p>
 *
 */

abstract public class PrefConfig {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Type codes are produced by getClassType and used by read and write to pick the accessor; 0
     * is never produced, because unsupported types throw.
     */
    private static final int TYPE_Un_know = 0;

    /* 基础类型 */
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;

    private static final int TYPE_StringSet = 7;

    /**
     * The default group of PrefField; GROUP_ALL serves as a selector for apply and commit and
     * makes update write every group.
     */
    private static final int GROUP_PRIORITY = 0;
    private static final int GROUP_ALL = -1; /* 表示全部分组 */

    /**
     * 加密存储的分组
     */
    public static final int GROUP_ENCRYPT = 1;

    protected Context mContext;

    /**
     * Built lazily by readAll and null until then, which makes update return null and toString
     * list no fields.
     */
    private Map<String, FieldInfo> mKeyValues;

    /**
     * Set after the first full read; from then on readAll returns without touching the file.
     */
    private boolean mFetchDefaultValue;

    private String mFileName;
    private SharedPreferences mPreference;

    /**
     * Shared by readAll, apply and commit, so on one object a read and a write snapshot never
     * interleave.
     */
    private final Object mLock = new Object();

    public PrefConfig() {

    }

    protected PrefConfig(Context context, String sharedName) {
        this.mContext = context;
        mFetchDefaultValue = false;

        // The file name is the PrefEntry value and sharedName joined by a looked-up separator, or
        // whichever one is non-empty; if both are empty, IllegalAccessError is thrown before any
        // file is opened.
        String entryName = getEntryName();
        if (!TextUtils.isEmpty(sharedName)) {
            if (!TextUtils.isEmpty(entryName)) {
                mFileName = entryName + StringLookup.lookup("", "") + sharedName;
            } else {
                mFileName = sharedName;
            }
        } else {
            mFileName = entryName;
        }

        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalAccessError(StringLookup.lookup("", ""));
        }

        mPreference = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Only the exact classes listed get a code; a field declared as HashSet or Integer throws
     * IllegalArgumentException, which aborts initKeyParams.
     */
    private int getClassType(Class<?> clazz) {
        int type;

        if (clazz == String.class) {
            type = TYPE_String;
        } else if (clazz == boolean.class) {
            type = TYPE_boolean;
        } else if (clazz == short.class) {
            type = TYPE_short;
        } else if (clazz == int.class) {
            type = TYPE_int;
        } else if (clazz == long.class) {
            type = TYPE_long;
        } else if (clazz == float.class) {
            type = TYPE_float;
        } else if (clazz == Set.class) {
            type = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + clazz.getName());
        }
        return type;
    }

    /**
     * defValue is the value kept in FieldInfo, not the field itself, unless readAll refreshed it
     * from the field.
     */
    private Object read(String key, int type, Object defValue) {
        Object value = null;
        switch (type) {
            case TYPE_String:
                value = mPreference.getString(key, (String) defValue);
                break;
            case TYPE_boolean:
                value = mPreference.getBoolean(key, (Boolean) defValue);
                break;
            case TYPE_short:
                value = mPreference.getInt(key, (Integer) defValue);
                break;
            case TYPE_int:
                // If the key holds a long, getInt throws ClassCastException and the key is read
                // again with getLong, the default widened, so Integer 5 becomes 5L.
                try {
                    value = mPreference.getInt(key, (Integer) defValue);
                } catch (ClassCastException e) {
                    if (Logger2.loggingEnabled) {
                        String errLog = StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + type;
                        Logger2.info(TAG, errLog, e);
                    }

                    long defVal = 0l;
                    if (defValue instanceof Integer) {
                        defVal = ((Integer) defValue).longValue();
                    } else if (defValue instanceof Long) {
                        defVal = (Long) defValue;
                    }
                    value = mPreference.getLong(key, defVal);
                }
                break;
            case TYPE_long:
                // The mirror case: a stored int is read with getInt and the Long default is
                // narrowed by intValue, so 4294967297L becomes 1.
                try {
                    value = mPreference.getLong(key, (Long) defValue);
                } catch (ClassCastException e) {
                    if (Logger2.loggingEnabled) {
                        String errLog = StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + type;
                        Logger2.info(TAG, errLog, e);
                    }

                    int defVal = 0;
                    if (defValue instanceof Long) {
                        defVal = ((Long) defValue).intValue();
                    } else if (defValue instanceof Integer) {
                        defVal = (Integer) defValue;
                    }
                    value = mPreference.getInt(key, defVal);
                }
                break;
            case TYPE_float:
                value = mPreference.getFloat(key, (Float) defValue);
                break;
            case TYPE_StringSet:
                value = mPreference.getStringSet(key, (Set<String>) defValue);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Casts the value to the wrapper each case expects and only stages it; nothing reaches the
     * file until the editor is applied or committed.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
    }

    private String getEntryName() {
        Class<?> clazz = this.getClass();
        String keyName = "";
        // Walks from the runtime class up to, but not including, PrefConfig and stops at the first
        // annotated class, so the nearest subclass's PrefEntry wins; with none found the name
        // stays empty.
        do {
            if (clazz.isAnnotationPresent(PrefEntry.class)) {
                PrefEntry prefEntry = clazz.getAnnotation(PrefEntry.class);
                if (prefEntry != null) {
                    keyName = prefEntry.value();
                    break;
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != PrefConfig.class);
        return keyName;
    }

    private Map<String, FieldInfo> initKeyParams() {
        Class<?> clazz = this.getClass();

        Map<String, FieldInfo> keyValues = new HashMap<>();

        // Collects annotated fields of every class up to PrefConfig; a key repeated anywhere in
        // that chain throws, and fields whose key is empty are ignored.
        while (clazz != null && clazz != PrefConfig.class) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField prefKey = field.getAnnotation(PrefField.class);
                    String key = prefKey.value();
                    int group = prefKey.group();
                    if (!TextUtils.isEmpty(key)) {
                        if (keyValues.containsKey(key)) {
                            throw new IllegalArgumentException(StringLookup.lookup("", "") +
                                    key + StringLookup.lookup("", ""));
                        }

                        int type = getClassType(field.getType());
                        // The default value starts as null and is filled from the field only when
                        // readAll runs with reflush true.
                        keyValues.put(key, new FieldInfo(group, field, type, null));
                    }
                }
            }

            clazz = clazz.getSuperclass();
        }
        return keyValues;
    }

    private Object get(Field key) {
        Object value = null;
        try {
            // setAccessible lets private subclass fields be read; any failure is swallowed and
            // null is returned.
            key.setAccessible(true);
            value = key.get(this);
        } catch (Throwable e) {
        }
        return value;
    }

    private void set(Field key, Object value) {
        try {
            // Failures are swallowed, leaving the field at its previous value.
            key.setAccessible(true);
            key.set(this, value);
        } catch (Throwable e) {
        }
    }

    private String toStringInner(boolean isSimple) {
        StringBuilder sb = new StringBuilder(StringLookup.lookup("", ""));
        // Fields come out in HashMap order, which is not fixed; before readAll only the looked-up
        // prefix and suffix are produced.
        if (mKeyValues != null) {
            Set<Map.Entry<String, FieldInfo>> entrySet = mKeyValues.entrySet();
            Iterator<Map.Entry<String, FieldInfo>> it = entrySet.iterator();

            while (it.hasNext()) {
                Map.Entry<String, FieldInfo> entry = it.next();
                String key = entry.getKey();
                FieldInfo fieldInfo = entry.getValue();

                sb.append(fieldInfo.field.getName());
                // The simple form leaves out the preference key here and the file name further
                // down.
                if (!isSimple) {
                    sb.append(StringLookup.lookup("", ""));
                    sb.append(key);
                }
                sb.append(StringLookup.lookup("", ""));
                Object fieldValue = get(fieldInfo.field);
                if (!(fieldValue instanceof Set)) {
                    sb.append(fieldValue);
                } else {
                    sb.append(fieldValue.toString());
                }
                sb.append(StringLookup.lookup("", ""));
            }
        }
        sb.append(StringLookup.lookup("", ""));
        if (!isSimple) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(mFileName);
            sb.append(StringLookup.lookup("", ""));
        }
        return sb.toString();
    }

    private SharedPreferences.Editor update(int group) {
        if (mKeyValues == null) {
            // Null means readAll has not run, so apply does nothing and commit returns false.
            return null;
        }
        SharedPreferences.Editor editor = mPreference.edit();

        Set<Map.Entry<String, FieldInfo>> entrySet = mKeyValues.entrySet();
        Iterator<Map.Entry<String, FieldInfo>> it = entrySet.iterator();

        while (it.hasNext()) {
            Map.Entry<String, FieldInfo> entry = it.next();
            String key = entry.getKey();
            FieldInfo fieldInfo = entry.getValue();

            /* 按组写入 */
            if ((group != GROUP_ALL) && (fieldInfo.group != group)) {
                // Skipped unless GROUP_ALL was requested or the field belongs to the requested
                // group.
                continue;
            }

            Object fieldValue = get(fieldInfo.field);

            /* 执行对字符串内容加密处理 */
            if ((fieldValue != null) && (fieldInfo.group == GROUP_ENCRYPT) &&
                    (fieldInfo.type == TYPE_String)) {
                // An empty encrypted string is skipped, so the key keeps whatever value the file
                // already holds.
                if (TextUtils.isEmpty((String) fieldValue)) {
                    continue;
                }

                try {
                    // If encryption throws, the error is logged and only this key is left out of
                    // the editor; the other keys are still staged.
                    String encryptStr = AesCipher.encrypt((String) fieldValue,
                            StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                    write(editor, key, fieldInfo.type, encryptStr);
                } catch (Exception e) {
                    if (Logger2.loggingEnabled) {
                        String errLog = StringLookup.lookup("", "") + fieldInfo.field.getName();
                        Logger2.error(TAG, errLog, e);
                    }
                }
            } else {
                // Fields outside the encrypt group, and non-string fields inside it, are written
                // as they are.
                write(editor, key, fieldInfo.type, fieldValue);
            }
        }

        return editor;
    }

    /**
     * 将通过字段映射到SharedPreference异步提交
     */
    public void apply() {
        apply(GROUP_ALL);
    }

    /**
     * 将通过字段映射到SharedPreference同步提交
     *
     * @return 是否提交成功
     */
    public boolean commit() {
        return commit(GROUP_ALL);
    }

    /**
     * 将指定分组通过字段映射到SharedPreference异步提交
     */
    public void apply(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                // Editor.apply writes to disk in the background and reports nothing; commit below
                // blocks and returns whether the write succeeded.
                editor.apply();
            }
        }
    }

    /**
     * 将指定分组通过字段映射到SharedPreference同步提交
     *
     * @return 是否提交成功
     */
    public boolean commit(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                // Runs inside the lock, so the field snapshot taken by update and the disk write
                // happen together.
                return editor.commit();
            }
            return false;
        }
    }

    /**
     * 将SharedPreference映射到通过字段，从而实现内存读入，该方法只执行一次读入
     */
    protected PrefConfig readAll() {
        return readAll(false);
    }

    /**
     * 将SharedPreference映射到通过字段，从而实现内存读入，该方法只执行一次读入
     *
     * @param reflush true-支持读取最新内存中数据
     */
    protected PrefConfig readAll(boolean reflush) {
        synchronized (mLock) {
            // The key table is built once per object and reused by every later read and write.
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }

            /* 执行读入操作 */
            if (!mFetchDefaultValue) {
                Set<Map.Entry<String, FieldInfo>> entrySet = mKeyValues.entrySet();
                Iterator<Map.Entry<String, FieldInfo>> it = entrySet.iterator();

                while (it.hasNext()) {
                    Map.Entry<String, FieldInfo> entry = it.next();
                    String key = entry.getKey();
                    FieldInfo fieldInfo = entry.getValue();
                    /* 以当前字段值作为默认值 */
                    if (reflush) {
                        // With reflush the field's current value becomes the default, so a key
                        // missing from the file leaves the field unchanged.
                        fieldInfo.value = get(fieldInfo.field);
                    }
                    Object value = read(key, fieldInfo.type, fieldInfo.value);
                    // The reference check tells whether the value came from the file: for an
                    // absent key getString returns the same default object, which is set back
                    // without a decryption attempt.
                    if ((value != null) && (value != fieldInfo.value) &&
                            (fieldInfo.group == GROUP_ENCRYPT) && (fieldInfo.type == TYPE_String)) {
                        try {
                            String decryptStr = AesCipher.decrypt((String) value,
                                    StringLookup.lookup("", ""),
                                    StringLookup.lookup("", ""));
                            set(fieldInfo.field, decryptStr);
                        } catch (Exception e) {
                            // When decryption fails, only a log entry is made and the field keeps
                            // its prior value.
                            if (Logger2.loggingEnabled) {
                                Logger2.error(TAG, StringLookup.lookup("", "") +
                                        fieldInfo.field.getName(), e);
                            }
                        }
                    } else {
                        set(fieldInfo.field, value);
                    }
                }

                // Marks the read as done, so later calls, even with reflush, go straight to
                // returning this.
                mFetchDefaultValue = true;
            }

            return this;
        }
    }

    /**
     * 不含键名和文件名的简要字符串
     */
    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * 标注映射到SharedPreference的成员变量及其分组
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface PrefField {
        /**
         * SharedPreference中对应的键
         */
        String value() default "";

        /**
         * 配置分组
         */
        int group() default GROUP_PRIORITY;
    }

    /**
     * 标注类，指定SharedPreference文件名
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PrefEntry {
        String value() default "";
    }

    /**
     * 内存键值对
     */
    private static class FieldInfo {
        /**
         * Binds one preference key to its reflected field, with the group and type fixed when the
         * fields are scanned; value holds the default used by read.
         */
        private final int group;
        private final Field field;
        private final int type;
        private Object value;

        private FieldInfo(int group, Field field, int type, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.value = value;
        }
    }
}
