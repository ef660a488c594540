/*
 * Drawer row for a tappable command. It shows a text and an icon taken from resource ids, and it
 * reports taps through an optional listener. It passes itself to that listener, so the listener
 * can read getAction.
 */
package com.taltezo.currencyconverter.ui.ratesform.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.ui.ratesform.OnDrawerItemClickListener;

public class DrawerItemAction extends DrawerItem {

    private int action;
    private int image;
    private OnDrawerItemClickListener onClickListener;

    /**
     * text and imageSrc are resource ids. text goes into the shared value field, and action is an
     * id that the listener reads back through getAction.
     */
    public DrawerItemAction(int action, int text, int imageSrc,
                            OnDrawerItemClickListener onClickListener) {

        this.type = DrawerItem.TYPE_ACTION;
        this.value = text;
        this.image = imageSrc;
        this.action = action;
        this.onClickListener = onClickListener;
        this.visible = true;
    }

    @Override
    public View makeItemView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.drawer_item_action, container, false);
    }

    @Override
    public void Bind(DrawerItemHolder holder) {
        holder.text.setText(this.value);
        holder.image.setImageResource(this.image);
    }

    public int getAction() {
        return action;
    }

    /**
     * Does nothing when no listener was given.
     */
    public void onClick() {
        OnDrawerItemClickListener listener = this.onClickListener;
        if (listener != null) {
            listener.onDrawerItemClick(this);
        }
    }

}
