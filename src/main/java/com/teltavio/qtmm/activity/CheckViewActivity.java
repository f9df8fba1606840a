/*
 * Shows one interest entry's details: a title, name and description read from the launching
 * Intent's extras, a one-image Banner, and a favorite toggle. initData binds the view fields and
 * initView then fills them, so initData must have run first. On a favorite tap, the entry is found
 * by its message text across several static lists held by MainActivity. The state is then changed
 * through MainActivity's add method, and refreshFavoriteState redraws the icon and label from
 * MainActivity's query method.
 */
package com.teltavio.qtmm.activity;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.base.BaseActivity;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.ArrayList;

public class CheckViewActivity extends BaseActivity {
    private Banner banner;
    /**
     * Built fresh in initView and holds at most one image URL, because only the first non-empty
     * source extra is added.
     */
    private ArrayList<String> bannerImages;
    private TextView nameText;
    private TextView descriptionText;
    private ImageView backButton;
    private TextView titleText;
    private TextView favoriteLabel;
    private LinearLayout favoriteButton;
    private ImageView favoriteIcon;
    /**
     * Message text of the shown entry; it is the key for both the list search and the
     * favorite-state query.
     */
    private String interestMsg;
    /**
     * Both list fields hold references to MainActivity's static lists, taken when initView runs;
     * if MainActivity later assigns new lists to those fields, these still point to the old ones.
     */
    private ArrayList<InterestingBean> allInterestingList;
    private ArrayList<InterestingBean> cyInterestingList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_view;
    }

    /**
     * 初始化Banner、即顶部轮播图
     */
    private void initBanner() {
        // Each URL is loaded with Glide into the holder's ImageView, and app_icon is shown while
        // it loads or when the model is null.
        banner.setAdapter(new BannerImageAdapter<String>(bannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.app_icon).fallback(R.drawable.app_icon);
                Glide.with((Activity) activity).load(data).apply(options).into(holder.imageView);
            }
        });
        banner.isAutoLoop(true);
        // 设置指示器
        banner.setIndicator(new CircleIndicator(activity));
        // 设置滚动条渐隐时间为5000毫秒
        banner.setScrollBarFadeDuration(5000);
        // 设置指示器选中的颜色
        banner.setIndicatorSelectedColor(Color.WHITE);
        // 开始轮播
        banner.start();
        // 轮播图点击事件，不做处理
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
    }

    @Override
    protected void initView() {

        // 从MainActivity获取信息数组
        allInterestingList = MainActivity.interestingBeanArrayListALL;
        // These are plain reference assignments, so changes MainActivity makes to these list
        // objects are seen here.
        cyInterestingList = MainActivity.interestingCYBeanArrayList;

        //取出上个活动传递来的Intent
        Intent intent = getIntent();
        if (intent != null) {
            //从Intent中获取对应键名的数据
            interestMsg = intent.getStringExtra(StringLookup.lookup("", ""));
            // The three source extras are candidate banner images and are read in priority order.
            String src1 = intent.getStringExtra(StringLookup.lookup("", ""));
            String src2 = intent.getStringExtra(StringLookup.lookup("", ""));
            String src3 = intent.getStringExtra(StringLookup.lookup("", ""));
            String description = intent.getStringExtra(StringLookup.lookup("", ""));
            intent.getStringExtra(StringLookup.lookup("", ""));
            // Views are filled and the banner is started only when both message and description
            // are non-empty; otherwise the layout defaults stay and bannerImages stays null.
            if (!interestMsg.equals("") && !description.equals("")) {
                titleText.setText(interestMsg);
                nameText.setText(interestMsg);
                descriptionText.setText(description);
                bannerImages = new ArrayList<>();
                // Only the first non-empty source is used, e.g. src1 "", src2 "a.jpg", src3
                // "b.jpg" gives ["a.jpg"]. If all three are empty, the banner starts with an empty
                // list.
                if (!src1.equals("")) {
                    bannerImages.add(src1);
                } else if (!src2.equals("")) {
                    bannerImages.add(src2);
                } else if (!src3.equals("")) {
                    bannerImages.add(src3);
                }
                initBanner();
            }
        }

        // 设置返回按钮点击事件
        backButton.setOnClickListener(v -> finish());

        // 更新收藏状态并设置收藏按钮点击事件
        refreshFavoriteState(activity, interestMsg, favoriteIcon, favoriteLabel);

        // The click handler searches for the bean at tap time, so entries added to MainActivity's
        // lists after the screen opened can still be found.
        favoriteButton.setOnClickListener(v -> {
            // 从所有列表中查找当前条目对象
            InterestingBean targetInteresting = null;
            //查询当前条目
            if (allInterestingList != null) {
                // Loops keep scanning after a hit, so the last match wins. The order is all, cy,
                // book, computer, history, nature, then type groups 0 and 1, so the last list
                // holding the message decides targetInteresting.
                for (int j = 0; j < allInterestingList.size(); j++) {
                    if (interestMsg.equals(allInterestingList.get(j).getInteresMsg())) {
                        targetInteresting = allInterestingList.get(j);
                    }
                }
            }
            //查询当前条目
            if (allInterestingList != null) {
                for (int j = 0; j < allInterestingList.size(); j++) {
                    if (interestMsg.equals(allInterestingList.get(j).getInteresMsg())) {
                        targetInteresting = allInterestingList.get(j);
                    }
                }
            }
            //查询当前条目
            if (cyInterestingList != null) {
                for (int j = 0; j < cyInterestingList.size(); j++) {
                    if (interestMsg.equals(cyInterestingList.get(j).getInteresMsg())) {
                        targetInteresting = cyInterestingList.get(j);
                    }
                }
            }
            //查询当前条目
            if (cyInterestingList != null) {
                for (int j = 0; j < cyInterestingList.size(); j++) {
                    if (interestMsg.equals(cyInterestingList.get(j).getInteresMsg())) {
                        targetInteresting = cyInterestingList.get(j);
                    }
                }
            }
            //查询当前条目
            if (cyInterestingList != null) {
                for (int j = 0; j < cyInterestingList.size(); j++) {
                    if (interestMsg.equals(cyInterestingList.get(j).getInteresMsg())) {
                        targetInteresting = cyInterestingList.get(j);
                    }
                }
            }
            // These category lists are read straight from MainActivity's static fields on each
            // tap, unlike the two lists captured in initView.
            if (MainActivity.interestingBookBeanArrayList != null) {
                for (int j = 0; j < MainActivity.interestingBookBeanArrayList.size(); j++) {
                    if (interestMsg.equals(MainActivity.interestingBookBeanArrayList.get(j).getInteresMsg())) {
                        targetInteresting = MainActivity.interestingBookBeanArrayList.get(j);
                    }
                }
            }
            if (MainActivity.interestingComputerBeanArrayList != null) {
                for (int j = 0; j < MainActivity.interestingComputerBeanArrayList.size(); j++) {
                    if (interestMsg.equals(MainActivity.interestingComputerBeanArrayList.get(j).getInteresMsg())) {
                        targetInteresting = MainActivity.interestingComputerBeanArrayList.get(j);
                    }
                }
            }
            if (MainActivity.interestingHistoryBeanArrayList != null) {
                for (int j = 0; j < MainActivity.interestingHistoryBeanArrayList.size(); j++) {
                    if (interestMsg.equals(MainActivity.interestingHistoryBeanArrayList.get(j).getInteresMsg())) {
                        targetInteresting = MainActivity.interestingHistoryBeanArrayList.get(j);
                    }
                }
            }
            if (MainActivity.interestingNatureBeanArrayList != null) {
                for (int j = 0; j < MainActivity.interestingNatureBeanArrayList.size(); j++) {
                    if (interestMsg.equals(MainActivity.interestingNatureBeanArrayList.get(j).getInteresMsg())) {
                        targetInteresting = MainActivity.interestingNatureBeanArrayList.get(j);
                    }
                }
            }
            // Needs interestingTypeBeanArrayList to be non-null and hold at least two groups, or
            // get(0) or get(1) throws.
            ArrayList<InterestingBean> interestingBeans0 = MainActivity.interestingTypeBeanArrayList.get(0).interestingBeans;
            if (interestingBeans0 != null) {
                for (int j = 0; j < interestingBeans0.size(); j++) {
                    if (interestMsg.equals(interestingBeans0.get(j).getInteresMsg())) {
                        targetInteresting = interestingBeans0.get(j);
                    }
                }
            }

            ArrayList<InterestingBean> interestingBeans1 = MainActivity.interestingTypeBeanArrayList.get(1).interestingBeans;
            if (interestingBeans1 != null) {
                for (int j = 0; j < interestingBeans1.size(); j++) {
                    if (interestMsg.equals(interestingBeans1.get(j).getInteresMsg())) {
                        targetInteresting = interestingBeans1.get(j);
                    }
                }
            }
            // If no list holds an entry with this message, the tap changes nothing.
            if (targetInteresting != null) {
                // 根据当前是否已收藏，切换收藏状态
                if (refreshFavoriteState(activity, interestMsg, favoriteIcon, favoriteLabel)) {
                    // The refreshFavoriteState call in the condition redraws the views and returns
                    // the state before the change, and that state chooses which add call runs.
                    MainActivity.AddinterestingBeanArrayListGSLove(activity, targetInteresting, StringLookup.lookup("", ""));
                } else {
                    MainActivity.AddinterestingBeanArrayListGSLove(activity, targetInteresting, StringLookup.lookup("", ""));
                }
                // 刷新收藏状态显示
                refreshFavoriteState(activity, interestMsg, favoriteIcon, favoriteLabel);
            }
        });

    }

    /**
     * Only binds view fields; initView reads every one of them, so this must run before initView.
     */
    @Override
    protected void initData() {
        RelativeLayout bannerContainer = findViewById(R.id.banners);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        banner = findViewById(R.id.banner);
        nameText = findViewById(R.id.name_text);
        descriptionText = findViewById(R.id.description_text);
        favoriteLabel = findViewById(R.id.favorite_label);
        favoriteButton = findViewById(R.id.favorite_button);
        favoriteIcon = findViewById(R.id.favorite_icon);
    }


    /**
     * 更新收藏状态UI
     *
     * @param context            上下文
     * @param currentBook        当前条目
     * @param favoriteIcon       收藏图标
     * @param favoriteLabel      收藏标签文本
     * @return 当前的收藏状态
     */
    private static boolean refreshFavoriteState(Context context, String currentBook, ImageView favoriteIcon, TextView favoriteLabel) {
        //查询是否已收藏
        Boolean isFavorite = MainActivity.QeryinterestingBeanArrayListGSLove(context, currentBook);
        // The result is unboxed here, and the same value is returned so the caller can tell the
        // state as it was before any change.
        if (isFavorite) {
            // 如果已收藏，设置已收藏图标和文本
            favoriteIcon.setImageResource(R.drawable.collected_icon);
            favoriteLabel.setText(StringLookup.lookup("", ""));
        } else {
            // 如果未收藏，设置未收藏图标和文本
            favoriteIcon.setImageResource(R.drawable.not_collect_icon);
            favoriteLabel.setText(StringLookup.lookup("", ""));
        }
        // Callers use this as the pre-toggle state: the favorite click handler reads it to choose
        // the add call, then calls again to show the updated state.
        return isFavorite;


    }

}
