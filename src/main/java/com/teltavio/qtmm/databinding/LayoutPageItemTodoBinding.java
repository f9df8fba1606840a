/*
 * Exposes a CardView held in the field root through getRoot, its only method, without child
 * fields.
 */
package com.teltavio.qtmm.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutPageItemTodoBinding implements ViewBinding {
  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
