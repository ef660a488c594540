/*
 * Base type for drawer rows: each subclass inflates its own layout and binds its data into the
 * shared holder. makeView wraps the inflated view in a holder and stores that holder as the view's
 * tag, where the adapter finds it when it reuses the view.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DrawerItem {
    public static final int TYPE_SUBHEADER = 0;
    public static final int TYPE_SOURCE = 1;
    public static final int TYPE_ACTION = 2;

    public static final int TYPES_COUNT = TYPE_ACTION + 1;

    public int type;
    public int value;
    public boolean visible;

    public int getType() {
        return type;
    }

    protected abstract View makeItemView(LayoutInflater inflater, ViewGroup container);

    public abstract void Bind(DrawerItemHolder holder);

    public DrawerItemHolder makeView(LayoutInflater inflater, ViewGroup container) {
        View view = makeItemView(inflater, container);
        DrawerItemHolder holder = new DrawerItemHolder(view);
        view.setTag(holder);
        return holder;
    }

}
