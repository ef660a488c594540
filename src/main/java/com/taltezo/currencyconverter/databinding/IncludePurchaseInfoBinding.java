/*
 * Wraps the root LinearLayout of the include_purchase_info layout so callers can reach it through
 * the ViewBinding interface. The inflate overloads build the view tree from the layout resource,
 * optionally add it to a parent, and hand it to bind. bind only checks for null and casts the
 * root, and looks up no child views, so getRoot is the only view this binding offers.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltezo.currencyconverter.AppResourceIds;

public final class IncludePurchaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludePurchaseInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePurchaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when attaching, so the parent only supplies
    // layout parameters and inflate returns the layout root rather than the parent; the addView
    // below does the attaching.
    View root = inflater.inflate(AppResourceIds.layout.include_purchase_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument overload passes null with
      // false and so never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePurchaseInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new IncludePurchaseInfoBinding((LinearLayout) rootView);
  }
}
