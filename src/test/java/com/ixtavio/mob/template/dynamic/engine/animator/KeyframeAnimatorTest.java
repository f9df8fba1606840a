package com.ixtavio.mob.template.dynamic.engine.animator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixtavio.mob.template.dynamic.engine.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** At the last keyframe's time the frame is the last keyframe's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyframeAnimatorTest {

    private static ItemInfo keyframe(long time, int position) {
        ItemInfo info = new ItemInfo(time);
        info.setPosition(position);
        return info;
    }

    @Test
    public void lastKeyframeTimeGivesTheLastFrame() {
        RotationAnimator animator = new RotationAnimator(null, 0, Arrays.asList(keyframe(0, 0), keyframe(100, 90)));
        assertEquals(90, animator.computeFrame(100).getPosition());
    }
}
