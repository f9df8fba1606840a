/*
 * Banner view that inflates its layout, finds the auto-scrolling pager, sets its duration to 3000
 * and attaches an adapter backed by the images list. The adapter adds each ImageView to the pager
 * when its page is created and removes it when the page is destroyed. A click listener can be
 * stored through setOnBannerClick.
 */
package com.android.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.base.R;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends RelativeLayout {
    BannerAdapter   adapter;
    AutoViewPager   viewPager;
    List<ImageView> images;
    OnBannerClickListener listener;


    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.banner, this);
        images = new ArrayList<>();
        viewPager = findViewById(R.id.banner_pager);
        OvalViewPagerIndicator indicator = findViewById(R.id.indicator);
        viewPager.setDuration(3000L);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * The inner class reads the outer images list directly, so the page count follows that list
     * without any copy.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override public int getCount() {
            return images.size();
        }

        /**
         * This works because instantiateItem returns the page view itself as the key object.
         */
        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed, so
         * notifyDataSetChanged rebuilds all pages from the images list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {

            return PagerAdapter.POSITION_NONE;
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            int p = position;

            // wrap positions past the end back into the image list
            if (position >= images.size()) {
                // For example, with 3 images, position 4 maps to image 1.
                p = position % images.size();
            }

            final ImageView view = images.get(p);
            container.addView(view);
            return view;
        }

        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public void setOnBannerClick(OnBannerClickListener listener){
        this.listener = listener;
    }


    public interface OnBannerClickListener{
        void onBannerClick(Banner model);
    }
}
