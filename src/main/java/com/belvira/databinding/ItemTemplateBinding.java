/*
 * Wraps the item_template layout, a MaterialCardView root containing two image buttons, a radio
 * button and four text views, as final, non-null fields. Both inflate overloads end in bind, which
 * is the only caller of the private constructor, so a binding exists only when all seven looked-up
 * children are present. cardTemplate is the root itself, so it and getRoot return the same object.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final MaterialCardView cardTemplate;

  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvActiveBadge;

  @NonNull
  public final TextView tvSummaryPreview;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTxPreview;

  private ItemTemplateBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull MaterialCardView cardTemplate,
      @NonNull RadioButton rbSelected, @NonNull TextView tvActiveBadge,
      @NonNull TextView tvSummaryPreview, @NonNull TextView tvTemplateTitle,
      @NonNull TextView tvTxPreview) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.cardTemplate = cardTemplate;
    this.rbSelected = rbSelected;
    this.tvActiveBadge = tvActiveBadge;
    this.tvSummaryPreview = tvSummaryPreview;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTxPreview = tvTxPreview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the card gets no container layout params and is not attached.
   */
  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, since it would then return parent instead of the card. Attaching
   * is done afterwards by hand, and attachToParent true requires parent to be non-null.
   */
  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each lookup first records its id, so the first absent child decides the message. With
    // btnDelete present and btnEdit absent, id is R.id.btnEdit, and neither the root cast nor the
    // five later lookups run.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The root is used as cardTemplate without a lookup, so id is left unchanged. A root that is
      // not a MaterialCardView throws ClassCastException here, after the two button lookups.
      MaterialCardView cardTemplate = (MaterialCardView) rootView;

      id = R.id.rbSelected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }

      id = R.id.tvActiveBadge;
      TextView tvActiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveBadge == null) {
        break missingId;
      }

      id = R.id.tvSummaryPreview;
      TextView tvSummaryPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPreview == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tvTxPreview;
      TextView tvTxPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvTxPreview == null) {
        break missingId;
      }

      return new ItemTemplateBinding((MaterialCardView) rootView, btnDelete, btnEdit, cardTemplate,
          rbSelected, tvActiveBadge, tvSummaryPreview, tvTemplateTitle, tvTxPreview);
    }
    // The message uses the package:id/entry name of the absent view rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
