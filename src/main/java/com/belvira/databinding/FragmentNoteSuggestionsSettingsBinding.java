/*
 * Binds the note-suggestions settings layout, exposing its ScrollView root plus a card and
 * subtitle for due notes and another pair for paid notes as typed fields. Either inflate overload
 * inflates the layout and hands the root to bind, which looks up all four children in a fixed
 * order and builds the binding only when every one exists.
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

import com.google.android.material.card.MaterialCardView;
import com.belvira.R;

public final class FragmentNoteSuggestionsSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardDueNoteSuggestions;

  @NonNull
  public final MaterialCardView cardPaidNoteSuggestions;

  @NonNull
  public final TextView tvDueNoteSuggestionsSubtitle;

  @NonNull
  public final TextView tvPaidNoteSuggestionsSubtitle;

  /**
   * Private, so instances come only from bind, after all four views were found non-null.
   */
  private FragmentNoteSuggestionsSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardDueNoteSuggestions,
      @NonNull MaterialCardView cardPaidNoteSuggestions,
      @NonNull TextView tvDueNoteSuggestionsSubtitle,
      @NonNull TextView tvPaidNoteSuggestionsSubtitle) {
    this.rootView = rootView;
    this.cardDueNoteSuggestions = cardDueNoteSuggestions;
    this.cardPaidNoteSuggestions = cardPaidNoteSuggestions;
    this.tvDueNoteSuggestionsSubtitle = tvDueNoteSuggestionsSubtitle;
    this.tvPaidNoteSuggestionsSubtitle = tvPaidNoteSuggestionsSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteSuggestionsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteSuggestionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below; when attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_note_suggestions_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteSuggestionsSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run due card, paid card, due subtitle, paid subtitle; the first null breaks out, so
    // only one missing view is ever reported and the later ones are not checked.
    missingId: {
      id = R.id.cardDueNoteSuggestions;
      MaterialCardView cardDueNoteSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (cardDueNoteSuggestions == null) {
        break missingId;
      }

      id = R.id.cardPaidNoteSuggestions;
      MaterialCardView cardPaidNoteSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (cardPaidNoteSuggestions == null) {
        break missingId;
      }

      id = R.id.tvDueNoteSuggestionsSubtitle;
      TextView tvDueNoteSuggestionsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDueNoteSuggestionsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPaidNoteSuggestionsSubtitle;
      TextView tvPaidNoteSuggestionsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidNoteSuggestionsSubtitle == null) {
        break missingId;
      }

      return new FragmentNoteSuggestionsSettingsBinding((ScrollView) rootView,
          cardDueNoteSuggestions, cardPaidNoteSuggestions, tvDueNoteSuggestionsSubtitle,
          tvPaidNoteSuggestionsSubtitle);
    }
    // id still holds the failed lookup's value here; getResourceName turns it into the full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
