/*
 * Binds the ad banner layout: inflate builds it and bind finds the adViewWrapper child, then
 * exposes the root both through getRoot and as adsContainer. Since those are the same
 * LinearLayout, anything done to adsContainer, such as adding or hiding children, acts on the
 * root.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class IncludeAdsBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adViewWrapper;

  @NonNull
  public final LinearLayout adsContainer;

  private IncludeAdsBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adViewWrapper, @NonNull LinearLayout adsContainer) {
    this.rootView = rootView;
    this.adViewWrapper = adViewWrapper;
    this.adsContainer = adsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a supplied parent gives layout params only. addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.include_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdsBannerBinding bind(@NonNull View rootView) {
    int id;
    // Only adViewWrapper is looked up, so the exception path can only name that id.
    missingId: {
      id = AppResourceIds.id.adViewWrapper;
      LinearLayout adViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adViewWrapper == null) {
        break missingId;
      }

      // The root layout itself serves as the ads container.
      LinearLayout adsContainer = (LinearLayout) rootView;

      // The root is cast twice to LinearLayout; a root of any other type throws ClassCastException
      // before construction.
      return new IncludeAdsBannerBinding((LinearLayout) rootView, adViewWrapper, adsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
