/*
 * Wraps the item_business layout, whose root is a MaterialCardView, and exposes nine of its views
 * as final, non-null fields. Both inflate overloads end in bind, which is the only caller of the
 * private constructor, so a binding exists only when all eight looked-up children are present. One
 * field, cardBusinessContainer, is the root itself rather than a descendant, so it and getRoot
 * return the same object.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class ItemBusinessBinding implements ViewBinding {
  /**
   * This is the same object as cardBusinessContainer. bind casts the passed view to
   * MaterialCardView, so a root of another type throws ClassCastException right after the two
   * button lookups, before any card lookup.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteBusiness;

  @NonNull
  public final ImageButton btnEditBusiness;

  @NonNull
  public final MaterialCardView cardBusinessContainer;

  @NonNull
  public final MaterialCardView cardDeleteBusiness;

  @NonNull
  public final MaterialCardView cardEditBusiness;

  @NonNull
  public final MaterialCardView cardIconBg;

  @NonNull
  public final ImageView ivBusinessIcon;

  @NonNull
  public final ImageView ivSelectedCheck;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvBusinessStatus;

  private ItemBusinessBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteBusiness, @NonNull ImageButton btnEditBusiness,
      @NonNull MaterialCardView cardBusinessContainer, @NonNull MaterialCardView cardDeleteBusiness,
      @NonNull MaterialCardView cardEditBusiness, @NonNull MaterialCardView cardIconBg,
      @NonNull ImageView ivBusinessIcon, @NonNull ImageView ivSelectedCheck,
      @NonNull TextView tvBusinessName, @NonNull TextView tvBusinessStatus) {
    this.rootView = rootView;
    this.btnDeleteBusiness = btnDeleteBusiness;
    this.btnEditBusiness = btnEditBusiness;
    this.cardBusinessContainer = cardBusinessContainer;
    this.cardDeleteBusiness = cardDeleteBusiness;
    this.cardEditBusiness = cardEditBusiness;
    this.cardIconBg = cardIconBg;
    this.ivBusinessIcon = ivBusinessIcon;
    this.ivSelectedCheck = ivSelectedCheck;
    this.tvBusinessName = tvBusinessName;
    this.tvBusinessStatus = tvBusinessStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without container layout params and stays
   * unattached.
   */
  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, because attaching there would make it return parent
   * instead of the card. The card is added by hand when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is written before each search, so a break leaves it on the first absent view. For
    // example, with both buttons present but cardDeleteBusiness absent, id equals
    // R.id.cardDeleteBusiness and the five later lookups never run.
    missingId: {
      id = R.id.btnDeleteBusiness;
      ImageButton btnDeleteBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBusiness == null) {
        break missingId;
      }

      id = R.id.btnEditBusiness;
      ImageButton btnEditBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBusiness == null) {
        break missingId;
      }

      // The root is taken as the container card with no lookup and without touching id, so it can
      // never be reported missing.
      MaterialCardView cardBusinessContainer = (MaterialCardView) rootView;

      id = R.id.cardDeleteBusiness;
      MaterialCardView cardDeleteBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cardDeleteBusiness == null) {
        break missingId;
      }

      id = R.id.cardEditBusiness;
      MaterialCardView cardEditBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cardEditBusiness == null) {
        break missingId;
      }

      id = R.id.cardIconBg;
      MaterialCardView cardIconBg = ViewBindings.findChildViewById(rootView, id);
      if (cardIconBg == null) {
        break missingId;
      }

      id = R.id.ivBusinessIcon;
      ImageView ivBusinessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedCheck;
      ImageView ivSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCheck == null) {
        break missingId;
      }

      id = R.id.tvBusinessName;
      TextView tvBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessName == null) {
        break missingId;
      }

      id = R.id.tvBusinessStatus;
      TextView tvBusinessStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessStatus == null) {
        break missingId;
      }

      return new ItemBusinessBinding((MaterialCardView) rootView, btnDeleteBusiness, btnEditBusiness,
          cardBusinessContainer, cardDeleteBusiness, cardEditBusiness, cardIconBg, ivBusinessIcon,
          ivSelectedCheck, tvBusinessName, tvBusinessStatus);
    }
    // getResourceName gives a name of the form package:id/entry, so the thrown message names the
    // absent element instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
