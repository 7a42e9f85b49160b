/*
 * Wraps the fragment_templates layout in an object holding its CoordinatorLayout root and seven
 * descendant views as final, non-null fields. Both inflate overloads end in bind, which is the
 * only caller of the private constructor, so an instance exists only once every required view has
 * been found. bind checks the views in a fixed order and throws on the first one missing instead
 * of returning a partial binding.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.belvira.R;

public final class FragmentTemplatesBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout only after all seven lookups succeed, so a layout
   * with a different top-level type fails there with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cardActiveBanner;

  @NonNull
  public final ExtendedFloatingActionButton fabAddTemplate;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final MaterialSwitch switchGlobalOverride;

  @NonNull
  public final TextView tvActiveTemplateName;

  @NonNull
  public final TextView tvActiveTemplatePreview;

  @NonNull
  public final TextView tvOverrideDescription;

  private FragmentTemplatesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cardActiveBanner,
      @NonNull ExtendedFloatingActionButton fabAddTemplate, @NonNull RecyclerView rvTemplates,
      @NonNull MaterialSwitch switchGlobalOverride, @NonNull TextView tvActiveTemplateName,
      @NonNull TextView tvActiveTemplatePreview, @NonNull TextView tvOverrideDescription) {
    this.rootView = rootView;
    this.cardActiveBanner = cardActiveBanner;
    this.fabAddTemplate = fabAddTemplate;
    this.rvTemplates = rvTemplates;
    this.switchGlobalOverride = switchGlobalOverride;
    this.tvActiveTemplateName = tvActiveTemplateName;
    this.tvActiveTemplatePreview = tvActiveTemplatePreview;
    this.tvOverrideDescription = tvOverrideDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attaching is done by hand so that root
   * stays the inflated layout, because inflate with attach set would return the parent instead.
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was not
    // found. For example, if rvTemplates is absent, the block exits with id equal to
    // R.id.rvTemplates and the four later lookups are skipped.
    missingId: {
      id = R.id.cardActiveBanner;
      MaterialCardView cardActiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveBanner == null) {
        break missingId;
      }

      id = R.id.fabAddTemplate;
      ExtendedFloatingActionButton fabAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTemplate == null) {
        break missingId;
      }

      id = R.id.rvTemplates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.switchGlobalOverride;
      MaterialSwitch switchGlobalOverride = ViewBindings.findChildViewById(rootView, id);
      if (switchGlobalOverride == null) {
        break missingId;
      }

      id = R.id.tvActiveTemplateName;
      TextView tvActiveTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTemplateName == null) {
        break missingId;
      }

      id = R.id.tvActiveTemplatePreview;
      TextView tvActiveTemplatePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTemplatePreview == null) {
        break missingId;
      }

      id = R.id.tvOverrideDescription;
      TextView tvOverrideDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOverrideDescription == null) {
        break missingId;
      }

      return new FragmentTemplatesBinding((CoordinatorLayout) rootView, cardActiveBanner,
          fabAddTemplate, rvTemplates, switchGlobalOverride, tvActiveTemplateName,
          tvActiveTemplatePreview, tvOverrideDescription);
    }
    // getResourceName turns the int into a name of the form package:id/entry, so the message names
    // the layout element instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
