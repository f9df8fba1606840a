/*
 * Hosts a ViewPager of images, horizontal or vertical, with optional dot indicators and optional
 * timed paging. setImageList builds one ImageView per image through ImageLoader and pads the list
 * with a copy of the last image in front and of the first at the end. onPageSelected maps those
 * copies back to real pages and onPageScrollStateChanged jumps there once scrolling stops, so
 * paging wraps endlessly. The constructor reads styled attributes, then runs setupViewPager,
 * setupIndicator and setupAutoPlay in turn, and each setter reruns its step only when the value
 * changes.
 */
package com.ixtavio.mob.template.dynamic.engine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.mob.template.dynamic.engine.util.DensityUtil;
import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListView extends RelativeLayout {
    private final Context context;
    private int currentPosition = 0;
    private int direction;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean hasIndicator;
    private int indicatorPosition;
    private boolean autoPlay;
    private ViewPager viewPager;
    /**
     * Each message 100 advances one page from the pager's actual current item, so manual swipes
     * are honoured, then queues the next message; the loop continues until setupAutoPlay removes
     * pending messages.
     */
    private final Handler autoPlayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 100) {
                currentPosition = viewPager.getCurrentItem();
                currentPosition += 1;
                viewPager.setCurrentItem(currentPosition);
                // autoPlayInterval is read at each tick, so setAutoPlayInterval affects the next
                // delay without restarting the loop.
                autoPlayHandler.sendEmptyMessageDelayed(100, autoPlayInterval);
            }
        }
    };
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private int autoPlayInterval = 2000;
    /**
     * Each pair's first and second are handed to ImageLoader.loadImage in that order, along with
     * the target ImageView.
     */
    List<Pair<String, String>> imageInfos = new ArrayList<>();
    /**
     * Padded view list backing the adapter: after setImageList it holds n images plus two wrap
     * copies.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private LinearLayout indicatorLayout = null;
    /**
     * One dot per real image; dot i corresponds to pager index i + 1.
     */
    private final List<View> indicatorViews = new ArrayList<>();
    private final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();

    public ImageListView(Context context) {
        this(context, null);
    }

    public ImageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.opos_dt_ImageListView);
        // Defaults: horizontal (0), no indicator, indicator position 1 (centered), no auto-play.
        direction = typedArray.getInt(R.styleable.opos_dt_ImageListView_opos_dt_direction, 0);
        hasIndicator = typedArray.getBoolean(R.styleable.opos_dt_ImageListView_opos_dt_hasIndicator, false);
        indicatorPosition = typedArray.getInt(R.styleable.opos_dt_ImageListView_opos_dt_indicatorPosition, 1);
        autoPlay = typedArray.getBoolean(R.styleable.opos_dt_ImageListView_opos_dt_autoPlay, false);
        autoPlayInterval = typedArray.getInt(R.styleable.opos_dt_ImageListView_opos_dt_loopInterval, autoPlayInterval);
        typedArray.recycle();
        setupViewPager();
        setupIndicator();
        setupAutoPlay();
    }

    private void setupViewPager() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        // Direction 1 selects VerticalViewPager; any other value gives the horizontal ViewPager.
        if (direction == 1) {
            viewPager = new VerticalViewPager(context);
        } else {
            viewPager = new ViewPager(context);
        }
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first and last pages are wrap-around copies; map them to the real pages
                int count = imageViews.size();
                // Example with three images: the pager holds [copy of 3, 1, 2, 3, copy of 1] (size
                // 5); position 4 maps to 1, position 0 maps to 3, and the others stay as they are.
                if (position == count - 1) {
                    currentPosition = 1;
                } else if (position == 0) {
                    currentPosition = imageViews.size() - 2;
                } else {
                    currentPosition = position;
                }
                if (hasIndicator) {
                    // Dots skip the leading copy, so real pager index 1 lights dot 0.
                    int trPosition = currentPosition - 1;
                    for (int i = 0; i < indicatorViews.size(); i++) {
                        if (trPosition == i) {
                            indicatorViews.get(i).setBackground(getResources().getDrawable(R.drawable.white_dot, getContext().getTheme()));
                        } else {
                            indicatorViews.get(i).setBackground(getResources().getDrawable(R.drawable.white_ring_dot, getContext().getTheme()));
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for idle lets the swipe onto a copy finish; the non-animated jump to the
                // mapped real page then hides the switch.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setupIndicator() {
        if (hasIndicator) {
            indicatorLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Vertical paging puts the dots in a column at the end edge, placed at the top for
            // position 0, at the bottom for 2 and centered otherwise, 8dp from the edge.
            if (direction == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                indicatorLayout.setOrientation(LinearLayout.VERTICAL);
                if (indicatorPosition == 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (indicatorPosition == 2) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                params.setMarginEnd(DensityUtil.dip2px(context, 8.0F));
            } else {
                // Horizontal paging puts the dots in a row along the bottom, placed at the start
                // for position 0, at the end for 2 and centered otherwise, 12dp above the edge.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (indicatorPosition == 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (indicatorPosition == 2) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                params.bottomMargin = DensityUtil.dip2px(context, 12.0F);
            }
            addView(indicatorLayout, params);
        } else {
            // Turning the indicator off detaches and drops the dot layout.
            if (indicatorLayout != null) {
                removeView(indicatorLayout);
                indicatorLayout = null;
            }
        }

    }

    private void setupAutoPlay() {
        if (autoPlay) {
            // Starts the loop; the first page change comes one interval after this call.
            autoPlayHandler.sendEmptyMessageDelayed(100, autoPlayInterval);
        } else {
            if (autoPlayHandler != null) {
                // Removing pending messages stops the loop, because the handler only keeps going
                // by queuing its own next message.
                autoPlayHandler.removeMessages(100);
            }
        }
    }

    /**
     * Rebuilds the pager only when the direction actually changes; the same pagerAdapter and image
     * views are reattached.
     */
    public void setDirection(int direction) {
        if (this.direction != direction) {
            this.direction = direction;
            setupViewPager();
        }
    }

    /**
     * Takes effect on the per-image views built by the next setImageList call.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImageList(List<Pair<String, String>> imageInfos) {
        // A null or empty list is ignored and leaves the current images in place.
        if (imageInfos != null && imageInfos.size() > 0) {
            this.imageInfos.clear();
            this.imageInfos.addAll(imageInfos);
            imageViews.clear();
            indicatorViews.clear();
            // The adapter is notified with the emptied list before rebuilding, then again at the
            // end once the padded list is complete.
            pagerAdapter.notifyDataSetChanged();
            int margin = DensityUtil.dip2px(getContext(), 6.0F);
            for (int i = 0; i < this.imageInfos.size(); i++) {
                Pair<String, String> objectObjectPair = this.imageInfos.get(i);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(scaleType);
                ImageLoader.getInstance().loadImage(objectObjectPair.first, objectObjectPair.second, imageView);
                imageViews.add(imageView);
                if (hasIndicator) {
                    View view = new View(getContext());
                    this.indicatorViews.add(view);
                    // The first dot starts filled because the pager opens on the first real image.
                    indicatorViews.get(i).setBackground(getResources().getDrawable(i == 0 ? R.drawable.white_dot : R.drawable.white_ring_dot, getContext().getTheme()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 6.0F), DensityUtil.dip2px(getContext(), 6.0F));
                    // Along the paging axis, each 6dp dot gets a 6dp leading margin and only the
                    // last gets a trailing one, giving equal 6dp gaps between and around the dots.
                    params.setMargins(direction == 0 ? margin : 0, direction == 1 ? margin : 0, direction == 0 && (i == imageInfos.size() - 1) ? margin : 0, direction == 1 && (i == imageInfos.size() - 1) ? margin : 0);
                    // Relies on setupIndicator having created indicatorLayout whenever
                    // hasIndicator is true.
                    indicatorLayout.addView(view, params);
                }
            }
            // Copies of the last and first images at both ends allow endless scrolling
            Pair<String, String> firstPair = this.imageInfos.get(0);
            ImageView firstImageView = new ImageView(getContext());
            ImageLoader.getInstance().loadImage(firstPair.first, firstPair.second, firstImageView);
            Pair<String, String> finalPair = this.imageInfos.get(this.imageInfos.size() - 1);
            ImageView finalImageView = new ImageView(getContext());
            ImageLoader.getInstance().loadImage(finalPair.first, finalPair.second, finalImageView);
            // Inserting the last image's copy at index 0 shifts every real image up by one, which
            // is why the indicator and page mapping subtract one.
            this.imageViews.add(0, finalImageView);
            this.imageViews.add(firstImageView);
            if (hasIndicator) {
                indicatorLayout.invalidate();
            }
            pagerAdapter.notifyDataSetChanged();
            // Index 1 is the first real image, past the leading copy.
            viewPager.setCurrentItem(1, false);
        }
    }

    public void setHasIndicator(boolean hasIndicator) {
        if (this.hasIndicator != hasIndicator) {
            this.hasIndicator = hasIndicator;
            setupIndicator();
        }
    }

    public void setIndicatorPosition(int indicatorPosition) {
        if (this.indicatorPosition != indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            setupIndicator();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        if (this.autoPlay != autoPlay) {
            this.autoPlay = autoPlay;
            setupAutoPlay();
        }
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * Serves the prebuilt views in imageViews rather than creating new ones; each view is its own
     * page key, which is why isViewFromObject compares identity.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in imageViews for reuse when the page returns.
            container.removeView(imageViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

}
