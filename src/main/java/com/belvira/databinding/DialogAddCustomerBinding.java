/*
 * Gives typed access to the ten input views of the dialog_add_customer layout: five
 * TextInputEditText and five TextInputLayout fields under a LinearLayout root. Either inflate
 * overload inflates the layout detached, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each view by id beneath the root and throws NullPointerException naming the
 * first one it cannot find. Otherwise it builds the binding, whose fields callers then read
 * directly.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvira.R;

public final class DialogAddCustomerBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed LinearLayout because bind casts the
   * root to that class, so a layout with any other root class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the private constructor. bind calls that
   * constructor only after each lookup returned non-null, so no field of a built binding is null.
   */
  @NonNull
  public final TextInputEditText etCustomerAddress;

  @NonNull
  public final TextInputEditText etCustomerCardNo;

  @NonNull
  public final TextInputEditText etCustomerIdNo;

  @NonNull
  public final TextInputEditText etCustomerName;

  @NonNull
  public final TextInputEditText etCustomerPhone;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilCardNo;

  @NonNull
  public final TextInputLayout tilIdNo;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  private DialogAddCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCustomerAddress, @NonNull TextInputEditText etCustomerCardNo,
      @NonNull TextInputEditText etCustomerIdNo, @NonNull TextInputEditText etCustomerName,
      @NonNull TextInputEditText etCustomerPhone, @NonNull TextInputLayout tilAddress,
      @NonNull TextInputLayout tilCardNo, @NonNull TextInputLayout tilIdNo,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPhone) {
    this.rootView = rootView;
    this.etCustomerAddress = etCustomerAddress;
    this.etCustomerCardNo = etCustomerCardNo;
    this.etCustomerIdNo = etCustomerIdNo;
    this.etCustomerName = etCustomerName;
    this.etCustomerPhone = etCustomerPhone;
    this.tilAddress = tilAddress;
    this.tilCardNo = tilCardNo;
    this.tilIdNo = tilIdNo;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach it would return the parent
    // rather than the inflated root that bind needs. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_add_customer, parent, false);
    // Attaching happens here by hand instead. If attachToParent is true while parent is null,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCustomerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in this fixed order and id always holds the one being tried, so only the first
    // missing view is reported. If etCustomerCardNo and tilPhone are both absent, the break comes
    // with id equal to R.id.etCustomerCardNo.
    missingId: {
      id = R.id.etCustomerAddress;
      TextInputEditText etCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerAddress == null) {
        break missingId;
      }

      id = R.id.etCustomerCardNo;
      TextInputEditText etCustomerCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerCardNo == null) {
        break missingId;
      }

      id = R.id.etCustomerIdNo;
      TextInputEditText etCustomerIdNo = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerIdNo == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      TextInputEditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etCustomerPhone;
      TextInputEditText etCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.tilCardNo;
      TextInputLayout tilCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tilCardNo == null) {
        break missingId;
      }

      id = R.id.tilIdNo;
      TextInputLayout tilIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tilIdNo == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      return new DialogAddCustomerBinding((LinearLayout) rootView, etCustomerAddress,
          etCustomerCardNo, etCustomerIdNo, etCustomerName, etCustomerPhone, tilAddress, tilCardNo,
          tilIdNo, tilName, tilPhone);
    }
    // getResourceName gives the full package:type/entry name, so in that example the message ends
    // in id/etCustomerCardNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
