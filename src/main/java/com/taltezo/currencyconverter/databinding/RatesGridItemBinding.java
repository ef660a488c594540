/*
 * Binds the rates_grid_item layout and resolves eleven views below its LinearLayout root into
 * typed public fields. These are an AutoResizeEditText amount, an AppCompatTextView amountDim, a
 * LinearLayout amountWrapper, a plain View dragHandle and a CircleImageView flag. The rest are the
 * TextViews header1 and header2, a RelativeLayout item, the AppCompatTextViews line1 and line2,
 * and a LinearLayout textContainer. inflate builds the tree from the layout and passes it to bind.
 * bind looks each id up in field order and throws with the name of the first missing id; otherwise
 * it returns a binding holding all of them.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.ui.AutoResizeEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RatesGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * amount has the app's own AutoResizeEditText type, so the view with the id amount in the layout
   * must be that class or a subclass of it.
   */
  @NonNull
  public final AutoResizeEditText amount;

  @NonNull
  public final AppCompatTextView amountDim;

  @NonNull
  public final LinearLayout amountWrapper;

  /**
   * dragHandle is typed only as View, so any widget with this id binds, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final CircleImageView flag;

  @NonNull
  public final TextView header1;

  @NonNull
  public final TextView header2;

  /**
   * item is found below the root, so it is a different object from the LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final AppCompatTextView line2;

  /**
   * textContainer is found by the camel-case id textContainer, unlike the snake-case ids such as
   * amount_dim, so the layout id must keep that exact spelling.
   */
  @NonNull
  public final LinearLayout textContainer;

  /**
   * The arguments must follow the order of the call in bind; several share a type, such as line1
   * and line2 or header1 and header2, so a swap would still compile but bind the wrong views.
   */
  private RatesGridItemBinding(@NonNull LinearLayout rootView, @NonNull AutoResizeEditText amount,
      @NonNull AppCompatTextView amountDim, @NonNull LinearLayout amountWrapper,
      @NonNull View dragHandle, @NonNull CircleImageView flag, @NonNull TextView header1,
      @NonNull TextView header2, @NonNull RelativeLayout item, @NonNull AppCompatTextView line1,
      @NonNull AppCompatTextView line2, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountDim = amountDim;
    this.amountWrapper = amountWrapper;
    this.dragHandle = dragHandle;
    this.flag = flag;
    this.header1 = header1;
    this.header2 = header2;
    this.item = item;
    this.line1 = line1;
    this.line2 = line2;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatesGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatesGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts to LinearLayout.
    View root = inflater.inflate(AppResourceIds.layout.rates_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatesGridItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // amount is checked first, so a layout missing several views reports amount ahead of the
      // others.
      id = AppResourceIds.id.amount;
      AutoResizeEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = AppResourceIds.id.amount_dim;
      AppCompatTextView amountDim = ViewBindings.findChildViewById(rootView, id);
      if (amountDim == null) {
        break missingId;
      }

      id = AppResourceIds.id.amount_wrapper;
      LinearLayout amountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (amountWrapper == null) {
        break missingId;
      }

      id = AppResourceIds.id.drag_handle;
      // Any view type is accepted for drag_handle, so only its absence causes the error.
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = AppResourceIds.id.flag;
      // The found view must be a CircleImageView; an ImageView of another class with this id would
      // throw ClassCastException at this assignment.
      CircleImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = AppResourceIds.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.header2;
      TextView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = AppResourceIds.id.line1;
      AppCompatTextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.line2;
      AppCompatTextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // All eleven lookups succeeded here; the root cast requires the layout root to be a
      // LinearLayout.
      return new RatesGridItemBinding((LinearLayout) rootView, amount, amountDim, amountWrapper,
          dragHandle, flag, header1, header2, item, line1, line2, textContainer);
    }
    // id holds the value from the assignment just before the failing lookup. For example, a layout
    // without line2 reports the resource name of line2, because amount through line1 were all
    // found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
