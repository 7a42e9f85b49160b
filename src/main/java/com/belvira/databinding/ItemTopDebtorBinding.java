/*
 * Wraps the item_top_debtor layout, a MaterialCardView root with four required TextViews, as
 * final, non-null fields. bind, reached from both inflate overloads, is the only caller of the
 * private constructor, so every field is set once all four views are found.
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

public final class ItemTopDebtorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDebtorAmount;

  @NonNull
  public final TextView tvDebtorName;

  @NonNull
  public final TextView tvDebtorPhone;

  @NonNull
  public final TextView tvRank;

  private ItemTopDebtorBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvDebtorAmount, @NonNull TextView tvDebtorName,
      @NonNull TextView tvDebtorPhone, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.tvDebtorAmount = tvDebtorAmount;
    this.tvDebtorName = tvDebtorName;
    this.tvDebtorPhone = tvDebtorPhone;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the card without container layout params and unattached.
   */
  @NonNull
  public static ItemTopDebtorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so it returns the card rather than parent.
   * attachToParent true adds the card by hand and needs a non-null parent.
   */
  @NonNull
  public static ItemTopDebtorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_debtor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopDebtorBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is set before each search, so the first absent view is the one reported. If only
    // tvDebtorPhone is missing, id is R.id.tvDebtorPhone and the tvRank lookup is skipped.
    missingId: {
      id = R.id.tvDebtorAmount;
      TextView tvDebtorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtorAmount == null) {
        break missingId;
      }

      id = R.id.tvDebtorName;
      TextView tvDebtorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtorName == null) {
        break missingId;
      }

      id = R.id.tvDebtorPhone;
      TextView tvDebtorPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtorPhone == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a root that is not a card throws
      // ClassCastException here instead of the missing-view error.
      return new ItemTopDebtorBinding((MaterialCardView) rootView, tvDebtorAmount, tvDebtorName,
          tvDebtorPhone, tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
