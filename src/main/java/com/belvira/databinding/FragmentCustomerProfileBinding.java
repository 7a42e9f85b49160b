/*
 * Binds the fragment_customer_profile layout, whose root is a ScrollView, to typed references for
 * its header texts, avatar card, editable fields, template card and action buttons. The two
 * inflate overloads create the view tree and pass its root to bind. bind resolves all fifteen
 * children by ID in a fixed order. An instance exists only when every lookup succeeded, so holders
 * can use each field without null checks. After construction the object keeps only references and
 * does no further work.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.belvira.R;

public final class FragmentCustomerProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCopyCardNo;

  @NonNull
  public final MaterialButton btnDeleteCustomer;

  @NonNull
  public final MaterialButton btnSaveProfile;

  @NonNull
  public final MaterialCardView cardProfileAvatar;

  @NonNull
  public final MaterialCardView cardTemplateSetting;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etCardNo;

  @NonNull
  public final TextInputEditText etIdNo;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextView tvCreatedDate;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvHeaderPhone;

  @NonNull
  public final TextView tvProfileAvatar;

  @NonNull
  public final TextView tvTemplatePreference;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmentCustomerProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCopyCardNo, @NonNull MaterialButton btnDeleteCustomer,
      @NonNull MaterialButton btnSaveProfile, @NonNull MaterialCardView cardProfileAvatar,
      @NonNull MaterialCardView cardTemplateSetting, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etCardNo, @NonNull TextInputEditText etIdNo,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
      @NonNull TextView tvCreatedDate, @NonNull TextView tvHeaderName,
      @NonNull TextView tvHeaderPhone, @NonNull TextView tvProfileAvatar,
      @NonNull TextView tvTemplatePreference) {
    this.rootView = rootView;
    this.btnCopyCardNo = btnCopyCardNo;
    this.btnDeleteCustomer = btnDeleteCustomer;
    this.btnSaveProfile = btnSaveProfile;
    this.cardProfileAvatar = cardProfileAvatar;
    this.cardTemplateSetting = cardTemplateSetting;
    this.etAddress = etAddress;
    this.etCardNo = etCardNo;
    this.etIdNo = etIdNo;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tvCreatedDate = tvCreatedDate;
    this.tvHeaderName = tvHeaderName;
    this.tvHeaderPhone = tvHeaderPhone;
    this.tvProfileAvatar = tvProfileAvatar;
    this.tvTemplatePreference = tvTemplatePreference;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params for, and
    // nothing is attached. A caller that adds the view elsewhere must supply suitable params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the new
    // ScrollView rather than parent. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_customer_profile, parent, false);
    // parent must be non-null here; a null parent with attachToParent true fails with a
    // NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerProfileBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its ID, which is then reported.
    int id;
    // The order of the lookups below decides which ID the exception names when several are absent.
    // For example, with both etCardNo and etName absent, the break happens at etCardNo and etName
    // is never searched.
    missingId: {
      id = R.id.btnCopyCardNo;
      // findChildViewById is generic, so the declared local type does the cast. A view of an
      // incompatible class under this ID throws ClassCastException at this assignment rather than
      // reaching the missing-view message.
      MaterialButton btnCopyCardNo = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCardNo == null) {
        break missingId;
      }

      id = R.id.btnDeleteCustomer;
      MaterialButton btnDeleteCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCustomer == null) {
        break missingId;
      }

      id = R.id.btnSaveProfile;
      MaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.cardProfileAvatar;
      MaterialCardView cardProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileAvatar == null) {
        break missingId;
      }

      id = R.id.cardTemplateSetting;
      MaterialCardView cardTemplateSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardTemplateSetting == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCardNo;
      TextInputEditText etCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.etIdNo;
      TextInputEditText etIdNo = ViewBindings.findChildViewById(rootView, id);
      if (etIdNo == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvCreatedDate;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tvHeaderName;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tvHeaderPhone;
      TextView tvHeaderPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPhone == null) {
        break missingId;
      }

      id = R.id.tvProfileAvatar;
      TextView tvProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAvatar == null) {
        break missingId;
      }

      id = R.id.tvTemplatePreference;
      TextView tvTemplatePreference = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplatePreference == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this throws ClassCastException, which is a different
      // exception from the missing-view one. The arguments follow the constructor's parameter
      // order, so adding a view means changing the field, the constructor and this call together.
      return new FragmentCustomerProfileBinding((ScrollView) rootView, btnCopyCardNo,
          btnDeleteCustomer, btnSaveProfile, cardProfileAvatar, cardTemplateSetting, etAddress,
          etCardNo, etIdNo, etName, etPhone, tvCreatedDate, tvHeaderName, tvHeaderPhone,
          tvProfileAvatar, tvTemplatePreference);
    }
    // This line is reached only through a break, so id holds the ID whose lookup returned null.
    // getResourceName renders it in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
