/*
 * Binds the include_trial_info layout, whose LinearLayout root must hold a TextView with the id
 * paywall_trial_end_text, and exposes that TextView as a field. inflate builds the tree from the
 * layout and passes it to bind. bind looks the child up below the root and either returns a
 * binding holding both views or throws with the missing id's name.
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

public final class IncludeTrialInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paywallTrialEndText;

  private IncludeTrialInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paywallTrialEndText) {
    this.rootView = rootView;
    this.paywallTrialEndText = paywallTrialEndText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTrialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTrialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs;
    // attaching is done separately by addView.
    View root = inflater.inflate(AppResourceIds.layout.include_trial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTrialInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path, with
    // id still set to the id that was searched for.
    missingId: {
      id = AppResourceIds.id.paywall_trial_end_text;
      // findChildViewById searches the views below rootView, not rootView itself; null means no
      // view there has this id.
      TextView paywallTrialEndText = ViewBindings.findChildViewById(rootView, id);
      if (paywallTrialEndText == null) {
        break missingId;
      }

      return new IncludeTrialInfoBinding((LinearLayout) rootView, paywallTrialEndText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
