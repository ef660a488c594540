/*
 * Non-interactive section title in the drawer. It inflates the subheader layout and shows the text
 * resource stored in value; the adapter disables rows of this type.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltezo.currencyconverter.R;

public class DrawerItemSubheader extends DrawerItem {

    public DrawerItemSubheader(int text) {

        this.type = DrawerItem.TYPE_SUBHEADER;
        this.value = text;
    }

    @Override
    public View makeItemView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.drawer_item_subheader, container, false);
    }

    @Override
    public void Bind(DrawerItemHolder holder) {
        holder.text.setText(this.value);
    }

}
