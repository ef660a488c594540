/*
 * Feeds a mixed list of drawer items to a ListView and lets each item inflate and bind its own
 * row. View types follow each item's type constant, so a row is only recycled into an item of the
 * same kind. Only action rows are enabled for taps.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltezo.currencyconverter.FontsCache;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<DrawerItem> {

    private Typeface tf;
    private LayoutInflater inflater;

    public DrawerListAdapter(Context context, int resource, List<DrawerItem> items) {

        super(context, resource, items);

        tf = FontsCache.notoSansRegular(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The null checks cover row layouts that lack a text view or a checkbox.
     */
    private void setFonts(DrawerItemHolder holder) {

        TextView text = holder.text;
        if (text != null) {
            text.setTypeface(tf);
        }

        CheckBox check = holder.check;
        if (check != null) {
            check.setTypeface(tf);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return DrawerItem.TYPES_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getType() == DrawerItem.TYPE_ACTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItem item = getItem(position);
        DrawerItemHolder holder;

        // A new row gets its holder from the item and has the font applied once. A recycled row
        // already has both, with its holder stored in the tag by makeView.
        if (convertView == null) {

            holder = item.makeView(this.inflater, parent);
            setFonts(holder);

            convertView = holder.container;
        } else {

            holder = (DrawerItemHolder) convertView.getTag();
        }

        item.Bind(holder);
        return convertView;
    }

}
