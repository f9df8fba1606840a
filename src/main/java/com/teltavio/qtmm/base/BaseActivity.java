/*
 * Gives activities a fixed setup order in onCreate: set the layout when getLayoutId is non-zero,
 * store the activity reference, then call initData, initView and initImmersionBar in turn.
 */
package com.teltavio.qtmm.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.teltavio.qtmm.activity.PlanBaseActivity;

public abstract class BaseActivity extends PlanBaseActivity {
    /**
     * 上下文
     */
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning 0 skips setContentView and leaves setting the content to the subclass.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        activity = this;
        initData();
        initView();
        initImmersionBar();
    }

    protected abstract void initData();


    /**
     * 绑定控件
     */
    protected abstract void initView();



    /**
     * 获取LayoutID
     *
     * @return id
     */
    @LayoutRes
    protected abstract int getLayoutId();
}
