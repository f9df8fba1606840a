package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 基础适配器
 *
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 条目的数据实例
     */
    private final List<T> items = new ArrayList<>();

    /**
     * 当前选中的位置
     */
    protected int selectedPosition = -1;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 检查位置是否有效
     *
     * @param position 位置
     * @return 是否有效
     */
    private boolean isValidPosition(int position) {
        return (position >= 0 && position <= items.size() - 1);
    }

    /**
     * 添加条目数据
     *
     * @param newItems 数据实例
     */
    public void setItems(Collection<T> newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置新的数据
     *
     * @param newItems 新的数据
     */
    public void setItemsArray(T[] newItems) {
        if (newItems != null && newItems.length > 0) {
            setItems(Arrays.asList(newItems));
        }
    }

    /**
     * 将数据添加给条目
     *
     * @param newItems 额外add的数据实例
     */
    public void addItems(List<T> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空条目中的数据
     */
    public void clear() {
        items.clear();
        selectedPosition = -1;
    }

    /**
     * 获取上下文实例
     *
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设置选中条目
     *
     * @param selectedPosition 选中位置
     * @return this，方便链式调用
     */
    public BaseListAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        return this;
    }

    /**
     * 返回选中位置
     *
     * @return 位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 返回选中条目
     *
     * @return 条目数据
     */
    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * 获得条目数据的大小
     *
     * @return 条目item的数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获得指定位置的条目item
     *
     * @param position 位置
     * @return 指定的条目item数据
     */
    @Override
    public T getItem(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    /**
     * 返回条目的id
     *
     * @param position 位置
     * @return 位置即id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 实例化条目适配器
     *
     * @param context 上下文
     */
    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 实例化条目适配器
     *
     * @param context 上下文
     * @param items   添加到适配器的条目
     */
    public BaseListAdapter(Context context, Collection<T> items) {
        this.context = context;
        setItems(items);
    }

    /**
     * 实例化条目适配器
     *
     * @param context 上下文
     * @param items   添加到适配器的条目
     */
    public BaseListAdapter(Context context, T[] items) {
        this.context = context;
        setItemsArray(items);
    }
}
