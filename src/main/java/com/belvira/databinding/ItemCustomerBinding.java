/*
 * Wraps the item_customer layout, a MaterialCardView root holding seven required descendants, as
 * final, non-null view fields. Both inflate overloads end in bind, which is the only caller of the
 * private constructor, so a binding never exists with a missing view.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardAvatar;

  @NonNull
  public final MaterialCardView cardBalancePill;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceStatus;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  private ItemCustomerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardAvatar, @NonNull MaterialCardView cardBalancePill,
      @NonNull TextView tvAvatar, @NonNull TextView tvBalanceAmount,
      @NonNull TextView tvBalanceStatus, @NonNull TextView tvCustomerName,
      @NonNull TextView tvCustomerPhone) {
    this.rootView = rootView;
    this.cardAvatar = cardAvatar;
    this.cardBalancePill = cardBalancePill;
    this.tvAvatar = tvAvatar;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceStatus = tvBalanceStatus;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and left unattached for
   * the caller to place.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false inside inflate, so the returned view is the card itself. When
   * attachToParent is true the card is added by hand, and parent must then be non-null.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in field order and id is set before each one. If cardAvatar and cardBalancePill
    // exist but tvAvatar does not, the break leaves id at R.id.tvAvatar and the four text lookups
    // after it are skipped.
    missingId: {
      id = R.id.cardAvatar;
      MaterialCardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.cardBalancePill;
      MaterialCardView cardBalancePill = ViewBindings.findChildViewById(rootView, id);
      if (cardBalancePill == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceStatus;
      TextView tvBalanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceStatus == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvCustomerPhone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a card
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ItemCustomerBinding((MaterialCardView) rootView, cardAvatar, cardBalancePill,
          tvAvatar, tvBalanceAmount, tvBalanceStatus, tvCustomerName, tvCustomerPhone);
    }
    // The message carries the resource name in the form package:id/entry, so a layout missing
    // tvAvatar reports that name instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
