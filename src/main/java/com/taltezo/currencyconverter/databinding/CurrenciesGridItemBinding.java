/*
 * Wraps the views of one currencies_grid_item layout: a circular flag image, a click-target
 * container, two AppCompatTextView lines, two rate TextViews and a rates container. inflate loads
 * the layout and delegates to bind, which resolves the seven children in field order and fails on
 * the first missing id. The public final fields give callers direct access to each view without
 * repeating id searches.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CurrenciesGridItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The type is CircleImageView from the de.hdodenhof library, so the layout must declare that
     * class under id flag for the cast in bind to succeed.
     */
    @NonNull
    public final CircleImageView flag;

    @NonNull
    public final RelativeLayout itemClickTarget;

    /**
     * line1 and line2 are typed AppCompatTextView, not TextView. The layout entries must be
     * AppCompatTextView instances, or the casts in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView line1;

    @NonNull
    public final AppCompatTextView line2;

    @NonNull
    public final TextView rate1;

    @NonNull
    public final TextView rate2;

    @NonNull
    public final LinearLayout rates;

    private CurrenciesGridItemBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView flag, @NonNull RelativeLayout itemClickTarget, @NonNull AppCompatTextView line1, @NonNull AppCompatTextView line2,
            @NonNull TextView rate1, @NonNull TextView rate2, @NonNull LinearLayout rates) {
        this.rootView = rootView;
        this.flag = flag;
        this.itemClickTarget = itemClickTarget;
        this.line1 = line1;
        this.line2 = line2;
        this.rate1 = rate1;
        this.rate2 = rate2;
        this.rates = rates;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrenciesGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container-specific layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrenciesGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        // parent is used only for layout params here. Attaching is separate and requires a
        // non-null parent when attachToParent is true.
        root = inflater.inflate(AppResourceIds.layout.currencies_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrenciesGridItemBinding bind(@NonNull View rootView) {
        int id;
        // Example: if rate1 is absent, the lookups of flag, item_click_target, line1 and line2
        // succeed. The break then leaves id equal to the rate1 id, so the message names rate1, and
        // rate2 and rates are never searched.
        missingId: {
            id = AppResourceIds.id.flag;
            CircleImageView flag = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }

            id = AppResourceIds.id.item_click_target;
            RelativeLayout itemClickTarget = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemClickTarget == null) {
                break missingId;
            }

            id = AppResourceIds.id.line1;
            AppCompatTextView line1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = AppResourceIds.id.line2;
            AppCompatTextView line2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = AppResourceIds.id.rate1;
            TextView rate1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rate1 == null) {
                break missingId;
            }

            id = AppResourceIds.id.rate2;
            TextView rate2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rate2 == null) {
                break missingId;
            }

            id = AppResourceIds.id.rates;
            LinearLayout rates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rates == null) {
                break missingId;
            }

            // Arguments follow the field order, and rootView is cast to LinearLayout only once
            // every child has been found.
            return new CurrenciesGridItemBinding((LinearLayout) rootView, flag, itemClickTarget, line1, line2, rate1, rate2, rates);
        }
        // id still holds the failed lookup's id, so the resource name ends in that view's entry,
        // such as id/rates.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
