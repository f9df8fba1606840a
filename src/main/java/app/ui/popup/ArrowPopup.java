/*
 * Places a popup with an arrow next to an anchor view and picks its enter animation. When the base
 * popup asks for a position through Uh9WPKg6, calculateAnchor works out popupX and popupY from the
 * anchor's screen location, updateArrowMargin shows and shifts the arrow that points at the
 * anchor, and applyAnimationStyle picks a style. These steps share anchorMode, anchorCenterX,
 * popupX and popupY. iXyml2 wraps the caller's content in a layout holding both arrows; until it
 * runs, arrowUp and arrowDown stay null and no arrow is shown or moved.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.SjzApSK_2;
import com.xuexiang.xui.widget.popupwindow.popup.XUIBasePopup;

import device.AppContextHolder;

/**
 * 箭头的基础弹窗
 */
public class ArrowPopup extends XUIBasePopup {

    /**
     * 弹出框的方向
     * 0.向上
     * 1.向下
     * 2.弹窗以屏幕中心进行显示
     */
    protected int anchorMode;

    /**
     * The side the caller asks for (0 above, 1 below, 2 centered). calculateAnchor copies it into
     * anchorMode on every call and may then flip anchorMode to the other side.
     */
    private int direction = 0;

    /**
     * Gap kept from the left and right limits when popupX is clamped; it stays 0 in this class.
     */
    private int edgeMargin = 0;

    /**
     * Vertical limit used to decide whether the preferred side above or below the anchor still
     * fits.
     */
    private int screenTopMargin = 0;

    /**
     * Screen X of the anchor's horizontal middle, read by both the arrow margin and the automatic
     * animation choice.
     */
    protected int anchorCenterX;


    /**
     * Top-left corner from the last calculateAnchor call; -1 until the popup is first positioned.
     */
    protected int popupX = -1;
    protected int popupY = -1;

    /**
     * Added to the returned point. The Y offset that applies depends on the final anchorMode, and
     * centered mode adds none.
     */
    private int offsetX = 0;
    private int offsetYDown = 0;
    private int offsetYUp = 0;


    /**
     * 箭头指示器
     */
    protected ImageView arrowUp, arrowDown;

    /**
     * 动画的对齐方式
     * 1.左 2.右 3.居中 4.根据锚点位置自动选择
     */
    protected int alignment = 4;

    public ArrowPopup(Context context) {
        this(context,2);
    }

    /**
     * anchorMode is seeded with direction so it has a value before the first positioning; the
     * one-argument constructor passes 2, which centers the popup.
     */
    public ArrowPopup(Context context, int direction) {
        super(context);
        this.direction = direction;
        this.anchorMode = direction;
    }


    /**
     * INVISIBLE rather than GONE keeps the hidden arrow's layout space; a null arrow is skipped.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * 应用动画样式
     *
     * @param windowWidth 窗口宽度
     * @param anchorX     对齐的锚点View的X坐标
     */
    private void applyAnimationStyle(int windowWidth, int anchorX) {
        // The anchor X is moved left by half the arrow width before the automatic choice: an
        // anchor centre at 300 with a 40 px arrow is compared as 280.
        if (arrowUp != null) {
            anchorX -= arrowUp.getMeasuredWidth() / 2;
        }
        //1.获取弹出方式（向上还是向下）
        boolean popUp = anchorMode == 0;
        //2.获取对齐方式，选择对应的动画
        switch (this.alignment) {
            // Values 1 to 3 force left, right or center. Any value outside 1 to 4 leaves the
            // animation style unchanged.
            case 1:
                cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Left : R.style.XUI_Animation_PopDownMenu_Left);
                break;
            case 2:
                cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Right : R.style.XUI_Animation_PopDownMenu_Right);
                break;
            case 3:
                cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Center : R.style.XUI_Animation_PopDownMenu_Center);
                break;
            case 4:
                // The width is split into quarters. With a width of 1080 the quarter is 270:
                // anchorX up to 270 picks left, 271 to 809 picks center, and 810 or more picks
                // right.
                int quarterWidth = windowWidth / 4;
                if (anchorX <= quarterWidth) {
                    cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Left : R.style.XUI_Animation_PopDownMenu_Left);
                } else if (anchorX > quarterWidth && anchorX < quarterWidth * 3) {
                    cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Center : R.style.XUI_Animation_PopDownMenu_Center);
                } else {
                    cqHX9OlNWe().setAnimationStyle(popUp ? R.style.XUI_Animation_PopUpMenu_Right : R.style.XUI_Animation_PopDownMenu_Right);
                }
                break;
        }
    }

    /**
     * 计算弹窗在锚点View的位置
     * <h3>需求目标</h3>
     - 当触发View位于弹窗中间时，弹窗三角指示箭头应居中
     - 当触发View靠近左边缘时，弹窗应适当靠左
     - 当触发View靠近右边缘时，弹窗不应超出边界
     * @param anchor
     */
    private void  calculateAnchor(View anchor) {
        // A null anchor skips to the else branch, which centers the popup.
        if(anchor != null) {
            //1.获取锚点View在屏幕上的坐标
            int[] locations = new int[2];
            // locations receives the anchor's screen X and Y. With giN63zcdf.x 1080, gyYgwuE 400
            // and edgeMargin 0, the X branch below gives popupX 100 for a centre at 300 (max of
            // 100 and 0), 500 for a centre at 700, and 680 for a centre at 1000, because 1000 +
            // 200 would pass 1080.
            anchor.getLocationOnScreen(locations);
            //2.计算锚点X点，（因为需要使箭头居中）
            anchorCenterX = locations[0] + anchor.getWidth() / 2;
            //3.计算弹窗的X坐标
            if (anchorCenterX < this.giN63zcdf.x / 2) {
                //靠锚点View左侧显示
                popupX = Math.max(anchorCenterX - this.gyYgwuE / 2, edgeMargin);
            } else {
                if (anchorCenterX + this.gyYgwuE / 2 < this.giN63zcdf.x - edgeMargin) {
                    //靠锚点View中心显示
                    popupX = anchorCenterX - this.gyYgwuE / 2;
                } else {
                    //靠右边显示
                    popupX = this.giN63zcdf.x - edgeMargin - this.gyYgwuE;
                }
            }
            //4.计算弹窗的Y坐标
            anchorMode = direction;
            // A value other than 0 to 2 leaves popupY as it was.
            switch (anchorMode) {
                case 0:
                    //根据Y坐标是否越界来动态的切换向上显示还是向下显示
                    popupY = locations[1] - this.MyqMR1zK54;
                    // The popup is placed MyqMR1zK54 above the anchor's top. If that lands above
                    // screenTopMargin it moves below the anchor: an anchor top of 50 with 300
                    // gives -250, so popupY becomes 50 plus the anchor height and anchorMode
                    // becomes 1.
                    if (popupY < screenTopMargin) {
                        popupY = locations[1] + anchor.getHeight();
                        anchorMode = 1;
                    }
                    break;
                case 1:
                    popupY = locations[1] + anchor.getHeight();
                    // If the anchor's bottom passes giN63zcdf.y minus screenTopMargin, the popup
                    // flips above and anchorMode becomes 0; the flipped position is not checked
                    // again.
                    if (popupY > this.giN63zcdf.y - screenTopMargin) {
                        popupY = locations[1] - this.MyqMR1zK54;
                        anchorMode = 0;
                    }
                    break;
                // Mode 2 keeps the popupX found above and aligns the popup's top with the anchor's
                // top.
                case 2:
                    //居中显示
                    popupY = locations[1];
                    break;
            }
        } else {
            //居中显示
            popupX = (this.giN63zcdf.x - this.gyYgwuE) / 2;
            popupY = (this.giN63zcdf.y - this.MyqMR1zK54) / 2;
            anchorMode = 2;
        }
    }

    /**
     * 更新箭头的Margin
     */
    private void updateArrowMargin() {
        View target = null;
        // A popup above the anchor (0) points down at it, so the down arrow shows; below (1) the
        // up arrow shows; centered (2) hides both.
        switch (anchorMode) {
            case 0:
                setViewVisible(arrowDown, true);
                setViewVisible(arrowUp, false);
                target = arrowDown;
                break;
            case 1:
                setViewVisible(arrowUp, true);
                setViewVisible(arrowDown, false);
                target = arrowUp;
                break;
            case 2:
                setViewVisible(arrowDown, false);
                setViewVisible(arrowUp, false);
                break;
            default:
                break;
        }
        if (target != null) {
            int arrowWidth = arrowUp.getMeasuredWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            // Sets the margin so the arrow's centre sits over the anchor centre, measured from the
            // popup's left edge: anchorCenterX 300, popupX 100 and a 40 px arrow give 180. The
            // width is read from arrowUp for either arrow.
            layoutParams.leftMargin = anchorCenterX - popupX - arrowWidth / 2;
        }
    }

    /**
     * calculateAnchor must run first, because the later steps read the anchorMode, popupX and
     * anchorCenterX it sets. The Y offset is picked after any flip.
     */
    @Override
    protected Point Uh9WPKg6(View anchor) {
        //1.计算弹窗在锚点View的位置
        calculateAnchor(anchor);
        //2.更新箭头的Margin
        updateArrowMargin();
        //3设置动画样式
        applyAnimationStyle(this.giN63zcdf.x, anchorCenterX);
        //4.计算弹窗的偏移
        int offsetY =0;
        if (anchorMode == 0) {
            offsetY = this.offsetYUp;
        } else if (anchorMode == 1) {
            offsetY = this.offsetYDown;
        }
        return new Point(popupX + offsetX, popupY + offsetY);
    }

    /**
     * 根据设备类型获取弹窗宽度
     * @return
     */
    protected int getPopupWidth() {
        // Device types 3, 2 and 1 map to the big-tablet, small-tablet and phone widths; any other
        // value uses the small-tablet width.
        int deviceType = AppContextHolder.getDeviceType();
        switch (deviceType) {
            case 3:
                return SjzApSK_2.SjzApSK(u0jMgr(), R.dimen.xui_popup_width_tablet_big);
            case 2:
                return SjzApSK_2.SjzApSK(u0jMgr(), R.dimen.xui_popup_width_tablet_small);
            case 1:
                return SjzApSK_2.SjzApSK(u0jMgr(), R.dimen.xui_popup_width_phone);
            default:
                return SjzApSK_2.SjzApSK(u0jMgr(), R.dimen.xui_popup_width_tablet_small);
        }
    }


    /**
     * The caller's view goes into the box frame of the inflated layout that also holds both
     * arrows, and that whole layout is passed to the superclass iXyml2.
     */
    @SuppressLint("InflateParams")
    @Override
    public void iXyml2(View view) {
        LayoutInflater inflater = LayoutInflater.from(u0jMgr());
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.xui_layout_popup, null, false);
        arrowDown = layout.findViewById(R.id.arrow_down);
        arrowUp = layout.findViewById(R.id.arrow_up);
        FrameLayout frameLayout = layout.findViewById(R.id.box);
        frameLayout.addView(view);
        super.iXyml2(layout);
    }

    /**
     * 显示在View的上方（方向为0）
     *
     * @param anchor 对齐的锚点View
     */
    public void showAtAnchorDown(View anchor) {
        // Direction 0 asks calculateAnchor for a place above the anchor, falling back below;
        // BAMOWn then shows the popup at the anchor.
        setDirection(0);
        BAMOWn(anchor);
    }

    /**
     * Only the request changes; anchorMode follows at the next positioning. Returns this for
     * chaining.
     */
    public ArrowPopup setDirection(int direction) {
        this.direction = direction;
        return this;
    }
}
