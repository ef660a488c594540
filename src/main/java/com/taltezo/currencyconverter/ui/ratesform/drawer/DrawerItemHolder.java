/*
 * Caches the views of one drawer row, looked up by id once when the row is inflated. A field stays
 * null when the row's layout lacks that id, which is why the adapter checks for null.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltezo.currencyconverter.R;

public class DrawerItemHolder {

    public DrawerItem item;

    public View container;
    public TextView text;
    public ImageView image;
    public CheckBox check;

    public DrawerItemHolder(View view) {

        this.container = view;
        this.text = view.findViewById(R.id.text);
        this.image = view.findViewById(R.id.image);
        this.check = view.findViewById(R.id.checkbox);
    }
}
