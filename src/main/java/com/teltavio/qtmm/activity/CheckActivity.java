/*
 * Shows one of several shared content lists, chosen by a type string from the launching intent, in
 * a RecyclerView, and for some types adds a looping image banner above it. initData binds the
 * views, then initView reads the intent extras, picks a list from the static lists held on
 * MainActivity, attaches the matching adapter and click handling, and sets the layout manager.
 * initBanner feeds each item's image URL to the banner in list order, so a banner position maps
 * back to the same index in the list field filled for the current type. Item and banner clicks
 * either open CheckViewActivity with the item's fields as extras or hand the item to DialogHelper.
 */
package com.teltavio.qtmm.activity;

import app.strings.StringLookup;
import app.data2.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.teltavio.qtmm.adapter.CheckGSAdapter;
import com.teltavio.qtmm.adapter.CheckXhAdapter;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseActivity;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.bean.InterestingTypeBean;

import java.util.ArrayList;

public class CheckActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Each list field is a reference to a list owned by MainActivity, not a copy, and only the
     * field for the current type is assigned; the banner click handler reads these fields later,
     * so it depends on initView having filled the one that matches type.
     */
    private ArrayList<InterestingBean> allBeans;
    private ArrayList<InterestingBean> typeBeans;
    private ArrayList<InterestingBean> jdBeans;
    private ArrayList<InterestingBean> gsBeans;
    private ArrayList<InterestingBean>dwBeans;

    private ArrayList<InterestingBean>hsBeans;

    /**
     * Index into MainActivity.interestingTypeBeanArrayList, read from the intent only for the
     * grouped-type branch.
     */
    private int position;
    private HomeQsbkAdapter adapter;
    /**
     * Selector read from the intent; every branch in initView and in the banner click handler
     * compares against it.
     */
    private String type;
    private Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

    @Override
    protected void initData() {
        backView = findViewById(R.id.back_view);
        titleView = findViewById(R.id.search_title);
        recyclerView = findViewById(R.id.recycler_view);
        banner = findViewById(R.id.banner);
    }

    @Override
    protected void initView() {

        // The same intent supplies the type, the title text and, for one branch, the group index.
        Intent intent = getIntent();
        if (intent!=null){
            type = intent.getStringExtra(StringLookup.lookup("", ""));
            String name = intent.getStringExtra(StringLookup.lookup("", ""));
            titleView.setText(name);
        }

        allBeans = MainActivity.interestingBeanArrayList;
        ArrayList<InterestingTypeBean> interestingTypeBeanArrayList = MainActivity.interestingTypeBeanArrayList;

        // The type passed in the intent selects the list and adapter to show
        if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
            // The adapter receives both the list and its size as the item count, so the whole
            // shared list is shown.
            adapter = new HomeQsbkAdapter(activity,allBeans, allBeans.size());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(int position) {
                    // The click position indexes the same list that was handed to the adapter, so
                    // the row and the opened item stay in step.
                    InterestingBean interestingBean = allBeans.get(position);
                    Intent intent = new Intent(activity, CheckViewActivity.class);
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                    startActivity(intent);
                }
            });
        }else if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
            hsBeans = MainActivity.interestingBeanArrayListHS;
            adapter = new HomeQsbkAdapter(activity,hsBeans, hsBeans.size());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(int position) {
                    InterestingBean interestingBean = hsBeans.get(position);
                    Intent intent = new Intent(activity, CheckViewActivity.class);
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                    startActivity(intent);
                }
            });
        }else if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
            // A missing extra yields 0, so a launch without it opens the first group, e.g.
            // interestingTypeBeanArrayList.get(0).
            position = intent.getIntExtra(StringLookup.lookup("", ""), 0);
            // Negative indexes skip the banner and adapter setup, leaving the list empty and the
            // banner in its layout state.
            if(position>=0) {
                banner.setVisibility(View.VISIBLE);
                // The beans of the chosen group become typeBeans, which the banner click handler
                // later indexes by banner position.
                typeBeans = interestingTypeBeanArrayList.get(position).getInterestingBeans();
                CheckXhAdapter checkXhAdapter = new CheckXhAdapter(activity,typeBeans);
                recyclerView.setAdapter(checkXhAdapter);
                // Image URLs are collected in list order so banner slide n shows the image of item
                // n.
                ArrayList<String> strings = new ArrayList<>();
                for (int a=0;a<typeBeans.size();a++){
                    strings.add(typeBeans.get(a).getInteresImg());
                }
                initBanner(strings);
            }
        } else if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
        banner.setVisibility(View.VISIBLE);
        // Same pattern as the grouped branch, but the source is a single shared list rather than a
        // group picked by index.
        jdBeans = MainActivity.interestingBeanArrayListJD;
        CheckXhAdapter checkXhAdapter = new CheckXhAdapter(activity,jdBeans);
        recyclerView.setAdapter(checkXhAdapter);
        ArrayList<String> strings = new ArrayList<>();
        for (int a=0;a<jdBeans.size();a++){
            strings.add(jdBeans.get(a).getInteresImg());
        }
        initBanner(strings);
    }else  if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
            banner.setVisibility(View.VISIBLE);
            gsBeans = MainActivity.interestingBeanArrayListGs;
            // This branch uses CheckGSAdapter instead of CheckXhAdapter; its banner clicks open
            // the detail screen rather than a dialog.
            CheckGSAdapter checkGSAdapter = new CheckGSAdapter(activity,gsBeans);
            recyclerView.setAdapter(checkGSAdapter);
            ArrayList<String> strings = new ArrayList<>();
            for (int a=0;a<gsBeans.size();a++){
                strings.add(gsBeans.get(a).getInteresImg());
            }
        initBanner(strings);
        }else if (!type.equals("") && type.equals(StringLookup.lookup("", ""))){
            // Rows here open the detail screen with four extras, one being a constant value
            // instead of an item field, unlike the other list branches.
            dwBeans = MainActivity.interestingBeanArrayListDW;
            adapter = new HomeQsbkAdapter(activity,dwBeans, dwBeans.size());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(int position) {
                    InterestingBean interestingBean = dwBeans.get(position);
                    Intent intent = new Intent(activity, CheckViewActivity.class);
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                    intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                    startActivity(intent);
                }
            });
        }

        // Set after whichever branch ran, so every type gets a vertical linear list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen launched it.
                finish();
            }
        });
    }

    // Auto-looping banner of the list's images; a click opens the item for the current type
    private void initBanner(ArrayList<String> strings){
        // Each slide binds its URL through Glide into the holder's image view.
        banner.setAdapter(new BannerImageAdapter<String>(strings) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // The same mipmap serves as placeholder while loading and as fallback when the URL
                // is null.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.oip)
                        .fallback(R.mipmap.oip);
                // Casting to Activity makes Glide bind the request to this activity's lifecycle.
                Glide.with((Activity) activity).load(data).apply(options).into(holder.imageView);
            }
        });
        // Auto-loop keeps cycling slides; the circle indicator marks the current slide in white.
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(activity));
        // Scrollbar fade delay of 5000 ms, a View setting separate from the banner's loop timing.
        banner.setScrollBarFadeDuration(5000);
        banner.setIndicatorSelectedColor(Color.WHITE);
        // The click listener is attached after start; clicks are dispatched with the slide's index
        // in the URL list.
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The banner position is used directly as an index into the list built for this
                // type, which holds because initBanner received URLs in that list's order.
                if(type!= null && type.equals(StringLookup.lookup("", ""))){
                    InterestingBean interestingBean = typeBeans.get(position);
                    // For the grouped and single-list types the item is shown in a dialog rather
                    // than a new screen.
                    DialogHelper.show(activity,interestingBean);
                }else if(type!= null && type.equals(StringLookup.lookup("", ""))){
                    InterestingBean interestingBean = jdBeans.get(position);
                DialogHelper.show(activity,interestingBean);
                }
                else if(type!= null && type.equals(StringLookup.lookup("", ""))){
                    InterestingBean interestingBean = gsBeans.get(position);
                    // Gs banner clicks open the detail screen with message, image, a constant
                    // extra and the description.
                    Intent intent = new Intent(activity, CheckViewActivity.class);
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                    intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                    startActivity(intent);


                } else if(type!= null && type.equals(StringLookup.lookup("", ""))){
                    // This branch reads dwBeans, which initView fills only on the branch that sets
                    // no banner, so it is reached only if type matches here and dwBeans was
                    // assigned.
                    InterestingBean interestingBean = dwBeans.get(position);
                    Intent intent = new Intent(activity, CheckViewActivity.class);
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresMsg());
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresImg());
                    intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    intent.putExtra(StringLookup.lookup("", ""), interestingBean.getInteresDescribes());
                    startActivity(intent);
                    startActivity(intent);

                }
            }
        });
    }


}
