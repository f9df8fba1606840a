/*
 * Builds a screen of four item lists, filled from static lists held on MainActivity, and opens
 * CheckViewActivity or CheckActivity when the user taps. initView binds the views, sets their text
 * and wires a horizontal list from the first entry of MainActivity.interestingTypeBeanArrayList.
 * onActivityCreated then builds three vertical lists with HomeQsbkAdapter, plus tap handlers for
 * the rows and the three "more" buttons. The later step uses fields assigned in initView, so
 * initView must run first. All data is read straight from MainActivity's static fields; nothing is
 * fetched here.
 */
package com.teltavio.qtmm.fragment;

import strings.StringDecoder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckActivity;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.adapter.HomeInterestingCYAdapter;
import com.teltavio.qtmm.adapter.HomeQsbkAdapter;
import com.teltavio.qtmm.base.BaseFragment;
import com.teltavio.qtmm.bean.InterestingBean;

import java.util.ArrayList;

public class Planning1Fragment extends BaseFragment {
    /**
     * Horizontal list of the items in the first type entry of
     * MainActivity.interestingTypeBeanArrayList.
     */
    private RecyclerView typeRecycler;
    private TextView headerText;
    private TextView moreButton1;
    private TextView moreButton2;
    /**
     * Vertical lists for MainActivity.interestingBeanArrayListDW, interestingBeanArrayListHS and
     * interestingBeanArrayList, in that order.
     */
    private RecyclerView dwRecycler;
    private RecyclerView hsRecycler;
    private TextView label3;
    private TextView label4;
    private TextView moreButton3;
    private RecyclerView plainRecycler;
    private TextView label5;
    private TextView label6;
    private TextView label7;
    private TextView label8;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_planing;
    }

    /**
     * Left empty because every list is filled during view setup from data MainActivity already
     * holds.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Each id must exist in fragment_planing. A missing one leaves its field null, and the
        // setText or setup call that uses it throws NullPointerException.
        typeRecycler = (RecyclerView) v.findViewById(R.id.recyclerView1);
        headerText = (TextView) v.findViewById(R.id.text_main);
        moreButton1 = (TextView) v.findViewById(R.id.mtv_more_1);
        moreButton2 = (TextView) v.findViewById(R.id.mtv_more_2);
        dwRecycler = (RecyclerView) v.findViewById(R.id.recyclerView_2);
        hsRecycler = (RecyclerView) v.findViewById(R.id.recyclerView_3);
        label3 = (TextView) v.findViewById(R.id.text_1);
        label4 = (TextView) v.findViewById(R.id.text_2);
        moreButton3 = (TextView) v.findViewById(R.id.mtv_more_3);
        plainRecycler = (RecyclerView) v.findViewById(R.id.recyclerView_4);
        label5 = (TextView) v.findViewById(R.id.text_RecommendVideo);
        label6 = (TextView) v.findViewById(R.id.tv_bj);
        label7 = (TextView) v.findViewById(R.id.text_dw);
        label8 = (TextView) v.findViewById(R.id.text_hs);

        // All ten labels get their text from StringDecoder.decode rather than from resources.
        headerText.setText(StringDecoder.decode("", ""));
        label3.setText(StringDecoder.decode("", ""));
        label4.setText(StringDecoder.decode("", ""));
        moreButton3.setText(StringDecoder.decode("", ""));
        moreButton1.setText(StringDecoder.decode("", ""));
        moreButton2.setText(StringDecoder.decode("", ""));
        label5.setText(StringDecoder.decode("", ""));
        label7.setText(StringDecoder.decode("", ""));
        label8.setText(StringDecoder.decode("", ""));
        label6.setText(StringDecoder.decode("", ""));


        // get(0) throws IndexOutOfBoundsException if the type list is empty when the view is
        // built.
        HomeInterestingCYAdapter interestingCYAdapter = new HomeInterestingCYAdapter(getContext(), MainActivity.interestingTypeBeanArrayList.get(0).interestingBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The type entries scroll sideways, unlike the three lists below, which keep
        // LinearLayoutManager's default vertical orientation.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(interestingCYAdapter);
        interestingCYAdapter.setOnItemClickListener(new HomeInterestingCYAdapter.InterestingItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Returns without opening a screen when there are no type entries.
                if (MainActivity.interestingTypeBeanArrayList.isEmpty())
                    return;
                // The position indexes the same list handed to the adapter, so the tapped row and
                // the bean match only while that list is unchanged.
                InterestingBean interestingBean = MainActivity.interestingTypeBeanArrayList.get(0).interestingBeans.get(position);
                // Sends the message, the image (under three keys with the same value) and the
                // description to the detail screen.
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });


    }

    /**
     * Relies on initView having assigned dwRecycler, hsRecycler, plainRecycler and the more
     * buttons. If it has not, these calls throw NullPointerException.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Copies the static field's reference at this moment. The adapter and the click handler
        // keep using this object even if MainActivity later assigns a new list to the field.
        ArrayList<InterestingBean> interestingBeanArrayListDW = MainActivity.interestingBeanArrayListDW;
        // The HS adapter gets 3 as its third argument, while the DW and plain adapters get 2.
        // HomeQsbkAdapter decides what that value changes.
        final HomeQsbkAdapter homeQsbkAdapter = new HomeQsbkAdapter(getContext(), interestingBeanArrayListDW, 2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        dwRecycler.setAdapter(homeQsbkAdapter);
        dwRecycler.setLayoutManager(layoutManager2);

        ArrayList<InterestingBean> interestingBeanArrayListHS = MainActivity.interestingBeanArrayListHS;
        final HomeQsbkAdapter homeQsbkAdapter2 = new HomeQsbkAdapter(getContext(), interestingBeanArrayListHS, 3);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        hsRecycler.setAdapter(homeQsbkAdapter2);
        hsRecycler.setLayoutManager(layoutManager3);

        ArrayList<InterestingBean> interestingBeanArrayList = MainActivity.interestingBeanArrayList;
        final HomeQsbkAdapter homeQsbkAdapter3 = new HomeQsbkAdapter(getContext(), interestingBeanArrayList, 2);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getContext());
        plainRecycler.setAdapter(homeQsbkAdapter3);
        plainRecycler.setLayoutManager(layoutManager4);

        // Each more button opens CheckActivity with two extras, each built from decoded strings,
        // so the buttons differ only by those values.
        moreButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
            }
        });

        moreButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
            }
        });

        moreButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CheckActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
            }
        });

        // A DW row sends four extras: message, image, a fixed decoded string and description. The
        // plain and HS handlers below send only message, image and description.
        homeQsbkAdapter.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Indexes the captured DW list with the adapter position, which is valid only
                // while that list keeps the size the adapter showed.
                InterestingBean interestingBean = interestingBeanArrayListDW.get(position);
                //跳转
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        homeQsbkAdapter3.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Reads from the plain list captured above, matching the list passed to
                // homeQsbkAdapter3.
                InterestingBean interestingBean = interestingBeanArrayList.get(position);
                //跳转
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });

        homeQsbkAdapter2.setOnItemClickListener(new HomeQsbkAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Reads from the HS list captured above, matching the list passed to
                // homeQsbkAdapter2.
                InterestingBean interestingBean = interestingBeanArrayListHS.get(position);
                //跳转
                Intent intent = new Intent(getContext(), CheckViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresMsg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresImg());
                intent.putExtra(StringDecoder.decode("", ""), interestingBean.getInteresDescribes());
                startActivity(intent);
            }
        });


        ArrayList<InterestingBean> interestingBeanArrayListALL = MainActivity.interestingBeanArrayListALL;

    }


}
