/*
 * Wraps one named SharedPreferences file with null-tolerant typed reads and writes. The
 * constructor opens the file only when given a context and a non-empty name; otherwise prefs stays
 * null and every method does nothing or returns the default or null. Writes go through
 * putToEditor, which maps the object's runtime type to the matching editor method. Exceptions from
 * the platform are logged rather than thrown.
 */
package com.ixtavio.cmn.prefs;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.util.Map;
import java.util.Set;

/**
 * sharedpreferences provider
 */
public class PrefsStore {

    /**
     * SharedPreferences对象.
     */
    private SharedPreferences prefs = null;

    /**
     * 构造方法.
     *
     * @param name 名称
     * @param mode 模式
     */
    public PrefsStore(Context context, String name, int mode) {
        if (context != null && !StringUtils2.isEmpty(name)) {
            this.prefs = context.getSharedPreferences(name, mode);
        }
    }

    /**
     * 向SharedPreferences.Editor添加数据.
     *
     * @param editor 编辑器
     * @param key    键
     * @param object 被存储的对象
     * @return ret 存储结果
     */
    private boolean putToEditor(SharedPreferences.Editor editor, String key, Object object) {
        // Returns true only when a value was staged on the editor. Nothing is written until the
        // caller applies or commits it.
        boolean ret = false;
        if (editor != null && !StringUtils2.isEmpty(key) && object != null && this.prefs != null) {
            try {
                if (object instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) object);
                } else if (object instanceof Float) {
                    editor.putFloat(key, (Float) object);
                } else if (object instanceof Integer) {
                    editor.putInt(key, (Integer) object);
                } else if (object instanceof Long) {
                    editor.putLong(key, (Long) object);
                } else if (object instanceof String) {
                    editor.putString(key, (String) object);
                } else if (object instanceof Set) {
                    editor.putStringSet(key, (Set<String>) object);
                } else {
                    // Unsupported types such as Double or List return false here, so put skips
                    // apply and the file is unchanged.
                    return ret;
                }
                ret = true;
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }

        }
        return ret;
    }

    /**
     * 获得全部键值对.
     *
     * @return 键值对
     */
    public Map<String, ?> getAll() {
        // Returns null, not an empty map, when the file was never opened.
        Map<String, ?> map = null;
        if (this.prefs != null) {
            map = this.prefs.getAll();
        }
        return map;
    }

    /**
     * 存储数据.
     *
     * @param key    键
     * @param object 被存储的对象
     */
    public void put(String key, Object object) {
        if (!StringUtils2.isEmpty(key) && object != null && this.prefs != null) {
            try {
                SharedPreferences.Editor editor = this.prefs.edit();
                if (putToEditor(editor, key, object)) {
                    // apply writes asynchronously and reports no result, so a failed disk write is
                    // not seen here.
                    editor.apply();
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }

    /**
     * 获取boolean类型.
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;
        if (!StringUtils2.isEmpty(key) && this.prefs != null) {
            try {
                // If the key holds a non-boolean value, SharedPreferences throws
                // ClassCastException; the catch below then leaves defaultValue as the result.
                ret = this.prefs.getBoolean(key, defaultValue);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return ret;
    }

    /**
     * 获取long类型.
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public long getLong(String key, long defaultValue) {
        long ret = defaultValue;
        if (!StringUtils2.isEmpty(key) && this.prefs != null) {
            try {
                // An int stored under this key is not widened to long: the type mismatch throws
                // and the default is returned.
                ret = this.prefs.getLong(key, defaultValue);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return ret;
    }

    /**
     * remove.
     *
     * @param key key
     */
    public void remove(String key) {
        if (!StringUtils2.isEmpty(key) && this.prefs != null) {
            try {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.remove(key);
                // Unlike put, removal uses commit, which writes synchronously on the calling
                // thread.
                editor.commit();
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }
}
