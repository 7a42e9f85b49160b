/*
 * Gives typed access to the eight views of the dialog_edit_note_suggestions layout under a
 * LinearLayout root: three TextInputEditText fields, their three TextInputLayout fields and two
 * TextViews. The inflate overloads inflate the layout detached, optionally attach it, and pass the
 * root to bind. bind looks up each view by id beneath the root and builds the binding only when
 * all are found. Otherwise it throws NullPointerException with the name of the first missing id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvira.R;

public final class DialogEditNoteSuggestionsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its LinearLayout type depends on the cast in bind, which throws
   * ClassCastException for a root of any other class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set once by the private constructor after bind has null-checked every lookup, so it
   * and the other public fields are never null.
   */
  @NonNull
  public final TextInputEditText etSuggestion1;

  @NonNull
  public final TextInputEditText etSuggestion2;

  @NonNull
  public final TextInputEditText etSuggestion3;

  @NonNull
  public final TextInputLayout tilSuggestion1;

  @NonNull
  public final TextInputLayout tilSuggestion2;

  @NonNull
  public final TextInputLayout tilSuggestion3;

  @NonNull
  public final TextView tvEditDialogMsg;

  @NonNull
  public final TextView tvEditDialogTitle;

  private DialogEditNoteSuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSuggestion1, @NonNull TextInputEditText etSuggestion2,
      @NonNull TextInputEditText etSuggestion3, @NonNull TextInputLayout tilSuggestion1,
      @NonNull TextInputLayout tilSuggestion2, @NonNull TextInputLayout tilSuggestion3,
      @NonNull TextView tvEditDialogMsg, @NonNull TextView tvEditDialogTitle) {
    this.rootView = rootView;
    this.etSuggestion1 = etSuggestion1;
    this.etSuggestion2 = etSuggestion2;
    this.etSuggestion3 = etSuggestion3;
    this.tilSuggestion1 = tilSuggestion1;
    this.tilSuggestion2 = tilSuggestion2;
    this.tilSuggestion3 = tilSuggestion3;
    this.tvEditDialogMsg = tvEditDialogMsg;
    this.tvEditDialogTitle = tvEditDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNoteSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNoteSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, since attaching would make it return the parent
    // instead of the root bind needs. If attachToParent is true with a null parent, the addView
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_note_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNoteSuggestionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups go in this fixed order with id updated before each one, so only the first gap is
    // reported. If etSuggestion2 and tvEditDialogMsg are both missing, the error names
    // etSuggestion2.
    missingId: {
      id = R.id.etSuggestion1;
      TextInputEditText etSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion1 == null) {
        break missingId;
      }

      id = R.id.etSuggestion2;
      TextInputEditText etSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion2 == null) {
        break missingId;
      }

      id = R.id.etSuggestion3;
      TextInputEditText etSuggestion3 = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion3 == null) {
        break missingId;
      }

      id = R.id.tilSuggestion1;
      TextInputLayout tilSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tilSuggestion1 == null) {
        break missingId;
      }

      id = R.id.tilSuggestion2;
      TextInputLayout tilSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tilSuggestion2 == null) {
        break missingId;
      }

      id = R.id.tilSuggestion3;
      TextInputLayout tilSuggestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tilSuggestion3 == null) {
        break missingId;
      }

      id = R.id.tvEditDialogMsg;
      TextView tvEditDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDialogMsg == null) {
        break missingId;
      }

      id = R.id.tvEditDialogTitle;
      TextView tvEditDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDialogTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned non-null. The cast to LinearLayout is the last
      // step that can fail.
      return new DialogEditNoteSuggestionsBinding((LinearLayout) rootView, etSuggestion1,
          etSuggestion2, etSuggestion3, tilSuggestion1, tilSuggestion2, tilSuggestion3,
          tvEditDialogMsg, tvEditDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
