/*
 * Binds the fragment_first layout, rooted in a CoordinatorLayout, to references for a customer
 * search field, a customer list, a net balance summary, an add-customer button and two empty-state
 * panels with animation views. inflate creates the tree and calls bind. bind resolves fifteen
 * children by ID in a fixed order and either returns a fully populated object or throws a
 * NullPointerException naming the first ID not found. The class keeps only these references and
 * the root; it sets no content, visibility or listeners on them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvira.R;

public final class FragmentFirstBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, typed as CoordinatorLayout by the cast there, and it
   * is what getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCreateBusinessStart;

  @NonNull
  public final MaterialCardView cardNetBalance;

  @NonNull
  public final MaterialCardView cardNetStatusBadge;

  @NonNull
  public final MaterialCardView cardSummary;

  /**
   * The edit text and its TextInputLayout are bound as separate fields. Text is read and written
   * on this one, while hint, error and end icon belong to the layout.
   */
  @NonNull
  public final TextInputEditText etSearchCustomer;

  @NonNull
  public final ExtendedFloatingActionButton fabAddCustomer;

  @NonNull
  public final LinearLayout layoutNetBalanceBg;

  @NonNull
  public final LinearLayout layoutNoBusiness;

  @NonNull
  public final LottieAnimationView lottieEmptyCustomers;

  @NonNull
  public final LottieAnimationView lottieNoBusiness;

  @NonNull
  public final RecyclerView rvCustomers;

  @NonNull
  public final TextInputLayout tilSearch;

  /**
   * This field is bound as a LinearLayout, so TextView methods such as setText are not available
   * on it.
   */
  @NonNull
  public final LinearLayout tvEmptyState;

  @NonNull
  public final TextView tvNetBalanceValue;

  @NonNull
  public final TextView tvNetStatusBadge;

  /**
   * Private, so instances come only from bind, after all fifteen references have been checked
   * against null.
   */
  private FragmentFirstBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCreateBusinessStart, @NonNull MaterialCardView cardNetBalance,
      @NonNull MaterialCardView cardNetStatusBadge, @NonNull MaterialCardView cardSummary,
      @NonNull TextInputEditText etSearchCustomer,
      @NonNull ExtendedFloatingActionButton fabAddCustomer,
      @NonNull LinearLayout layoutNetBalanceBg, @NonNull LinearLayout layoutNoBusiness,
      @NonNull LottieAnimationView lottieEmptyCustomers,
      @NonNull LottieAnimationView lottieNoBusiness, @NonNull RecyclerView rvCustomers,
      @NonNull TextInputLayout tilSearch, @NonNull LinearLayout tvEmptyState,
      @NonNull TextView tvNetBalanceValue, @NonNull TextView tvNetStatusBadge) {
    this.rootView = rootView;
    this.btnCreateBusinessStart = btnCreateBusinessStart;
    this.cardNetBalance = cardNetBalance;
    this.cardNetStatusBadge = cardNetStatusBadge;
    this.cardSummary = cardSummary;
    this.etSearchCustomer = etSearchCustomer;
    this.fabAddCustomer = fabAddCustomer;
    this.layoutNetBalanceBg = layoutNetBalanceBg;
    this.layoutNoBusiness = layoutNoBusiness;
    this.lottieEmptyCustomers = lottieEmptyCustomers;
    this.lottieNoBusiness = lottieNoBusiness;
    this.rvCustomers = rvCustomers;
    this.tilSearch = tilSearch;
    this.tvEmptyState = tvEmptyState;
    this.tvNetBalanceValue = tvNetBalanceValue;
    this.tvNetStatusBadge = tvNetStatusBadge;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new CoordinatorLayout instead of
    // parent. parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    // parent must be non-null on this branch; a null parent with attachToParent true throws a
    // NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its ID, which is then reported.
    int id;
    // Example: if lottieEmptyCustomers is absent, the eight lookups before it succeed, id stops at
    // R.id.lottieEmptyCustomers, and the six after it are never searched.
    missingId: {
      id = R.id.btnCreateBusinessStart;
      // findChildViewById is generic, so the cast to the declared local type happens at this
      // assignment. A view of an incompatible class under this ID throws ClassCastException here.
      MaterialButton btnCreateBusinessStart = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBusinessStart == null) {
        break missingId;
      }

      id = R.id.cardNetBalance;
      MaterialCardView cardNetBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardNetBalance == null) {
        break missingId;
      }

      id = R.id.cardNetStatusBadge;
      MaterialCardView cardNetStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardNetStatusBadge == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      MaterialCardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.etSearchCustomer;
      TextInputEditText etSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCustomer == null) {
        break missingId;
      }

      id = R.id.fabAddCustomer;
      ExtendedFloatingActionButton fabAddCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCustomer == null) {
        break missingId;
      }

      id = R.id.layoutNetBalanceBg;
      LinearLayout layoutNetBalanceBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetBalanceBg == null) {
        break missingId;
      }

      id = R.id.layoutNoBusiness;
      LinearLayout layoutNoBusiness = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoBusiness == null) {
        break missingId;
      }

      id = R.id.lottieEmptyCustomers;
      LottieAnimationView lottieEmptyCustomers = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmptyCustomers == null) {
        break missingId;
      }

      id = R.id.lottieNoBusiness;
      LottieAnimationView lottieNoBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoBusiness == null) {
        break missingId;
      }

      id = R.id.rvCustomers;
      RecyclerView rvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomers == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      LinearLayout tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvNetBalanceValue;
      TextView tvNetBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNetBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvNetStatusBadge;
      TextView tvNetStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNetStatusBadge == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here. The arguments
      // follow the constructor's order, so adding a view means changing the field, the constructor
      // and this call together.
      return new FragmentFirstBinding((CoordinatorLayout) rootView, btnCreateBusinessStart,
          cardNetBalance, cardNetStatusBadge, cardSummary, etSearchCustomer, fabAddCustomer,
          layoutNetBalanceBg, layoutNoBusiness, lottieEmptyCustomers, lottieNoBusiness, rvCustomers,
          tilSearch, tvEmptyState, tvNetBalanceValue, tvNetStatusBadge);
    }
    // This line is reached only through a break, so id names the lookup that returned null.
    // getResourceName gives its package-qualified form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
