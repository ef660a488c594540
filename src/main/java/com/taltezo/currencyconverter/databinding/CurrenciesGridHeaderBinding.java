/*
 * Wraps the currencies_grid_header layout, a LinearLayout root that must contain a TextView with
 * id header1. inflate loads the layout and passes the root to bind, which finds that one child and
 * returns the holder, or throws naming header1 if it is absent.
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

public final class CurrenciesGridHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView header1;

    private CurrenciesGridHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView header1) {
        this.rootView = rootView;
        this.header1 = header1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrenciesGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrenciesGridHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        // parent supplies layout params only. The explicit addView below runs just when
        // attachToParent is true and then needs a non-null parent.
        root = inflater.inflate(AppResourceIds.layout.currencies_grid_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrenciesGridHeaderBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any break here means header1 was missing. The cast of rootView to
        // LinearLayout happens only on success, so a wrong root type shows up as
        // ClassCastException instead.
        missingId: {
            id = AppResourceIds.id.header1;
            TextView header1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header1 == null) {
                break missingId;
            }

            return new CurrenciesGridHeaderBinding((LinearLayout) rootView, header1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
