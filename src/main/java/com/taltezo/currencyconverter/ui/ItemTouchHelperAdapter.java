package com.taltezo.currencyconverter.ui;

/**
 * Receives item move, drag and swipe-dismiss events from a list's touch handling.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called when an item has been moved.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * Called when an item is moving.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved position of the moved item.
     */
    void onItemMoving(int fromPosition, int toPosition);

    /**
     * Called when drag start.
     */
    void onStartDrag();

    /**
     * Called when an item has been dismissed by a swipe.
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

    /**
     * Decides whether items can be dismissed by swiping.
     */
    boolean isItemViewSwipeEnabled();
}
