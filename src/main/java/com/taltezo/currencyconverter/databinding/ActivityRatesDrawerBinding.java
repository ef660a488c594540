/*
 * Holds typed references to the views of the activity_rates_drawer layout: a LinearLayout root
 * with two TextViews and a ListView. Either inflate overload loads the layout and passes its root
 * to bind. bind finds each required child by id and builds the holder, or throws if one is absent.
 * Instances come only from these static methods, because the constructor is private.
 */
package com.taltezo.currencyconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltezo.currencyconverter.AppResourceIds;

public final class ActivityRatesDrawerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView drawerAppName;

    @NonNull
    public final TextView drawerLabel;

    /**
     * Same object as the root view: bind assigns it by casting rootView rather than searching the
     * children, so getRoot() and this field return one layout.
     */
    @NonNull
    public final LinearLayout leftDrawer;

    @NonNull
    public final ListView leftDrawerList;

    private ActivityRatesDrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView drawerAppName,
            @NonNull TextView drawerLabel, @NonNull LinearLayout leftDrawer, @NonNull ListView leftDrawerList) {
        this.rootView = rootView;
        this.drawerAppName = drawerAppName;
        this.drawerLabel = drawerLabel;
        this.leftDrawer = leftDrawer;
        this.leftDrawerList = leftDrawerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRatesDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the returned root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRatesDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater uses parent only to build layout params, and
        // attaching is done separately, so bind always receives the inflated root rather than the
        // parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(AppResourceIds.layout.activity_rates_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRatesDrawerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // searched, so the exception names the first missing view in lookup order. For example, if
        // drawer_label and left_drawer_list are both absent, drawer_label is reported.
        missingId: {
            id = AppResourceIds.id.drawer_app_name;
            TextView drawerAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (drawerAppName == null) {
                break missingId;
            }

            id = AppResourceIds.id.drawer_label;
            TextView drawerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (drawerLabel == null) {
                break missingId;
            }

            LinearLayout leftDrawer = (LinearLayout) rootView;

            id = AppResourceIds.id.left_drawer_list;
            ListView leftDrawerList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (leftDrawerList == null) {
                break missingId;
            }

            return new ActivityRatesDrawerBinding((LinearLayout) rootView, drawerAppName, drawerLabel, leftDrawer, leftDrawerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
