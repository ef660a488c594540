/*
 * Binds the feedback prompt layout: inflate builds it and bind collects four buttons (later, no,
 * noAsk, yes) under the root, all of which must exist. Callers wire click handlers through the
 * public fields and place the prompt through getRoot.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class FragmentFeedbackAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button later;

  @NonNull
  public final Button no;

  @NonNull
  public final Button noAsk;

  @NonNull
  public final Button yes;

  private FragmentFeedbackAskBinding(@NonNull LinearLayout rootView, @NonNull Button later,
      @NonNull Button no, @NonNull Button noAsk, @NonNull Button yes) {
    this.rootView = rootView;
    this.later = later;
    this.no = no;
    this.noAsk = noAsk;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. When attachToParent is
    // true, parent must not be null for the addView below.
    View root = inflater.inflate(AppResourceIds.layout.fragment_feedback_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackAskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If no is absent, id still holds
    // AppResourceIds.id.no, the noAsk and yes lookups are skipped, and the exception names no.
    missingId: {
      id = AppResourceIds.id.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = AppResourceIds.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = AppResourceIds.id.no_ask;
      Button noAsk = ViewBindings.findChildViewById(rootView, id);
      if (noAsk == null) {
        break missingId;
      }

      id = AppResourceIds.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only when all four buttons were found. The root must be a LinearLayout or the cast
      // fails.
      return new FragmentFeedbackAskBinding((LinearLayout) rootView, later, no, noAsk, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
