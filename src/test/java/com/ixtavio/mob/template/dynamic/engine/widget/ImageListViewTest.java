package com.ixtavio.mob.template.dynamic.engine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.heytap.msp.mobad.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The lit dot is the shown image's: the list opens on the first image, and its second page lights the second dot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageListViewTest {

    @Test
    public void dotFollowsTheShownImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageListView view = new ImageListView(activity);
        view.setHasIndicator(true);
        view.setImageList(Arrays.asList(Pair.create("a", ""), Pair.create("b", ""), Pair.create("c", "")));
        ViewPager pager = (ViewPager) view.getChildAt(0);
        ViewGroup dots = (ViewGroup) view.getChildAt(1);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2, false);
        Object lit = activity.getDrawable(R.drawable.white_dot).getConstantState();
        assertSame(lit, dots.getChildAt(1).getBackground().getConstantState());
    }
}
