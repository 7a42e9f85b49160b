/*
 * Holds typed references into the fragment_data_backup_settings layout: the auto-backup card with
 * its switch and subtitle, the backup location row with its path text and change control, and two
 * further cards. Either inflate overload builds the tree and hands its ScrollView root to bind.
 * bind finds the eight children by ID and throws on the first one not found, so a constructed
 * instance holds no null references.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belvira.R;

public final class FragmentDataBackupSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is typed as TextView, so only TextView members are reachable through it, even if
   * the layout places a subclass under this ID.
   */
  @NonNull
  public final TextView btnChangeLocation;

  @NonNull
  public final MaterialCardView cardAutoBackup;

  @NonNull
  public final MaterialCardView cardBackupBusiness;

  @NonNull
  public final MaterialCardView cardImportExternalApp;

  /**
   * This is bound only as a LinearLayout container; any children of it not bound below can be
   * reached only through this reference.
   */
  @NonNull
  public final LinearLayout layoutBackupLocation;

  @NonNull
  public final SwitchMaterial switchAutoBackup;

  @NonNull
  public final TextView tvAutoBackupSubtitle;

  @NonNull
  public final TextView tvBackupLocationPath;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked each
   * argument.
   */
  private FragmentDataBackupSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnChangeLocation, @NonNull MaterialCardView cardAutoBackup,
      @NonNull MaterialCardView cardBackupBusiness,
      @NonNull MaterialCardView cardImportExternalApp, @NonNull LinearLayout layoutBackupLocation,
      @NonNull SwitchMaterial switchAutoBackup, @NonNull TextView tvAutoBackupSubtitle,
      @NonNull TextView tvBackupLocationPath) {
    this.rootView = rootView;
    this.btnChangeLocation = btnChangeLocation;
    this.cardAutoBackup = cardAutoBackup;
    this.cardBackupBusiness = cardBackupBusiness;
    this.cardImportExternalApp = cardImportExternalApp;
    this.layoutBackupLocation = layoutBackupLocation;
    this.switchAutoBackup = switchAutoBackup;
    this.tvAutoBackupSubtitle = tvAutoBackupSubtitle;
    this.tvBackupLocationPath = tvBackupLocationPath;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataBackupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload means no parent and no attaching: the returned root is in no hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBackupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the new ScrollView and not parent. parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_data_backup_settings, parent, false);
    // Requires a non-null parent; with a null parent and attachToParent true, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataBackupSettingsBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its ID, which is then reported.
    int id;
    // Example: if switchAutoBackup is absent, the five lookups before it succeed, id is left as
    // R.id.switchAutoBackup, and the two text views after it are never searched.
    missingId: {
      id = R.id.btnChangeLocation;
      // The generic findChildViewById casts to the declared local type at this assignment. If a
      // view of another class sits under this ID, a ClassCastException is thrown here.
      TextView btnChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLocation == null) {
        break missingId;
      }

      id = R.id.cardAutoBackup;
      MaterialCardView cardAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (cardAutoBackup == null) {
        break missingId;
      }

      id = R.id.cardBackupBusiness;
      MaterialCardView cardBackupBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cardBackupBusiness == null) {
        break missingId;
      }

      id = R.id.cardImportExternalApp;
      MaterialCardView cardImportExternalApp = ViewBindings.findChildViewById(rootView, id);
      if (cardImportExternalApp == null) {
        break missingId;
      }

      id = R.id.layoutBackupLocation;
      LinearLayout layoutBackupLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackupLocation == null) {
        break missingId;
      }

      id = R.id.switchAutoBackup;
      SwitchMaterial switchAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoBackup == null) {
        break missingId;
      }

      id = R.id.tvAutoBackupSubtitle;
      TextView tvAutoBackupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoBackupSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBackupLocationPath;
      TextView tvBackupLocationPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupLocationPath == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here instead of the missing-view
      // exception.
      return new FragmentDataBackupSettingsBinding((ScrollView) rootView, btnChangeLocation,
          cardAutoBackup, cardBackupBusiness, cardImportExternalApp, layoutBackupLocation,
          switchAutoBackup, tvAutoBackupSubtitle, tvBackupLocationPath);
    }
    // Only a break reaches this line, so id is the ID whose lookup returned null. getResourceName
    // converts it to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
