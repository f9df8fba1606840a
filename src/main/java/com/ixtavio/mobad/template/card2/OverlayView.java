/*
 * Holds the overlay widgets of the video card: a container, a label, a badge, a sound icon and tip
 * text. updateState derives all of their visibility from a status code, an image flag and a title.
 * setSoundOn swaps the sound icon drawable, and the listener is only stored.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

public class OverlayView {

    public interface OverlayListener {
    }

    private Context context;

    private ViewGroup container;
    private TextView labelView;
    private View badgeView;
    /**
     * 声音图标
     */
    private BaseImageView soundIcon;

    /**
     * 提示文案文字
     */
    private BaseTextView tipText;

    private OverlayListener listener;

    /**
     * The container is hidden only when status is 0 and either the flag is false or the title is
     * empty. Otherwise the label follows the flag, statuses 1 and 2 show a tip, and the badge
     * needs both the flag and a tip. For example, status 2 with the flag set shows the container,
     * label, tip and badge. Status 0 with the flag set and the title "Ad" shows the container and
     * label but hides the tip and badge.
     */
    public void updateState(int status, boolean showImageFlag, String title) {
        int showTipFlag = 0;
        // display status
        if ((status == 0 && !showImageFlag) || (status == 0 && TextUtils.isEmpty(title))) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            labelView.setVisibility(showImageFlag ? View.VISIBLE : View.GONE);
            labelView.setText(title);
            switch (status) {
                case 1: {
                    tipText.setText(StringLookup.resolve("", ""));
                    tipText.setVisibility(View.VISIBLE);
                    showTipFlag = 1;
                    break;
                }
                case 2: {
                    tipText.setText(StringLookup.resolve("", ""));
                    tipText.setVisibility(View.VISIBLE);
                    showTipFlag = 1;
                    break;
                }
                default: {
                    tipText.setVisibility(View.GONE);
                }
            }
            badgeView.setVisibility((showImageFlag && showTipFlag > 0) ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses between the sound-on and sound-off drawable resources.
     */
    public void setSoundOn(boolean on) {
        if (on) {
            soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_on));
        } else {
            soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_off));
        }
    }
}
