/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which no
 * registry serves. Only the members the app calls: a menu lying behind the content, which toggle()
 * uncovers by moving the content aside. There is no touch dragging; a tap on the part of the
 * content still in view while the menu is open closes the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies on the left; opening moves the content to the right. */
	public static final int LEFT = 0;

	/** A drag would open the menu only from the screen edge. */
	public static final int TOUCHMODE_MARGIN = 0;

	/** Width in dp of the content left in view while the menu is open. */
	private static final int ABOVE_VISIBLE_DP = 60;

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private boolean menuShowing;
	private OnCloseListener onCloseListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		// Nothing to set: this stand-in opens the menu only through toggle(), never by dragging.
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.onCloseListener = listener;
	}

	/**
	 * Inflates the menu layout behind the content. Built from an Activity, the menu goes into the
	 * window's decor at once, so that its containers can be found (a fragment put into the menu
	 * is added in onStart, before attachToActivity runs in onPostCreate).
	 */
	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
		if (getParent() == null && getContext() instanceof Activity) {
			((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
					new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Moves the views the activity set as its content into the sliding part and puts this menu
	 * in the content's place.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Opens the menu when closed, closes it when open. Closing calls the OnCloseListener. */
	public void toggle() {
		if (menuShowing) {
			menuShowing = false;
			above.setTranslationX(0);
			behind.setVisibility(View.INVISIBLE);
			if (onCloseListener != null) {
				onCloseListener.onClose();
			}
		} else {
			menuShowing = true;
			behind.setVisibility(View.VISIBLE);
			int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
			float shift = width - ABOVE_VISIBLE_DP * getResources().getDisplayMetrics().density;
			above.setTranslationX(mode == LEFT ? shift : -shift);
		}
	}

	/** While the menu is open, a tap on the content in view closes it instead of reaching it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return menuShowing && isOnAbove(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!menuShowing || !isOnAbove(ev)) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			toggle();
		}
		return true;
	}

	private boolean isOnAbove(MotionEvent ev) {
		float x = ev.getX() - above.getTranslationX();
		return x >= above.getLeft() && x < above.getRight();
	}
}
