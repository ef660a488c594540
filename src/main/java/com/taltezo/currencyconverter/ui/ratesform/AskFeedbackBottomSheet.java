/*
 * Shows a bottom sheet that offers four feedback choices and reports the tapped one to the hosting
 * activity. Each button handler looks up the current activity and calls the matching
 * AskFeedbackBottomSheetListener method only when the activity implements it. It ignores anything
 * that call throws and then dismisses the sheet.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltezo.currencyconverter.AppResourceIds;

public class AskFeedbackBottomSheet extends BottomSheetDialogFragment {
    DialogInterface.OnClickListener listener;

    /**
     * Uses the fragment's own tag as the transaction tag, so callers need to pass only a
     * FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getTag());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the inflater and container passed in are not
        // used here.
        View view = View.inflate(getContext(), AppResourceIds.layout.fragment_feedback_ask, null);

        view.findViewById(AppResourceIds.id.yes).setOnClickListener(v -> {
            // Catching Throwable stops a failing activity callback from skipping the dismiss call
            // that follows.
            try {
                FragmentActivity activity = getActivity();
                // A null activity, as when the sheet is detached, fails the instanceof test, so
                // the tap only dismisses the sheet.
                if (activity instanceof AskFeedbackBottomSheetListener) {
                    ((AskFeedbackBottomSheetListener)activity).onAskFeedbackBottomSheetYesClick();
                }
            }
            catch (Throwable e) {
                // ignore
            }
            dismiss();
        });

        view.findViewById(AppResourceIds.id.no).setOnClickListener(v -> {
            try {
                FragmentActivity activity = getActivity();
                if (activity instanceof AskFeedbackBottomSheetListener) {
                    ((AskFeedbackBottomSheetListener)activity).onAskFeedbackBottomSheetNoClick();
                }
            }
            catch (Throwable e) {
                // ignore
            }
            dismiss();
        });

        view.findViewById(AppResourceIds.id.later).setOnClickListener(v -> {
            try {
                FragmentActivity activity = getActivity();
                if (activity instanceof AskFeedbackBottomSheetListener) {
                    ((AskFeedbackBottomSheetListener)activity).onAskFeedbackBottomSheetLaterClick();
                }
            }
            catch (Throwable e) {
                // ignore
            }
            dismiss();
        });

        // The no-ask choice goes through the same lookup and dismiss as the other three buttons.
        view.findViewById(AppResourceIds.id.no_ask).setOnClickListener(v -> {
            try {
                FragmentActivity activity = getActivity();
                if (activity instanceof AskFeedbackBottomSheetListener) {
                    ((AskFeedbackBottomSheetListener)activity).onAskFeedbackBottomSheetNoAskClick();
                }
            }
            catch (Throwable e) {
                // ignore
            }
            dismiss();
        });

        return view;
    }

    /**
     * The host activity implements this; the sheet finds it by casting getActivity, not through a
     * registered reference.
     */
    public interface AskFeedbackBottomSheetListener {

        void onAskFeedbackBottomSheetYesClick();

        void onAskFeedbackBottomSheetNoClick();

        void onAskFeedbackBottomSheetLaterClick();

        void onAskFeedbackBottomSheetNoAskClick();
    }
}
