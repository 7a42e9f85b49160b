/*
 * Gives typed access to the views of the dialog_edit_template layout under a ScrollView root: five
 * Chip fields, a ChipGroup, three TextInputEditText fields and a TextView. The inflate overloads
 * inflate the layout without attaching it, add it to a parent only when asked, and pass the root
 * to bind. bind finds each view by id beneath the root in a fixed order. It throws
 * NullPointerException naming the first missing id, and otherwise builds the binding through the
 * private constructor.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.belvira.R;

public final class DialogEditTemplateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot with its ScrollView type. That type rests on the cast in bind,
   * which throws ClassCastException if the layout's root is another class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Chip chipAmount;

  @NonNull
  public final Chip chipBalance;

  /**
   * Looked up by its own id like the chips. bind does not check that the five Chip fields sit
   * inside this group, only that each exists somewhere beneath the root.
   */
  @NonNull
  public final ChipGroup chipGroupPlaceholders;

  @NonNull
  public final Chip chipName;

  @NonNull
  public final Chip chipNote;

  @NonNull
  public final Chip chipType;

  @NonNull
  public final TextInputEditText etSummaryTemplate;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputEditText etTxTemplate;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogEditTemplateBinding(@NonNull ScrollView rootView, @NonNull Chip chipAmount,
      @NonNull Chip chipBalance, @NonNull ChipGroup chipGroupPlaceholders, @NonNull Chip chipName,
      @NonNull Chip chipNote, @NonNull Chip chipType,
      @NonNull TextInputEditText etSummaryTemplate, @NonNull TextInputEditText etTitle,
      @NonNull TextInputEditText etTxTemplate, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.chipAmount = chipAmount;
    this.chipBalance = chipBalance;
    this.chipGroupPlaceholders = chipGroupPlaceholders;
    this.chipName = chipName;
    this.chipNote = chipNote;
    this.chipType = chipType;
    this.etSummaryTemplate = etSummaryTemplate;
    this.etTitle = etTitle;
    this.etTxTemplate = etTxTemplate;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated ScrollView rather
    // than the parent. The parent, if any, only supplies layout params before the manual addView
    // below.
    View root = inflater.inflate(R.layout.dialog_edit_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTemplateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id is set before every lookup, so at a break it holds the missing view's id. If chipBalance
    // and etTitle are both absent, only chipBalance is reported, because it is checked first.
    missingId: {
      id = R.id.chipAmount;
      Chip chipAmount = ViewBindings.findChildViewById(rootView, id);
      if (chipAmount == null) {
        break missingId;
      }

      id = R.id.chipBalance;
      Chip chipBalance = ViewBindings.findChildViewById(rootView, id);
      if (chipBalance == null) {
        break missingId;
      }

      id = R.id.chipGroupPlaceholders;
      ChipGroup chipGroupPlaceholders = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPlaceholders == null) {
        break missingId;
      }

      id = R.id.chipName;
      Chip chipName = ViewBindings.findChildViewById(rootView, id);
      if (chipName == null) {
        break missingId;
      }

      id = R.id.chipNote;
      Chip chipNote = ViewBindings.findChildViewById(rootView, id);
      if (chipNote == null) {
        break missingId;
      }

      id = R.id.chipType;
      Chip chipType = ViewBindings.findChildViewById(rootView, id);
      if (chipType == null) {
        break missingId;
      }

      id = R.id.etSummaryTemplate;
      TextInputEditText etSummaryTemplate = ViewBindings.findChildViewById(rootView, id);
      if (etSummaryTemplate == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etTxTemplate;
      TextInputEditText etTxTemplate = ViewBindings.findChildViewById(rootView, id);
      if (etTxTemplate == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The remaining risk is the cast of rootView to
      // ScrollView.
      return new DialogEditTemplateBinding((ScrollView) rootView, chipAmount, chipBalance,
          chipGroupPlaceholders, chipName, chipNote, chipType, etSummaryTemplate, etTitle,
          etTxTemplate, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
