/*
 * Collects typed references to the views the activity_settings layout must provide under a
 * ScrollView root. These are row containers for autoupdate, commission, language, metal base,
 * referred currency, referred source, mini chart and subscription, together with their name,
 * title, value, check-box and seek-bar children, plus a sources wrapper. inflate loads the layout
 * and delegates to bind, which looks up the nineteen children one by one in a fixed order and
 * passes them to the private constructor. A missing child stops the lookups and raises an
 * exception naming it, so a holder is never built with a null field.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * The ScrollView returned by getRoot(). Unlike the public fields it is not looked up; it is
     * the view handed to bind, cast.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Container for the settings_autoupdate row. Its check box and title are bound as separate
     * fields, each needing its own id in the layout.
     */
    @NonNull
    public final RelativeLayout settingsAutoupdate;

    @NonNull
    public final CheckBox settingsAutoupdateCheck;

    @NonNull
    public final TextView settingsAutoupdateTitle;

    @NonNull
    public final LinearLayout settingsCommission;

    /**
     * Each field name mirrors its layout id in camel case, and this one follows
     * settings_commission_seekbak. Renaming the id therefore renames the field for every caller
     * that reads it.
     */
    @NonNull
    public final SeekBar settingsCommissionSeekbak;

    @NonNull
    public final TextView settingsCommissionValue;

    @NonNull
    public final LinearLayout settingsLanguage;

    @NonNull
    public final TextView settingsLanguageName;

    @NonNull
    public final LinearLayout settingsMetalBase;

    @NonNull
    public final TextView settingsMetalBaseName;

    @NonNull
    public final LinearLayout settingsReferredCurrency;

    @NonNull
    public final TextView settingsReferredCurrencyName;

    @NonNull
    public final LinearLayout settingsReferredSource;

    @NonNull
    public final TextView settingsReferredSourceName;

    @NonNull
    public final RelativeLayout settingsShowMinichart;

    @NonNull
    public final CheckBox settingsShowMinichartCheck;

    @NonNull
    public final TextView settingsShowMinichartTitle;

    @NonNull
    public final LinearLayout settingsSubscription;

    /**
     * The only required id without the settings_ prefix; the layout must still provide
     * sources_wrapper, or bind throws.
     */
    @NonNull
    public final LinearLayout sourcesWrapper;

    /**
     * Takes all twenty views in the order bind supplies them. Seven parameters are LinearLayouts
     * and seven are TextViews, so swapping two of the same type would compile but bind the wrong
     * views.
     */
    private ActivitySettingsBinding(@NonNull ScrollView rootView,
            @NonNull RelativeLayout settingsAutoupdate, @NonNull CheckBox settingsAutoupdateCheck, @NonNull TextView settingsAutoupdateTitle,
            @NonNull LinearLayout settingsCommission, @NonNull SeekBar settingsCommissionSeekbak, @NonNull TextView settingsCommissionValue,
            @NonNull LinearLayout settingsLanguage, @NonNull TextView settingsLanguageName,
            @NonNull LinearLayout settingsMetalBase, @NonNull TextView settingsMetalBaseName,
            @NonNull LinearLayout settingsReferredCurrency, @NonNull TextView settingsReferredCurrencyName,
            @NonNull LinearLayout settingsReferredSource, @NonNull TextView settingsReferredSourceName,
            @NonNull RelativeLayout settingsShowMinichart, @NonNull CheckBox settingsShowMinichartCheck, @NonNull TextView settingsShowMinichartTitle,
            @NonNull LinearLayout settingsSubscription, @NonNull LinearLayout sourcesWrapper) {
        this.rootView = rootView;
        this.settingsAutoupdate = settingsAutoupdate;
        this.settingsAutoupdateCheck = settingsAutoupdateCheck;
        this.settingsAutoupdateTitle = settingsAutoupdateTitle;
        this.settingsCommission = settingsCommission;
        this.settingsCommissionSeekbak = settingsCommissionSeekbak;
        this.settingsCommissionValue = settingsCommissionValue;
        this.settingsLanguage = settingsLanguage;
        this.settingsLanguageName = settingsLanguageName;
        this.settingsMetalBase = settingsMetalBase;
        this.settingsMetalBaseName = settingsMetalBaseName;
        this.settingsReferredCurrency = settingsReferredCurrency;
        this.settingsReferredCurrencyName = settingsReferredCurrencyName;
        this.settingsReferredSource = settingsReferredSource;
        this.settingsReferredSourceName = settingsReferredSourceName;
        this.settingsShowMinichart = settingsShowMinichart;
        this.settingsShowMinichartCheck = settingsShowMinichartCheck;
        this.settingsShowMinichartTitle = settingsShowMinichartTitle;
        this.settingsSubscription = settingsSubscription;
        this.sourcesWrapper = sourcesWrapper;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // The covariant ScrollView return type lets callers use scrolling methods without a cast.
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root's layout params are left for the caller to
        // settle.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params here; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(AppResourceIds.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id holding the id that was not found. That
        // is why id is declared outside the block.
        missingId: {
            // Lookups follow the constructor's parameter order, with each row container before its
            // children. When several views are absent, the first in this order is reported: if
            // settings_commission and settings_language are both missing, the message names
            // settings_commission.
            id = AppResourceIds.id.settings_autoupdate;
            RelativeLayout settingsAutoupdate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsAutoupdate == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_autoupdate_check;
            CheckBox settingsAutoupdateCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (settingsAutoupdateCheck == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_autoupdate_title;
            TextView settingsAutoupdateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsAutoupdateTitle == null) {
                break missingId;
            }

            // Each cast assumes the layout declares this widget type under the id. A different
            // type fails with ClassCastException instead of reaching the missing-id message.
            id = AppResourceIds.id.settings_commission;
            LinearLayout settingsCommission = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsCommission == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_commission_seekbak;
            SeekBar settingsCommissionSeekbak = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (settingsCommissionSeekbak == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_commission_value;
            TextView settingsCommissionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsCommissionValue == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_language;
            LinearLayout settingsLanguage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsLanguage == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_language_name;
            TextView settingsLanguageName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsLanguageName == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_metal_base;
            LinearLayout settingsMetalBase = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsMetalBase == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_metal_base_name;
            TextView settingsMetalBaseName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsMetalBaseName == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_referred_currency;
            LinearLayout settingsReferredCurrency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsReferredCurrency == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_referred_currency_name;
            TextView settingsReferredCurrencyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsReferredCurrencyName == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_referred_source;
            LinearLayout settingsReferredSource = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsReferredSource == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_referred_source_name;
            TextView settingsReferredSourceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsReferredSourceName == null) {
                break missingId;
            }

            // The check box and title below are searched from rootView, not from this row, so they
            // satisfy bind wherever they sit in the tree.
            id = AppResourceIds.id.settings_show_minichart;
            RelativeLayout settingsShowMinichart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsShowMinichart == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_show_minichart_check;
            CheckBox settingsShowMinichartCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (settingsShowMinichartCheck == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_show_minichart_title;
            TextView settingsShowMinichartTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsShowMinichartTitle == null) {
                break missingId;
            }

            id = AppResourceIds.id.settings_subscription;
            LinearLayout settingsSubscription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsSubscription == null) {
                break missingId;
            }

            // Last lookup; once it succeeds every required view is present.
            id = AppResourceIds.id.sources_wrapper;
            LinearLayout sourcesWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sourcesWrapper == null) {
                break missingId;
            }

            // rootView is cast to ScrollView only after all children are found, so a root of
            // another type surfaces as ClassCastException here.
            return new ActivitySettingsBinding((ScrollView) rootView, settingsAutoupdate, settingsAutoupdateCheck,
                    settingsAutoupdateTitle, settingsCommission, settingsCommissionSeekbak, settingsCommissionValue, settingsLanguage,
                    settingsLanguageName, settingsMetalBase, settingsMetalBaseName, settingsReferredCurrency, settingsReferredCurrencyName,
                    settingsReferredSource, settingsReferredSourceName, settingsShowMinichart, settingsShowMinichartCheck,
                    settingsShowMinichartTitle, settingsSubscription, sourcesWrapper);
        }
        // Reached only through a break. getResourceName turns the stored id into a full resource
        // name, for example one ending in id/settings_subscription when that row is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
