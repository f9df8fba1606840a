/*
 * Builds a home-style screen from lists held in static fields of MainActivity. It shows an image
 * banner fed by the combined list, two vertical lists backed by HomeQsbkAdapter, two check buttons
 * and a query row. initView only binds views and sets label text. onActivityCreated then wires
 * adapters, layout managers and click listeners, so the views must already be bound when it runs.
 * Every tap starts another activity with an Intent, and item and banner taps copy the tapped
 * InterestingBean's message, image and description into extras whose keys come from
 * StringLookup.decode.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.ArrayList;

public class PlanningFragment extends BaseFragment {

    /**
     * View references filled in by initView; each is looked up once and later read by
     * onActivityCreated and setupBanner.
     */
    private Banner banner;
    private TextView bannerTitle;
    private TextView checkButton1;
    private RecyclerView dwRecycler;
    private TextView hotLabel;
    private TextView checkButton2;
    private RecyclerView listRecycler;
    private TextView sectionLabel;
    private LinearLayout queryLayout;
    private TextView labelOne;
    private TextView labelTwo;

    @Override
    protected int getLayoutId() {
        // Layout resource whose ids initView looks up, so every id used there must exist in this
        // layout for findViewById to return a view.
        return R.layout.fragment_planning;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        banner = view.findViewById(R.id.banner);
        bannerTitle = view.findViewById(R.id.banner_title);
        checkButton1 = view.findViewById(R.id.check_button_1);
        dwRecycler = view.findViewById(R.id.dw_recycler);
        hotLabel = view.findViewById(R.id.hot_label);
        checkButton2 = view.findViewById(R.id.check_button_2);
        listRecycler = view.findViewById(R.id.list_recycler);
        sectionLabel = view.findViewById(R.id.section_label);
        queryLayout = view.findViewById(R.id.query_layout);
        labelOne = view.findViewById(R.id.label_one);
        labelTwo = view.findViewById(R.id.label_two);
        // Label and button text is resolved at runtime through StringLookup.decode instead of
        // string resources.
        bannerTitle.setText(StringLookup.decode("", ""));
        hotLabel.setText(StringLookup.decode("", ""));
        checkButton2.setText(StringLookup.decode("", ""));
        checkButton1.setText(StringLookup.decode("", ""));
        sectionLabel.setText(StringLookup.decode("", ""));
        labelOne.setText(StringLookup.decode("", ""));
        labelTwo.setText(StringLookup.decode("", ""));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Held in a final local so the item-click listener below indexes the same list object the
        // adapter was built from, letting a position map straight to its bean.
        final ArrayList<InterestingBean> interestingBeanArrayListDW = MainActivity.interestingBeanArrayListDW;
        // The third argument is 2 for both adapters on this screen, whereas PlanningListFragment
        // passes the list size.
        HomeQsbkAdapter dwAdapter = new HomeQsbkAdapter(getContext(), interestingBeanArrayListDW, 2);
        final LinearLayoutManager dwLayoutManager = new LinearLayoutManager(getContext());
        dwRecycler.setAdapter(dwAdapter);
        // A LinearLayoutManager built from a context alone lays items out vertically; without a
        // layout manager the RecyclerView shows no items.
        dwRecycler.setLayoutManager(dwLayoutManager);

        final ArrayList<InterestingBean> interestingBeanArrayList = MainActivity.interestingBeanArrayList;
        HomeQsbkAdapter listAdapter = new HomeQsbkAdapter(getContext(), interestingBeanArrayList, 2);
        final LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        listRecycler.setAdapter(listAdapter);
        listRecycler.setLayoutManager(listLayoutManager);
        checkButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both check buttons open CheckActivity with two extras whose keys and values come
                // from StringLookup.decode.
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                startActivity(intent);
            }
        });
        checkButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                startActivity(intent);
            }
        });
        dwAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // position is the adapter index reported by HomeQsbkAdapter and is used directly
                // on the captured list, so the adapter and this list must share the same order.
                InterestingBean interestingBean = interestingBeanArrayListDW.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                // The image URL is copied under three keys, and one extra carries a fixed decoded
                // value instead of a bean field; the listAdapter handler below sends the same bean
                // fields without that fixed extra.
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
        listAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                InterestingBean interestingBean = interestingBeanArrayList.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
        // The query row opens QueryActivity with no extras.
        queryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QueryActivity.class);
                startActivity(intent);
            }
        });
        //Banner
        ArrayList<InterestingBean> interestingBeans_banner = MainActivity.interestingBeanArrayListALL;
        // The banner uses the combined list interestingBeanArrayListALL, separate from the two
        // lists shown in the recyclers above.
        setupBanner(interestingBeans_banner);
    }

    /**
     * Shows one slide per bean using its image URL, and opens CheckViewActivity for the tapped
     * slide. The loop keeps imgs in the same order as interestingBeans, so a banner position is
     * also an index into interestingBeans; an empty list gives a banner with no slides.
     */
    private void setupBanner(final ArrayList<InterestingBean> interestingBeans) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < interestingBeans.size(); i++) {
            imgs.add(interestingBeans.get(i).getInteresImg());
        }
        banner.setAdapter(new BannerImageAdapter<String>(imgs){
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Glide shows R.drawable.en as a placeholder while the image loads, and as the
                // fallback when the URL is null.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.en)
                        .fallback(R.drawable.en);
                // Glide ties this load to the host activity's lifecycle; the activity reference is
                // cast to Activity to select that overload.
                Glide.with((Activity) activity)
                        .load(data)
                        .apply(options)
                        .into(holder.imageView);
            }
        });
        // Looping, indicator and colours are configured before start(). The scrollbar fade
        // duration is in milliseconds, so 5000 is five seconds.
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setScrollBarFadeDuration(5000);
        banner.setIndicatorSelectedColor(Color.WHITE);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                InterestingBean interestingBean = interestingBeans.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresMsg());
                // One extra extra is added only when the message contains a decoded substring, so
                // CheckViewActivity may or may not receive it depending on the text.
                if (interestingBean.getInteresMsg().contains(StringLookup.decode("", ""))){
                    intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                }
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
    }
}
