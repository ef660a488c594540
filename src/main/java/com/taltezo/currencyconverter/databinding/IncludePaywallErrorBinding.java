/*
 * Binds the paywall error panel: inflate builds it from its layout and bind finds the close button
 * text and the error message text, storing both with the root. Callers set the message through
 * paywallErrorText and a close handler through paywallButtonCloseError.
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

public final class IncludePaywallErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paywallButtonCloseError;

  @NonNull
  public final TextView paywallErrorText;

  private IncludePaywallErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paywallButtonCloseError, @NonNull TextView paywallErrorText) {
    this.rootView = rootView;
    this.paywallButtonCloseError = paywallButtonCloseError;
    this.paywallErrorText = paywallErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePaywallErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePaywallErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a given parent supplies layout params only. The following addView
    // attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.include_paywall_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePaywallErrorBinding bind(@NonNull View rootView) {
    int id;
    // The close text is checked first, so if both children are missing the exception names
    // paywall_button_close_error. If only the message text is missing, it names
    // paywall_error_text.
    missingId: {
      id = AppResourceIds.id.paywall_button_close_error;
      TextView paywallButtonCloseError = ViewBindings.findChildViewById(rootView, id);
      if (paywallButtonCloseError == null) {
        break missingId;
      }

      id = AppResourceIds.id.paywall_error_text;
      TextView paywallErrorText = ViewBindings.findChildViewById(rootView, id);
      if (paywallErrorText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new IncludePaywallErrorBinding((LinearLayout) rootView, paywallButtonCloseError,
          paywallErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
