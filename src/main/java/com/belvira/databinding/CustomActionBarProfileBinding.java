/*
 * Binds the custom_action_bar_profile layout, exposing an avatar card, the text shown in the
 * avatar and a name text. inflate creates the view tree and hands it to bind. bind finds the three
 * children in order and throws on the first one missing. Otherwise it wraps them with the
 * LinearLayout root, which callers reach through getRoot().
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

@SuppressWarnings("all")
public final class CustomActionBarProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardAbAvatar;

  @NonNull
  public final TextView tvAbAvatar;

  @NonNull
  public final TextView tvAbName;

  /**
   * Only bind reaches this constructor, once all three lookups have returned views, so the public
   * fields are never null.
   */
  private CustomActionBarProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardAbAvatar, @NonNull TextView tvAbAvatar,
      @NonNull TextView tvAbName) {
    this.rootView = rootView;
    this.cardAbAvatar = cardAbAvatar;
    this.tvAbAvatar = tvAbAvatar;
    this.tvAbName = tvAbName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionBarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionBarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters; attaching, when asked for, happens separately
    // through addView.
    View root = inflater.inflate(R.layout.custom_action_bar_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionBarProfileBinding bind(@NonNull View rootView) {
    int id;
    // The card is checked first, then the two text views, so a layout missing both tvAbAvatar and
    // tvAbName reports tvAbAvatar.
    missingId: {
      id = R.id.cardAbAvatar;
      MaterialCardView cardAbAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAbAvatar == null) {
        break missingId;
      }

      id = R.id.tvAbAvatar;
      TextView tvAbAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAbAvatar == null) {
        break missingId;
      }

      id = R.id.tvAbName;
      TextView tvAbName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbName == null) {
        break missingId;
      }

      // The top-level view of the layout must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new CustomActionBarProfileBinding((LinearLayout) rootView, cardAbAvatar, tvAbAvatar,
          tvAbName);
    }
    // Reached only through a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
