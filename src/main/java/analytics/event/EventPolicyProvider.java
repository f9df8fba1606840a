package analytics.event;

import androidx.annotation.NonNull;

import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;

import org.json.JSONObject;

public interface EventPolicyProvider {

    /**
     * 返回事件类型
     */
    int getEventType();

    /**
     * 管理埋点发送策略
     *
     * @param eventType   事件类型
     * @param eventName   事件名称，不会为 null
     * @param attributes  属性，不会为 null
     * @param eventTiming 事件基本信息，不会为 null
     * @return 返回具体的发送策略
     */
    EventPolicy getEventPolicy(int eventType, @NonNull String eventName, @NonNull JSONObject attributes, @NonNull EventBasicData eventTiming);
}
