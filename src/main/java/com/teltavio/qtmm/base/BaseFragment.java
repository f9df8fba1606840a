/*
 * Caches a fragment's inflated root view across view recreation and holds back data loading until
 * the host activity is created and the fragment is marked visible. onAttach and onDetach keep the
 * activity field in step with the host, and onViewCreated passes the view to initView.
 * onActivityCreated sets the created flag before calling dispatchLazyLoad, which runs loadData
 * only when the visibility hint is also true.
 */
package com.teltavio.qtmm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * 上下文
     */
    protected Activity activity;
    /**
     * view
     */
    protected View rootView;
    /**
     * 布局view是否加载完成
     */
    private boolean activityCreated = false;

    /**
     * 获取LayoutID
     *
     * @return id
     */
    protected abstract int getLayoutId();

    /**
     * Activity已创建且对用户可见时加载数据
     */
    private void dispatchLazyLoad() {
        // Both conditions must hold. Only onActivityCreated calls this, so a fragment whose hint
        // is false at that moment does not load here.
        if (activityCreated && getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        dispatchLazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates without attaching to the container; later calls reuse the same
        // view, so state held in its child views survives.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused view may still sit in its old container, and adding a view that already has
            // a parent throws.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left; subclasses see null
        // here after detach.
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    protected abstract void initView(View view, Bundle savedInstanceState);


    /**
     * 懒加载数据
     */
    protected abstract void loadData();

}
