/*
 * Wraps the inflated dialog_select_customer_template layout and holds direct references to its
 * button, warning card, list and title view. Callers either go through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each child by ID under the root and builds the object only when all four are found;
 * otherwise it throws, naming the first ID it could not find.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class DialogSelectCustomerTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnManageTemplates;

  @NonNull
  public final MaterialCardView cardOverrideWarning;

  @NonNull
  public final RecyclerView rvChoices;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogSelectCustomerTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnManageTemplates, @NonNull MaterialCardView cardOverrideWarning,
      @NonNull RecyclerView rvChoices, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnManageTemplates = btnManageTemplates;
    this.cardOverrideWarning = cardOverrideWarning;
    this.rvChoices = rvChoices;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCustomerTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root gets layout params suited to that
   * container. Attaching is left to addView because inflating with attach set to true would return
   * the parent instead of the new root, and bind needs the new root.
   */
  @NonNull
  public static DialogSelectCustomerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_customer_template, parent, false);
    // On this branch parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCustomerTemplateBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.btnManageTemplates;
      MaterialButton btnManageTemplates = ViewBindings.findChildViewById(rootView, id);
      if (btnManageTemplates == null) {
        break missingId;
      }

      id = R.id.cardOverrideWarning;
      MaterialCardView cardOverrideWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardOverrideWarning == null) {
        break missingId;
      }

      id = R.id.rvChoices;
      RecyclerView rvChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvChoices == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DialogSelectCustomerTemplateBinding((LinearLayout) rootView,
          btnManageTemplates, cardOverrideWarning, rvChoices, tvDialogTitle);
    }
    // Example: if rvChoices is absent, id still holds R.id.rvChoices at the break and
    // tvDialogTitle is never searched. getResourceName turns the int into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
