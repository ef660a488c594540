/*
 * Holds typed references to the 25 views of a layout rooted at a RelativeLayout, among them four
 * ToggleButtons, three CardViews, three EditText fields and a ChartView. The inflate overloads
 * hand the inflated root to bind, which looks up every view by id in a fixed order and stops at
 * the first one absent. Either all 25 fields are set and non-null, or no object is built and a
 * NullPointerException names the missing id. Callers read the public final fields directly, and
 * nothing here reassigns them after construction.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.chart.ChartView;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Kept private; callers get it as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton buttonPeriod1month;

  @NonNull
  public final ToggleButton buttonPeriod1quarter;

  @NonNull
  public final ToggleButton buttonPeriod1year;

  @NonNull
  public final ToggleButton buttonPeriodMax;

  @NonNull
  public final ImageButton buttonReverse;

  /**
   * Typed as ChartView from the chart package, so the view under this id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ChartView chart;

  @NonNull
  public final LinearLayout chartWrapper;

  @NonNull
  public final CheckBox customRateCheckBox;

  @NonNull
  public final TextView customRateLabel;

  @NonNull
  public final LinearLayout customRatePanel;

  @NonNull
  public final EditText customRateValue;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final ImageView flag1;

  @NonNull
  public final CardView flag1Card;

  @NonNull
  public final ImageView flag2;

  @NonNull
  public final CardView flag2Card;

  @NonNull
  public final TextView header1;

  @NonNull
  public final TextView header2;

  @NonNull
  public final TextView loader;

  @NonNull
  public final LinearLayout numpadWrapper;

  @NonNull
  public final TextView rateSource;

  /**
   * Declared as AppCompatTextView rather than TextView, so a plain TextView under this id would
   * not be accepted.
   */
  @NonNull
  public final AppCompatTextView rateValue1;

  @NonNull
  public final AppCompatTextView rateValue2;

  @NonNull
  public final CardView topCard;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton buttonPeriod1month, @NonNull ToggleButton buttonPeriod1quarter,
      @NonNull ToggleButton buttonPeriod1year, @NonNull ToggleButton buttonPeriodMax,
      @NonNull ImageButton buttonReverse, @NonNull ChartView chart,
      @NonNull LinearLayout chartWrapper, @NonNull CheckBox customRateCheckBox,
      @NonNull TextView customRateLabel, @NonNull LinearLayout customRatePanel,
      @NonNull EditText customRateValue, @NonNull EditText editText1, @NonNull EditText editText2,
      @NonNull ImageView flag1, @NonNull CardView flag1Card, @NonNull ImageView flag2,
      @NonNull CardView flag2Card, @NonNull TextView header1, @NonNull TextView header2,
      @NonNull TextView loader, @NonNull LinearLayout numpadWrapper, @NonNull TextView rateSource,
      @NonNull AppCompatTextView rateValue1, @NonNull AppCompatTextView rateValue2,
      @NonNull CardView topCard) {
    this.rootView = rootView;
    this.buttonPeriod1month = buttonPeriod1month;
    this.buttonPeriod1quarter = buttonPeriod1quarter;
    this.buttonPeriod1year = buttonPeriod1year;
    this.buttonPeriodMax = buttonPeriodMax;
    this.buttonReverse = buttonReverse;
    this.chart = chart;
    this.chartWrapper = chartWrapper;
    this.customRateCheckBox = customRateCheckBox;
    this.customRateLabel = customRateLabel;
    this.customRatePanel = customRatePanel;
    this.customRateValue = customRateValue;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.flag1 = flag1;
    this.flag1Card = flag1Card;
    this.flag2 = flag2;
    this.flag2Card = flag2Card;
    this.header1 = header1;
    this.header2 = header2;
    this.loader = loader;
    this.numpadWrapper = numpadWrapper;
    this.rateSource = rateSource;
    this.rateValue1 = rateValue1;
    this.rateValue2 = rateValue2;
    this.topCard = topCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root then carries no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned view the layout's
    // own root rather than the parent, which bind needs; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(AppResourceIds.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // The labelled block gives every failed lookup one exit: break jumps past the return to the
    // throw below, so the constructor runs only once all 25 views were found.
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the first
      // in this sequence; for example, with both chart and loader absent it reports chart.
      id = AppResourceIds.id.button_period_1month;
      // findChildViewById is generic, so the cast to ToggleButton happens at this assignment; a
      // view of another class under this id throws ClassCastException instead of taking the null
      // branch.
      ToggleButton buttonPeriod1month = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeriod1month == null) {
        break missingId;
      }

      id = AppResourceIds.id.button_period_1quarter;
      ToggleButton buttonPeriod1quarter = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeriod1quarter == null) {
        break missingId;
      }

      id = AppResourceIds.id.button_period_1year;
      ToggleButton buttonPeriod1year = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeriod1year == null) {
        break missingId;
      }

      id = AppResourceIds.id.button_period_max;
      ToggleButton buttonPeriodMax = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeriodMax == null) {
        break missingId;
      }

      id = AppResourceIds.id.button_reverse;
      ImageButton buttonReverse = ViewBindings.findChildViewById(rootView, id);
      if (buttonReverse == null) {
        break missingId;
      }

      id = AppResourceIds.id.chart;
      // The same holds for ChartView: a plain View registered under this id fails the cast here
      // rather than being reported as missing.
      ChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = AppResourceIds.id.chart_wrapper;
      LinearLayout chartWrapper = ViewBindings.findChildViewById(rootView, id);
      if (chartWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.customRateCheckBox;
      CheckBox customRateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (customRateCheckBox == null) {
        break missingId;
      }

      id = AppResourceIds.id.customRateLabel;
      TextView customRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (customRateLabel == null) {
        break missingId;
      }

      id = AppResourceIds.id.customRatePanel;
      LinearLayout customRatePanel = ViewBindings.findChildViewById(rootView, id);
      if (customRatePanel == null) {
        break missingId;
      }

      id = AppResourceIds.id.customRateValue;
      EditText customRateValue = ViewBindings.findChildViewById(rootView, id);
      if (customRateValue == null) {
        break missingId;
      }

      id = AppResourceIds.id.editText1;
      // editText1, editText2 and customRateValue are all EditText, so swapping their ids in the
      // layout would still bind without error, only to different fields.
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.flag1;
      ImageView flag1 = ViewBindings.findChildViewById(rootView, id);
      if (flag1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.flag1_card;
      CardView flag1Card = ViewBindings.findChildViewById(rootView, id);
      if (flag1Card == null) {
        break missingId;
      }

      id = AppResourceIds.id.flag2;
      ImageView flag2 = ViewBindings.findChildViewById(rootView, id);
      if (flag2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.flag2_card;
      CardView flag2Card = ViewBindings.findChildViewById(rootView, id);
      if (flag2Card == null) {
        break missingId;
      }

      id = AppResourceIds.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.header2;
      TextView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.loader;
      // Typed as TextView, so any TextView subclass placed under this id is accepted.
      TextView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = AppResourceIds.id.numpadWrapper;
      LinearLayout numpadWrapper = ViewBindings.findChildViewById(rootView, id);
      if (numpadWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.rateSource;
      TextView rateSource = ViewBindings.findChildViewById(rootView, id);
      if (rateSource == null) {
        break missingId;
      }

      id = AppResourceIds.id.rateValue1;
      // Both rate values need AppCompatTextView; a plain TextView under either id fails the cast.
      AppCompatTextView rateValue1 = ViewBindings.findChildViewById(rootView, id);
      if (rateValue1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.rateValue2;
      AppCompatTextView rateValue2 = ViewBindings.findChildViewById(rootView, id);
      if (rateValue2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.top_card;
      // This is the last lookup, so getting past it means every local passed to the constructor
      // below is non-null.
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the only check on the root's type and comes after all
      // lookups, so a wrong root type shows up as ClassCastException only once every child was
      // found.
      return new ActivityHistoryBinding((RelativeLayout) rootView, buttonPeriod1month,
          buttonPeriod1quarter, buttonPeriod1year, buttonPeriodMax, buttonReverse, chart,
          chartWrapper, customRateCheckBox, customRateLabel, customRatePanel, customRateValue,
          editText1, editText2, flag1, flag1Card, flag2, flag2Card, header1, header2, loader,
          numpadWrapper, rateSource, rateValue1, rateValue2, topCard);
    }
    // id still holds the value assigned just before the break, which is the id of the view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here marks a layout that lacks a required view, not a null argument
    // passed by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
