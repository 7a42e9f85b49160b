/*
 * Binds the bottom_sheet_add_customer layout, exposing a title, a save button and five pairs of
 * TextInputLayout and TextInputEditText for address, card number, ID number, name and phone. The
 * inflate overloads create the view tree and delegate to bind. bind searches for all twelve child
 * views one after another, and the first missing one aborts the whole binding with a
 * NullPointerException that carries its resource name. A successful call returns an object whose
 * public fields are fixed references into that one tree. getRoot() hands back the LinearLayout at
 * the top.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvira.R;

@SuppressWarnings("all")
public final class BottomSheetAddCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveCustomer;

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
  public final TextInputLayout tilCustomerAddress;

  @NonNull
  public final TextInputLayout tilCustomerCardNo;

  @NonNull
  public final TextInputLayout tilCustomerIdNo;

  @NonNull
  public final TextInputLayout tilCustomerName;

  @NonNull
  public final TextInputLayout tilCustomerPhone;

  @NonNull
  public final TextView tvSheetTitle;

  /**
   * Private so that instances come only from bind, which guarantees the twelve non-null views
   * before this assignment runs.
   */
  private BottomSheetAddCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveCustomer, @NonNull TextInputEditText etCustomerAddress,
      @NonNull TextInputEditText etCustomerCardNo, @NonNull TextInputEditText etCustomerIdNo,
      @NonNull TextInputEditText etCustomerName, @NonNull TextInputEditText etCustomerPhone,
      @NonNull TextInputLayout tilCustomerAddress, @NonNull TextInputLayout tilCustomerCardNo,
      @NonNull TextInputLayout tilCustomerIdNo, @NonNull TextInputLayout tilCustomerName,
      @NonNull TextInputLayout tilCustomerPhone, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnSaveCustomer = btnSaveCustomer;
    this.etCustomerAddress = etCustomerAddress;
    this.etCustomerCardNo = etCustomerCardNo;
    this.etCustomerIdNo = etCustomerIdNo;
    this.etCustomerName = etCustomerName;
    this.etCustomerPhone = etCustomerPhone;
    this.tilCustomerAddress = tilCustomerAddress;
    this.tilCustomerCardNo = tilCustomerCardNo;
    this.tilCustomerIdNo = tilCustomerIdNo;
    this.tilCustomerName = tilCustomerName;
    this.tilCustomerPhone = tilCustomerPhone;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added through addView so that
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.bottom_sheet_add_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddCustomerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so on failure it always
    // holds the ID of the view that was just found missing.
    missingId: {
      id = R.id.btnSaveCustomer;
      MaterialButton btnSaveCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCustomer == null) {
        break missingId;
      }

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

      // The TextInputLayout lookups follow all five edit-field lookups, so when a whole field pair
      // is absent the error names the edit field, for example etCustomerPhone rather than
      // tilCustomerPhone.
      id = R.id.tilCustomerAddress;
      TextInputLayout tilCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tilCustomerCardNo;
      TextInputLayout tilCustomerCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerCardNo == null) {
        break missingId;
      }

      id = R.id.tilCustomerIdNo;
      TextInputLayout tilCustomerIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerIdNo == null) {
        break missingId;
      }

      id = R.id.tilCustomerName;
      TextInputLayout tilCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerName == null) {
        break missingId;
      }

      id = R.id.tilCustomerPhone;
      TextInputLayout tilCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so the top-level view in the layout must be
      // a LinearLayout or this line throws ClassCastException.
      return new BottomSheetAddCustomerBinding((LinearLayout) rootView, btnSaveCustomer,
          etCustomerAddress, etCustomerCardNo, etCustomerIdNo, etCustomerName, etCustomerPhone,
          tilCustomerAddress, tilCustomerCardNo, tilCustomerIdNo, tilCustomerName, tilCustomerPhone,
          tvSheetTitle);
    }
    // Runs only after a break out of the labeled block, because a complete lookup returns before
    // reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
