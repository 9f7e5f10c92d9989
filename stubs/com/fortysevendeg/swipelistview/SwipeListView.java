/*
 * Stand-in for SwipeListView of the SwipeListView library (com.fortysevendeg.swipelistview), which
 * no registry serves. Only the members the app calls: a ListView whose rows hold a back view under
 * a front view (named in the layout by swipe:swipeFrontView and swipe:swipeBackView). Taps on
 * either part are reported to the listener; an opened row has its front view moved aside by the
 * offset, showing the back view. Rows move at once; there is no dragging.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeListView extends ListView {

	/** Rows open towards the left, showing the right part of the back view. */
	public static final int SWIPE_MODE_LEFT = 3;
	/** Opening a row reveals its back view. */
	public static final int SWIPE_ACTION_REVEAL = 0;

	private final int frontViewId;
	private final int backViewId;
	private int swipeMode = SWIPE_MODE_LEFT;
	private float offsetLeft;
	private float offsetRight;
	private boolean openOnLongPress;
	private BaseSwipeListViewListener listener;
	/** Positions of the open rows. */
	private final SparseBooleanArray opened = new SparseBooleanArray();
	private RowAdapter rowAdapter;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Library code has no R of its own: the attributes are looked up in the app's resources.
		// obtainStyledAttributes wants their ids in ascending order.
		String pkg = context.getPackageName();
		int frontAttr = getResources().getIdentifier("swipeFrontView", "attr", pkg);
		int backAttr = getResources().getIdentifier("swipeBackView", "attr", pkg);
		boolean frontFirst = frontAttr < backAttr;
		TypedArray a = context.obtainStyledAttributes(attrs,
				frontFirst ? new int[] { frontAttr, backAttr } : new int[] { backAttr, frontAttr });
		frontViewId = a.getResourceId(frontFirst ? 0 : 1, 0);
		backViewId = a.getResourceId(frontFirst ? 1 : 0, 0);
		a.recycle();
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionRight(int swipeActionRight) {
		// Nothing to set: revealing the back view is the only action of this stand-in.
	}

	/** How far the front view moves left when a row opens in SWIPE_MODE_LEFT, in pixels. */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** How far the front view moves right when a row opens in another mode, in pixels. */
	public void setOffsetRight(float offsetRight) {
		this.offsetRight = offsetRight;
	}

	public void setAnimationTime(long animationTime) {
		// Nothing to set: rows open and close at once.
	}

	/** Whether a long press on a row's front view opens the row. */
	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	/** Rows are reset when a new adapter comes or its data change. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (rowAdapter != null) {
			rowAdapter.adapter.unregisterDataSetObserver(rowAdapter.observer);
		}
		opened.clear();
		rowAdapter = adapter == null ? null : new RowAdapter(adapter);
		super.setAdapter(rowAdapter);
	}

	/** Opens the row at position: calls onStartOpen, moves the front view aside, calls onOpened. */
	public void openClosedItems(int position) {
		if (opened.get(position)) {
			return;
		}
		boolean right = swipeMode != SWIPE_MODE_LEFT;
		if (listener != null) {
			listener.onStartOpen(position, SWIPE_ACTION_REVEAL, right);
		}
		opened.put(position, true);
		showRow(position);
		if (listener != null) {
			listener.onOpened(position, right);
		}
	}

	/** Closes the row at position if open: onStartClose, front view back in place, onClosed. */
	public void closeAnimate(int position) {
		if (!opened.get(position)) {
			return;
		}
		boolean right = swipeMode != SWIPE_MODE_LEFT;
		if (listener != null) {
			listener.onStartClose(position, right);
		}
		opened.delete(position);
		showRow(position);
		if (listener != null) {
			listener.onClosed(position, right);
		}
	}

	public void closeOpenedItems() {
		int[] positions = new int[opened.size()];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = opened.keyAt(i);
		}
		for (int position : positions) {
			closeAnimate(position);
		}
	}

	private void showRow(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			setUpRow(row, position);
		}
	}

	/** Puts a row, new or recycled, in the state of its position and hooks up its two parts. */
	private void setUpRow(View row, int position) {
		View front = row.findViewById(frontViewId);
		View back = row.findViewById(backViewId);
		boolean open = opened.get(position);
		if (front != null) {
			front.setOnClickListener(partClick);
			front.setOnLongClickListener(frontLongClick);
			front.setTranslationX(!open ? 0 : swipeMode == SWIPE_MODE_LEFT ? -offsetLeft : offsetRight);
		}
		if (back != null) {
			back.setOnClickListener(partClick);
			back.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private final OnClickListener partClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION || listener == null) {
				return;
			}
			if (v.getId() == frontViewId) {
				listener.onClickFrontView(position);
			} else {
				listener.onClickBackView(position);
			}
		}
	};

	private final OnLongClickListener frontLongClick = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int position = getPositionForView(v);
			if (!openOnLongPress || position == INVALID_POSITION) {
				return false;
			}
			openClosedItems(position);
			return true;
		}
	};

	/** Passes the app's adapter through, setting up each row it returns. */
	private class RowAdapter implements ListAdapter {

		private final ListAdapter adapter;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				opened.clear();
				if (listener != null) {
					listener.onListChanged();
				}
			}

			@Override
			public void onInvalidated() {
				onChanged();
			}
		};

		RowAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = adapter.getView(position, convertView, parent);
			setUpRow(row, position);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver o) {
			adapter.registerDataSetObserver(o);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver o) {
			adapter.unregisterDataSetObserver(o);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
