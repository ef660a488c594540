/*
 * Builds a plain list dialog from the host activity, which must implement
 * SelectSourceDialogListener, or the cast in onCreateDialog throws. The names shown and the ids
 * returned come from the same list, so a tap at position which reports sources.get(which).id.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.data.RateSource;

import java.util.List;

/**
 * Lists the rate sources its activity gives and hands the id of the tapped one back to it.
 */
public class SelectSourceDialogFragment extends DialogFragment {

    public interface SelectSourceDialogListener {
        List<RateSource> getRateSourcesForSelectDialog();

        void onSourceSelectDialogResult(int sourceId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SelectSourceDialogListener listener = (SelectSourceDialogListener) requireActivity();
        List<RateSource> sources = listener.getRateSourcesForSelectDialog();

        // Filled in the same order as sources, so row i of the dialog stands for source i; an
        // empty list gives a dialog with no rows.
        CharSequence[] names = new CharSequence[sources.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sources.get(i).name;
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_select_source_title)
                .setItems(names, (dialog, which) -> listener.onSourceSelectDialogResult(sources.get(which).id))
                .create();
    }
}
