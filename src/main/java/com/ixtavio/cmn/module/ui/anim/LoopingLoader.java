/*
 * Runs an endless looping animation on a given view: the constructor builds one ObjectAnimator
 * that drives a float property of the view, named through a string lookup, from 0 to 360 every
 * 1000 ms and restarts from 0 each time. The start and cancel methods simply forward to that
 * animator.
 */
package com.ixtavio.cmn.module.ui.anim;

import app.strings.StringLookup;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;

/**
 * 提供0到360无限循环动画的加载样式
 */
public class LoopingLoader extends LoadingAnimator {

    /**
     * 图片动画对象，负责主要的动画效果
     */
    private ObjectAnimator animator;

    /**
     * 构造函数
     *
     * @param view 执行循环动画的view
     */
    public LoopingLoader(View view) {
        super(view);

        //动画效果构建
        setupAnimator();
    }

    /**
     * 构造动画，设置时长和循环方式
     */
    private void setupAnimator() {
        try {
            animator = ObjectAnimator.ofFloat(view, StringLookup.lookup("", ""), 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void start() {
        try {
            // Any exception here, including one from an animator left null by a failed setup, is
            // logged at verbose level and swallowed.
            animator.start();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void cancel() {
        try {
            animator.cancel();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }
}
