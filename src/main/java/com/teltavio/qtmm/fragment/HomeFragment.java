/*
 * Fills a home screen with texts, two images, a looping image banner with a caption, a horizontal
 * list of categories and a vertical list of items, then wires taps to open CheckActivity,
 * QueryActivity or CheckViewActivity with extras. initView only looks up and stores the views, and
 * loadData fills them and attaches every listener, so loadData depends on initView having run
 * first. loadData runs from onResume, so each return to the fragment rebuilds the banner, both
 * adapters and all click listeners. Both lists read the static lists held by MainActivity, and
 * their item clicks index back into those same lists by adapter position.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckActivity;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.activity.QueryActivity;
import com.teltavio.qtmm.adapter.HomeInterestingAdapter;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.bean.InterestingTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about the anonymous Handler callback created in the constructor.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment {
    /**
     * View references stay null until initView assigns them; loadData and every listener
     * dereference them without checks.
     */
    private TextView checkText, queryText;
    private Banner banner;
    private TextView titleText, detailText, descText;
    private RecyclerView interestingTypeList;
    private RecyclerView interestingRecyleView;
    private TextView bannerTitle;
    private TextView heading;
    private TextView tipText, summaryText, noticeText, footerText;
    private LinearLayout queryLayout;
    private RelativeLayout topCheckLayout, bottomCheckLayout;
    private ImageView topImage, bottomImage;

    @Override
    protected int getLayoutId() {
        return 2131558522;
    }

    public HomeFragment() {
        // The Handler is built on the constructing thread's Looper and is not stored in a field.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                int what = msg.what;
                // Returning false tells the Handler the message was not consumed, so it falls
                // through to the Handler's own handleMessage.
                return false;
            }
        });
    }

    /**
     * Builds three image sources and three captions as parallel lists, and the caption at index i
     * belongs to image i; both lists must keep the same length or strings.get(position) throws.
     */
    private void initBanner() {
        List<String> urls = new ArrayList<>();
        urls.add(StringLookup.lookup("", ""));
        urls.add(StringLookup.lookup("", ""));
        urls.add(StringLookup.lookup("", ""));
        ArrayList<String> strings = new ArrayList<>();
        strings.add(StringLookup.lookup("", ""));
        strings.add(StringLookup.lookup("", ""));
        strings.add(StringLookup.lookup("", ""));
        banner.setAdapter(new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, final int position, int size) {
                // The same drawable serves as placeholder while loading and as fallback when the
                // image source is null.
                RequestOptions options = new RequestOptions()
                        //加载中图片
                        .placeholder(2131231110)
                        //地址为空时的图片
                        .fallback(2131231110);
                // The cast assumes the activity field holds an Activity, and Glide ties the
                // request to that activity's lifecycle.
                Glide.with((Activity) activity)
                        .load(data)
                        .apply(options)
                        .into(holder.imageView);

                // Posting defers the caption change to the UI queue after binding, so the caption
                // shows the caption of the page bound most recently.
                bannerTitle.post(new Runnable() {

                    @Override
                    public void run() {
                        bannerTitle.setText(strings.get(position));
                    }
                });
            }
        });


        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getContext()));
        // This is the View scrollbar fade time in milliseconds, not the interval between banner
        // pages.
        banner.setScrollBarFadeDuration(5000);
        banner.setIndicatorSelectedColor(Color.WHITE);
        // start() begins auto-looping; the click listener set afterwards has an empty body, so
        // taps on the banner do nothing.
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        banner = root.findViewById(R.id.banner);
        interestingTypeList = root.findViewById(R.id.interestingTypeList);
        bannerTitle = root.findViewById(R.id.bannerTitle);
        interestingRecyleView = root.findViewById(R.id.interestingRecyleView);
        checkText = root.findViewById(R.id.checkText);
        LinearLayout layout = root.findViewById(2131362518);
        queryLayout = root.findViewById(R.id.queryLayout);
        titleText = root.findViewById(R.id.titleText);
        descText = root.findViewById(R.id.descText);
        topCheckLayout = root.findViewById(R.id.topCheckLayout);
        summaryText = root.findViewById(R.id.summaryText);
        tipText = root.findViewById(R.id.tipText);
        topImage = root.findViewById(R.id.topImage);
        bottomImage = root.findViewById(R.id.bottomImage);
        bottomCheckLayout = root.findViewById(R.id.bottomCheckLayout);
        noticeText = root.findViewById(R.id.noticeText);
        footerText = root.findViewById(R.id.footerText);
        detailText = root.findViewById(R.id.detailText);
        heading = root.findViewById(R.id.heading);

    }

    @Override
    public void onResume() {
        // Calling loadData on every resume means texts and images reload and new adapters replace
        // the old ones each time the fragment becomes visible again.
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        heading.setText(StringLookup.lookup("", ""));
        titleText.setText(StringLookup.lookup("", ""));
        descText.setText(StringLookup.lookup("", ""));
        detailText.setText(StringLookup.lookup("", ""));
        checkText.setText(StringLookup.lookup("", ""));

        summaryText.setText(StringLookup.lookup("", ""));
        tipText.setText(StringLookup.lookup("", ""));
        noticeText.setText(StringLookup.lookup("", ""));
        footerText.setText(StringLookup.lookup("", ""));
        // Glide.with(this) ties these two loads to the fragment's lifecycle, unlike the banner,
        // which uses the activity.
        Glide.with(this).load(StringLookup.lookup("", "")).into(topImage);
        Glide.with(this).load(StringLookup.lookup("", "")).into(bottomImage);
        initBanner();
        // These are the same list objects the adapters display, so an item clicked at position p
        // reads element p of the same list; changing a list without refreshing the adapter can
        // make the index point at the wrong element or past the end.
        final ArrayList<InterestingTypeBean> typeBeans = MainActivity.interestingTypeBeanArrayList;
        final ArrayList<InterestingBean> interestingBeans = MainActivity.interestingBeanArrayList;
        HomeInterestingAdapter typeAdapter = new HomeInterestingAdapter(getContext(), typeBeans);
        LinearLayoutManager dataLinearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the category items out in a single scrolling row.
        dataLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        interestingTypeList.setLayoutManager(dataLinearLayoutManager);
        interestingTypeList.setAdapter(typeAdapter);

        HomeQsbkAdapter qsbkAdapter = new HomeQsbkAdapter(getContext(), interestingBeans, 3);
        // The default LinearLayoutManager orientation is vertical, so these items stack in a
        // column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        interestingRecyleView.setAdapter(qsbkAdapter);
        interestingRecyleView.setLayoutManager(linearLayoutManager);

        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转页面
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                startActivity(intent);
            }
        });
        queryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面
                Intent intent = new Intent(getContext(), QueryActivity.class);
                startActivity(intent);
            }
        });
        typeAdapter.setOnItemClickListener(new HomeInterestingAdapter.OnItemClickListener() {
            // Passes the tapped category's title and its position to CheckActivity, so the
            // receiver can tell which category was chosen.
            @Override
            public void onItemClick(int position) {
                InterestingTypeBean interestingTypeBean = typeBeans.get(position);
                String title = interestingTypeBean.getTitles();
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent.putExtra(StringLookup.lookup("", ""), title);
                intent.putExtra(StringLookup.lookup("", ""), position);
                startActivity(intent);

            }
        });
        qsbkAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                InterestingBean interestingBean = interestingBeans.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
        topCheckLayout.setOnClickListener(new View.OnClickListener() {
            // The top and bottom check layouts behave the same way as checkText and send the same
            // fixed extras.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                startActivity(intent);
            }
        });
        bottomCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                startActivity(intent);
            }
        });
    }
}
