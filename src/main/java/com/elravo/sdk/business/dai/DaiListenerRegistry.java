package com.elravo.sdk.business.dai;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责管理 {@link DaiCallback} 监听器列表。
 * <p>
 * 采用单例设计，确保 DAI 相关组件在进程内全局共享监听器。线程安全由
 * {@link CopyOnWriteArrayList} 保证，适合读多写少的回调场景。
 */
public class DaiListenerRegistry {

    @NonNull
    private List<DaiCallback> listeners = new CopyOnWriteArrayList<>();

    private DaiListenerRegistry() {
    }

    /**
     * 单例访问入口，保证实例只存在一个，方便多模块共享回调列表。
     *
     * @return DaiListenerRegistry 单例实例
     */
    public static DaiListenerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 添加监听器，若已存在则忽略，避免重复回调。
     *
     * @param listener 需要注册的 DAI 回调
     */
    public void addListener(@NonNull DaiCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除指定监听器，method 内部无需加锁，CopyOnWriteArrayList 会维护快照。
     *
     * @param listener 需要移除的回调
     */
    public void removeListener(@NonNull DaiCallback listener) {
        listeners.remove(listener);
    }

    /**
     * 遍历并通知所有监听器。
     */
    public void notifyListeners() {
        for (DaiCallback listener : listeners) {
            listener.onUpdate();
        }
    }

    /**
     * 使用内部类实现延迟初始化的单例，JVM 保证线程安全。
     */
    private static final class InstanceHolder {
        private static final DaiListenerRegistry instance = new DaiListenerRegistry();
    }
}
