/*
 * Drawer row with a checkbox that toggles a rate source on or off. The item keeps its own checked
 * state: Bind pushes that state into the checkbox, and onCheckedChanged takes the new state back.
 * Each change is also forwarded to the listener given at construction.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.taltezo.currencyconverter.R;

public class DrawerItemSource extends DrawerItem implements CompoundButton.OnCheckedChangeListener {

    private int sourceId;
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener checkListener;

    public DrawerItemSource(int sourceId, int text, boolean checked,
                            CompoundButton.OnCheckedChangeListener checkListener) {

        this.type = DrawerItem.TYPE_SOURCE;
        this.value = text;
        this.checked = checked;
        this.checkListener = checkListener;
        this.sourceId = sourceId;
    }

    @Override
    public View makeItemView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.drawer_item_source, container, false);

        CheckBox check = view.findViewById(R.id.checkbox);
        if (check != null) {
            // The item that inflates a row stays that checkbox's listener even after the adapter
            // rebinds the row to another item.
            check.setOnCheckedChangeListener(this);
        }

        return view;
    }

    @Override
    public void Bind(DrawerItemHolder holder) {

        // The tag is set before setChecked, so a change event that call fires is credited to this
        // item and not to the row's previous item.
        holder.check.setTag(this);
        holder.check.setText(this.value);

        if (holder.check.isChecked() != this.checked) {
            holder.check.setChecked(this.checked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The tag, not this, names the item currently bound to the checkbox, so a recycled row
        // updates the right item's state.
        Object tag = buttonView.getTag();
        if (tag != null && tag instanceof DrawerItemSource) {
            DrawerItemSource item = (DrawerItemSource) tag;
            item.checked = isChecked;
        }

        CompoundButton.OnCheckedChangeListener listener = this.checkListener;
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public int getSourceId() {
        return sourceId;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
