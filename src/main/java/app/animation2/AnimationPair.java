/*
 * Holds a pair of enter and exit animations and a public enabled flag. Both animations are built
 * once in the constructor from the given Context, and the getters just return whatever those
 * public fields hold at the time of the call.
 */
package app.animation2;

import android.content.Context;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.xuexiang.xui.utils.SjzApSK_2;

public class AnimationPair {
    public boolean enabled = true;
    public Animation inAnimation;
    public Animation outAnimation;

    public AnimationPair(@NonNull Context context) {
        this.inAnimation = SjzApSK_2.i6tOXpJ(context, 17432576);
        this.outAnimation = SjzApSK_2.i6tOXpJ(context, 17432577);
    }

    public Animation getInAnimation() {
        return this.inAnimation;
    }

    public Animation getOutAnimation() {
        return this.outAnimation;
    }
}
