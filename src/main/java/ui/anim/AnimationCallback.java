package ui.anim;

/**
 * 动画监听
 */
public interface AnimationCallback {
    /**
     * 动画开始
     */
    void onAnimationStart();
    /**
     * 动画结束
     */
    void onAnimationEnd();
}
