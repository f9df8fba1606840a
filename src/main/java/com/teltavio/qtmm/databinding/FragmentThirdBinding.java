/*
 * Turns the fragment layout's view tree into typed view references. inflate builds the tree from a
 * layout resource and passes its root to bind. bind looks up each required child by resource ID.
 * If a child is missing, bind stops at the first one and throws with that ID's resource name. The
 * constructor is private, so instances come only from bind, and each instance wraps exactly one
 * tree whose root getRoot returns.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimm.tanx.ui.R;

public final class FragmentThirdBinding implements ViewBinding {
  /**
   * Root of the wrapped tree. It is returned by getRoot, and bind casts it to ConstraintLayout, so
   * a layout with another root type fails in bind rather than later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout infoCard;

  @NonNull
  public final ConstraintLayout layoutFifth;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutFourth;

  @NonNull
  public final ConstraintLayout layoutSix;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvUcenter;

  /**
   * Assigns the root and the ten public fields from the matching arguments. Many arguments share a
   * type, so a swapped argument in the call from bind would still compile; keep both lists in the
   * same order.
   */
  private FragmentThirdBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvVersion,
      @NonNull CardView cvCc, @NonNull CardView cvCollection, @NonNull CardView cvIntegral,
      @NonNull CardView cvLogin, @NonNull CardView cvMessage, @NonNull CardView cvTodo,
      @NonNull ConstraintLayout infoCard, @NonNull ConstraintLayout layoutFifth,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutFourth,
      @NonNull ConstraintLayout layoutSix, @NonNull ConstraintLayout layoutThird,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView tvContent, @NonNull TextView tvHint,
      @NonNull TextView tvInfo, @NonNull TextView tvTitle, @NonNull TextView tvUcenter) {
    this.rootView = rootView;
    this.infoCard = infoCard;
    this.layoutFifth = layoutFifth;
    this.layoutFirst = layoutFirst;
    this.layoutFourth = layoutFourth;
    this.layoutSix = layoutSix;
    this.layoutThird = layoutThird;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvInfo = tvInfo;
    this.tvUcenter = tvUcenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the new root itself rather than the
    // parent. The parent is still passed so the root gets layout params suited to that parent.
    View root = inflater.inflate(2131558533, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    // Every failed lookup breaks out of this block to the error path below; the only normal exit
    // is the return at its end.
    missingId: {
      // id is set before each lookup so it names the view being searched. For example, if this
      // card is absent, id is still 2131362088 when the error is built.
      id = 2131362088;
      CardView cvVersion = ViewBindings.findChildViewById(rootView, id);
      if (cvVersion == null) {
        break missingId;
      }

      id = 2131362089;
      CardView cvCc = ViewBindings.findChildViewById(rootView, id);
      if (cvCc == null) {
        break missingId;
      }

      id = 2131362090;
      CardView cvCollection = ViewBindings.findChildViewById(rootView, id);
      if (cvCollection == null) {
        break missingId;
      }

      id = 2131362091;
      CardView cvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (cvIntegral == null) {
        break missingId;
      }

      id = 2131362092;
      CardView cvLogin = ViewBindings.findChildViewById(rootView, id);
      if (cvLogin == null) {
        break missingId;
      }

      id = 2131362093;
      CardView cvMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvMessage == null) {
        break missingId;
      }

      id = 2131362094;
      CardView cvTodo = ViewBindings.findChildViewById(rootView, id);
      if (cvTodo == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If the seven cards are found but this one is not, the break
      // leaves id at 2131362167, and the later views are never searched.
      id = 2131362167;
      ConstraintLayout infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = 2131362168;
      ConstraintLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = 2131362169;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131362170;
      ConstraintLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = 2131362171;
      ConstraintLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = 2131362172;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // Not a lookup, so id is not updated: this is the root itself, cast. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the text views are searched.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = 2131364445;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = 2131364476;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = 2131364527;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The ID comes from the imported R class instead of a literal, but it gets the same null
      // check as the others.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131364538;
      TextView tvUcenter = ViewBindings.findChildViewById(rootView, id);
      if (tvUcenter == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new FragmentThirdBinding((ConstraintLayout) rootView, cvVersion, cvCc, cvCollection,
          cvIntegral, cvLogin, cvMessage, cvTodo, infoCard, layoutFifth, layoutFirst, layoutFourth,
          layoutSix, layoutThird, mainLayout, tvContent, tvHint, tvInfo, tvTitle, tvUcenter);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the error names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringLookup text followed by that name. A missing view therefore fails
    // here instead of leaving a field null.
    throw new NullPointerException(StringLookup.get("", "").concat(missingId));
  }
}
