/*
 * Inflates the item_transaction layout, or wraps an already inflated copy, and holds typed
 * references to its root FrameLayout, two card views and four text views. Both inflate overloads
 * end in bind, which looks up each child by id and either builds the instance or throws naming the
 * first absent view. Callers reach the row through the public fields and getRoot.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardTransaction;

  @NonNull
  public final MaterialCardView cardTypeBadge;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionNote;

  @NonNull
  public final TextView tvTypeBadge;

  private ItemTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardTransaction, @NonNull MaterialCardView cardTypeBadge,
      @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionDate,
      @NonNull TextView tvTransactionNote, @NonNull TextView tvTypeBadge) {
    this.rootView = rootView;
    this.cardTransaction = cardTransaction;
    this.cardTypeBadge = cardTypeBadge;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionNote = tvTransactionNote;
    this.tvTypeBadge = tvTypeBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView gives the same lookups either way, since they search only
    // below root.
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.cardTransaction;
      // The checks run in field order, so when several views are absent, the first one in this
      // sequence is the one reported.
      MaterialCardView cardTransaction = ViewBindings.findChildViewById(rootView, id);
      if (cardTransaction == null) {
        break missingId;
      }

      id = R.id.cardTypeBadge;
      MaterialCardView cardTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionDate;
      TextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionNote;
      TextView tvTransactionNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionNote == null) {
        break missingId;
      }

      id = R.id.tvTypeBadge;
      TextView tvTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeBadge == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemTransactionBinding((FrameLayout) rootView, cardTransaction, cardTypeBadge,
          tvTransactionAmount, tvTransactionDate, tvTransactionNote, tvTypeBadge);
    }
    // For example, if only tvTransactionDate is absent, id still holds R.id.tvTransactionDate and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
