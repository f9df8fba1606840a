/*
 * Builds a home-style screen from lists held in static fields of MainActivity: four horizontal
 * RecyclerViews, each with a looked-up title, and an image banner fed from a combined list.
 * initView only finds and stores views. loadData, run from every onResume, then creates fresh
 * adapters, layout managers and click listeners, so the screen shows whatever those static lists
 * hold at resume time. A tap on a list item or banner page puts that bean's message, image and
 * description into an Intent for CheckViewActivity, while the query row opens QueryActivity. The
 * view fields must be assigned in initView before loadData runs, because loadData uses each of
 * them.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.activity.QueryActivity;
import com.teltavio.qtmm.adapter.HomeInterestingCYAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.bean.InterestingTypeBean;

import java.util.ArrayList;

/**
 * Relies on BaseFragment for the layout id, initView and loadData hooks, and for the activity
 * field that initBanner casts.
 */
public class BlhlsFragment extends BaseFragment {

    /**
     * Assigned in initView from ids in R.layout.fragment_blhls and read later by loadData and
     * initBanner; they stay null if loadData runs before initView.
     */
    private RecyclerView natureRecycler;
    private Banner banner;
    private RecyclerView historyRecycler;
    private RecyclerView computerRecycler;
    private RecyclerView bookRecycler;
    private TextView natureTitle;
    private TextView historyTitle;
    private TextView computerTitle;
    private TextView bookTitle;
    private LinearLayout queryLayout;

    /**
     * Public no-argument constructor, which Android needs in order to recreate the fragment.
     */
    public BlhlsFragment() {
        // The handler is never kept; its callback handles no message.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                int what = msg.what;
                return false;
            }
        });
    }

    /**
     * The findViewById calls in initView must match ids in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blhls;
    }

    /**
     * A missing id leaves a field null, and a view of another type throws ClassCastException at
     * its cast here rather than later in loadData.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
         natureRecycler = (RecyclerView)view.findViewById(R.id.hlrvNatureRecycler);
         banner = (Banner)view.findViewById(R.id.bannerCollpaseId);
         TextView satisfactionTxt = (TextView)view.findViewById(R.id.hlrvSatisfactionRecyclerId);

         historyRecycler = (RecyclerView)view.findViewById(R.id.hlrvHistoryRecycler);
         computerRecycler = (RecyclerView)view.findViewById(R.id.hlrvComputerRecycler);
         bookRecycler = (RecyclerView)view.findViewById(R.id.hlrvBookRecycler);

         natureTitle = (TextView)view.findViewById(R.id.hlrvNatureTitleId);
         historyTitle = (TextView)view.findViewById(R.id.hlrvHistoryTitleId);
         computerTitle = (TextView)view.findViewById(R.id.hlrvComputerTitleId);
         bookTitle = (TextView)view.findViewById(R.id.hlrvBookTitleId);



        TextView updateTxt = (TextView)view.findViewById(R.id.hlUpdateTxt);
        queryLayout = (LinearLayout) view.findViewById(R.id.hlFindInfoLid);

    }

    /**
     * Calls loadData on every resume, so coming back from CheckViewActivity or QueryActivity
     * rebuilds all four lists and the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Builds new adapter, manager and listener objects on each call instead of updating the ones
     * from the previous resume.
     */
    @Override
    protected void loadData() {
        ArrayList<InterestingTypeBean> interestingTypeBeanArrayList = MainActivity.interestingTypeBeanArrayList;
        ArrayList<InterestingBean> interestingCYBeanArrayList = MainActivity.interestingCYBeanArrayList;

        // Each of the four sections follows the same steps: set the title from a lookup, wrap one
        // static MainActivity list in a new adapter, and attach it with its own horizontal
        // LinearLayoutManager.
        natureTitle.setText(StringLookup.lookup("",""));
        HomeInterestingCYAdapter natureInterestingCYRecyclerViewAdapter=new HomeInterestingCYAdapter(getContext(), MainActivity.interestingNatureBeanArrayList);
        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
       manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
       natureRecycler.setLayoutManager(manager1);
       natureRecycler.setAdapter(natureInterestingCYRecyclerViewAdapter);

        historyTitle.setText(StringLookup.lookup("",""));
        HomeInterestingCYAdapter historyInterestingCYRecyclerViewAdapter=new HomeInterestingCYAdapter(getContext(), MainActivity.interestingHistoryBeanArrayList);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycler.setLayoutManager(manager2);
        historyRecycler.setAdapter(historyInterestingCYRecyclerViewAdapter);

        computerTitle.setText(StringLookup.lookup("",""));
        HomeInterestingCYAdapter computerInterestingCYRecyclerViewAdapter=new HomeInterestingCYAdapter(getContext(), MainActivity.interestingComputerBeanArrayList);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        computerRecycler.setLayoutManager(manager3);
        computerRecycler.setAdapter(computerInterestingCYRecyclerViewAdapter);

        bookTitle.setText(StringLookup.lookup("",""));
        HomeInterestingCYAdapter bookInterestingCYRecyclerViewAdapter=new HomeInterestingCYAdapter(getContext(), MainActivity.interestingBookBeanArrayList);
        LinearLayoutManager manager4 = new LinearLayoutManager(getContext());
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookRecycler.setLayoutManager(manager4);
        bookRecycler.setAdapter(bookInterestingCYRecyclerViewAdapter);

        // Each listener reads its static list again at click time, so the clicked position indexes
        // that list's current contents.
        natureInterestingCYRecyclerViewAdapter.setItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Returns early on an empty list, where get would throw IndexOutOfBoundsException;
                // a non-empty list is indexed directly by the adapter position.
                if(MainActivity.interestingNatureBeanArrayList.isEmpty()){
                    return;
                }
                InterestingBean negativeScreenProductBean = MainActivity.interestingNatureBeanArrayList.get(postion);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                // Extra keys come from StringLookup, so the values reach the receiving activity
                // only if it reads them under the same looked-up keys.
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresMsg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        historyInterestingCYRecyclerViewAdapter.setItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if(MainActivity.interestingHistoryBeanArrayList.isEmpty()){
                    return;
                }
                InterestingBean negativeScreenProductBean = MainActivity.interestingHistoryBeanArrayList.get(postion);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresMsg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        computerInterestingCYRecyclerViewAdapter.setItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if(MainActivity.interestingComputerBeanArrayList.isEmpty()){
                    return;
                }
                InterestingBean negativeScreenProductBean = MainActivity.interestingComputerBeanArrayList.get(postion);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresMsg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        bookInterestingCYRecyclerViewAdapter.setItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if(MainActivity.interestingBookBeanArrayList.isEmpty()){
                    return;
                }
                InterestingBean negativeScreenProductBean = MainActivity.interestingBookBeanArrayList.get(postion);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresMsg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresDescribes());
                startActivity(intent);
            }
        });
        // The query row only navigates and puts no extras on the Intent.
        queryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),QueryActivity.class);
                startActivity(intent);
            }
        });

        // The banner uses interestingBeanArrayListALL, a different list from the four section
        // lists.
        initBanner(MainActivity.interestingBeanArrayListALL);
    }

    /**
     * Turns beans into a list of image URLs in the same order, so banner page i shows
     * beans.get(i)'s image; for beans [a, b, c] the URLs are [imgA, imgB, imgC], and a tap on page
     * 1 opens bean b. An empty list gives a banner with no pages.
     */
    private void initBanner(ArrayList<InterestingBean> beans) {
        ArrayList<String> bannerAdapterUrls = new ArrayList<>();
        // The order must be kept, since the click listener below maps the banner position straight
        // back into beans.
        for (int i = 0; i < beans.size(); i++) {
            String interesImg = beans.get(i).getInteresImg();
            bannerAdapterUrls.add(interesImg);
        }
        // onBindView runs for each page and loads that page's URL with Glide; bj is shown while
        // loading and also when the URL is null.
        banner.setAdapter(new BannerImageAdapter<String>(bannerAdapterUrls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                RequestOptions requestOptions = new RequestOptions()
                        // 设置占位Drawable
                        .placeholder(R.drawable.bj)
                        // 设置数据为空时的Drawable
                        .fallback(R.drawable.bj);
                // Glide is bound to the inherited activity field cast to Activity, so requests
                // follow that activity's lifecycle; a value that is not an Activity throws
                // ClassCastException here.
                Glide.with((Activity) activity)
                        .load(data)
                        .apply(requestOptions)
                        .into(holder.imageView);
            }
        });
        // Makes the banner page through its images on its own.
        banner.isAutoLoop(true);
        //指示器
        banner.setIndicator(new CircleIndicator(getContext()));

        // Inherited from View, this sets the scrollbar fade duration in milliseconds, so 5000
        // means five seconds.
        banner.setScrollBarFadeDuration(5000);
        //设置指示器选中的颜色
        banner.setIndicatorSelectedColor(Color.WHITE);

        // Starts the banner with the adapter, indicator and colour set above.
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                          // Looks the bean up in the same list the URLs came from, so one position
                          // indexes both; like a list item, the tap sends message, image and
                          // description.
                          InterestingBean negativeScreenProductBean = beans.get(position);
                          Intent intent = new Intent(getContext(), CheckViewActivity.class);
                          intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresMsg());
                          // Adds one more extra only when the message contains a looked-up
                          // substring; a null message would throw NullPointerException at this
                          // contains call.
                          if(negativeScreenProductBean.getInteresMsg().contains(StringLookup.lookup("",""))) {
                              intent.putExtra(StringLookup.lookup("",""), StringLookup.lookup("",""));
                          }
                          intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresImg());
                          intent.putExtra(StringLookup.lookup("",""), negativeScreenProductBean.getInteresDescribes());
                          startActivity(intent);
            }
        });
    }

}
