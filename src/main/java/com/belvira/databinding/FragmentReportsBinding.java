/*
 * Binds the views of the fragment_reports layout to typed, final fields so callers can use them
 * without repeated ID lookups. The inflate methods inflate that layout and pass its root to bind.
 * bind finds each required descendant by ID, stops at the first one that is absent and throws with
 * that ID's resource name. Otherwise it calls the private constructor with every view it found.
 * The root must be a NestedScrollView, because bind casts it to that type, and a binding keeps
 * references to all of these views for as long as the binding itself is held.
 */
package com.belvira.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belvira.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every other view is
 * exposed as a public final field that is assigned once in the constructor and never changed.
 */
public final class FragmentReportsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as NestedScrollView
   * rather than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is non-null once an instance exists, because bind throws before construction
   * if any of these views cannot be found. Callers therefore need no null checks on these fields.
   */
  @NonNull
  public final MaterialButton btnChangeCustomRange;

  @NonNull
  public final MaterialButton btnCustomEndDate;

  @NonNull
  public final MaterialButton btnCustomStartDate;

  @NonNull
  public final MaterialButton btnExportPdfReport;

  @NonNull
  public final MaterialButton btnMetricAmount;

  @NonNull
  public final MaterialButton btnMetricCount;

  /**
   * Declared as a plain TextView even though its name starts with btn, so only TextView methods
   * are available on it without a cast. The lookup in bind accepts any view with this ID that is a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnScrollToTop;

  @NonNull
  public final MaterialButton btnShareReport;

  /**
   * The card, label, percentage, value and fill fields come in parallel sets suffixed 1, 2, 3 and
   * Other, with one view of each kind per suffix. Code that fills one suffix can therefore address
   * the same suffix across all five kinds.
   */
  @NonNull
  public final MaterialCardView cardBarBadge1;

  @NonNull
  public final MaterialCardView cardBarBadge2;

  @NonNull
  public final MaterialCardView cardBarBadge3;

  @NonNull
  public final MaterialCardView cardBarBadgeOther;

  /**
   * The chips and chipGroupDateFilter are separate fields, and bind finds each one by its own ID.
   * bind never checks that the chips actually sit inside that group.
   */
  @NonNull
  public final Chip chipAllTime;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final ChipGroup chipGroupDateFilter;

  @NonNull
  public final Chip chipThisMonth;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final LinearLayout layoutCustomRangeContainer;

  @NonNull
  public final LinearProgressIndicator progressReceivablesRatio;

  /**
   * This class only locates the RecyclerView and sets neither an adapter nor a layout manager on
   * it. Until the caller supplies them, it shows no items.
   */
  @NonNull
  public final RecyclerView rvTopDebtors;

  /**
   * btnMetricAmount and btnMetricCount are bound independently of this group. Which button is
   * checked is held by the views themselves, not by this binding.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroupMetric;

  /**
   * The label, Pct and Value fields are all TextViews, so bind tells them apart only by ID. If two
   * of these IDs were swapped in the layout, binding would still succeed but text would land in
   * the other view.
   */
  @NonNull
  public final TextView tvBarLabel1;

  @NonNull
  public final TextView tvBarLabel2;

  @NonNull
  public final TextView tvBarLabel3;

  @NonNull
  public final TextView tvBarLabelOther;

  @NonNull
  public final TextView tvBarPct1;

  @NonNull
  public final TextView tvBarPct2;

  @NonNull
  public final TextView tvBarPct3;

  @NonNull
  public final TextView tvBarPctOther;

  @NonNull
  public final TextView tvBarValue1;

  @NonNull
  public final TextView tvBarValue2;

  @NonNull
  public final TextView tvBarValue3;

  @NonNull
  public final TextView tvBarValueOther;

  @NonNull
  public final TextView tvDebtorsScrollHint;

  @NonNull
  public final TextView tvEmptyTopDebtors;

  @NonNull
  public final TextView tvReceivablesRatio;

  @NonNull
  public final TextView tvReportActiveDebtors;

  @NonNull
  public final TextView tvReportAvgTxValue;

  @NonNull
  public final TextView tvReportDateRangeLabel;

  @NonNull
  public final TextView tvReportNetBalance;

  @NonNull
  public final TextView tvReportSettledCustomers;

  @NonNull
  public final TextView tvReportSettlementRate;

  @NonNull
  public final TextView tvReportTotalCustomers;

  @NonNull
  public final TextView tvReportTotalPayables;

  @NonNull
  public final TextView tvReportTotalReceivables;

  @NonNull
  public final TextView tvReportTotalTransactions;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted. Only View members such
   * as layout parameters or background can be used without a cast.
   */
  @NonNull
  public final View viewBarFill1;

  @NonNull
  public final View viewBarFill2;

  @NonNull
  public final View viewBarFill3;

  @NonNull
  public final View viewBarFillOther;

  /**
   * Private, so an instance can only be obtained through bind or through the inflate methods that
   * end in it. The arguments follow the same alphabetical order as the lookups in bind. Adding a
   * view therefore means changing the field list, this signature, the assignments and the final
   * call in bind together.
   */
  private FragmentReportsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnChangeCustomRange, @NonNull MaterialButton btnCustomEndDate,
      @NonNull MaterialButton btnCustomStartDate, @NonNull MaterialButton btnExportPdfReport,
      @NonNull MaterialButton btnMetricAmount, @NonNull MaterialButton btnMetricCount,
      @NonNull TextView btnScrollToTop, @NonNull MaterialButton btnShareReport,
      @NonNull MaterialCardView cardBarBadge1, @NonNull MaterialCardView cardBarBadge2,
      @NonNull MaterialCardView cardBarBadge3, @NonNull MaterialCardView cardBarBadgeOther,
      @NonNull Chip chipAllTime, @NonNull Chip chipCustom, @NonNull ChipGroup chipGroupDateFilter,
      @NonNull Chip chipThisMonth, @NonNull Chip chipToday,
      @NonNull LinearLayout layoutCustomRangeContainer,
      @NonNull LinearProgressIndicator progressReceivablesRatio,
      @NonNull RecyclerView rvTopDebtors, @NonNull MaterialButtonToggleGroup toggleGroupMetric,
      @NonNull TextView tvBarLabel1, @NonNull TextView tvBarLabel2, @NonNull TextView tvBarLabel3,
      @NonNull TextView tvBarLabelOther, @NonNull TextView tvBarPct1, @NonNull TextView tvBarPct2,
      @NonNull TextView tvBarPct3, @NonNull TextView tvBarPctOther, @NonNull TextView tvBarValue1,
      @NonNull TextView tvBarValue2, @NonNull TextView tvBarValue3, @NonNull TextView tvBarValueOther,
      @NonNull TextView tvDebtorsScrollHint, @NonNull TextView tvEmptyTopDebtors,
      @NonNull TextView tvReceivablesRatio, @NonNull TextView tvReportActiveDebtors,
      @NonNull TextView tvReportAvgTxValue, @NonNull TextView tvReportDateRangeLabel,
      @NonNull TextView tvReportNetBalance, @NonNull TextView tvReportSettledCustomers,
      @NonNull TextView tvReportSettlementRate, @NonNull TextView tvReportTotalCustomers,
      @NonNull TextView tvReportTotalPayables, @NonNull TextView tvReportTotalReceivables,
      @NonNull TextView tvReportTotalTransactions, @NonNull View viewBarFill1,
      @NonNull View viewBarFill2, @NonNull View viewBarFill3, @NonNull View viewBarFillOther) {
    // Stores each argument as given without validating it. The non-null guarantee comes entirely
    // from the checks in bind that run before this constructor.
    this.rootView = rootView;
    this.btnChangeCustomRange = btnChangeCustomRange;
    this.btnCustomEndDate = btnCustomEndDate;
    this.btnCustomStartDate = btnCustomStartDate;
    this.btnExportPdfReport = btnExportPdfReport;
    this.btnMetricAmount = btnMetricAmount;
    this.btnMetricCount = btnMetricCount;
    this.btnScrollToTop = btnScrollToTop;
    this.btnShareReport = btnShareReport;
    this.cardBarBadge1 = cardBarBadge1;
    this.cardBarBadge2 = cardBarBadge2;
    this.cardBarBadge3 = cardBarBadge3;
    this.cardBarBadgeOther = cardBarBadgeOther;
    this.chipAllTime = chipAllTime;
    this.chipCustom = chipCustom;
    this.chipGroupDateFilter = chipGroupDateFilter;
    this.chipThisMonth = chipThisMonth;
    this.chipToday = chipToday;
    this.layoutCustomRangeContainer = layoutCustomRangeContainer;
    this.progressReceivablesRatio = progressReceivablesRatio;
    this.rvTopDebtors = rvTopDebtors;
    this.toggleGroupMetric = toggleGroupMetric;
    this.tvBarLabel1 = tvBarLabel1;
    this.tvBarLabel2 = tvBarLabel2;
    this.tvBarLabel3 = tvBarLabel3;
    this.tvBarLabelOther = tvBarLabelOther;
    this.tvBarPct1 = tvBarPct1;
    this.tvBarPct2 = tvBarPct2;
    this.tvBarPct3 = tvBarPct3;
    this.tvBarPctOther = tvBarPctOther;
    this.tvBarValue1 = tvBarValue1;
    this.tvBarValue2 = tvBarValue2;
    this.tvBarValue3 = tvBarValue3;
    this.tvBarValueOther = tvBarValueOther;
    this.tvDebtorsScrollHint = tvDebtorsScrollHint;
    this.tvEmptyTopDebtors = tvEmptyTopDebtors;
    this.tvReceivablesRatio = tvReceivablesRatio;
    this.tvReportActiveDebtors = tvReportActiveDebtors;
    this.tvReportAvgTxValue = tvReportAvgTxValue;
    this.tvReportDateRangeLabel = tvReportDateRangeLabel;
    this.tvReportNetBalance = tvReportNetBalance;
    this.tvReportSettledCustomers = tvReportSettledCustomers;
    this.tvReportSettlementRate = tvReportSettlementRate;
    this.tvReportTotalCustomers = tvReportTotalCustomers;
    this.tvReportTotalPayables = tvReportTotalPayables;
    this.tvReportTotalReceivables = tvReportTotalReceivables;
    this.tvReportTotalTransactions = tvReportTotalTransactions;
    this.viewBarFill1 = viewBarFill1;
    this.viewBarFill2 = viewBarFill2;
    this.viewBarFill3 = viewBarFill3;
    this.viewBarFillOther = viewBarFillOther;
  }

  /**
   * Covariant return: ViewBinding declares getRoot as returning View, and narrowing it to
   * NestedScrollView lets callers use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
   * the root's layout attributes into layout parameters, so the caller decides how the root is
   * added to a container.
   */
  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent works here only because attachToParent is false, so parent.addView is
    // never reached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent. The root is then added with
   * parent.addView, and a null parent throws NullPointerException at that call.
   */
  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater so that the return value is the inflated root itself
    // rather than the parent. Supplying parent still lets the inflater build layout parameters for
    // the root that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own root view. bind
    // needs that view, because it casts it to NestedScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment. If a required view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required IDs, including a root inflated
   * elsewhere. The root itself must be a NestedScrollView, or the final cast throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error code below. At that point id still holds the ID that failed.
    missingId: {
      // id is reassigned before every lookup so that, at any break, it names the view just
      // searched for. If a lookup were moved above its own id assignment, the message would report
      // the wrong resource.
      id = R.id.btnChangeCustomRange;
      // findChildViewById returns a generic type inferred from this assignment. A view with this
      // ID but of an unrelated class therefore causes ClassCastException here rather than a null
      // result.
      MaterialButton btnChangeCustomRange = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of the root carries this ID. Breaking here skips every
      // remaining lookup.
      if (btnChangeCustomRange == null) {
        break missingId;
      }

      id = R.id.btnCustomEndDate;
      MaterialButton btnCustomEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomEndDate == null) {
        break missingId;
      }

      id = R.id.btnCustomStartDate;
      MaterialButton btnCustomStartDate = ViewBindings.findChildViewById(rootView, id);
      // Example: the first two buttons are found but btnCustomStartDate is not. The break fires at
      // this check with id equal to R.id.btnCustomStartDate, and no later view is looked up. Only
      // that one ID appears in the message, even if later views are also absent.
      if (btnCustomStartDate == null) {
        break missingId;
      }

      id = R.id.btnExportPdfReport;
      MaterialButton btnExportPdfReport = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdfReport == null) {
        break missingId;
      }

      id = R.id.btnMetricAmount;
      MaterialButton btnMetricAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnMetricAmount == null) {
        break missingId;
      }

      id = R.id.btnMetricCount;
      MaterialButton btnMetricCount = ViewBindings.findChildViewById(rootView, id);
      if (btnMetricCount == null) {
        break missingId;
      }

      // The local type is TextView, matching the field, so a Button or any other TextView subclass
      // with this ID is accepted.
      id = R.id.btnScrollToTop;
      TextView btnScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToTop == null) {
        break missingId;
      }

      id = R.id.btnShareReport;
      MaterialButton btnShareReport = ViewBindings.findChildViewById(rootView, id);
      if (btnShareReport == null) {
        break missingId;
      }

      id = R.id.cardBarBadge1;
      MaterialCardView cardBarBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (cardBarBadge1 == null) {
        break missingId;
      }

      id = R.id.cardBarBadge2;
      MaterialCardView cardBarBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (cardBarBadge2 == null) {
        break missingId;
      }

      id = R.id.cardBarBadge3;
      MaterialCardView cardBarBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (cardBarBadge3 == null) {
        break missingId;
      }

      id = R.id.cardBarBadgeOther;
      MaterialCardView cardBarBadgeOther = ViewBindings.findChildViewById(rootView, id);
      if (cardBarBadgeOther == null) {
        break missingId;
      }

      id = R.id.chipAllTime;
      Chip chipAllTime = ViewBindings.findChildViewById(rootView, id);
      if (chipAllTime == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      // The group is looked up by its own ID, just like the chips. Finding the chips does not
      // depend on finding the group first; only the fixed order of checks decides which missing ID
      // gets reported.
      id = R.id.chipGroupDateFilter;
      ChipGroup chipGroupDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDateFilter == null) {
        break missingId;
      }

      id = R.id.chipThisMonth;
      Chip chipThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipThisMonth == null) {
        break missingId;
      }

      id = R.id.chipToday;
      Chip chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.layoutCustomRangeContainer;
      LinearLayout layoutCustomRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomRangeContainer == null) {
        break missingId;
      }

      id = R.id.progressReceivablesRatio;
      LinearProgressIndicator progressReceivablesRatio = ViewBindings.findChildViewById(rootView, id);
      if (progressReceivablesRatio == null) {
        break missingId;
      }

      id = R.id.rvTopDebtors;
      RecyclerView rvTopDebtors = ViewBindings.findChildViewById(rootView, id);
      if (rvTopDebtors == null) {
        break missingId;
      }

      id = R.id.toggleGroupMetric;
      MaterialButtonToggleGroup toggleGroupMetric = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupMetric == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, not the nesting of the layout.
      // When several views are missing, the one reported is the alphabetically first.
      id = R.id.tvBarLabel1;
      TextView tvBarLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarLabel1 == null) {
        break missingId;
      }

      id = R.id.tvBarLabel2;
      TextView tvBarLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarLabel2 == null) {
        break missingId;
      }

      id = R.id.tvBarLabel3;
      TextView tvBarLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarLabel3 == null) {
        break missingId;
      }

      id = R.id.tvBarLabelOther;
      TextView tvBarLabelOther = ViewBindings.findChildViewById(rootView, id);
      if (tvBarLabelOther == null) {
        break missingId;
      }

      id = R.id.tvBarPct1;
      TextView tvBarPct1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarPct1 == null) {
        break missingId;
      }

      id = R.id.tvBarPct2;
      TextView tvBarPct2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarPct2 == null) {
        break missingId;
      }

      id = R.id.tvBarPct3;
      TextView tvBarPct3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarPct3 == null) {
        break missingId;
      }

      id = R.id.tvBarPctOther;
      TextView tvBarPctOther = ViewBindings.findChildViewById(rootView, id);
      if (tvBarPctOther == null) {
        break missingId;
      }

      id = R.id.tvBarValue1;
      TextView tvBarValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarValue1 == null) {
        break missingId;
      }

      id = R.id.tvBarValue2;
      TextView tvBarValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarValue2 == null) {
        break missingId;
      }

      id = R.id.tvBarValue3;
      TextView tvBarValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarValue3 == null) {
        break missingId;
      }

      id = R.id.tvBarValueOther;
      TextView tvBarValueOther = ViewBindings.findChildViewById(rootView, id);
      if (tvBarValueOther == null) {
        break missingId;
      }

      id = R.id.tvDebtorsScrollHint;
      TextView tvDebtorsScrollHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtorsScrollHint == null) {
        break missingId;
      }

      id = R.id.tvEmptyTopDebtors;
      TextView tvEmptyTopDebtors = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTopDebtors == null) {
        break missingId;
      }

      id = R.id.tvReceivablesRatio;
      TextView tvReceivablesRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivablesRatio == null) {
        break missingId;
      }

      id = R.id.tvReportActiveDebtors;
      TextView tvReportActiveDebtors = ViewBindings.findChildViewById(rootView, id);
      if (tvReportActiveDebtors == null) {
        break missingId;
      }

      id = R.id.tvReportAvgTxValue;
      TextView tvReportAvgTxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportAvgTxValue == null) {
        break missingId;
      }

      id = R.id.tvReportDateRangeLabel;
      TextView tvReportDateRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDateRangeLabel == null) {
        break missingId;
      }

      id = R.id.tvReportNetBalance;
      TextView tvReportNetBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvReportNetBalance == null) {
        break missingId;
      }

      id = R.id.tvReportSettledCustomers;
      TextView tvReportSettledCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSettledCustomers == null) {
        break missingId;
      }

      id = R.id.tvReportSettlementRate;
      TextView tvReportSettlementRate = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSettlementRate == null) {
        break missingId;
      }

      id = R.id.tvReportTotalCustomers;
      TextView tvReportTotalCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTotalCustomers == null) {
        break missingId;
      }

      id = R.id.tvReportTotalPayables;
      TextView tvReportTotalPayables = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTotalPayables == null) {
        break missingId;
      }

      id = R.id.tvReportTotalReceivables;
      TextView tvReportTotalReceivables = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTotalReceivables == null) {
        break missingId;
      }

      id = R.id.tvReportTotalTransactions;
      TextView tvReportTotalTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTotalTransactions == null) {
        break missingId;
      }

      // Typed as View, so any view with this ID passes the lookup and only a null result fails it.
      id = R.id.viewBarFill1;
      View viewBarFill1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBarFill1 == null) {
        break missingId;
      }

      id = R.id.viewBarFill2;
      View viewBarFill2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBarFill2 == null) {
        break missingId;
      }

      id = R.id.viewBarFill3;
      View viewBarFill3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBarFill3 == null) {
        break missingId;
      }

      id = R.id.viewBarFillOther;
      View viewBarFillOther = ViewBindings.findChildViewById(rootView, id);
      if (viewBarFillOther == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded, so every argument is non-null. The
      // cast of rootView is the last check, and it throws ClassCastException rather than the
      // missing-view error if the root is of another type.
      return new FragmentReportsBinding((NestedScrollView) rootView, btnChangeCustomRange,
          btnCustomEndDate, btnCustomStartDate, btnExportPdfReport, btnMetricAmount, btnMetricCount,
          btnScrollToTop, btnShareReport, cardBarBadge1, cardBarBadge2, cardBarBadge3,
          cardBarBadgeOther, chipAllTime, chipCustom, chipGroupDateFilter, chipThisMonth, chipToday,
          layoutCustomRangeContainer, progressReceivablesRatio, rvTopDebtors, toggleGroupMetric,
          tvBarLabel1, tvBarLabel2, tvBarLabel3, tvBarLabelOther, tvBarPct1, tvBarPct2, tvBarPct3,
          tvBarPctOther, tvBarValue1, tvBarValue2, tvBarValue3, tvBarValueOther, tvDebtorsScrollHint,
          tvEmptyTopDebtors, tvReceivablesRatio, tvReportActiveDebtors, tvReportAvgTxValue,
          tvReportDateRangeLabel, tvReportNetBalance, tvReportSettledCustomers,
          tvReportSettlementRate, tvReportTotalCustomers, tvReportTotalPayables,
          tvReportTotalReceivables, tvReportTotalTransactions, viewBarFill1, viewBarFill2,
          viewBarFill3, viewBarFillOther);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message names the missing view instead of showing a number. If the
    // id has no resource name, getResourceName throws Resources.NotFoundException before the line
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. Callers
    // that catch this failure to detect a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
