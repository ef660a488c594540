/*
 * Holds the three TextViews of the dialog_about layout under a LinearLayout root: a credits title,
 * an about_ratethis line and the main text. inflate loads the layout, attaching it only when
 * asked, and hands the root to bind. bind checks each id in turn and builds the holder only when
 * all three exist.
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

public final class DialogAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView aboutCreditsTitle;

    @NonNull
    public final TextView aboutRatethis;

    @NonNull
    public final TextView aboutText;

    private DialogAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutCreditsTitle,
            @NonNull TextView aboutRatethis, @NonNull TextView aboutText) {
        this.rootView = rootView;
        this.aboutCreditsTitle = aboutCreditsTitle;
        this.aboutRatethis = aboutRatethis;
        this.aboutText = aboutText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attachment: the caller decides where the returned root is placed.
     */
    @NonNull
    public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        // parent shapes layout params only. It is attached separately below and must be non-null
        // when attachToParent is true.
        root = inflater.inflate(AppResourceIds.layout.dialog_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAboutBinding bind(@NonNull View rootView) {
        int id;
        // The search order is about_credits_title, about_ratethis, then about_text. The first
        // absent one ends the block, so if the first two are both missing, only
        // about_credits_title is reported.
        missingId: {
            id = AppResourceIds.id.about_credits_title;
            TextView aboutCreditsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutCreditsTitle == null) {
                break missingId;
            }

            id = AppResourceIds.id.about_ratethis;
            TextView aboutRatethis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutRatethis == null) {
                break missingId;
            }

            id = AppResourceIds.id.about_text;
            TextView aboutText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutText == null) {
                break missingId;
            }

            return new DialogAboutBinding((LinearLayout) rootView, aboutCreditsTitle, aboutRatethis, aboutText);
        }
        // getResourceName resolves the stored id to its full resource name, for example one ending
        // in id/about_text, which is appended to the fixed text of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
