/*
 * Shows a three-column grid of entries from EndpointKeys' second key list and, below it, a
 * vertical list backed by MainActivity's static interestingBeanArrayListGSLove. initView only
 * looks up the two RecyclerViews, and onActivityCreated builds the adapters, so the views must be
 * bound before it runs. setUserVisibleHint hands the static list to the list adapter again
 * whenever the fragment becomes visible. It does nothing while the adapter is still null, before
 * onActivityCreated.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.WebViewActivity;
import com.teltavio.qtmm.adapter.CheckGSAdapter;
import com.teltavio.qtmm.adapter.GuanTabAdapter;
import com.teltavio.qtmm.base.BaseFragment;

import app.data2.EndpointKeys;

public class Record2Fragment extends BaseFragment {
    private RecyclerView guanTabList;
    private GuanTabAdapter guanTabAdapter;
    private RecyclerView checkGsList;
    private CheckGSAdapter checkGsAdapter;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        checkGsList = view.findViewById(R.id.check_gs_list);
        guanTabList = view.findViewById(R.id.guan_tab_list);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.gs_fragment2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three spans laid out vertically, so items fill rows of three and each column grows by
        // its own item heights.
        StaggeredGridLayoutManager guanTavTabLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        guanTabAdapter = new GuanTabAdapter(EndpointKeys.INSTANCE.getSecondKeyList());
        guanTabList.setAdapter(guanTabAdapter);
        guanTabList.setLayoutManager(guanTavTabLayoutManager);
        guanTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked position indexes both key lists, so the first key list must be at
                // least as long as the second or the lookup at that index fails.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(StringLookup.lookup("",""), (String) EndpointKeys.INSTANCE.getSecondKeyList().get(position));
                intent.putExtra(StringLookup.lookup("",""), (String) EndpointKeys.INSTANCE.getFirstKeyList().get(position));
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the static list as it is at this moment; setUserVisibleHint passes it
        // in again later through setData.
        checkGsAdapter = new CheckGSAdapter(getContext(), MainActivity.interestingBeanArrayListGSLove);
        checkGsList.setAdapter(checkGsAdapter);
        checkGsList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter is null until onActivityCreated has run, and visibility hints can arrive
            // before that.
            if (checkGsAdapter != null) {
                checkGsAdapter.setData(MainActivity.interestingBeanArrayListGSLove);
                checkGsAdapter.notifyDataSetChanged();
            }
        }
    }

}
