/*
 * Wraps the drawer divider layout, which has no bound children: inflate builds the view and bind
 * only checks for null and casts it, so getRoot is the sole access point.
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

public final class DrawerItemDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DrawerItemDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so a supplied parent only provides layout params. addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.drawer_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DrawerItemDividerBinding((LinearLayout) rootView);
  }
}
