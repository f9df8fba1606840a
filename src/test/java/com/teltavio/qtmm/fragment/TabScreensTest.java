package com.teltavio.qtmm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.activity.CheckViewActivity;
import com.teltavio.qtmm.activity.QueryActivity;
import com.teltavio.qtmm.activity.WebViewActivity;
import com.teltavio.qtmm.bean.InterestingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the main screen's tabs open with a click, and what each of them then does. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return shown;
    }

    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstTabItemOpensItsDetailScreen() {
        MainActivity main = main();
        itemView(main.findViewById(R.id.hlrvNatureRecycler), 0).performClick();
        CheckViewActivity detail = follow(main, CheckViewActivity.class);

        InterestingBean item = MainActivity.interestingNatureBeanArrayList.get(0);
        assertEquals(item.getInteresDescribes(), ((TextView) detail.findViewById(R.id.description_text)).getText().toString());
        detail.findViewById(R.id.back_button).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void searchFindsItemsByTheirDescriptionAndKeepsTheHistory() {
        MainActivity main = main();
        main.findViewById(R.id.hlFindInfoLid).performClick();
        QueryActivity query = follow(main, QueryActivity.class);

        String keyword = MainActivity.interestingBeanArrayListALL.get(0).getInteresDescribes();
        int expected = 0;
        for (InterestingBean b : MainActivity.interestingBeanArrayListALL) {
            if (b.getInteresDescribes().contains(keyword)) {
                expected++;
            }
        }
        ((EditText) query.findViewById(R.id.searchInput)).setText(keyword);
        query.findViewById(R.id.searchButton).performClick();
        idle();
        RecyclerView results = query.findViewById(R.id.resultList);
        assertEquals(expected, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, query.findViewById(R.id.clearHistoryView).getVisibility());

        query.findViewById(R.id.clearHistoryView).performClick();
        assertEquals(View.GONE, query.findViewById(R.id.clearHistoryView).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void emptySearchIsRefused() {
        MainActivity main = main();
        main.findViewById(R.id.hlFindInfoLid).performClick();
        QueryActivity query = follow(main, QueryActivity.class);
        query.findViewById(R.id.searchButton).performClick();
        assertEquals(0, ((RecyclerView) query.findViewById(R.id.resultList)).getAdapter().getItemCount());
        assertEquals(View.GONE, query.findViewById(R.id.clearHistoryView).getVisibility());
    }

    @Test
    public void myTabMenuOpensTheWebPage() {
        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.My_radio)).performClick();
        idle();
        main.findViewById(R.id.firstMenuLayout).performClick();
        WebViewActivity page = follow(main, WebViewActivity.class);

        WebView web = page.findViewById(R.id.webView);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void listTabSwitchesItsListAndOpensAnItem() {
        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.planning_radio)).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.dw_recycler);
        assertEquals(MainActivity.interestingBeanArrayListDW.size(), list.getAdapter().getItemCount());
        itemView(list, 0).performClick();
        CheckViewActivity detail = follow(main, CheckViewActivity.class);
        assertFalse(detail.isFinishing());

        main.findViewById(R.id.hs_tab).performClick();
        assertEquals(MainActivity.interestingBeanArrayListHS.size(), list.getAdapter().getItemCount());
        main.findViewById(R.id.list_tab).performClick();
        assertEquals(MainActivity.interestingBeanArrayList.size(), list.getAdapter().getItemCount());
    }
}
