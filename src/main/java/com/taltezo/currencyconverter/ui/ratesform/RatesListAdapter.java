/*
 * Backs a RecyclerView of currency rows, each bound to an ExchangeGridItemModel held in the
 * adapter's own list. Drag reordering swaps entries step by step in onItemMoving and then settles
 * in onItemMoved, while a swipe removes a row and keeps it for a single undo. setData diffs
 * incoming rows against the current ones by rowId. After each move, removal or undo, the row at
 * index 0 becomes the only base row, and bind gives it a larger layout. Holders pass amount edits
 * and taps to the ListAdapterListener and pass focus to the host Activity when it is an
 * OnFocusChangeListener.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.ExchangeGridItemModel;
import com.taltezo.currencyconverter.RateCalculator;
import com.taltezo.currencyconverter.StringHelper;
import com.taltezo.currencyconverter.ui.ItemHolderHelperAdapter;
import com.taltezo.currencyconverter.ui.ItemTouchHelperAdapter;
import com.taltezo.currencyconverter.ui.ListAdapterListener;
import com.taltezo.currencyconverter.ui.MiniChartDrawable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RatesListAdapter extends RecyclerView.Adapter<RatesListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The last dismissed row and its index, kept for undoRemove; -1 and null mean there is nothing
     * to undo, and setData or an undo resets them.
     */
    int removedPosition = -1;
    ExchangeGridItemModel removedItem = null;
    /**
     * The same list instance is returned by getData, so callers see and share the live rows.
     */
    List<ExchangeGridItemModel> list = new ArrayList<>();
    ListAdapterListener listener;
    /**
     * Read on every bind, so a change takes effect only on rows bound afterwards, for example
     * after notifyAllItemsChanged.
     */
    boolean miniChartVisible;

    public RatesListAdapter(ListAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping needs at least two rows, so a swipe can never empty the list or remove its only
        // base row.
        return list != null && list.size() > 1;
    }

    public void notifyAllItemsChanged() {
        notifyItemRangeChanged(0, list.size());
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the latest dismissal is kept: a second swipe overwrites the first, which then
        // cannot be undone.
        this.removedPosition = position;
        removedItem = list.remove(position);
        notifyItemRemoved(position);
        // If index 0 was removed, this promotes the new top row to base before the listener is
        // told.
        applyNewPositions(-1);
        if (listener != null) {
            listener.onItemsChanged();
        }
        if (listener != null) {
            listener.onItemRemoved(removedItem, removedPosition);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Runs when a drag ends; onItemMoving has already reordered the list, so this only settles
        // the base flags and reports the change.
        if (listener != null) {
            listener.onEndDrag();
        }
        applyNewPositions(-1);
        if (listener != null) {
            listener.onItemsChanged();
        }
    }

    @Override
    public void onItemMoving(int fromPosition, int toPosition) {
        // Adjacent swaps shift the rows in between by one, matching notifyItemMoved: moving 1 to 3
        // swaps (1,2) then (2,3), so old rows 2 and 3 end at 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Run on each step so a row dragged to the top becomes base while it is still being
        // dragged.
        applyNewPositions(toPosition);
    }

    @Override
    public void onStartDrag() {
        if (listener != null) {
            listener.onStartDrag();
        }
    }

    public void setData(List<ExchangeGridItemModel> data) {
        // A null list is ignored and the current rows stay.
        if (data == null) {
            return;
        }

        // A pending undo is dropped because its position refers to the old rows.
        removedItem = null;
        removedPosition = -1;

        // The diff must be computed before the list is cleared, because the callback holds this
        // same list object rather than a copy.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RatesListDiffCallback(list, data));

        list.clear();
        list.addAll(data);

        diffResult.dispatchUpdatesTo(this);
    }

    public void setMiniChartVisible(boolean visible) {
        this.miniChartVisible = visible;
    }

    public int undoRemove() {
        if (removedPosition >= 0 && removedItem != null) {
            // Clamps to the end if the list has shrunk: with removedPosition 5 and three rows, the
            // item goes in at index 3. Returns the insert index, or -1 when there is nothing to
            // undo.
            final int pos = removedPosition > list.size() ? list.size() : removedPosition;
            list.add(pos, removedItem);
            notifyItemInserted(pos);
            applyNewPositions(pos);
            removedPosition = -1;
            removedItem = null;

            return pos;
        }

        return -1;
    } // undoRemove

    /**
     * Marks index 0 as base and every other row as not base, notifying only rows whose flag
     * actually changed, so a non-empty list ends with exactly one base row.
     */
    private void applyNewPositions(int wasChangedPosition) {
        for (int i = 0; i < list.size(); i++) {
            ExchangeGridItemModel item = list.get(i);
            if (i == 0) {
                if (!item.isBase) {
                    item.isBase = true;
                    notifyItemChanged(i);
                }
            } else {
                if (item.isBase) {
                    item.isBase = false;
                    notifyItemChanged(i);
                }
            }
        }
    }

    public List<ExchangeGridItemModel> getData() {
        return list;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(list.get(position), miniChartVisible);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids come from rowId, the same key the diff callback uses to match rows.
        return list.get(i).rowId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.layout.rates_grid_item, parent, false);
        // Holder events are forwarded to the adapter listener, which may be null.
        return new ItemViewHolder(itemView, new ItemViewHolder.AmountChangeListener() {
            @Override
            public void onAmountChanged(EditText amountEdit, ExchangeGridItemModel model) {
                if (listener != null) {
                    listener.onAmountChanged(amountEdit, model);
                }
            }

            @Override
            public void onItemTap(ExchangeGridItemModel item) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        }
        );
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemHolderHelperAdapter {

        public ItemViewHolder(View itemView, AmountChangeListener listener) {
            super(itemView);
            // A tap reports whichever model the holder is currently bound to.
            itemView.findViewById(AppResourceIds.id.item).setOnClickListener(view -> handleItemTap(listener, view));
            titleView = itemView.findViewById(AppResourceIds.id.header1);
            subtitleView = itemView.findViewById(AppResourceIds.id.header2);
            firstLineView = itemView.findViewById(AppResourceIds.id.line1);
            secondLineView = itemView.findViewById(AppResourceIds.id.line2);
            flagView = itemView.findViewById(AppResourceIds.id.flag);
            amountEdit = itemView.findViewById(AppResourceIds.id.amount);
            amountDimView = itemView.findViewById(AppResourceIds.id.amount_dim);

            // Sets the inflated input type again as a raw type, without changing the key listener.
            amountEdit.setRawInputType(amountEdit.getInputType());
            amountEdit.setTextIsSelectable(true);

            // The chart is layer 0, so it is drawn beneath the edit's state background.
            chartDrawable = new MiniChartDrawable(itemView.getContext());
            Drawable [] layers = new Drawable[2];
            layers[0] = chartDrawable;
            layers[1] = ContextCompat.getDrawable(itemView.getContext(),
                    AppResourceIds.drawable.amount_edit_bg_states);

            LayerDrawable drawable = new LayerDrawable(layers);
            amountEdit.setBackground(drawable);

            // Focusing the field does not open the soft keyboard; focus is reported to the
            // Activity instead.
            amountEdit.setShowSoftInputOnFocus(false);
            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only user edits are reported: text set by bind is skipped through
                    // updatingText, as is any change before a model is bound. model.input is
                    // updated first so the listener sees the new text.
                    if (listener != null && !updatingText && model != null) {
                        model.input = amountEdit.getText().toString();
                        listener.onAmountChanged(amountEdit, model);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Gaining focus and clicking an already focused field both reach the Activity as
            // onFocusChange(view, true), so a second tap triggers the same handling again.
            amountEdit.setOnFocusChangeListener((view, isFocused) -> {
                notifyFocusChanged(view, isFocused);
            });
            amountEdit.setOnClickListener(view -> {
                handleAmountClick(view);
            });
        }

        private void handleItemTap(AmountChangeListener listener, View view) {
            listener.onItemTap(model);
        }

        TextView titleView, subtitleView;
        TextView firstLineView, secondLineView;
        CircleImageView flagView;
        EditText amountEdit;
        TextView amountDimView;
        MiniChartDrawable chartDrawable;

        ExchangeGridItemModel model;

        private static void notifyFocusChanged(View view, boolean isFocused) {
            // Losing focus is not passed on.
            if(!isFocused) {
                return;
            }
            // Any exception from the lookup or the Activity callback is swallowed, so a focus
            // change never crashes the list.
            try {
                Activity act = findActivity(view.getContext());
                if (act instanceof View.OnFocusChangeListener) {
                    View.OnFocusChangeListener listener = (View.OnFocusChangeListener)act;
                    listener.onFocusChange(view, isFocused);
                }
            } catch(Throwable t) {

            }
        }

        private static void handleAmountClick(View view) {
            try {
                boolean hasFocus = view.hasFocus();
                if(!hasFocus) {
                    return;
                }
                Activity act = findActivity(view.getContext());
                if (act instanceof View.OnFocusChangeListener) {
                    View.OnFocusChangeListener listener = (View.OnFocusChangeListener)act;
                    listener.onFocusChange(view, view.hasFocus());
                }
            } catch(Throwable t) {

            }
        }

        /**
         * Follows the chain of base contexts until an Activity is found; returns null if none is
         * an Activity, and the callers then do nothing.
         */
        private static Activity findActivity(Context context) {
            if(context == null) {
                return null;
            }
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        // Set while the text is updated from bind() so the watcher does not report it
        boolean updatingText = false;

        public void bind(ExchangeGridItemModel model, boolean miniChartVisible) {
            DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();

            this.model = model;
            // Long currency names are shortened with a limit of 15 before being shown.
            final String header1 =
                    StringHelper.INSTANCE.preEllisizeLongestWord(model.currencyName, 15);

            titleView.setText(header1);
            subtitleView.setText("(" + model.currencyCode + ")");
            flagView.setImageDrawable(model.flag);

            if (miniChartVisible) {
                chartDrawable.setChartData(model.chartData);
                // Animates only if animationStart is under 1000 ms old. Resetting it to 0 below
                // means a later rebind, such as after scrolling, shows the chart at once.
                boolean needAnimation =
                        new Date().getTime() - model.animationStart < 1000;
                if (needAnimation) {
                    chartDrawable.showWithAnimation();
                } else {
                    chartDrawable.showImmediately();
                }
            } else {
                chartDrawable.setChartData(null);
            }

            model.animationStart = 0;

            // The first line shows the reversed rate and the second the forward rate; without a
            // calculator both lines are blank.
            if (model.rateCalculator != null) {
                firstLineView.setText(model.rateCalculator.reverse().formatRate(
                        false));
                secondLineView.setText(model.rateCalculator.formatRate(
                        false));
            } else {
                firstLineView.setText(null);
                secondLineView.setText(null);
            }

            // Resets any dragged background left on a recycled holder. It reads model, so it is
            // only valid after model is assigned above.
            onItemClear();
            // Both branches set every size and visibility property, because a recycled holder may
            // switch between base and normal rows.
            if (model.isBase) {
                titleView.setSingleLine(false);
                titleView.setMaxLines(3);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                firstLineView.setVisibility(View.GONE);
                secondLineView.setVisibility(View.GONE);

                // The values are converted from dp to pixels; at density 2.0, 130 x 42 dp gives
                // 260 x 84 px.
                int finalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        130, metrics);
                int finalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        42, metrics);

                ViewGroup.LayoutParams layoutParams = amountEdit.getLayoutParams();
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                amountEdit.setLayoutParams(layoutParams);
                amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            } else {
                titleView.setMaxLines(1);
                titleView.setSingleLine(true);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                firstLineView.setVisibility(View.VISIBLE);
                secondLineView.setVisibility(View.VISIBLE);

                int finalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        110, metrics);
                int finalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        38, metrics);

                ViewGroup.LayoutParams layoutParams = amountEdit.getLayoutParams();
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                amountEdit.setLayoutParams(layoutParams);

                amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }

            if (model.showDims) {
                amountDimView.setText(model.amountDims);
                amountDimView.setVisibility(View.VISIBLE);
            } else {
                amountDimView.setText(null);
                amountDimView.setVisibility(View.GONE);
            }
            // Text is set only when it differs, so an unchanged field keeps its cursor;
            // updatingText stops the watcher from reporting this as a user edit.
            if (!amountEdit.getText().toString().equals(model.input)) {
                updatingText = true;
                amountEdit.setText(model.input);
                updatingText = false;
            }
        }

        @Override
        public void onItemStartSwipe() {

        }

        @Override
        public void onItemStartDrag() {
            // Marks the row as dragged until onItemClear restores the base or normal background.
            itemView.setBackgroundResource(AppResourceIds.drawable.br_rates_list_item_dragged);
        }

        @Override
        public void onItemClear() {
            if (model.isBase) {
                itemView.setBackgroundResource(AppResourceIds.drawable.br_rates_list_item_top);
            } else {
                itemView.setBackgroundResource(AppResourceIds.drawable.br_rates_list_item_normal);
            }
        }

        /**
         * Implemented in onCreateViewHolder to relay holder events to the adapter's
         * ListAdapterListener.
         */
        public interface AmountChangeListener {
            void onAmountChanged(EditText amountEdit, ExchangeGridItemModel item);
            void onItemTap(ExchangeGridItemModel item);
        }
    }
}
