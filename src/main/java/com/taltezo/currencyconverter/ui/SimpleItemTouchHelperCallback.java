/*
 * Handles long-press vertical dragging and END-direction swiping for a RecyclerView, passing
 * events to an ItemTouchHelperAdapter and to row holders that implement ItemHolderHelperAdapter.
 * While a drag is in progress, onMove reports each step and records the first source position and
 * the latest target position. clearView then reports one onItemMoved for the net move and resets
 * both positions. During a swipe, a shared banner view is placed over the row and shown, and it is
 * hidden on dismiss or when the gesture ends. The dragged row is raised by a 10dp elevation, and
 * clearView lowers it again.
 */
package com.taltezo.currencyconverter.ui;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppResourceIds;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

	final ItemTouchHelperAdapter mAdapter;
	final View swipeBanner;

	/**
	 * -1 means no drag is in progress. clearView resets both positions to -1 after reporting the
	 * net move.
	 */
	int dragFrom = -1;
	int dragTo = -1;
	int dragElevation = 0;

	public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, View banner) {
		mAdapter = adapter;
		swipeBanner = banner;
		// Converts 10dp to pixels using the banner's display metrics and truncates the result,
		// e.g. 30 px at density 3.0.
		dragElevation = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, banner.getResources().getDisplayMetrics());
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return mAdapter.isItemViewSwipeEnabled();
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		final int swipeFlags = ItemTouchHelper.END;
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Only the first onMove of a gesture sets dragFrom. A drag across rows 2→3→4 keeps
		// dragFrom at 2 while dragTo ends at 4.
		if (dragFrom == -1) {
			dragFrom = source.getAdapterPosition();
		}
		dragTo = target.getAdapterPosition();
		mAdapter.onItemMoving(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		hideSwipeBanner();
		mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (viewHolder instanceof ItemHolderHelperAdapter) {
			if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
				mAdapter.onStartDrag();
				((ItemHolderHelperAdapter)viewHolder).onItemStartDrag();
			} else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
				((ItemHolderHelperAdapter)viewHolder).onItemStartSwipe();
			}
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			if (isCurrentlyActive) {
				showSwipeBanner(viewHolder, dX > 0);
			}
			// The banner is updated on every active frame, so it follows the swiped row. dX > 0
			// puts the label at the start side.
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, false);
		} else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			if (isCurrentlyActive) {
				// The drag elevation comes from updateElevation and not from the library's active
				// flag, which is passed as false below.
				updateElevation(recyclerView, viewHolder, true);
			}
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, false);
		}

	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		updateElevation(recyclerView, viewHolder, false);

		// The move is reported only when the net positions differ, so a drag out and back (2→3→2)
		// sends no onItemMoved.
		if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
			mAdapter.onItemMoved(dragFrom, dragTo);
		}
		if (viewHolder instanceof ItemHolderHelperAdapter) {
			((ItemHolderHelperAdapter)viewHolder).onItemClear();
		}
		// Runs at the end of every gesture, so a banner left visible by a swipe that was cancelled
		// is hidden too.
		hideSwipeBanner();
		dragTo = -1;
		dragFrom = -1;
	}

	private void showSwipeBanner(RecyclerView.ViewHolder viewHolder, boolean posDX) {
		int y = 0;
		final View sourceView = viewHolder.itemView;
		// The label is aligned toward the side the row is moving from, so it stays visible behind
		// the row.
		final TextView textLabel = swipeBanner.findViewById(AppResourceIds.id.swipe_banner_label);
		if (posDX) {
			textLabel.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		} else {
			textLabel.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
		}
		// y adds the tops of the row, its parent and its grandparent, e.g. 120 + 0 + 56 = 176, to
		// place the banner level with the row.
		y = sourceView.getTop();
		ViewParent parent = sourceView.getParent();
		if (parent instanceof View) {
			y += ((View)parent).getTop();
		}
		parent = parent.getParent();
		if (parent instanceof View) {
			y += ((View)parent).getTop();
		}
		swipeBanner.setY(y);
		swipeBanner.setVisibility(View.VISIBLE);
	}

	private void hideSwipeBanner() {
		// Changes visibility only when the banner is not already GONE.
		if (swipeBanner.getVisibility() != View.GONE) {
			swipeBanner.setVisibility(View.GONE);
		}
	}

	protected void updateElevation(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, boolean selected) {
		View view = viewHolder.itemView;
		if (selected) {
			ViewCompat.setElevation(view, dragElevation);
		} else {
			ViewCompat.setElevation(view, 0);
		}
	}
}
