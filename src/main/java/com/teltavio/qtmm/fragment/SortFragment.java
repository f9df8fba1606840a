/*
 * Fills a screen of three header texts and three lists from two static lists held on MainActivity,
 * and sets click handlers that open other activities. initView caches the views in fields, and
 * loadData, run on every onResume, reads those fields to set texts, build fresh adapters and
 * attach listeners, so initView must have run first. The first two lists show the item lists of
 * the first two type entries, and the third shows every item of the second static list. Each item
 * click looks up the tapped bean by position in the same list its adapter was built from and
 * passes its fields to CheckViewActivity as intent extras.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckActivity;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.activity.QueryActivity;
import com.teltavio.qtmm.adapter.HomeInterestingCYAdapter;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.bean.InterestingTypeBean;

import java.util.ArrayList;

public class SortFragment extends BaseFragment {
    /**
     * These view fields are set only in initView and read in loadData; each holds null until
     * initView has run.
     */
    private RecyclerView qsbkList;
    private RecyclerView firstTypeList;
    private RecyclerView secondTypeList;
    private TextView checkButton;
    private TextView headerTextOne, headerTextTwo, headerTextThree;
    private LinearLayout queryLayout;
    private TextView firstTypeTitle;
    private TextView secondTypeTitle;

    public SortFragment() {
        // The handler is not kept; messages are read and left unhandled.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // The message code is read but nothing depends on it; returning false lets the
                // Handler go on to its own handleMessage.
                int what = message.what;
                return false;
            }
        });
    }

    // Builds tag and content lists that are not used further.
    private void initDataLists(){
        ArrayList<String> data2 = new ArrayList<>();
        data2.add(StringLookup.readHomeText("",""));
        data2.add(StringLookup.readHomeText("",""));
        data2.add(StringLookup.readHomeText("",""));
        ArrayList<String> data21 = new ArrayList<>();
        data21.add(StringLookup.readHomeText("",""));
        data21.add(StringLookup.readHomeText("",""));
        data21.add(StringLookup.readHomeText("",""));
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        firstTypeList = fragmentView.findViewById(R.id.first_type_list);
        headerTextThree = fragmentView.findViewById(R.id.tv_header_item_three);
        qsbkList = fragmentView.findViewById(R.id.iv_panner_two_qsbk);
        secondTypeList = fragmentView.findViewById(R.id.second_type_list);
        checkButton = fragmentView.findViewById(R.id.seek_button);
        // This banner layout is kept only as a local, so no later code reaches it.
        LinearLayout homeBannerLayout1 = fragmentView.findViewById(R.id.iv_panner_one);
        queryLayout = fragmentView.findViewById(R.id.query_edit);
        firstTypeTitle = fragmentView.findViewById(R.id.first_type_title);
        secondTypeTitle = fragmentView.findViewById(R.id.second_type_title);
        headerTextOne = fragmentView.findViewById(R.id.tv_header_item_one);
        headerTextTwo = fragmentView.findViewById(R.id.tv_header_item_two);

    }

    @Override
    public void onResume() {
        // loadData runs on every resume, so the adapters and click listeners below are rebuilt and
        // replaced each time the fragment comes back to the front.
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        headerTextOne.setText(StringLookup.readHomeText("",""));
        headerTextTwo.setText(StringLookup.readHomeText("",""));
        headerTextThree.setText(StringLookup.readHomeText("",""));

        initDataLists();
        // Both lists are read by reference from static fields on MainActivity, so they must be
        // filled before this fragment resumes.
        ArrayList<InterestingTypeBean> interestingTypeBeans = MainActivity.interestingTypeBeanArrayList;
        ArrayList<InterestingBean> interestingCYBeanArrayList = MainActivity.interestingCYBeanArrayList;

        firstTypeTitle.setText(StringLookup.readHomeText("",""));
        // interestingTypeBeans needs at least two entries, because get(0) here and get(1) below
        // throw IndexOutOfBoundsException otherwise.
        final HomeInterestingCYAdapter interestingCYAdapter = new HomeInterestingCYAdapter(getContext(), interestingTypeBeans.get(0).interestingBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes this list scroll sideways; the third list below keeps the
        // default vertical orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstTypeList.setLayoutManager(linearLayoutManager);
        firstTypeList.setAdapter(interestingCYAdapter);

        secondTypeTitle.setText(StringLookup.readHomeText("",""));
        final HomeInterestingCYAdapter interestingCYAdapter2 = new HomeInterestingCYAdapter(getContext(), interestingTypeBeans.get(1).interestingBeans);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondTypeList.setLayoutManager(linearLayoutManager2);
        secondTypeList.setAdapter(interestingCYAdapter2);


        // The item count is read once per loadData call and handed to the adapter with the list
        // itself.
        final HomeQsbkAdapter qsbkAdapter2 = new HomeQsbkAdapter(getContext(), interestingCYBeanArrayList,interestingCYBeanArrayList.size());
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        // The adapter is set before the layout manager; RecyclerView defers layout until both are
        // present, so either order works.
        qsbkList.setAdapter(qsbkAdapter2);
        qsbkList.setLayoutManager(linearLayoutManager3);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two extras use keys and values taken from StringLookup, so CheckActivity
                // must read its extras under the same keys.
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringLookup.readHomeText("",""),StringLookup.readHomeText("",""));
                intent.putExtra(StringLookup.readHomeText("",""),StringLookup.readHomeText("",""));
                startActivity(intent);
            }
        });
        queryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QueryActivity.class);
                startActivity(intent);
            }
        });


        interestingCYAdapter.setOnItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no type entries the click does nothing rather than calling get(0).
                if (interestingTypeBeans.isEmpty()) {
                    return;
                }
                // The position indexes the same sub-list that was given to this adapter, so
                // positions line up; for example, tapping the third card reads index 2 of the
                // first type's beans.
                InterestingBean interestingBean = interestingTypeBeans.get(0).interestingBeans.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresMsg());
                // The image value is put three times, once under each key that lookup returns, so
                // a reader of any of those keys gets the same image.
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        interestingCYAdapter2.setOnItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (interestingTypeBeans.isEmpty()) {
                    return;
                }
                // Same as the first list's handler, but it reads from the second type entry,
                // matching the sub-list given to interestingCYAdapter2.
                InterestingBean interestingBean = interestingTypeBeans.get(1).interestingBeans.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });
        qsbkAdapter2.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // This handler has no empty check; the position comes from the adapter built on
                // this same list, so it indexes the same entries the adapter showed.
                InterestingBean interestingBean = interestingCYBeanArrayList.get(position);
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresMsg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresImg());
                intent.putExtra(StringLookup.readHomeText("",""),interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });


    }

    /**
     * The returned layout must contain every id looked up in initView, or findViewById yields null
     * and loadData fails on the first view it touches.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

}
