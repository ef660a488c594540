/*
 * Binds the paywall layout: inflate builds it and bind looks up three action texts, three option
 * rows each with a name and a price text, a title, and two included sections. The included
 * sections are wrapped by IncludePurchaseInfoBinding and IncludeTrialInfoBinding. The result is a
 * tree of bindings through which callers fill prices and names, wire buttons and reach nested
 * views without further id lookups.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class IncludePaywallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paywallButtonBuy;

  @NonNull
  public final TextView paywallButtonRestore;

  @NonNull
  public final TextView paywallButtonTrial;

  @NonNull
  public final LinearLayout paywallOption1;

  @NonNull
  public final TextView paywallOption1Name;

  @NonNull
  public final TextView paywallOption1Price;

  @NonNull
  public final LinearLayout paywallOption2;

  @NonNull
  public final TextView paywallOption2Name;

  @NonNull
  public final TextView paywallOption2Price;

  @NonNull
  public final LinearLayout paywallOption3;

  @NonNull
  public final TextView paywallOption3Name;

  @NonNull
  public final TextView paywallOption3Price;

  /**
   * Holds a sub-binding rather than a view. Its root and children come from
   * IncludePurchaseInfoBinding.bind on the included view.
   */
  @NonNull
  public final IncludePurchaseInfoBinding paywallPurchaseInfo;

  @NonNull
  public final TextView paywallTitle;

  /**
   * Like paywallPurchaseInfo, a sub-binding built by IncludeTrialInfoBinding.bind from the
   * included view.
   */
  @NonNull
  public final IncludeTrialInfoBinding paywallTrialInfo;

  private IncludePaywallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paywallButtonBuy, @NonNull TextView paywallButtonRestore,
      @NonNull TextView paywallButtonTrial, @NonNull LinearLayout paywallOption1,
      @NonNull TextView paywallOption1Name, @NonNull TextView paywallOption1Price,
      @NonNull LinearLayout paywallOption2, @NonNull TextView paywallOption2Name,
      @NonNull TextView paywallOption2Price, @NonNull LinearLayout paywallOption3,
      @NonNull TextView paywallOption3Name, @NonNull TextView paywallOption3Price,
      @NonNull IncludePurchaseInfoBinding paywallPurchaseInfo, @NonNull TextView paywallTitle,
      @NonNull IncludeTrialInfoBinding paywallTrialInfo) {
    this.rootView = rootView;
    this.paywallButtonBuy = paywallButtonBuy;
    this.paywallButtonRestore = paywallButtonRestore;
    this.paywallButtonTrial = paywallButtonTrial;
    this.paywallOption1 = paywallOption1;
    this.paywallOption1Name = paywallOption1Name;
    this.paywallOption1Price = paywallOption1Price;
    this.paywallOption2 = paywallOption2;
    this.paywallOption2Name = paywallOption2Name;
    this.paywallOption2Price = paywallOption2Price;
    this.paywallOption3 = paywallOption3;
    this.paywallOption3Name = paywallOption3Name;
    this.paywallOption3Price = paywallOption3Price;
    this.paywallPurchaseInfo = paywallPurchaseInfo;
    this.paywallTitle = paywallTitle;
    this.paywallTrialInfo = paywallTrialInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a supplied parent provides layout params only. The addView below then
    // attaches it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.include_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePaywallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first miss breaks out with id left at that id. For
    // example, if paywall_option_2_name is absent, option 1's three views and paywall_option_2
    // have already been found. The remaining lookups, including both included sections, are
    // skipped, and the exception names paywall_option_2_name.
    missingId: {
      id = AppResourceIds.id.paywall_button_buy;
      TextView paywallButtonBuy = ViewBindings.findChildViewById(rootView, id);
      if (paywallButtonBuy == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_button_restore;
      TextView paywallButtonRestore = ViewBindings.findChildViewById(rootView, id);
      if (paywallButtonRestore == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_button_trial;
      TextView paywallButtonTrial = ViewBindings.findChildViewById(rootView, id);
      if (paywallButtonTrial == null) {
        break missingId;
      }

      // Each option row and its name and price texts are searched for from the root, so the texts
      // are found wherever they sit under the root, not only inside that row.
      id = AppResourceIds.id.paywall_option_1;
      LinearLayout paywallOption1 = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_1_name;
      TextView paywallOption1Name = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption1Name == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_1_price;
      TextView paywallOption1Price = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption1Price == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_2;
      LinearLayout paywallOption2 = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_2_name;
      TextView paywallOption2Name = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption2Name == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_2_price;
      TextView paywallOption2Price = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption2Price == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_3;
      LinearLayout paywallOption3 = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption3 == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_3_name;
      TextView paywallOption3Name = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption3Name == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_option_3_price;
      TextView paywallOption3Price = ViewBindings.findChildViewById(rootView, id);
      if (paywallOption3Price == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_purchase_info;
      // Found as a plain View because it is handed on to the included layout's binding rather than
      // stored directly.
      View paywallPurchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (paywallPurchaseInfo == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here, so it propagates out of this bind.
      // The nested bind also runs before paywall_title is looked up, so a broken purchase section
      // is reported ahead of a missing title.
      IncludePurchaseInfoBinding binding_paywallPurchaseInfo = IncludePurchaseInfoBinding.bind(paywallPurchaseInfo);

      id = AppResourceIds.id.paywall_title;
      TextView paywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_trial_info;
      View paywallTrialInfo = ViewBindings.findChildViewById(rootView, id);
      if (paywallTrialInfo == null) {
        break missingId;
      }
      // Bound last, after every other lookup has succeeded. As with the purchase section, a
      // failure inside the nested bind propagates unchanged.
      IncludeTrialInfoBinding binding_paywallTrialInfo = IncludeTrialInfoBinding.bind(paywallTrialInfo);

      // Passes the sub-bindings, not the raw included views, to the constructor, so the fields
      // give typed access into each included layout.
      return new IncludePaywallBinding((LinearLayout) rootView, paywallButtonBuy,
          paywallButtonRestore, paywallButtonTrial, paywallOption1, paywallOption1Name,
          paywallOption1Price, paywallOption2, paywallOption2Name, paywallOption2Price,
          paywallOption3, paywallOption3Name, paywallOption3Price, binding_paywallPurchaseInfo,
          paywallTitle, binding_paywallTrialInfo);
    }
    // getResourceName turns the remembered id into its resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
