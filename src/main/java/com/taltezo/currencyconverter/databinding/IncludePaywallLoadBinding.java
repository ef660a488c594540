/*
 * Binds the paywall loading panel: inflate builds it from its layout, and bind finds the
 * progressBar3 child and keeps it with the root. Callers show the panel through getRoot and
 * control the bar through the field.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class IncludePaywallLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar3;

  private IncludePaywallLoadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar3) {
    this.rootView = rootView;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePaywallLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePaywallLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a supplied parent only provides layout params. The addView below attaches
    // it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.include_paywall_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePaywallLoadBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only failure is a missing progressBar3, whose resource name the
    // exception carries.
    missingId: {
      id = AppResourceIds.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      return new IncludePaywallLoadBinding((LinearLayout) rootView, progressBar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
