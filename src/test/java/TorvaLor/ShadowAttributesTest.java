package TorvaLor;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.teltavio.qtmm.R;
import com.teltavio.qtmm.views.view.shapeview.ShapeConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowAttributesTest {

    @Test
    public void gradientWithoutFillColorIsApplied() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_attr_13, "#ffff0000")
                .addAttribute(R.attr.shape_attr_15, "#ff0000ff")
                .build();
        ShapeConstraintLayout view = new ShapeConstraintLayout(RuntimeEnvironment.getApplication(), attrs);

        assertTrue(view.getBackground() instanceof GradientDrawable);
    }
}
