/*
 * A base fragment that registers itself with the host activity's Navigator and reports back,
 * swipe-back and lifecycle events to it. Once the activity is created, it pushes itself onto the
 * navigator, creates a fresh disposable container and calls onInit. When the view is destroyed, it
 * removes itself, clears its subscriptions and result helper, and drops its callbacks. A back
 * press and a full swipe both pop the navigator to this fragment's tag, and onClose hands a result
 * to closeCallback.
 */
package com.android.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.application.BaseApp;
import com.android.base.helper.ActivityUtils;
import com.android.base.helper.FragmentHelper;
import com.android.base.helper.ResultHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * BaseFragment 封装了 Fragment 的回调监听，result 结果传递.
 */
public abstract class BaseFragment extends SwipeBackFragment implements BackHandler, FragmentContract
{

    // ************************* 页面跳转，回调监听 ****************************
    /**
     * 页面关闭的回调
     */
    protected CloseCallback   closeCallback;
    /**
     * 页面关闭的监听
     */
    protected CloseListener   listener;
    protected FragmentHelper  fragmentHelper;
    protected ResultHelper    resultHelper;
    /**
     * 挂载自己的activity.
     */
    public    Activity        activity;
    /**
     * 用来在 destroyView 的时候取消订阅
     */
    protected CompositeDisposable disposables;
    /**
     * While this is false, the fragment pushes itself to the navigator in onActivityCreated and
     * removes itself in onDestroyView.
     */
    private   boolean         registered;
    /**
     * 关闭时传给 closeCallback 的 result
     */
    private Result   pendingResult;
    private String   tagName;

    /**
     * Returns the fully qualified class name, or null for a null class; tag() uses it as the
     * default tag.
     */
    public static String getClassName(Class<?> klass) {
        return klass == null ? null : klass.getName();
    }

    protected boolean isActivityValid() {
        return ActivityUtils.isAlive(getActivity());
    }

    /**
     * Any exception from the navigator, including one caused by a missing host, is printed and
     * ignored, and this fragment is returned for chaining.
     */
    public FragmentContract popTo(String target) {
        try {
            getNavigator().popTo(target);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public FragmentContract popToTag() {
        return popTo(tag());
    }

    @Override
    public FragmentContract onCloseRequest() {
        if (listener != null) {
            listener.onCloseRequest();
        }

        return this;
    }

    @Override
    public void checkActivity() {
        isActivityValid();
    }

    /**
     * Requires a BaseActivity host; with no host, reading navigator throws a NullPointerException.
     */
    protected Navigator getNavigator() {
        return getHostActivity().navigator;
    }

    /**
     * 挂载这个 fragment 的 activity.
     */
    public <A extends BaseActivity> A getHostActivity() {
        // Falls back to the activity cached in onAttach, so this can still answer while
        // getActivity() returns null.
        return (A) (getActivity() == null ? activity : getActivity());
    }

    public <V extends View> V findView(int id) {
        return ActivityUtils.findView(getView(), id);
    }

    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    // ************************* 一些事件回调， view 一些创建，销毁的时机 ****************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Giving the root a click listener makes it consume taps, so they do not reach views
        // beneath this fragment. The view is then wrapped for swipe-back.
        View view = inflater.inflate(layoutId(), container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isActivityValid();
            }
        });
        return wrapWithSwipe(view);
    }

    /**
     * <qq>onCreateView()之后被调用</qq>
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!registered) {
            getNavigator().push(this);
        }

        // A new container is needed on each view creation because onDestroyView clears and drops
        // the old one. It must exist before onInit so subclasses can add subscriptions there.
        disposables = new CompositeDisposable();
        onInit();

        // 滑动返回完成后回退到本页面
        getSwipeLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onFullSwipe() {
                popToTag();
            }

            @Override
            public void onScrollStateChange(int state) {

            }

            @Override
            public void onScroll(float fraction) {

            }

            @Override
            public void onEdgeStateChange(int state) {

            }
        });

        // 设置视差偏移
        getSwipeLayout().setParallaxOffset(0.2f);
    }

    /**
     * 回调 getActivity() 还是 NULL 的情况
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the activity only if none is stored yet, so the first
        // attach wins.
        if ((context instanceof Activity) && activity == null) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.activity == null) {
            this.activity = activity;
        }
    }

    // ************************* fragment 堆栈控制相关 ****************************

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press.
        popToTag();
        return true;
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public FragmentContract onClose() {
        // Passes the stored result, or Result.empty() when none is stored.
        if (closeCallback != null) {
            closeCallback.onClose(pendingResult != null ? pendingResult : Result.empty());
        }

        return this;
    }

    /**
     * <qq>onCreateView 执行之后执行</qq>
     * <p/>
     * ... View 已经销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!registered && getNavigator() != null) {
            getNavigator().remove(this);
        }

        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }

        if (resultHelper != null) {
            resultHelper.clear();
        }

        // Everything here is dropped along with the view, so a recreated view starts without a tag
        // name and tag() falls back to the class name.
        fragmentHelper = null;
        resultHelper = null;
        tagName = null;
        listener = null;
        closeCallback = null;
        pendingResult = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The navigator acts only when this fragment is at the top of its stack.
        getNavigator().pauseIfTop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getNavigator().resumeIfTop(this);
    }

    // ************************* fragment 扩展控制 ****************************

    @Override
    public String tag() {
        return tagName == null ? getClassName(getClass()) : tagName;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Returns without acting when the intent is null, no installed activity can handle it, or
        // the fragment is not added. This means super never receives such a request.
        if (intent == null) {
            return;
        }

        //检查是否有Activity能响应此Intent
        if (intent.resolveActivity(BaseApp.instance().getPackageManager()) == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        super.startActivityForResult(intent, requestCode);
    }

}
