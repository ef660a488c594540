/*
 * Binds a layout rooted at a RelativeLayout that holds an ImageButton and three included
 * sub-layouts, and exposes each include as its own binding object rather than as a bare View. bind
 * finds each include's root by id in the outer tree, then hands that view to the matching include
 * binding's bind, which resolves the include's own children. A missing view at either level ends
 * in a NullPointerException, and no object is built.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton paywallButtonClose;

  /**
   * Nested binding: the include's views are reached through this object, and
   * paywallError.getRoot() gives the include's root.
   */
  @NonNull
  public final IncludePaywallErrorBinding paywallError;

  @NonNull
  public final IncludePaywallLoadBinding paywallLoad;

  @NonNull
  public final IncludePaywallBinding paywallMain;

  private ActivityPaywallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton paywallButtonClose, @NonNull IncludePaywallErrorBinding paywallError,
      @NonNull IncludePaywallLoadBinding paywallLoad,
      @NonNull IncludePaywallBinding paywallMain) {
    this.rootView = rootView;
    this.paywallButtonClose = paywallButtonClose;
    this.paywallError = paywallError;
    this.paywallLoad = paywallLoad;
    this.paywallMain = paywallMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.activity_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.paywall_button_close;
      ImageButton paywallButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallButtonClose == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_error;
      // Looked up as a plain View because only its id matters here; the nested bind decides what
      // type that root and its children must be.
      View paywallError = ViewBindings.findChildViewById(rootView, id);
      if (paywallError == null) {
        break missingId;
      }
      // If the include lacks one of its own views, the exception comes from this nested bind and
      // names that inner id, not paywall_error.
      IncludePaywallErrorBinding binding_paywallError = IncludePaywallErrorBinding.bind(paywallError);

      id = AppResourceIds.id.paywall_load;
      View paywallLoad = ViewBindings.findChildViewById(rootView, id);
      if (paywallLoad == null) {
        break missingId;
      }
      IncludePaywallLoadBinding binding_paywallLoad = IncludePaywallLoadBinding.bind(paywallLoad);

      id = AppResourceIds.id.paywall_main;
      View paywallMain = ViewBindings.findChildViewById(rootView, id);
      if (paywallMain == null) {
        break missingId;
      }
      // All three nested binds have succeeded by this point, so the returned object never holds a
      // partly bound include.
      IncludePaywallBinding binding_paywallMain = IncludePaywallBinding.bind(paywallMain);

      // The root must be a RelativeLayout; the cast runs only after every outer and nested lookup
      // succeeded.
      return new ActivityPaywallBinding((RelativeLayout) rootView, paywallButtonClose,
          binding_paywallError, binding_paywallLoad, binding_paywallMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
