/*
 * Gives typed access to the views of the activity_main layout: the business selector, the toolbar
 * and the toolbar's business name text. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up each required child, stops at the first one it cannot find, and otherwise
 * passes all of them to the private constructor. After that the public fields never change, and
 * getRoot() returns the CoordinatorLayout to install as content.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.belvira.R;

@SuppressWarnings("all")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnBusinessSelector;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than searching
   * for a child with this ID.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvToolbarBusinessName;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnBusinessSelector, @NonNull CoordinatorLayout main,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvToolbarBusinessName) {
    this.rootView = rootView;
    this.btnBusinessSelector = btnBusinessSelector;
    this.main = main;
    this.toolbar = toolbar;
    this.tvToolbarBusinessName = tvToolbarBusinessName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout parameters; the root
    // is then added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; a layout without a toolbar, for example, breaks at that check with id equal to
    // R.id.toolbar.
    missingId: {
      id = R.id.btnBusinessSelector;
      LinearLayout btnBusinessSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnBusinessSelector == null) {
        break missingId;
      }

      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarBusinessName;
      TextView tvToolbarBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBusinessName == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, btnBusinessSelector, main,
          toolbar, tvToolbarBusinessName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
