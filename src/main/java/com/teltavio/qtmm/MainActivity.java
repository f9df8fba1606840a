/*
 * Hosts four tab pages in a ViewPager and keeps a RadioGroup tab bar in step with it in both
 * directions. onCreate first loads a bundled JSON into public static lists of entries, then builds
 * the fragments and wires the two listeners. The static lists are shared state that other screens
 * read, and two of them serve as favourite lists that the static Add methods toggle and the Qery
 * methods check, matching entries by getInteresMsg. Until loadInterestingData runs they are null,
 * and the Add and Qery methods check for that.
 */
package com.teltavio.qtmm;

import appcontext.AppContextHolder;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.teltavio.qtmm.activity.PlanBaseActivity;
import com.teltavio.qtmm.adapter.MyViewPagerAdapter;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.bean.InterestingTypeBean;
import com.teltavio.qtmm.fragment.BlhlsFragment;
import com.teltavio.qtmm.fragment.MyFragment;
import com.teltavio.qtmm.fragment.PlanningListFragment;
import com.teltavio.qtmm.fragment.Record2Fragment;
import com.teltavio.qtmm.util.FlowLayoutUtil;
import com.teltavio.qtmm.util.MyRadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import data.ActionHandler;
import app.data2.MessageHelper;

public class MainActivity extends PlanBaseActivity {
    /**
     * Tab bar buttons; each of the four maps to one pager page in the onCheckedChanged switch in
     * onCreate.
     */
    private RadioGroup tabGroup;
    private MyRadioButton planningRadio;
    private MyRadioButton blhlsRadio;
    private MyRadioButton recordRadio;
    private MyRadioButton myRadio;

    private ViewPager viewPager;
    /**
     * Pages in pager order, built by initViews; index 0 to 3 must match the cases in both
     * listeners.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Static so other classes can read them once loadInterestingData fills them; every onCreate
     * replaces each list with a new one rather than appending.
     */
    public static ArrayList<InterestingBean> interestingBeanArrayList;
    public static ArrayList<InterestingBean> interestingCYBeanArrayList;
    public static ArrayList<InterestingBean> interestingNatureBeanArrayList;
    public static ArrayList<InterestingBean> interestingHistoryBeanArrayList;
    public static ArrayList<InterestingBean> interestingComputerBeanArrayList;
    public static ArrayList<InterestingBean> interestingBookBeanArrayList;

    /**
     * These three, together with interestingBeanArrayList, are copied into the shuffled pool
     * interestingBeanArrayListALL.
     */
    public static ArrayList<InterestingBean> interestingBeanArrayListDW;
    public static ArrayList<InterestingBean> interestingBeanArrayListHS;
    public static ArrayList<InterestingBean> interestingBeanArrayListGs;

    /**
     * Each type bean carries its own entry list, which loadInterestingData flattens into
     * interestingBeanArrayListAll.
     */
    public static ArrayList<InterestingTypeBean> interestingTypeBeanArrayList;
    // Parses the bundled JSON into the category lists and seeds the favourite lists.
    private  void loadInterestingData(){
        // mLines is only reset to an empty list here; nothing in this class fills it.
        mLines = new ArrayList<>();
        Gson gson = new Gson();
        interestingTypeBeanArrayList = new ArrayList<>();
        // The JSON is read once, and each array below is pulled from this same object under a
        // looked-up key.
        JSONObject object = ActionHandler.readJson(MainActivity.this,StringLookup.lookup("", ""));
        try {
            // A missing key makes getJSONArray throw JSONException, which is rethrown unchecked,
            // so a bad asset aborts onCreate instead of leaving this list empty.
            InterestingTypeBean[] interestingTypeBeanList = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingTypeBean[].class);
            for (InterestingTypeBean interestingTypeBean:interestingTypeBeanList) {
                interestingTypeBeanArrayList.add(interestingTypeBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        interestingCYBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingCYBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        interestingNatureBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingNatureBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        interestingHistoryBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingHistoryBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingComputerBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingComputerBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingBookBeanArrayList = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = gson.fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(),InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingBookBeanArrayList.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingBeanArrayListDW = new ArrayList<>();
        try {
            // A fresh default Gson parses the same way as the shared gson instance above.
            InterestingBean[] interestingBeans = new Gson().fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(), InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingBeanArrayListDW.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingBeanArrayListHS = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = new Gson().fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(), InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingBeanArrayListHS.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        interestingBeanArrayListGs = new ArrayList<>();
        try {
            InterestingBean[] interestingBeans = new Gson().fromJson(object.getJSONArray(StringLookup.lookup("", "")).toString(), InterestingBean[].class);
            for (InterestingBean interestingBean:interestingBeans) {
                interestingBeanArrayListGs.add(interestingBean);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Flattens every type's entries in type order; for example, types holding 3 and 2 entries
        // give a 5-entry list with the first type's three entries first.
        interestingBeanArrayListAll = new ArrayList<>();
        for (int i =0;i<interestingTypeBeanArrayList.size();i++){
            ArrayList<InterestingBean> interestingBeanArrayList = interestingTypeBeanArrayList.get(i).getInterestingBeans();
            for (int j =0;j<interestingBeanArrayList.size();j++){
                interestingBeanArrayListAll.add(interestingBeanArrayList.get(j));
            }
        }
        interestingBeanArrayListJD = new ArrayList<>();

        // Picks 15 random entries (repeats possible) from all type entries.
        for (int i =0;i<15;i++){
            // desc is maxCount + 1, and nextInt(maxCount) already returns 0 to maxCount - 1, so
            // the % desc and + 0 leave it unchanged: with 40 entries, desc is 41 and a draw of 37
            // stays 37. An empty pool makes nextInt throw IllegalArgumentException.
            int maxCount = interestingBeanArrayListAll.size();
            int desc = maxCount - 0 + 1;
            int  j = new Random().nextInt(maxCount) % desc + 0;
            interestingBeanArrayListJD.add(interestingBeanArrayListAll.get(j));
        }

        // Both favourite lists start fresh here, so any entries added since the previous onCreate
        // are dropped.
        interestingBeanArrayListGSLove = new ArrayList<>();
        interestingBeanArrayListXHLove = new ArrayList<>();
        // interestingBeanArrayListALL, in upper case, is the pool of the four JSON lists and is
        // separate from interestingBeanArrayListAll, the type-flattened list.
        interestingBeanArrayListALL = new ArrayList<>();
        for (int i = 0;i<interestingBeanArrayListDW.size();i++){
            interestingBeanArrayListALL.add(interestingBeanArrayListDW.get(i));
        }
        // This is the static interestingBeanArrayList; the local of the same name declared in the
        // flattening loop is out of scope here.
        for (int i = 0;i<interestingBeanArrayList.size();i++){
            interestingBeanArrayListALL.add(interestingBeanArrayList.get(i));
        }
        for (int i = 0;i<interestingBeanArrayListGs.size();i++){
            interestingBeanArrayListALL.add(interestingBeanArrayListGs.get(i));
        }
        for (int i = 0;i<interestingBeanArrayListHS.size();i++){
            interestingBeanArrayListALL.add(interestingBeanArrayListHS.get(i));
        }
        // Shuffling first makes the five picked from the front of the pool a random set of
        // distinct positions.
        Collections.shuffle(interestingBeanArrayListALL);
        // XHLove is seeded from the unshuffled type-flattened list, so it gets the same first five
        // entries each launch for the same JSON, while GSLove takes five from the shuffled pool.
        // Each source needs at least five entries or get throws IndexOutOfBoundsException.
        for (int i =0;i<5;i++){
            interestingBeanArrayListXHLove.add(interestingBeanArrayListAll.get(i));
            interestingBeanArrayListGSLove.add(interestingBeanArrayListALL.get(i));
        }

    }
    /**
     * Shared flow-layout lines, read by other classes through this static field.
     */
    public static List<FlowLayoutUtil.FlowLine> mLines;
    public static ArrayList<InterestingBean> interestingBeanArrayListJD;
    public static ArrayList<InterestingBean> interestingBeanArrayListGSLove;
    public static ArrayList<InterestingBean> interestingBeanArrayListXHLove;
    public static ArrayList<InterestingBean> interestingBeanArrayListALL;
    public static ArrayList<InterestingBean> interestingBeanArrayListAll;

    /**
     * Toggles a GSLove favourite by getInteresMsg. When star equals the looked-up marker it
     * removes the first matching entry and shows a message, doing nothing when none match;
     * otherwise it adds the bean only if no entry has the same message, showing one message on add
     * and another when already present.
     */
    public static void AddinterestingBeanArrayListGSLove(Context context,InterestingBean interestingBean ,String star){
        if (interestingBeanArrayListGSLove==null){
            return;
        }
        if (star.equals(StringLookup.lookup("", ""))){
                for (int i= 0;i<interestingBeanArrayListGSLove.size();i++ ){
                    // Returning right after the first removal means the index shift caused by
                    // remove never affects the loop.
                    if (interestingBean.getInteresMsg().equals(interestingBeanArrayListGSLove.get(i).getInteresMsg())){
                        interestingBeanArrayListGSLove.remove(i);
                        MessageHelper.showMessage(context, StringLookup.lookup("", ""));
                        return;
                    }
                }
        }else {
            // count only tells whether any entry matches; the bean is added just when it stays at
            // zero, which keeps the list free of duplicate messages.
            int count = 0;
            for (int i= 0;i<interestingBeanArrayListGSLove.size();i++ ){
                if (interestingBean.getInteresMsg().equals(interestingBeanArrayListGSLove.get(i).getInteresMsg())){
                    count++;
                }
            }
            if (count==0){
                interestingBeanArrayListGSLove.add(interestingBean);
                MessageHelper.showMessage(context, StringLookup.lookup("", ""));
            }else {
                MessageHelper.showMessage(context, StringLookup.lookup("", ""));
            }
        }

    }

    /**
     * Same toggle as AddinterestingBeanArrayListGSLove, applied to the XHLove list with its own
     * add, remove and already-present messages.
     */
    public static void AddinterestingBeanArrayListXHLove(Context context,InterestingBean interestingBean ,String star){
        if (interestingBeanArrayListXHLove==null){
            return;
        }
        if (star.equals(StringLookup.lookup("", ""))){
            for (int i= 0;i<interestingBeanArrayListXHLove.size();i++ ){
                if (interestingBean.getInteresMsg().equals(interestingBeanArrayListXHLove.get(i).getInteresMsg())){
                    interestingBeanArrayListXHLove.remove(i);
                    MessageHelper.showMessage(context, StringLookup.lookup("", ""));
                    return;
                }
            }
        }else {
            int count = 0;
            for (int i= 0;i<interestingBeanArrayListXHLove.size();i++ ){
                if (interestingBean.getInteresMsg().equals(interestingBeanArrayListXHLove.get(i).getInteresMsg())){
                    count++;
                }
            }
            if (count==0){
                interestingBeanArrayListXHLove.add(interestingBean);
                MessageHelper.showMessage(context, StringLookup.lookup("", ""));
            }else {
                MessageHelper.showMessage(context, StringLookup.lookup("", ""));
            }
        }

    }
    /**
     * Returns true when at least one GSLove entry has a message equal to interesMsg, and false
     * when none match or the list is still null.
     */
    public static Boolean QeryinterestingBeanArrayListGSLove(Context context,String interesMsg){
        int count = 0;
        if (interestingBeanArrayListGSLove!=null){
            for (int i= 0;i<interestingBeanArrayListGSLove.size();i++ ){
                if (interesMsg.equals(interestingBeanArrayListGSLove.get(i).getInteresMsg())){
                    count++;
                }
            }
        }
        if (count==0){
            return false;
        }else {
            return true;

        }
    }
    /**
     * Same check as QeryinterestingBeanArrayListGSLove, against the XHLove list.
     */
    public static Boolean QeryinterestingBeanArrayListXHLove(Context context,String interesMsg){
        int count = 0;
        if (interestingBeanArrayListXHLove!=null){
            for (int i= 0;i<interestingBeanArrayListXHLove.size();i++ ){
                if (interesMsg.equals(interestingBeanArrayListXHLove.get(i).getInteresMsg())){
                    count++;
                }
            }
        }

        if (count==0){
            return false;
        }else {
            return true;

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the context holder and layout are set first, loadInterestingData fills
        // the static lists before any fragment is created, and initViews must run before the
        // listener and adapter below, which use its views and fragments list.
        super.onCreate(savedInstanceState);
        AppContextHolder.setContext(this);
        setContentView(R.layout.activity_main);
        initImmersionBar();
        loadInterestingData();
        initViews();
        // Tab to page: blhls goes to 0, planning to 1, MyHZK to 2 and My to 3, the same order in
        // which initViews adds the fragments.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.blhls_radio:
                        //设置Viewpager显示第一个Fragment
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.planning_radio:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.MyHZK_radio:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.My_radio:
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // The adapter serves the fragments list by index, so page i shows fragments.get(i).
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(fm,this,fragments);
        viewPager.setAdapter(adapter);
        // Page to tab: selecting a page, including by swiping, checks its radio and unchecks the
        // other three so the bar matches the visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        planningRadio.setChecked(false);
                        blhlsRadio.setChecked(true);
                        recordRadio.setChecked(false);
                        myRadio.setChecked(false);
                        break;
                    case 1:
                        blhlsRadio.setChecked(false);
                        recordRadio.setChecked(false);
                        myRadio.setChecked(false);
                        planningRadio.setChecked(true);
                        break;
                    case 2:
                        blhlsRadio.setChecked(false);
                        recordRadio.setChecked(true);
                        myRadio.setChecked(false);
                        planningRadio.setChecked(false);
                        break;
                    case 3:
                        blhlsRadio.setChecked(false);
                        myRadio.setChecked(true);
                        recordRadio.setChecked(false);
                        planningRadio.setChecked(false);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * Looks up the pager, tab group and four radios by id, then builds the four fragments; the
     * order they are added here defines the page indexes both listeners rely on.
     */
    private void initViews() {
        viewPager = findViewById(R.id.vp_container);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        planningRadio = (MyRadioButton) findViewById(R.id.planning_radio);
        blhlsRadio = (MyRadioButton) findViewById(R.id.blhls_radio);
        recordRadio = (MyRadioButton) findViewById(R.id.MyHZK_radio);
        myRadio = (MyRadioButton) findViewById(R.id.My_radio);
        fragments = new ArrayList<>();
        fragments.add(new BlhlsFragment());
        fragments.add(new PlanningListFragment());
        fragments.add(new Record2Fragment());
        fragments.add(new MyFragment());
    }
}
