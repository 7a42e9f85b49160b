/*
 * Gives typed access to the twenty-one views of the dialog_add_transaction layout under a
 * MaterialCardView root: buttons, cards, checkboxes, chips, text fields and text views. Either
 * inflate overload inflates the layout without attaching it, adds it to the parent only on
 * request, and passes the root to bind. bind looks up every view by id beneath that root in a
 * fixed order and throws NullPointerException naming the first id it cannot find. Otherwise it
 * hands all references to the private constructor, and callers read the public fields directly.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvira.R;

public final class DialogAddTransactionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed MaterialCardView because bind casts the
   * inflated root to that class, so the layout's root must be a MaterialCardView or bind fails
   * with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The public fields are final and assigned only by the private constructor, which bind reaches
   * only after every lookup succeeded. None of them is ever null on a built binding.
   */
  @NonNull
  public final ImageButton btnCloseDialog;

  @NonNull
  public final MaterialButton btnSaveTransaction;

  @NonNull
  public final MaterialCardView cardAmountContainer;

  @NonNull
  public final MaterialCardView cardOptionSms;

  @NonNull
  public final MaterialCardView cardOptionWhatsApp;

  @NonNull
  public final MaterialCardView cardTransactionDate;

  @NonNull
  public final MaterialCheckBox cbSendSms;

  @NonNull
  public final MaterialCheckBox cbSendWhatsApp;

  @NonNull
  public final Chip chipNote1;

  @NonNull
  public final Chip chipNote2;

  @NonNull
  public final Chip chipNote3;

  /**
   * Declared as a plain EditText, unlike etNote, so bind accepts any EditText subclass under this
   * id.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextInputEditText etNote;

  @NonNull
  public final LinearLayout layoutDialogHeader;

  @NonNull
  public final TextInputLayout tilNote;

  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final TextView tvCustomerSubtitle;

  @NonNull
  public final TextView tvDateIcon;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvHeaderBadge;

  @NonNull
  public final TextView tvTransactionDateValue;

  /**
   * Only stores the references it receives; bind is its sole caller and does all lookup and
   * checking.
   */
  private DialogAddTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnCloseDialog, @NonNull MaterialButton btnSaveTransaction,
      @NonNull MaterialCardView cardAmountContainer, @NonNull MaterialCardView cardOptionSms,
      @NonNull MaterialCardView cardOptionWhatsApp, @NonNull MaterialCardView cardTransactionDate,
      @NonNull MaterialCheckBox cbSendSms, @NonNull MaterialCheckBox cbSendWhatsApp,
      @NonNull Chip chipNote1, @NonNull Chip chipNote2, @NonNull Chip chipNote3,
      @NonNull EditText etAmount, @NonNull TextInputEditText etNote,
      @NonNull LinearLayout layoutDialogHeader, @NonNull TextInputLayout tilNote,
      @NonNull TextView tvCurrencySymbol, @NonNull TextView tvCustomerSubtitle,
      @NonNull TextView tvDateIcon, @NonNull TextView tvDialogTitle, @NonNull TextView tvHeaderBadge,
      @NonNull TextView tvTransactionDateValue) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSaveTransaction = btnSaveTransaction;
    this.cardAmountContainer = cardAmountContainer;
    this.cardOptionSms = cardOptionSms;
    this.cardOptionWhatsApp = cardOptionWhatsApp;
    this.cardTransactionDate = cardTransactionDate;
    this.cbSendSms = cbSendSms;
    this.cbSendWhatsApp = cbSendWhatsApp;
    this.chipNote1 = chipNote1;
    this.chipNote2 = chipNote2;
    this.chipNote3 = chipNote3;
    this.etAmount = etAmount;
    this.etNote = etNote;
    this.layoutDialogHeader = layoutDialogHeader;
    this.tilNote = tilNote;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.tvCustomerSubtitle = tvCustomerSubtitle;
    this.tvDateIcon = tvDateIcon;
    this.tvDialogTitle = tvDialogTitle;
    this.tvHeaderBadge = tvHeaderBadge;
    this.tvTransactionDateValue = tvTransactionDateValue;
  }

  /**
   * Narrows ViewBinding's View return type to MaterialCardView, so callers use the card without a
   * cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params and the caller must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the inflated root that bind needs. A given parent still provides the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_add_transaction, parent, false);
    // Attachment is done by hand after inflating. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTransactionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id is overwritten before each lookup, so at a break it names exactly the view that was
    // missing. The lookups follow the field names in alphabetical order, so if tvDateIcon and
    // chipNote2 are both absent, chipNote2 is checked first and is the one reported.
    missingId: {
      id = R.id.btnCloseDialog;
      // findChildViewById is generic and takes its result type from this variable. A view with the
      // right id but the wrong class fails with ClassCastException at this assignment, not with
      // the missing-view message.
      ImageButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnSaveTransaction;
      MaterialButton btnSaveTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTransaction == null) {
        break missingId;
      }

      id = R.id.cardAmountContainer;
      MaterialCardView cardAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAmountContainer == null) {
        break missingId;
      }

      id = R.id.cardOptionSms;
      MaterialCardView cardOptionSms = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionSms == null) {
        break missingId;
      }

      id = R.id.cardOptionWhatsApp;
      MaterialCardView cardOptionWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionWhatsApp == null) {
        break missingId;
      }

      id = R.id.cardTransactionDate;
      MaterialCardView cardTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionDate == null) {
        break missingId;
      }

      id = R.id.cbSendSms;
      MaterialCheckBox cbSendSms = ViewBindings.findChildViewById(rootView, id);
      if (cbSendSms == null) {
        break missingId;
      }

      id = R.id.cbSendWhatsApp;
      MaterialCheckBox cbSendWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (cbSendWhatsApp == null) {
        break missingId;
      }

      id = R.id.chipNote1;
      Chip chipNote1 = ViewBindings.findChildViewById(rootView, id);
      if (chipNote1 == null) {
        break missingId;
      }

      id = R.id.chipNote2;
      Chip chipNote2 = ViewBindings.findChildViewById(rootView, id);
      if (chipNote2 == null) {
        break missingId;
      }

      id = R.id.chipNote3;
      Chip chipNote3 = ViewBindings.findChildViewById(rootView, id);
      if (chipNote3 == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etNote;
      TextInputEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.layoutDialogHeader;
      LinearLayout layoutDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogHeader == null) {
        break missingId;
      }

      id = R.id.tilNote;
      TextInputLayout tilNote = ViewBindings.findChildViewById(rootView, id);
      if (tilNote == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol;
      TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tvCustomerSubtitle;
      TextView tvCustomerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDateIcon;
      TextView tvDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDateIcon == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderBadge;
      TextView tvHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBadge == null) {
        break missingId;
      }

      id = R.id.tvTransactionDateValue;
      TextView tvTransactionDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDateValue == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast of rootView to
      // MaterialCardView is the one step here that can still fail.
      return new DialogAddTransactionBinding((MaterialCardView) rootView, btnCloseDialog,
          btnSaveTransaction, cardAmountContainer, cardOptionSms, cardOptionWhatsApp,
          cardTransactionDate, cbSendSms, cbSendWhatsApp, chipNote1, chipNote2, chipNote3, etAmount,
          etNote, layoutDialogHeader, tilNote, tvCurrencySymbol, tvCustomerSubtitle, tvDateIcon,
          tvDialogTitle, tvHeaderBadge, tvTransactionDateValue);
    }
    // Builds the message from the full package:type/entry name of the last id tried. In the
    // example above it ends in id/chipNote2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
