/*
 * Callback contract for receiving a tap on a drawer action item.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerItemAction;

public interface OnDrawerItemClickListener {

    public void onDrawerItemClick(DrawerItemAction item);

}
