/*
 * Binds the numpad layout and gives callers typed references to its sixteen keys. These are ten
 * digit Buttons, the clear, dot and double-zero Buttons, and the backspace, calculator and hide
 * ImageButtons. The root is exposed both by getRoot and by the numpad field. inflate creates the
 * tree from the numpad layout and passes it to bind. bind looks each key up below the root in a
 * fixed order. It stops at the first lookup that returns null and throws with that id's resource
 * name; otherwise it builds one binding holding every view.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class NumpadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * key0 to key9 hold the digit Buttons found by the ids key_0 to key_9; a view of another type
   * under one of those ids makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button key0;

  @NonNull
  public final Button key1;

  @NonNull
  public final Button key2;

  @NonNull
  public final Button key3;

  @NonNull
  public final Button key4;

  @NonNull
  public final Button key5;

  @NonNull
  public final Button key6;

  @NonNull
  public final Button key7;

  @NonNull
  public final Button key8;

  @NonNull
  public final Button key9;

  /**
   * Backspace, calculator and hide are typed ImageButton, not Button, so changing a key's widget
   * type in the layout requires changing its field and local type here as well.
   */
  @NonNull
  public final ImageButton keyBackspace;

  @NonNull
  public final ImageButton keyCalculator;

  @NonNull
  public final Button keyClear;

  @NonNull
  public final Button keyDot;

  @NonNull
  public final Button keyDoubleZero;

  @NonNull
  public final ImageButton keyHide;

  /**
   * numpad refers to the same LinearLayout object as rootView, because bind fills both from the
   * one root view.
   */
  @NonNull
  public final LinearLayout numpad;

  /**
   * The arguments must follow the order of the call in bind; most parameters share the Button
   * type, so swapping two of them would still compile but bind the wrong keys.
   */
  private NumpadBinding(@NonNull LinearLayout rootView, @NonNull Button key0, @NonNull Button key1,
      @NonNull Button key2, @NonNull Button key3, @NonNull Button key4, @NonNull Button key5,
      @NonNull Button key6, @NonNull Button key7, @NonNull Button key8, @NonNull Button key9,
      @NonNull ImageButton keyBackspace, @NonNull ImageButton keyCalculator,
      @NonNull Button keyClear, @NonNull Button keyDot, @NonNull Button keyDoubleZero,
      @NonNull ImageButton keyHide, @NonNull LinearLayout numpad) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyBackspace = keyBackspace;
    this.keyCalculator = keyCalculator;
    this.keyClear = keyClear;
    this.keyDot = keyDot;
    this.keyDoubleZero = keyDoubleZero;
    this.keyHide = keyHide;
    this.numpad = numpad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the numpad root itself, which bind casts to LinearLayout.
    View root = inflater.inflate(AppResourceIds.layout.numpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumpadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Lookups run in field order and the first null ends the block, so later keys are not
    // searched. For example, if key_3 and key_dot were both absent, id would hold key_3 when the
    // break fires.
    missingId: {
      id = AppResourceIds.id.key_0;
      Button key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_1;
      Button key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_2;
      Button key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_3;
      Button key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_4;
      Button key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_5;
      Button key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_6;
      Button key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_7;
      Button key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_8;
      Button key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_9;
      Button key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      // The declared type of each local decides the cast applied to the found view, so from here
      // backspace and calculator must be ImageButtons in the layout.
      id = AppResourceIds.id.key_backspace;
      ImageButton keyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackspace == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_calculator;
      ImageButton keyCalculator = ViewBindings.findChildViewById(rootView, id);
      if (keyCalculator == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_clear;
      Button keyClear = ViewBindings.findChildViewById(rootView, id);
      if (keyClear == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_dot;
      Button keyDot = ViewBindings.findChildViewById(rootView, id);
      if (keyDot == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_double_zero;
      Button keyDoubleZero = ViewBindings.findChildViewById(rootView, id);
      if (keyDoubleZero == null) {
        break missingId;
      }

      id = AppResourceIds.id.key_hide;
      ImageButton keyHide = ViewBindings.findChildViewById(rootView, id);
      if (keyHide == null) {
        break missingId;
      }

      // numpad is not looked up; the root itself is cast and reused, so numpad is never null once
      // bind returns.
      LinearLayout numpad = (LinearLayout) rootView;

      // All sixteen keys were found at this point; passing the root twice gives getRoot and numpad
      // the same object.
      return new NumpadBinding((LinearLayout) rootView, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyBackspace, keyCalculator, keyClear, keyDot, keyDoubleZero, keyHide, numpad);
    }
    // This line is reached only through a break, so id is the last value assigned, which is the
    // key whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
