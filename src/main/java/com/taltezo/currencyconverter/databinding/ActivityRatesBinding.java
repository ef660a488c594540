/*
 * Binds a layout whose root is a DrawerLayout, collecting ten child views, among them a
 * RecyclerView, a CoordinatorLayout, a Toolbar and several LinearLayout and RelativeLayout
 * containers, into public final fields. Both inflate overloads lead to bind, which checks each
 * child id in turn and throws a NullPointerException naming the first one missing. The root is
 * exposed twice, through getRoot and through the drawerLayout field, and both refer to the same
 * object.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class ActivityRatesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout adsWrapper;

  @NonNull
  public final RelativeLayout content;

  /**
   * Same DrawerLayout instance as rootView, not a separate child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final CoordinatorLayout gridWrapper;

  @NonNull
  public final RelativeLayout numpadParent;

  @NonNull
  public final LinearLayout numpadShadow;

  @NonNull
  public final LinearLayout numpadWrapper;

  @NonNull
  public final LinearLayout swipeBanner;

  @NonNull
  public final TextView swipeBannerLabel;

  /**
   * The AppCompat Toolbar, not android.widget.Toolbar; the layout must use the AppCompat class
   * under this id or bind fails on the cast.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityRatesBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adsWrapper,
      @NonNull RelativeLayout content, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView grid, @NonNull CoordinatorLayout gridWrapper,
      @NonNull RelativeLayout numpadParent, @NonNull LinearLayout numpadShadow,
      @NonNull LinearLayout numpadWrapper, @NonNull LinearLayout swipeBanner,
      @NonNull TextView swipeBannerLabel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adsWrapper = adsWrapper;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.grid = grid;
    this.gridWrapper = gridWrapper;
    this.numpadParent = numpadParent;
    this.numpadShadow = numpadShadow;
    this.numpadWrapper = numpadWrapper;
    this.swipeBanner = swipeBanner;
    this.swipeBannerLabel = swipeBannerLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root; if attachToParent
    // were passed straight through, the parent would be returned and bind would search the wrong
    // tree.
    View root = inflater.inflate(AppResourceIds.layout.activity_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so the constructor is
    // reached only when all ten children were found.
    missingId: {
      id = AppResourceIds.id.adsWrapper;
      LinearLayout adsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adsWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast instead of searched for: id is left
      // unchanged, there is no null branch, and a root that is not a DrawerLayout throws
      // ClassCastException here, before the remaining lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Uses the same grid id constant as ActivityCurrencyAddBinding; each binding searches only
      // below its own root, so the two lookups do not interfere.
      id = AppResourceIds.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = AppResourceIds.id.gridWrapper;
      CoordinatorLayout gridWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gridWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.numpad_parent;
      RelativeLayout numpadParent = ViewBindings.findChildViewById(rootView, id);
      if (numpadParent == null) {
        break missingId;
      }

      id = AppResourceIds.id.numpadShadow;
      LinearLayout numpadShadow = ViewBindings.findChildViewById(rootView, id);
      if (numpadShadow == null) {
        break missingId;
      }

      // The numpadWrapper id and its LinearLayout type match the field of the same name in
      // ActivityHistoryBinding.
      id = AppResourceIds.id.numpadWrapper;
      LinearLayout numpadWrapper = ViewBindings.findChildViewById(rootView, id);
      if (numpadWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.swipe_banner;
      LinearLayout swipeBanner = ViewBindings.findChildViewById(rootView, id);
      if (swipeBanner == null) {
        break missingId;
      }

      id = AppResourceIds.id.swipe_banner_label;
      TextView swipeBannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (swipeBannerLabel == null) {
        break missingId;
      }

      // Last lookup: a layout that lacks only the toolbar still gets through the nine earlier
      // lookups and then fails here, with toolbar named in the message.
      id = AppResourceIds.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and drawerLayout end up
      // holding the same reference.
      return new ActivityRatesBinding((DrawerLayout) rootView, adsWrapper, content,
          drawerLayout, grid, gridWrapper, numpadParent, numpadShadow, numpadWrapper, swipeBanner,
          swipeBannerLabel, toolbar);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
