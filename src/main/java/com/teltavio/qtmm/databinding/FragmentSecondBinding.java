/*
 * Binds the fragment_second layout, whose ConstraintLayout root holds an image button, four text
 * views, a drag-zoom container, a TabLayout, a CalendarView and a ViewPager2. inflate creates the
 * tree without attaching it and passes it to bind. bind checks nine children by id in sequence.
 * The first one that is absent stops the search and produces a NullPointerException carrying its
 * resource name. The root cast and the drag-zoom container reach the constructor but are not kept
 * in fields.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.teltavio.qtmm.R;

public final class FragmentSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * statusNavBarBottom and svDragZoomViewContainer are accepted but not assigned, so callers
   * cannot reach them through this binding.
   */
  private FragmentSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull ConstraintLayout statusNavBarBottom, @NonNull LinearLayout svDragZoomViewContainer,
      @NonNull TabLayout tabLayout, @NonNull CalendarView calendarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tabLayout = tabLayout;
    this.calendarView = calendarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A break leaves it set to the id that returned null,
    // which the code after the block turns into a name.
    int id;
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // No lookup here: the root is reused as statusNavBarBottom, so this step cannot lead to the
      // missing-id path.
      ConstraintLayout statusNavBarBottom = (ConstraintLayout) rootView;

      // Must be found for bind to succeed, even though the finished binding does not expose it.
      id = R.id.sv_drag_zoom_view_container;
      LinearLayout svDragZoomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (svDragZoomViewContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSecondBinding((ConstraintLayout) rootView, imageButton, textView1,
          textView2, textView3, textView4, statusNavBarBottom, svDragZoomViewContainer, tabLayout,
          calendarView, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the failing id, which is appended
    // to the StringLookup prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
        "").concat(missingId));
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the root unattached while bind runs. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
