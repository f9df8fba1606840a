/*
 * Builds a typed binding for the market preview screen. `inflate` creates the view tree and passes
 * it to `bind`, which looks up each required child by id in a fixed order and stops at the first
 * one that is missing. When all are found, `bind` passes them to the private constructor. The
 * binding keeps the ConstraintLayout root, a nested top-bar binding, ten TextViews and four Views;
 * the other children only have to exist. A missing child ends in a NullPointerException whose
 * message ends with that child's resource name, so callers get either a fully populated binding or
 * an exception.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.msp.mobad.api.R;

public final class ActivityMarketPreviewBinding implements ViewBinding {
  /**
   * Returned by `getRoot`. `bind` fills it by casting the given view to ConstraintLayout, so the
   * inflated top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTopBinding topLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View footerView;

  @NonNull
  public final View spacerView;

  /**
   * Arguments are matched by position, not by name. `bind` passes subRightText1 through
   * subRightText10 into the slots headerText, subRightText1, subtitleText, priceText, ratingText,
   * subRightText5, authorText, dateText, summaryText and tagText, in that order. For example,
   * priceText receives the view `bind` held as subRightText4, and the slots named subRightText1
   * and subRightText5 are not kept.
   */
  private ActivityMarketPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull LayoutTopBinding topLayout,
      @NonNull LinearLayout layoutContent, @NonNull ScrollView scrollView,
      @NonNull TextView headerText, @NonNull TextView subRightText1,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView ratingText,
      @NonNull TextView subRightText5, @NonNull TextView authorText, @NonNull TextView dateText,
      @NonNull TextView summaryText, @NonNull TextView tagText, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull View lineView1, @NonNull View lineView2,
      @NonNull View lineView3, @NonNull View lineView4, @NonNull View spaceBottom) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.summaryText = summaryText;
    this.tagText = tagText;
    this.titleText = titleText;
    this.contentText = contentText;
    // topDivider takes lineView2, not lineView1. bottomDivider and footerView take lineView3 and
    // lineView4, and lineView1 only has to be present for `bind` to succeed.
    this.topDivider = lineView2;
    this.bottomDivider = lineView3;
    this.footerView = lineView4;
    this.spacerView = spaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced off so the parent only supplies layout params. The view is added
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the missing child,
    // which the exception message reports.
    int id;
    // Each step sets id, searches the root's descendants and breaks on null, so check order
    // decides what is reported. For example, if both 2131362174 and 2131363252 are absent, only
    // 2131362174 is named.
    missingId: {
      id = 2131362174;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131362568;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The top-bar view is wrapped before the later lookups, so the nested binding is ready when
      // the constructor runs.
      LayoutTopBinding binding_topLayout = LayoutTopBinding.bind(topLayout);

      id = 2131363252;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // This id comes from an imported R class rather than a literal. The child it finds must be a
      // ScrollView for the assignment to succeed.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364307;
      TextView subRightText1 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText1 == null) {
        break missingId;
      }

      id = 2131364309;
      TextView subRightText2 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText2 == null) {
        break missingId;
      }

      id = 2131364310;
      TextView subRightText3 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText3 == null) {
        break missingId;
      }

      id = 2131364311;
      TextView subRightText4 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText4 == null) {
        break missingId;
      }

      id = 2131364312;
      TextView subRightText5 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText5 == null) {
        break missingId;
      }

      id = 2131364313;
      TextView subRightText6 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText6 == null) {
        break missingId;
      }

      id = 2131364450;
      TextView subRightText7 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText7 == null) {
        break missingId;
      }

      id = 2131364451;
      TextView subRightText8 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText8 == null) {
        break missingId;
      }

      id = 2131364461;
      TextView subRightText9 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText9 == null) {
        break missingId;
      }

      id = 2131364521;
      TextView subRightText10 = ViewBindings.findChildViewById(rootView, id);
      if (subRightText10 == null) {
        break missingId;
      }

      id = com.alimm.tanx.ui.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364539;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131364565;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = 2131364566;
      View lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = 2131364567;
      View lineView3 = ViewBindings.findChildViewById(rootView, id);
      if (lineView3 == null) {
        break missingId;
      }

      id = 2131364568;
      View lineView4 = ViewBindings.findChildViewById(rootView, id);
      if (lineView4 == null) {
        break missingId;
      }

      id = 2131364569;
      View spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout.
      // contentView, layoutContent and scrollView are passed in but not stored.
      return new ActivityMarketPreviewBinding((ConstraintLayout) rootView, contentView,
          binding_topLayout, layoutContent, scrollView, subRightText1, subRightText2, subRightText3,
          subRightText4, subRightText5, subRightText6, subRightText7, subRightText8, subRightText9,
          subRightText10, titleText, contentText, lineView1, lineView2, lineView3, lineView4,
          spaceBottom);
    }
    // Reached only through a break. Turns the last tried id into its resource name and throws, so
    // a layout lacking any listed child fails at bind time instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("", "").concat(missingId));
  }
}
