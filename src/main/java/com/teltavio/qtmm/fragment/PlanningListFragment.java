/*
 * Shows one list at a time from three static lists on MainActivity, switched by three text tabs
 * whose bold typeface marks the selected one. initView binds the views, sets label text and
 * attaches the tab listeners. onActivityCreated then installs the first list with a layout manager
 * and an item-click handler that opens CheckViewActivity for the tapped entry. Each tab tap builds
 * a fresh HomeQsbkAdapter over its list and swaps it into the same RecyclerView, which keeps the
 * layout manager set earlier.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.ArrayList;

public class PlanningListFragment extends BaseFragment {
    /**
     * A single RecyclerView is reused for all three tabs. It and the labels are found under the
     * same ids PlanningFragment uses: dw_recycler, section_label, label_one and label_two.
     */
    private RecyclerView itemRecycler;
    private TextView headerLabel;
    private TextView titleLabel;
    private TextView footerLabel;
    private TextView dwTab;
    private TextView hsTab;
    private TextView listTab;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_planning_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        itemRecycler = view.findViewById(R.id.dw_recycler);
        headerLabel = view.findViewById(R.id.section_label);
        titleLabel = view.findViewById(R.id.label_one);
        footerLabel = view.findViewById(R.id.label_two);
        dwTab = view.findViewById(R.id.dw_tab);
        hsTab = view.findViewById(R.id.hs_tab);
        listTab = view.findViewById(R.id.list_tab);

        headerLabel.setText(StringLookup.decode("", ""));
        titleLabel.setText(StringLookup.decode("", ""));
        footerLabel.setText(StringLookup.decode("", ""));
        // The first tab starts bold because onActivityCreated first loads the same list that this
        // tab selects.
        dwTab.setTypeface(Typeface.DEFAULT_BOLD);
        dwTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab sets its own typeface bold and the other two plain, so exactly one tab
                // appears selected after any tap.
                dwTab.setTypeface(Typeface.DEFAULT_BOLD);
                hsTab.setTypeface(Typeface.DEFAULT);
                listTab.setTypeface(Typeface.DEFAULT);
                final ArrayList<InterestingBean> interestingBeanArrayListDW = MainActivity.interestingBeanArrayListDW;
                // A new adapter over this tab's list, with the list size as its third argument,
                // replaces the current one on every tap, so switching back to a tab rebuilds its
                // adapter.
                itemRecycler.setAdapter(new HomeQsbkAdapter(getContext(), interestingBeanArrayListDW, interestingBeanArrayListDW.size()));
            }
        });
        hsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dwTab.setTypeface(Typeface.DEFAULT);
                hsTab.setTypeface(Typeface.DEFAULT_BOLD);
                listTab.setTypeface(Typeface.DEFAULT);
                final ArrayList<InterestingBean> interestingBeanArrayListHS = MainActivity.interestingBeanArrayListHS;
                itemRecycler.setAdapter(new HomeQsbkAdapter(getContext(), interestingBeanArrayListHS, interestingBeanArrayListHS.size()));
            }
        });
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dwTab.setTypeface(Typeface.DEFAULT);
                hsTab.setTypeface(Typeface.DEFAULT);
                listTab.setTypeface(Typeface.DEFAULT_BOLD);
                final ArrayList<InterestingBean> interestingBeanArrayList = MainActivity.interestingBeanArrayList;
                itemRecycler.setAdapter(new HomeQsbkAdapter(getContext(), interestingBeanArrayList, interestingBeanArrayList.size()));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Held in a final local so the click handler indexes the same list the adapter shows,
        // keeping a position aligned with its bean.
        final ArrayList<InterestingBean> interestingBeanArrayListDW = MainActivity.interestingBeanArrayListDW;
        HomeQsbkAdapter dwAdapter = new HomeQsbkAdapter(getContext(), interestingBeanArrayListDW, interestingBeanArrayListDW.size());
        LinearLayoutManager dwLayoutManager = new LinearLayoutManager(getContext());
        itemRecycler.setAdapter(dwAdapter);
        itemRecycler.setLayoutManager(dwLayoutManager);
        dwAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                InterestingBean interestingBean = interestingBeanArrayListDW.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                // Sends the message, one copy of the image URL, a fixed decoded value and the
                // description; these are fewer extras than PlanningFragment sends for the same
                // bean.
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
                intent.putExtra(StringLookup.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
    }
}
