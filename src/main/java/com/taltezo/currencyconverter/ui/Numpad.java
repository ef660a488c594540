/*
 * On-screen number pad that edits whichever EditText in the host activity has focus. bind must run
 * first: it stores the wrapper, the parent used for transitions and the listener, and wires each
 * key to a handler. Key handlers insert, delete or clear text at the focused field's selection,
 * and do nothing when no EditText has focus. The calculator and hide keys are handed to the
 * listener. show and hide slide the pad in or out from the bottom, notifying the listener after
 * the entry animation ends or before the exit one begins.
 */
package com.taltezo.currencyconverter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.taltezo.currencyconverter.AppResourceIds;

public class Numpad {

    ViewGroup parent;
    View wrapper;
    NumpadListener numpadListener;
    Activity activity;

    /**
     * Every key gets both its click handler and the shared touch listener.
     */
    private void bindKey(@IdRes int id, View.OnClickListener listener) {
        View key = wrapper.findViewById(id);
        key.setOnClickListener(listener);
        key.setOnTouchListener(onTouchListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = (v, event) -> {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        }
        return false;
    };

    /**
     * Returns null when focus is on a view that is not an EditText, or on no view.
     */
    private EditText getCurrentEditText() {
        View view = activity.getCurrentFocus();
        if (view instanceof EditText) {
            return (EditText)view;
        }
        return null;
    }

    private void handleNum(int num) {
        EditText editText = getCurrentEditText();
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();

        // A typed digit replaces any selected text; with a plain cursor it is inserted at the
        // cursor.
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        if (selStart != selEnd) {
            editable.delete(selStart, selEnd);
        }
        editable.insert(selStart, Integer.toString(num));
    }

    private void handleDot() {
        EditText editText = getCurrentEditText();
        if (editText == null) {
            return;
        }

        Editable editable = editText.getText();

        // Checks the whole text, so a second dot is rejected even when the existing dot lies
        // inside the selection that would be replaced, as with "12.5" while ".5" is selected.
        if (editable.toString().contains(".")) {
            return;
        }

        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        if (selStart != selEnd) {
            editable.delete(selStart, selEnd);
        }

        editable.insert(selStart, ".");
    }

    private void handleDel() {
        EditText editText = getCurrentEditText();
        if (editText == null) {
            return;
        }

        Editable editable = editText.getText();

        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();

        // A selection is removed as a whole; otherwise the character before the cursor is removed,
        // and nothing happens at position 0.
        if (selStart != selEnd) {
            editable.delete(selStart, selEnd);
        } else if (selStart > 0) {
            editable.delete(selStart - 1, selStart);
        }
    }

    private void handleClear() {
        EditText editText = getCurrentEditText();
        if (editText == null) {
            return;
        }

        editText.setText("");
    }

    private void handleCalculator() {
        EditText editText = getCurrentEditText();
        // Hands the listener the focused field's text, or an empty value when no field has focus.
        String value = editText != null ? editText.getText().toString() : "";
        numpadListener.startCalculator(value);
    }

    /**
     * Two separate inserts, each reading the selection again.
     */
    private void handleDoubleZero() {
        handleNum(0);
        handleNum(0);
    }

    private void handleHide() {
        numpadListener.hideNumpad();
    }

    public void bind(View wrapper, ViewGroup parent, NumpadListener numpadListener) {
        this.wrapper = wrapper;
        this.parent = parent;
        this.numpadListener = numpadListener;
        // The wrapper's context must be an Activity, because focus lookups go through it.
        activity = (Activity)wrapper.getContext();

        bindKey(AppResourceIds.id.key_0, v -> handleNum(0));
        bindKey(AppResourceIds.id.key_1, v -> handleNum(1));
        bindKey(AppResourceIds.id.key_2, v -> handleNum(2));
        bindKey(AppResourceIds.id.key_3, v -> handleNum(3));
        bindKey(AppResourceIds.id.key_4, v -> handleNum(4));
        bindKey(AppResourceIds.id.key_5, v -> handleNum(5));
        bindKey(AppResourceIds.id.key_6, v -> handleNum(6));
        bindKey(AppResourceIds.id.key_7, v -> handleNum(7));
        bindKey(AppResourceIds.id.key_8, v -> handleNum(8));
        bindKey(AppResourceIds.id.key_9, v -> handleNum(9));

        bindKey(AppResourceIds.id.key_dot, v -> handleDot());
        bindKey(AppResourceIds.id.key_backspace, v -> handleDel());
        bindKey(AppResourceIds.id.key_clear, v -> handleClear());
        bindKey(AppResourceIds.id.key_calculator, v -> handleCalculator());
        bindKey(AppResourceIds.id.key_double_zero, v -> handleDoubleZero());
        bindKey(AppResourceIds.id.key_hide, v -> handleHide());

        // Raises the pad above its siblings in the parent.
        this.wrapper.bringToFront();
    }

    private void slide(boolean enter) {
        TransitionSet transitionSet = new TransitionSet();
        Transition transition = new Slide(Gravity.BOTTOM);
        // A 100 ms slide from the bottom edge, applied only to the wrapper.
        transition.setDuration(100);
        transition.addTarget(wrapper);
        if (enter) {
            transition.addListener(new Transition.TransitionListener() {

                public void onTransitionStart(@NonNull Transition transition) {}

                public void onTransitionEnd(@NonNull Transition transition) {
                    numpadListener.afterNumpadShowAnimation();
                }

                public void onTransitionCancel(@NonNull Transition transition) {}

                public void onTransitionPause(@NonNull Transition transition) {}

                public void onTransitionResume(@NonNull Transition transition) {}

            });
        } else {
            // The hide callback runs before the transition starts, while the pad is still visible.
            numpadListener.beforeNumpadHideAnimation();
        }
        // The delayed transition must begin before the visibility change; that ordering is what
        // makes the change animate.
        TransitionManager.beginDelayedTransition(this.parent, transition);
        wrapper.setVisibility(enter ? View.VISIBLE : View.GONE);
    }

    public void setValue(String value) {
        EditText editText = getCurrentEditText();
        if (editText == null) {
            return;
        }

        editText.setText(value);
    }

    public void show() {
        slide(true);
    }

    public void hide() {
        slide(false);
    }

    public int getHeight() {
        // Reports 4dp less than the wrapper's height; at a density of 2 that is 8 px, so a 400 px
        // wrapper reports 392.
        int offset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, wrapper.getResources().getDisplayMetrics());
        return wrapper.getHeight() - offset;
    }

    public boolean isVisible() {
        // Returns false before bind has set the wrapper.
        if (wrapper == null) {
            return false;
        }

        return wrapper.getVisibility() == View.VISIBLE;
    }

    /**
     * Callbacks from the pad to its host: the calculator and hide keys, and the timing of the show
     * and hide animations.
     */
    public interface NumpadListener {
        void startCalculator(String currentValue);
        void hideNumpad();
        void beforeNumpadHideAnimation();
        void afterNumpadShowAnimation();
    }

}
