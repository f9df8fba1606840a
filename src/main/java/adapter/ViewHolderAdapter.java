/*
 * Turns the list adapter into one that reuses row views. getView inflates the layout from
 * getItemLayoutId only when the list passes no recycled view, builds a holder once through
 * createViewHolder and keeps it in the view's tag, so later calls read the holder back instead of
 * looking up child views again. Subclasses fill the row in bindViewHolder.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * 带ViewHolder的基础Adapter
 *
 */


public abstract class ViewHolderAdapter<T, H> extends BaseListAdapter<T> {

    /**
     * 加载条目layout布局
     *
     * @return 布局的Id
     */
    protected abstract int getItemLayoutId();

    /**
     * 创建ViewHolder实例
     *
     * @param itemView 获取条目布局的view
     */
    protected abstract H createViewHolder(View itemView);

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder实例
     * @param item     数据实例
     * @param position 位置
     */
    protected abstract void bindViewHolder(H holder, T item, int position);


    public ViewHolderAdapter(Context context) {
        super(context);
    }

    public ViewHolderAdapter(Context context, Collection<T> collection) {
        super(context, collection);
    }

    public ViewHolderAdapter(Context context, T[] array) {
        super(context, array);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), getItemLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Unchecked cast: a recycled view came from this method, so its tag is the holder set
            // above.
            holder = (H) convertView.getTag();
        }
        T data = getItem(position);
        // getItem returns null for a position outside the list, and then binding is skipped and
        // the row keeps its old content.
        if (data != null) {
            bindViewHolder(holder, data, position);
        }
        return convertView;
    }

}
