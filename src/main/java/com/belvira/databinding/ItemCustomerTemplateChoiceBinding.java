/*
 * Wraps the item_customer_template_choice layout, a MaterialCardView root with a radio button and
 * three text views beneath it, as final, non-null fields. bind, reached from both inflate
 * overloads, is the only caller of the private constructor. cardChoice is the root itself, so it
 * and getRoot return one object.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class ItemCustomerTemplateChoiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardChoice;

  @NonNull
  public final RadioButton rbChoice;

  @NonNull
  public final TextView tvChoicePreview;

  @NonNull
  public final TextView tvChoiceTitle;

  @NonNull
  public final TextView tvDefaultBadge;

  private ItemCustomerTemplateChoiceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardChoice, @NonNull RadioButton rbChoice,
      @NonNull TextView tvChoicePreview, @NonNull TextView tvChoiceTitle,
      @NonNull TextView tvDefaultBadge) {
    this.rootView = rootView;
    this.cardChoice = cardChoice;
    this.rbChoice = rbChoice;
    this.tvChoicePreview = tvChoicePreview;
    this.tvChoiceTitle = tvChoiceTitle;
    this.tvDefaultBadge = tvDefaultBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root without container layout params and unattached.
   */
  @NonNull
  public static ItemCustomerTemplateChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand so that the inflater returns the card rather than parent.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemCustomerTemplateChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_template_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerTemplateChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root cast runs first, before id is ever set, so a root of another type fails with
      // ClassCastException before any lookup. The root needs no search and can never be reported
      // missing.
      MaterialCardView cardChoice = (MaterialCardView) rootView;

      // Order matters for the message: if rbChoice is absent, id stays R.id.rbChoice and the three
      // text lookups are skipped.
      id = R.id.rbChoice;
      RadioButton rbChoice = ViewBindings.findChildViewById(rootView, id);
      if (rbChoice == null) {
        break missingId;
      }

      id = R.id.tvChoicePreview;
      TextView tvChoicePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvChoicePreview == null) {
        break missingId;
      }

      id = R.id.tvChoiceTitle;
      TextView tvChoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceTitle == null) {
        break missingId;
      }

      id = R.id.tvDefaultBadge;
      TextView tvDefaultBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultBadge == null) {
        break missingId;
      }

      return new ItemCustomerTemplateChoiceBinding((MaterialCardView) rootView, cardChoice, rbChoice,
          tvChoicePreview, tvChoiceTitle, tvDefaultBadge);
    }
    // getResourceName maps id to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
