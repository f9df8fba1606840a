package com.teltavio.qtmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teltavio.qtmm.fragment.BlhlsFragment;
import com.teltavio.qtmm.fragment.MyFragment;
import com.teltavio.qtmm.fragment.PlanningListFragment;
import com.teltavio.qtmm.fragment.Record2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsFourTabsAndSwitchesByRadioAndBySwipe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_container);
        RadioGroup tabs = activity.findViewById(R.id.tab_group);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        Class<?>[] shown = {BlhlsFragment.class, PlanningListFragment.class, Record2Fragment.class, MyFragment.class};
        int[] radios = {R.id.blhls_radio, R.id.planning_radio, R.id.MyHZK_radio, R.id.My_radio};
        for (int i = 0; i < 4; i++) {
            ((RadioButton) activity.findViewById(radios[i])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(shown[i].isInstance(page));
            assertTrue(page.isResumed() && page.getView() != null);
        }

        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(radios[i], tabs.getCheckedRadioButtonId());
        }
    }

    @Test
    public void fillsEveryListFromTheShippedDataFile() {
        Robolectric.buildActivity(MainActivity.class).setup();
        int entries = MainActivity.interestingBeanArrayList.size();
        assertTrue(entries > 0);
        assertEquals(entries, MainActivity.interestingBeanArrayListGs.size());
        assertEquals(entries, MainActivity.interestingBeanArrayListDW.size());
        assertEquals(4 * entries, MainActivity.interestingBeanArrayListALL.size());
        assertEquals(15, MainActivity.interestingBeanArrayListJD.size());
        assertEquals(5, MainActivity.interestingBeanArrayListGSLove.size());
        assertEquals(5, MainActivity.interestingBeanArrayListXHLove.size());
    }
}
