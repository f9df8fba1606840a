// Stand-in for the MobAd SDK's ad feedback menu (called members only): a popup over the anchor (or the attached ad
// view) lists the feedback entries; a choice is told to the listener, then the close (reset when nothing was chosen).
package com.ixtavio.mobad.ui.feedback;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.ixtavio.mobad.ui.feedback.model.FeedbackType;

import java.util.ArrayList;
import java.util.List;

public class FeedbackController {
    private final Context context;
    private FeedbackListener listener;
    private final List<String> items = new ArrayList<>();
    private View adView;

    public FeedbackController(Context context, FeedbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /** The ad view the menu opens over when show is given none. */
    public void attachView(View view) {
        this.adView = view;
    }

    public void setAdData(List<String> feedbackItems) {
        setFeedbackItems(feedbackItems);
    }

    public void setFeedbackItems(List<String> feedbackItems) {
        items.clear();
        if (feedbackItems != null) {
            items.addAll(feedbackItems);
        }
    }

    public void show(View view) {
        View anchor = view != null ? view : adView;
        if (anchor == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(context, anchor);
        FeedbackType[] types = FeedbackType.values();
        for (int i = 0; i < items.size() && i < types.length; i++) {
            menu.getMenu().add(0, types[i].getValue(), i, items.get(i));
        }
        final boolean[] chosen = {false};
        menu.setOnMenuItemClickListener(item -> {
            chosen[0] = true;
            if (listener != null) {
                listener.onSelected(item.getItemId());
            }
            return true;
        });
        menu.setOnDismissListener(m -> {
            if (listener != null) {
                listener.onFeedbackReset(!chosen[0]);
            }
        });
        menu.show();
    }
}
