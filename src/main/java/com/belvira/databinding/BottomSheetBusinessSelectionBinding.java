/*
 * Binds the bottom_sheet_business_selection layout to a button that creates a business and a
 * RecyclerView of businesses. inflate builds the tree and calls bind. bind requires both views,
 * reports the first one it cannot find, and wraps them with the LinearLayout root. The fields are
 * final and public, and getRoot() gives the view to display.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvira.R;

@SuppressWarnings("all")
public final class BottomSheetBusinessSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreateBusiness;

  @NonNull
  public final RecyclerView rvBusinesses;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private BottomSheetBusinessSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreateBusiness, @NonNull RecyclerView rvBusinesses) {
    this.rootView = rootView;
    this.btnCreateBusiness = btnCreateBusiness;
    this.rvBusinesses = rvBusinesses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBusinessSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBusinessSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters here, and any attaching happens in the addView
    // call that follows.
    View root = inflater.inflate(R.layout.bottom_sheet_business_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBusinessSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the list, so a layout missing both reports btnCreateBusiness.
    missingId: {
      id = R.id.btnCreateBusiness;
      MaterialButton btnCreateBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBusiness == null) {
        break missingId;
      }

      id = R.id.rvBusinesses;
      RecyclerView rvBusinesses = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinesses == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws ClassCastException.
      return new BottomSheetBusinessSelectionBinding((LinearLayout) rootView, btnCreateBusiness,
          rvBusinesses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
