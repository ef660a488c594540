/*
 * Binds the rate_source_item layout, which must have a LinearLayout root with four views below it.
 * These are a CheckBox source_check, the TextViews source_title and source_subtitle, and a
 * RelativeLayout source_view. bind resolves them in the order check, subtitle, title, view, and
 * throws with the name of the first id not found. inflate builds the tree from the layout and
 * calls bind, and the binding exposes the four views as fields alongside the root.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class RateSourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox sourceCheck;

  @NonNull
  public final TextView sourceSubtitle;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final RelativeLayout sourceView;

  private RateSourceItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox sourceCheck,
      @NonNull TextView sourceSubtitle, @NonNull TextView sourceTitle,
      @NonNull RelativeLayout sourceView) {
    this.rootView = rootView;
    this.sourceCheck = sourceCheck;
    this.sourceSubtitle = sourceSubtitle;
    this.sourceTitle = sourceTitle;
    this.sourceView = sourceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.rate_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateSourceItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // If the view with this id is not a CheckBox, the assignment throws ClassCastException
      // rather than reaching the missing-view error below.
      id = AppResourceIds.id.source_check;
      CheckBox sourceCheck = ViewBindings.findChildViewById(rootView, id);
      if (sourceCheck == null) {
        break missingId;
      }

      id = AppResourceIds.id.source_subtitle;
      TextView sourceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceSubtitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.source_title;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.source_view;
      // source_view is searched for below the root like the other ids, so sourceView is a view
      // separate from rootView, which getRoot returns.
      RelativeLayout sourceView = ViewBindings.findChildViewById(rootView, id);
      if (sourceView == null) {
        break missingId;
      }

      // This runs only when all four lookups returned views; the root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new RateSourceItemBinding((LinearLayout) rootView, sourceCheck, sourceSubtitle,
          sourceTitle, sourceView);
    }
    // id still holds the value set just before the failing lookup; for example, it is source_title
    // when the check and subtitle were found but the title TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
