/*
 * Binds the activity_select_lang layout, whose RelativeLayout root must contain a RecyclerView
 * with id grid. The inflate overloads load the layout and pass its root to bind. bind looks up
 * that single child and either wraps both views or throws.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class ActivitySelectLangBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView grid;

    private ActivitySelectLangBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView grid) {
        this.rootView = rootView;
        this.grid = grid;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectLangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectLangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        // The parent only supplies layout params here. When attachToParent is true the root is
        // added to parent afterwards, which needs a non-null parent.
        root = inflater.inflate(AppResourceIds.layout.activity_select_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectLangBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so reaching the code after this block always means grid was
        // absent; the message then carries its resource name, ending in id/grid.
        missingId: {
            id = AppResourceIds.id.grid;
            RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            return new ActivitySelectLangBinding((RelativeLayout) rootView, grid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
