package solnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's template-ad renderer puts a loaded template ad into the page's ad container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpressSolneNiaTest {

    @SuppressWarnings("unchecked")
    private static CAdData<Object> templateAd(Activity activity) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdHeight(120).build();
        config.setAdType(1007);
        return new CAdDataGdtTemplate(activity, config, null);
    }

    @Test
    public void renderReplacesTheContainerContentWithTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View oldContent = new View(activity);
        container.addView(oldContent);
        container.setVisibility(View.GONE);

        CAdData<Object> ad = templateAd(activity);
        new ExpressSolneNia().render(ad, activity, container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNotSame(oldContent, container.getChildAt(0));
        assertEquals(120, container.getChildAt(0).getLayoutParams().height);

        // the next ad takes the place of the first; destroying it empties the container
        CAdData<Object> next = templateAd(activity);
        new ExpressSolneNia().render(next, activity, container);
        assertEquals(1, container.getChildCount());
        View shown = container.getChildAt(0);
        next.destroy();
        assertEquals(0, container.getChildCount());
        assertNull(shown.getParent());
    }

    @Test
    public void nothingIsRenderedForAMissingAdOrAClosedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View content = new View(activity);
        container.addView(content);

        new ExpressSolneNia().render(null, activity, container);
        assertSame(content, container.getChildAt(0));

        Activity closed = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        new ExpressSolneNia().render(templateAd(closed), closed, container);
        assertSame(content, container.getChildAt(0));
    }
}
