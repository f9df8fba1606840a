/*
 * Gives typed access to a share layout made of an avatar image, an icon and three text views.
 * inflate builds the tree and hands its root to bind. bind finds each child by ID in a fixed order
 * and throws, naming the first missing one. Only bind calls the private constructor, so every
 * instance has all five children.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.view.RadiusImageView;
import com.teltavio.qtmm.views.view.textview.UiTextView;

public final class LayoutShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final UiTextView titleText;

  @NonNull
  public final UiTextView subtitleText;

  @NonNull
  public final UiTextView idText;

  /**
   * The last argument is stored in idText. The argument order here must match the call in bind,
   * because three of the arguments are UiTextViews and a swap would compile.
   */
  private LayoutShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView avatarImage, @NonNull ImageView iconImage,
      @NonNull UiTextView titleText, @NonNull UiTextView subtitleText,
      @NonNull UiTextView descriptionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.idText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that inflate returns the new root for bind rather than the
    // parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(2131558759, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it still names the view that was not
      // found.
      id = 2131362547;
      RadiusImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362626;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364447;
      UiTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364465;
      UiTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The view found under this ID ends up in the idText field.
      id = 2131364540;
      UiTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A non-ConstraintLayout root
      // therefore throws ClassCastException here, not a missing-view error.
      return new LayoutShareBinding((ConstraintLayout) rootView, avatarImage, iconImage, titleText,
          subtitleText, descriptionText);
    }
    // The numeric ID is turned into its resource name, which is appended to the StringLookup text
    // in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get("", "").concat(missingId));
  }
}
