/*
 * Shows a single RecyclerView under a two-tab TabLayout and switches it between two adapters:
 * CheckXhAdapter over MainActivity's static interestingBeanArrayListXHLove, and HomeQsbkAdapter
 * over interestingBeanArrayListGSLove. initView builds the tabs and both adapters, shows the
 * CheckXhAdapter first, and then attaches the tab listener. That listener picks an adapter by
 * comparing the selected tab's text with looked-up strings. Clicking a HomeQsbkAdapter item opens
 * CheckViewActivity with that bean's fields as extras. onResume refreshes both adapters so that
 * later changes to the static lists appear when the screen returns.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.adapter.CheckXhAdapter;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.ArrayList;

public class RecordFragment extends BaseFragment {
    private TabLayout tabLayout;
    private String [] tabTitles ;
    private ArrayList<InterestingBean> gsBeans;
    private ArrayList<InterestingBean> xhBeans;
    private RecyclerView contentList;
    private HomeQsbkAdapter homeQsbkAdapter;
    private CheckXhAdapter checkXhAdapter;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        TextView tvGsgm = view.findViewById(R.id.tv_gsgm);
        tabLayout = view.findViewById(R.id.tab_layout);
        contentList = view.findViewById(R.id.frg_record_list);

        // Tab texts come from StringLookup, and onTabSelected compares against lookups too, so
        // these texts decide which adapter each tab shows.
        tabTitles = new String[]{StringLookup.lookup("",""), StringLookup.lookup("","")};
        //还没有标签时才添加
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                //根据指定索引获取指定tab布局
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // getTabAt(i) finds the tab just added, because the loop starts from an empty
                // layout and appends one tab per index.
                tab.setText(tabTitles[i]);
            }
        }

        // These fields hold references to MainActivity's static lists, so the adapters and the
        // click handler see changes made to those list objects.
        gsBeans = MainActivity.interestingBeanArrayListGSLove;
        xhBeans = MainActivity.interestingBeanArrayListXHLove;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentList.setLayoutManager(linearLayoutManager);

        xhBeans = MainActivity.interestingBeanArrayListXHLove;
        checkXhAdapter = new CheckXhAdapter(getContext(), xhBeans);
        // The XH list is shown first without any tab callback, since the listener is attached only
        // after the tabs exist.
        contentList.setAdapter(checkXhAdapter);


        gsBeans = MainActivity.interestingBeanArrayListGSLove;
        // The third argument is the current list size, used as the item count; onResume supplies
        // it again through updateData.
        homeQsbkAdapter = new HomeQsbkAdapter(getContext(), gsBeans, gsBeans.size());
        homeQsbkAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // position indexes gsBeans, the same list the adapter was built from.
                InterestingBean itemData = gsBeans.get(position);
                Intent msgCheckViewIntent = new Intent(getContext(), CheckViewActivity.class);
                // The extras carry the bean's message, image and describes fields, plus one
                // constant looked-up value.
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), itemData.getInteresMsg());
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), itemData.getInteresImg());
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), itemData.getInteresImg());
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), itemData.getInteresImg());
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), StringLookup.lookup("",""));
                msgCheckViewIntent.putExtra(StringLookup.lookup("",""), itemData.getInteresDescribes());
                startActivity(msgCheckViewIntent);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence text = tab.getText();
                // Selection is matched by tab text rather than by index, so a text that matches
                // neither lookup leaves the current adapter in place.
                if (text.equals(StringLookup.lookup("",""))) {
                    if (checkXhAdapter != null) {
                        // The adapter is swapped on the one RecyclerView, so the linear layout
                        // manager set in initView is kept.
                        contentList.setAdapter(checkXhAdapter);
                        checkXhAdapter.notifyDataSetChanged();
                    }
                } else if (text.equals(StringLookup.lookup("",""))) {
                    if (homeQsbkAdapter != null) {
                        contentList.setAdapter(homeQsbkAdapter);
                        homeQsbkAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_records;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkXhAdapter != null) {
            checkXhAdapter.notifyDataSetChanged();
        }
        if (homeQsbkAdapter != null) {
            // gsBeans is passed again with its current size, so items added or removed since
            // creation are counted; for example, a list grown from 3 to 5 makes the adapter show
            // 5.
            homeQsbkAdapter.updateData(gsBeans, gsBeans.size());
            homeQsbkAdapter.notifyDataSetChanged();
        }
    }
}
