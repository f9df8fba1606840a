package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import velroza.LoggerFactory;
import velroza.LoggerRegistry;

/**
 * 数据库实体类的基类
 */
public abstract class BaseEvent implements Cloneable {
    /** 日志标签 */
    public List<String> logTags;

    /**
     * 数据库id
     */
    public long rowId;

    /**
     * 数据创建时间
     */
    public long createTime;

    /**
     * 最后一次发送时间
     */
    public long lastSendTime;

    /**
     * 此条数据类型
     */
    public int eventType;

    /**
     * 时长
     */
    public long duration;

    /**
     * 事件标识
     */
    public String eventId;

    public String category;

    public String appKey;

    /**
     * 额外字段
     */
    public String extra;

    /**
     * 会话id
     */
    public String sessionId;

    /**
     * 同步状态
     */
    public int syncStatus;

    /**
     * 日志分类，用于查找对应的日志记录器
     */
    public String scene;

    /**
     * 事件参数
     */
    public JSONObject params;

    /**
     * 唯一标识
     */
    public String uuid;
    /**
     * 格式化后的创建时间
     */
    public String createTimeText;
    /** The event's index in the store. */
    public long eventIndex;
    /** The id of the user the event belongs to. */
    public long userId;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringTable.StringLookup.lookup("", ""), Locale.US);

    public BaseEvent() {
        setCreateTime(0);
        logTags = Collections.singletonList(getEventName());
        uuid = ViewInfoHelper.generateId();
    }

    /**
     * 向事件的params写入一个字段，params为空时新建
     *
     * @param event 事件
     * @param value 字段值
     */
    public static void putParam(BaseEvent event, String value) {
        try {
            JSONObject params = event.params;
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringTable.StringLookup.lookup("", ""), value);
            event.params = params;
        } catch (Throwable e) {
        }
    }

    /**
     * Gives the event its index in the store.
     *
     * @param event the event
     * @param index the index
     */
    public static void addParam(BaseEvent event, long index) {
        event.eventIndex = index;
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒级时间戳
     * @return 格式化的时间
     */
    public static String formatTime(long time) {
        return dateFormat.format(new Date(time));
    }

    /**
     * 通过json解析出Event实体类
     *
     * @param str json字符串
     * @return BaseEvent, 失败为null
     */
    @Nullable
    public static BaseEvent fromJson(String str) {
        BaseEvent event = null;
        try {
            JSONObject json = new JSONObject(str);
            BaseEvent eventTemp = factories.get().get(json.optString(StringTable.StringLookup.lookup("", ""), ""));
            event = eventTemp.clone().readFromJson(json);
        } catch (Throwable t) {
            LoggerFactory.getInstance().logAtLevelThrowable(4, StringTable.StringLookup.lookup("", ""), t);
        }
        return event;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime == 0 ? System.currentTimeMillis() : createTime;
    }

    /**
     * 获取eventName
     *
     * @return eventName
     */
    public abstract
    @NonNull
    String getEventName();

    /**
     * 获取列名与列类型，成对排列
     *
     * @return 列名与列类型
     */
    public List<String> getColumnNames() {
        return Arrays.asList(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
    }

    /**
     * 生成包含eventName与公共字段的json
     *
     * @return json对象
     */
    @NonNull
    public final JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringTable.StringLookup.lookup("", ""), getEventName());
            writeCommonFields(json);
        } catch (JSONException e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.StringLookup.lookup("", ""), e);
        }
        return json;
    }

    /**
     * 写入json公共字段
     *
     * @param obj json对象，非空
     */
    public void writeCommonFields(@NonNull final JSONObject obj) throws JSONException {
        obj.put(StringTable.StringLookup.lookup("", ""), createTime);
        obj.put(StringTable.StringLookup.lookup("", ""), scene);
        obj.put(StringTable.StringLookup.lookup("", ""), params);
        obj.put(StringTable.StringLookup.lookup("", ""), uuid);
    }

    /**
     * 将字符串解析为json后合并写入obj
     *
     * @param obj 目标json
     * @param str json字符串
     */
    public void mergeJsonString(JSONObject obj, String str) {
        if (obj == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            mergeInto(obj, new JSONObject());
        } else {
            try {
                mergeInto(obj, new JSONObject(str));
            } catch (Throwable e) {
                getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.StringLookup.lookup("", ""), e);
            }
        }
    }

    /**
     * 从json载入属性值
     *
     * @param json json对象
     * @return this
     */
    public BaseEvent readFromJson(@NonNull final JSONObject json) {
        createTime = json.optLong(StringTable.StringLookup.lookup("", ""), 0);
        rowId = 0;
        lastSendTime = 0;
        eventType = 0;
        duration = 0;
        eventId = null;
        category = null;
        appKey = null;
        extra = null;
        sessionId = null;
        scene = json.optString(StringTable.StringLookup.lookup("", ""));
        params = json.optJSONObject(StringTable.StringLookup.lookup("", ""));
        uuid = json.optString(StringTable.StringLookup.lookup("", ""), ViewInfoHelper.generateId());
        return this;
    }

    /**
     * 填充数据库字段
     *
     * @param values 可复用的ContentValues，为null时新建
     * @return ContentValues
     */
    public final ContentValues toContentValues(@Nullable ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }
        fillContentValues(values);
        return values;
    }

    /**
     * 真实填充数据库字段
     *
     * @param values 新的Values
     */
    public void fillContentValues(@NonNull ContentValues values) {
        values.put(StringTable.StringLookup.lookup("", ""), createTime);
        values.put(StringTable.StringLookup.lookup("", ""), lastSendTime);
        values.put(StringTable.StringLookup.lookup("", ""), eventType);
        values.put(StringTable.StringLookup.lookup("", ""), duration);
        values.put(StringTable.StringLookup.lookup("", ""), eventId);
        values.put(StringTable.StringLookup.lookup("", ""), ViewInfoHelper.toStringOrEmpty(category));
        values.put(StringTable.StringLookup.lookup("", ""), appKey);
        values.put(StringTable.StringLookup.lookup("", ""), extra);
        values.put(StringTable.StringLookup.lookup("", ""), sessionId);
        values.put(StringTable.StringLookup.lookup("", ""), syncStatus);
        values.put(StringTable.StringLookup.lookup("", ""), scene);
        values.put(StringTable.StringLookup.lookup("", ""), this.params != null ? this.params.toString() : "");
        values.put(StringTable.StringLookup.lookup("", ""), this.uuid);
    }

    /**
     * 根据cursor填充数据
     *
     * @param cursor 数据库游标
     * @return 读取的列数
     */
    public int readFromCursor(@NonNull Cursor cursor) {
        int index = 0;
        rowId = cursor.getLong(index++);
        createTime = cursor.getLong(index++);
        lastSendTime = cursor.getLong(index++);
        eventType = cursor.getInt(index++);
        duration = cursor.getLong(index++);
        eventId = cursor.getString(index++);
        category = cursor.getString(index++);
        appKey = cursor.getString(index++);
        extra = cursor.getString(index++);
        sessionId = cursor.getString(index++);
        syncStatus = cursor.getInt(index++);
        scene = cursor.getString(index++);
        String paramStr = cursor.getString(index++);
        uuid = cursor.getString(index++);
        params = new JSONObject();
        if (!TextUtils.isEmpty(paramStr)) {
            try {
                params = new JSONObject(paramStr);
            } catch (Exception e) {
            }
        }
        return index;
    }

    /**
     * 由子类生成完整的json
     */
    public abstract JSONObject toTypedJson() throws JSONException;

    @NonNull
    public final JSONObject toFullJson() {
        JSONObject obj = new JSONObject();
        try {
            createTimeText = formatTime(createTime);
            obj = toTypedJson();
        } catch (JSONException e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.StringLookup.lookup("", ""), e);
        }
        return obj;
    }

    public String getCreateTimeText() {
        return null;
    }

    /**
     * 合并传入的参数与自身params后写入obj
     *
     * @param obj    目标json
     * @param params 参数
     */
    public void mergeInto(JSONObject obj, JSONObject params) {
        if (obj == null) {
            return;
        }
        JSONObject eventValTemp = new JSONObject();

        if (params != null && params.length() > 0) {
            ViewInfoHelper.copyJsonInto(params, eventValTemp);
        }

        if (this.params != null && this.params.length() > 0) {
            ViewInfoHelper.copyJsonInto(this.params, eventValTemp);
        }

        try {
            obj.put(StringTable.StringLookup.lookup("", ""), eventValTemp);
        } catch (Throwable e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.StringLookup.lookup("", ""), e);
        }
    }

    /**
     * 获取日志记录器
     *
     * @return 日志记录器
     */
    public Logger2 getLogger() {
        Logger2 logger2 = LoggerRegistry.findByName(scene);
        return logger2 != null ? logger2 : LoggerFactory.getInstance();
    }

    @Override
    @Nullable
    public BaseEvent clone() {
        try {
            BaseEvent event = (BaseEvent) super.clone();
            event.uuid = ViewInfoHelper.generateId();
            return event;
        } catch (CloneNotSupportedException e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.StringLookup.lookup("", ""), e);
            return null;
        }
    }

    /**
     * 用于toString的简要描述
     */
    public String describe() {
        StringBuilder sb = StringUtils2.newBuilder(StringTable.StringLookup.lookup("", "")).append(eventId);
        return sb.toString();
    }

    @Override
    @NonNull
    public String toString() {
        String name = getEventName();
        if (!getClass().getSimpleName().equalsIgnoreCase(name)) {
            name += StringTable.StringLookup.lookup("", "") + getClass().getSimpleName();
        }
        String eventName = eventId;
        if (eventName != null) {
            int pos = eventName.indexOf(StringTable.StringLookup.lookup("", ""));
            if (pos >= 0) {
                eventName = eventName.substring(0, pos);
            }
        } else {
            eventName = StringTable.StringLookup.lookup("", "");
        }

        return StringTable.StringLookup.lookup("", "") + name + StringTable.StringLookup.lookup("", "") + describe() + StringTable.StringLookup.lookup("", "") + eventName + StringTable.StringLookup.lookup("", "") +
                createTime + StringTable.StringLookup.lookup("", "") + lastSendTime +
                StringTable.StringLookup.lookup("", "") + eventId + StringTable.StringLookup.lookup("", "");
    }

    /**
     * 按eventName与成对的列名、列类型拼接字符串，供调试使用
     */
    public final String toDebugString() {
        List<String> columns = getColumnNames();
        if (columns != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringTable.StringLookup.lookup("", ""));
            sb.append(getEventName());
            sb.append(StringTable.StringLookup.lookup("", ""));

            for (int i = 0; i < columns.size(); i += 2) {
                sb.append(columns.get(i));
                sb.append(" ");
                sb.append(columns.get(i + 1));
                sb.append(StringTable.StringLookup.lookup("", ""));

            }
            sb.delete(sb.length() - 1, sb.length());
            sb.append(StringTable.StringLookup.lookup("", ""));

            return sb.toString();
        }
        return null;
    }

    public static final LazyFactory<HashMap<String, BaseEvent>> factories = new LazyFactory<HashMap<String, BaseEvent>>() {
        @Override
        public HashMap<String, BaseEvent> create(Object... params) {
            return createFactories();
        }
    };

    public static HashMap<String, BaseEvent> createFactories() {
        HashMap<String, BaseEvent> res = new HashMap<>();
        res.put(StringTable.StringLookup.lookup("", ""), new SessionEvent2());
        res.put(StringTable.StringLookup.lookup("", ""), new ImmediateEvent());
        res.put(StringTable.StringLookup.lookup("", ""), new SessionEvent());
        res.put(StringTable.StringLookup.lookup("", ""), new EventPack());
        res.put(StringTable.StringLookup.lookup("", ""), new com.bytedance.bdtracker.cqHX9OlNWe_2());
        res.put(StringTable.StringLookup.lookup("", ""), new PageEvent());
        res.put(StringTable.StringLookup.lookup("", ""), new com.bytedance.bdtracker.IRwtm80V_2(null, null));
        res.put(StringTable.StringLookup.lookup("", ""), new com.bytedance.bdtracker.giN63zcdf_2());

        return res;
    }
}
