package ui.callback;

/**
 * 状态改变监听器
 */
public interface StateChangeListener {

    /**
     * 状态改变
     * @param value 变更的值
     * @param animate 是否需要动态改变
     */
    void onStateChanged(int value, boolean animate);
    
}
