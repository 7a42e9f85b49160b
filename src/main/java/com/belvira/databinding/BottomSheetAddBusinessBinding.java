/*
 * Binds the bottom_sheet_add_business layout so callers can reach its title, the three text-input
 * layouts with their edit fields for name, address and phone, and the save button. Control always
 * runs from inflate to bind, and bind is also usable on a view tree inflated elsewhere. bind
 * checks the eight IDs in a fixed order and throws on the first one missing. Only when all eight
 * are present does it build the binding around a LinearLayout root. Callers read and write the
 * public fields directly, and getRoot() supplies the view to show.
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
public final class BottomSheetAddBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveBusiness;

  @NonNull
  public final TextInputEditText etBusinessAddress;

  @NonNull
  public final TextInputEditText etBusinessName;

  @NonNull
  public final TextInputEditText etBusinessPhone;

  @NonNull
  public final TextInputLayout tilBusinessAddress;

  @NonNull
  public final TextInputLayout tilBusinessName;

  @NonNull
  public final TextInputLayout tilBusinessPhone;

  @NonNull
  public final TextView tvSheetTitle;

  /**
   * Reached only from bind after every lookup returned non-null, so every public field is non-null
   * for the life of the binding.
   */
  private BottomSheetAddBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveBusiness, @NonNull TextInputEditText etBusinessAddress,
      @NonNull TextInputEditText etBusinessName, @NonNull TextInputEditText etBusinessPhone,
      @NonNull TextInputLayout tilBusinessAddress, @NonNull TextInputLayout tilBusinessName,
      @NonNull TextInputLayout tilBusinessPhone, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnSaveBusiness = btnSaveBusiness;
    this.etBusinessAddress = etBusinessAddress;
    this.etBusinessName = etBusinessName;
    this.etBusinessPhone = etBusinessPhone;
    this.tilBusinessAddress = tilBusinessAddress;
    this.tilBusinessName = tilBusinessName;
    this.tilBusinessPhone = tilBusinessPhone;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root receives no layout parameters from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters, with attaching left to the explicit
    // addView call below.
    View root = inflater.inflate(R.layout.bottom_sheet_add_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddBusinessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so only the first absent view is reported; if both
    // etBusinessName and tvSheetTitle were missing, the message would name etBusinessName, because
    // that check comes first.
    missingId: {
      id = R.id.btnSaveBusiness;
      MaterialButton btnSaveBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBusiness == null) {
        break missingId;
      }

      id = R.id.etBusinessAddress;
      TextInputEditText etBusinessAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessAddress == null) {
        break missingId;
      }

      id = R.id.etBusinessName;
      TextInputEditText etBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessName == null) {
        break missingId;
      }

      id = R.id.etBusinessPhone;
      TextInputEditText etBusinessPhone = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessPhone == null) {
        break missingId;
      }

      id = R.id.tilBusinessAddress;
      TextInputLayout tilBusinessAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilBusinessAddress == null) {
        break missingId;
      }

      id = R.id.tilBusinessName;
      TextInputLayout tilBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tilBusinessName == null) {
        break missingId;
      }

      id = R.id.tilBusinessPhone;
      TextInputLayout tilBusinessPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilBusinessPhone == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout, and any other type
      // throws ClassCastException here.
      return new BottomSheetAddBusinessBinding((LinearLayout) rootView, btnSaveBusiness,
          etBusinessAddress, etBusinessName, etBusinessPhone, tilBusinessAddress, tilBusinessName,
          tilBusinessPhone, tvSheetTitle);
    }
    // getResourceName turns the numeric ID stored by the failed lookup into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
