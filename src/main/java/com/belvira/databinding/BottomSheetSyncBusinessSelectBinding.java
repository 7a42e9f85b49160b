/*
 * Binds the bottom_sheet_sync_business_select layout, exposing a confirm button, a select-all
 * button and a LinearLayout that holds the business list. Both inflate overloads build the view
 * tree and pass it to bind. bind requires all three views, stops at the first one it cannot find,
 * and throws with that view's resource name. Otherwise it returns a binding whose final public
 * fields point into that tree, with getRoot() giving the top LinearLayout.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvira.R;

@SuppressWarnings("all")
public final class BottomSheetSyncBusinessSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmSelection;

  @NonNull
  public final Button btnSelectAll;

  /**
   * A plain LinearLayout rather than a list widget, so whatever fills it must add child views to
   * it directly.
   */
  @NonNull
  public final LinearLayout layoutBusinessListContainer;

  private BottomSheetSyncBusinessSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmSelection, @NonNull Button btnSelectAll,
      @NonNull LinearLayout layoutBusinessListContainer) {
    this.rootView = rootView;
    this.btnConfirmSelection = btnConfirmSelection;
    this.btnSelectAll = btnSelectAll;
    this.layoutBusinessListContainer = layoutBusinessListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSyncBusinessSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSyncBusinessSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView means bind always receives the
    // new root, never the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_sync_business_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSyncBusinessSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go confirm button, select-all button, then container, and the error names the first
    // one missing in that order.
    missingId: {
      id = R.id.btnConfirmSelection;
      Button btnConfirmSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSelection == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.layoutBusinessListContainer;
      LinearLayout layoutBusinessListContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessListContainer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new BottomSheetSyncBusinessSelectBinding((LinearLayout) rootView, btnConfirmSelection,
          btnSelectAll, layoutBusinessListContainer);
    }
    // id still holds the ID stored just before the failed lookup, which getResourceName turns into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
