/*
 * Lays out child views left to right in rows that wrap when the usable width runs out, with set
 * horizontal and vertical gaps and an optional row limit. onMeasure measures each visible child,
 * groups the children into FlowLine rows and sums the row heights into the view's height; onLayout
 * then walks the same rows and lets each FlowLine position its own views. The row list is the
 * object held in MainActivity.mLines, so every measure pass rebuilds it, and MainActivity and any
 * other instance share it. The setters post requestLayout to the given Activity's UI thread only
 * when a value actually changes.
 */
package com.teltavio.qtmm.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavio.qtmm.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutUtil extends LinearLayout {

    /**
     * Gap in pixels between neighbouring views in a row; lineWidth also counts it once after each
     * placed view.
     */
    private int horizontalSpacing = 50;
    /**
     * Gap in pixels between rows, used both in the measured height and in onLayout.
     */
    private int verticalSpacing = 50;
    //首次布局标记：为true且布局未变化时跳过布局
    boolean needsLayout = true;
    /**
     * When true, layoutViews widens each view by an equal share of the row's spare width and
     * remeasures it; it starts false.
     */
    private boolean stretch = false;
    // 当前行已占用的宽度
    private int lineWidth = 0;
    // Flow中最大的行数,默认为无穷大
    private int maxLines = Integer.MAX_VALUE;
    // 行列表与MainActivity共用
    private final List<FlowLine> lines = MainActivity.mLines;
    /**
     * Row being filled during onMeasure; once startNewLine has stored it, it is also in lines.
     */
    private FlowLine currentLine = null;

    public FlowLayoutUtil(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Appends the current row to lines and, while fewer than maxLines rows exist, opens a fresh
     * empty row and returns true. At the limit it returns false without replacing currentLine, and
     * onMeasure stops placing children; with maxLines 2, the second call fills the list and ends
     * the pass.
     */
    private boolean startNewLine() {
        lines.add(currentLine);
        if (lines.size() <maxLines) //如果当前行数小于最大允许的最大行数（MaxLines），则创建新的行，否则返回false
        {
            currentLine = new FlowLine();
            //新启动一行，行宽自然置为0
            lineWidth = 0;
            return true;
        } else {
            return false;
        }

    }

    /**
     * runOnUiThread lets the setters be called from any thread; it runs the request at once when
     * already on the UI thread.
     */
    private void postRequestLayout(Activity act) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                requestLayout();
            }
        });
    }

    public void setMaxLines(int value,Activity act) {
        if (maxLines != value) {
            maxLines = value;
            postRequestLayout(act);
        }
    }

    //setHorizontalSpacing，同一行内组件之间的水平间距
    public void setHorizontalSpacing(int value,Activity act) {
        if (horizontalSpacing != value)
        {
            horizontalSpacing = value;
            postRequestLayout(act);
        }
    }

    /**
     * Resets the shared row list and starts an empty current row. onMeasure calls this first, so
     * rows never build up across measure passes.
     */
    public void clearLines()
    {
        lines.clear();
        currentLine = new FlowLine();
        lineWidth = 0;
    }
    //setVerticalSpacing，line与line之间的上下间距
    public void setVerticalSpacing(int value,Activity act) {
        if (verticalSpacing != value) {
            verticalSpacing = value;
            postRequestLayout(act);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // A pass with changed false returns without positioning anything while needsLayout is
        // still set; from the first pass that runs, every later call lays out the rows.
        if (needsLayout && !changed) {
            return;
        }
        needsLayout = false;
        int curPos = this.getPaddingLeft();//初始位置
        int linePos = this.getPaddingTop();
        // Rows come from the last onMeasure. Each row starts at the left padding, and the next
        // begins below the tallest view of the one before plus verticalSpacing: rows 100 and 80
        // high with spacing 50 start at the top padding and then 150 below it.
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            FlowLine line = lines.get(i);
            line.layoutViews(curPos, linePos);
            linePos += line.maxHeight + verticalSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();
        int right = this.getPaddingRight();
        int bottom = this.getPaddingBottom();
        // Space left for children after padding, e.g. a 1080 px spec with 20 px padding on each
        // side gives 1040.
        int useableWidth = MeasureSpec.getSize(widthMeasureSpec) - right - left;
        int useableHeight = MeasureSpec.getSize(heightMeasureSpec) - top - bottom;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        clearLines();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // An EXACTLY parent size is passed to children as AT_MOST, so they take their wrapped
            // size up to the usable area instead of filling it; other modes pass through
            // unchanged.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(useableWidth, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(useableHeight, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            if (currentLine == null) {
                currentLine = new FlowLine();
            }
            int childWidth = child.getMeasuredWidth();
            // lineWidth first counts the new child's width to test whether it fits after the views
            // and gaps already in the row.
            lineWidth += childWidth;
            if (lineWidth <= useableWidth)  //首先判断是否有足够的宽度去放置新的child，如果够的话则放入当前FlowLine中。
            {
                currentLine.addView(child);
                // Reserves one gap after the placed view. With 1040 px usable, spacing 50 and two
                // 500 px children, the first leaves lineWidth at 550, so the second raises it to
                // 1050 and moves to the next row.
                lineWidth += horizontalSpacing;
                if (lineWidth >= useableWidth)  //当宽度正好相等时候，立马折行。（或者当宽度增加一个相邻距离后立马超过可用宽度时，也就是该行已经无法在放入有效的child，立马折行）
                {
                    if (!startNewLine()) {
                        break;
                    }
                }
            } else //当宽度填充到了尽头 首先把当前行填充到FlowLines中，并且new一个新行
            {
                if (currentLine.getViewCount() == 0) //当Line肚里还没有任何货，就饿了。(当出现控件宽度超过总宽度时候)
                {
                    currentLine.addView(child);
                    if (!startNewLine()) {
                        break;
                    }
                } else     //开始折行了，但是currentLine中已经有了一些子View，所以需首先保存下来
                {
                    // startNewLine resets lineWidth to 0, so the width added at the top of the
                    // loop is dropped and the child's width plus one gap is counted afresh, 550 in
                    // the example above.
                    if (!startNewLine()) {
                        break;
                    }
                    currentLine.addView(child);
                    lineWidth += childWidth + horizontalSpacing;
                }
            }
        }
        // Adds the unfinished last row. The contains check avoids adding it twice when
        // startNewLine returned false after already storing it. Every stored row holds at least
        // one view, since startNewLine is reached only after a view has been added.
        if (currentLine != null && currentLine.getViewCount() > 0) {
            if (!lines.contains(currentLine)) {
                lines.add(currentLine);
            }
        }
        // Width always takes the spec size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int computedHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            computedHeight += lines.get(i).maxHeight;
        }
        // Adds one verticalSpacing between each pair of rows and none for zero or one row; rows
        // 100 and 80 high with spacing 50 and no padding give 230, which resolveSize then
        // reconciles with the height spec.
        computedHeight += verticalSpacing * Math.max(lines.size() - 1, 0);
        int height = computedHeight + (getPaddingTop() + getPaddingBottom());
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public FlowLayoutUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * One row: its views in order, the sum of their measured widths and the height of the tallest,
     * which sets the row's height and the centring of shorter views.
     */
    public class FlowLine {
        int totalWidth = 0;
        int maxHeight = 0;
        List<View> views = new ArrayList<>();

        public void addView(View v) {
            views.add(v);
            totalWidth += v.getMeasuredWidth();
            int vHeight = v.getMeasuredHeight();
            if (maxHeight < vHeight) {
                maxHeight = vHeight;
            }
        }

        /**
         * Positions the row's views from curPos at vertical position linePos. left is the usable
         * width minus the views and the gaps between them; count is at least 1, because onMeasure
         * stores only rows that hold a view.
         */
        public void layoutViews(int curPos, int linePos) {
            int count = this.getViewCount();
            //remaining width of the line
            int left = (int) (FlowLayoutUtil.this.getMeasuredWidth() - FlowLayoutUtil.this.getPaddingLeft() - FlowLayoutUtil.this.getPaddingRight()
                    - this.totalWidth
                    - FlowLayoutUtil.this.horizontalSpacing * (count - 1));
            if (left >= 0) {
                //extra width per view
                int eachWidth = (int) (left / count + 0.5);
                for (int i = 0; i < count; i++) {
                    View view = views.get(i);
                    int defaultViewWidth = view.getMeasuredWidth();
                    int defaultViewHeight = view.getMeasuredHeight();
                    // Centres a shorter view in the row: with maxHeight 100 and a view height of
                    // 61, 39 / 2.0 + 0.5 gives 20 px from the row top.
                    int top = (int) ((maxHeight - defaultViewHeight) / 2.0 + 0.5f);
                    if (top < 0) top = 0;
                    int realWidth = defaultViewWidth;
                    if (stretch) {
                        realWidth = defaultViewWidth + eachWidth;
                    }
                    // The layout params width is written even without stretch, and then equals the
                    // measured width.
                    view.getLayoutParams().width = realWidth;
                    if (stretch) {
                        if (eachWidth > 0) {
                            // Remeasures at the widened size so the view's content matches the
                            // bounds passed to layout.
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultViewHeight, MeasureSpec.EXACTLY);
                            view.measure(widthMeasureSpec, heightMeasureSpec);
                        }
                    }
                    view.layout(curPos, linePos + top, curPos + realWidth, linePos + top + defaultViewHeight);
                    curPos += realWidth + FlowLayoutUtil.this.horizontalSpacing;
                }
            } else {
                // onMeasure leaves a row wider than the usable space only when it holds a single
                // child wider than that space; that child is placed at its measured size without
                // centring.
                if (count ==1) {
                    View v =  views.get(0);
                    v.layout(curPos, linePos, curPos + v.getMeasuredWidth(), linePos + v.getMeasuredHeight());
                }
            }
        }

        public int getViewCount() {
            return views.size();
        }
    }


}
