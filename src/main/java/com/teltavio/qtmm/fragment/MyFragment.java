/*
 * Shows a title and two menu rows, and each row opens WebViewActivity with a label extra and a URL
 * extra. The first row gets EndpointResolver's server URL and the second its backup URL, both
 * resolved at the moment of the tap. initView does all the setup, and loadData and onResume add
 * nothing, so the title is set once per view creation.
 */
package com.teltavio.qtmm.fragment;

import app.strings.StringLookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.WebViewActivity;
import com.teltavio.qtmm.base.BaseFragment;

import app.data2.EndpointResolver;

/**
 * One onClick handles both rows by switching on the clicked view's id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleText;
    private RelativeLayout firstMenuLayout, secondMenuLayout;

    @Override
    protected int getLayoutId() {
        return 2131558523;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        titleText = root.findViewById(2131363428);
        firstMenuLayout = root.findViewById(R.id.firstMenuLayout);
        secondMenuLayout = root.findViewById(R.id.secondMenuLayout);
        firstMenuLayout.setOnClickListener(this);
        secondMenuLayout.setOnClickListener(this);
        titleText.setText(StringLookup.lookup("", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The intent stays null for any id other than the two rows, so the null check below skips
        // startActivity.
        Intent intent = null;
        switch (v.getId()){
            case R.id.firstMenuLayout:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // The URL is looked up on every tap instead of being cached, so a change in
                // EndpointResolver's result shows up on the next tap.
                intent.putExtra(StringLookup.lookup("", ""), EndpointResolver.resolveServerUrl());
                break;
            case R.id.secondMenuLayout:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent.putExtra(StringLookup.lookup("", ""), EndpointResolver.resolveBackupUrl());
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }
}
