/*
 * Wraps the inflated general-settings layout, holding its ScrollView root and the theme-mode card
 * and subtitle as typed fields so callers avoid repeated lookups. Both inflate overloads end in
 * bind, which resolves each required child and throws NullPointerException naming the first id it
 * cannot find.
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

public final class FragmentGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardThemeMode;

  @NonNull
  public final TextView tvThemeModeSubtitle;

  private FragmentGeneralSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardThemeMode, @NonNull TextView tvThemeModeSubtitle) {
    this.rootView = rootView;
    this.cardThemeMode = cardThemeMode;
    this.tvThemeModeSubtitle = tvThemeModeSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // the addView below does any attaching, which is why attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the id that failed; if
    // the card is found but the subtitle is not, the message names the subtitle's resource.
    missingId: {
      id = R.id.cardThemeMode;
      MaterialCardView cardThemeMode = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeMode == null) {
        break missingId;
      }

      id = R.id.tvThemeModeSubtitle;
      TextView tvThemeModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeModeSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView and is reached only after every child
      // was found.
      return new FragmentGeneralSettingsBinding((ScrollView) rootView, cardThemeMode,
          tvThemeModeSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
