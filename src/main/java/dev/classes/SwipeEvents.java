package dev.classes;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports the direction of a swipe on a view. The touches are not consumed, so the view, such as a
 * scroll view, still handles them.
 */
public class SwipeEvents implements View.OnTouchListener {

	private final SwipeCallback swipeCallback;
	private float downX, downY;

	private SwipeEvents(SwipeCallback swipeCallback) {
		this.swipeCallback = swipeCallback;
	}

	public static void detect(View view, SwipeCallback swipeCallback) {
		view.setOnTouchListener(new SwipeEvents(swipeCallback));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Shorter moves than the touch slop are taps, not swipes.
			int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			// A move counts as sideways only when its x part is larger; a tie goes to the vertical
			// check.
			if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > slop) {
				if (dx > 0)
					swipeCallback.onSwipeRight();
				else
					swipeCallback.onSwipeLeft();
			} else if (Math.abs(dy) > slop) {
				// Screen y grows downward, so a positive dy is a swipe toward the bottom.
				if (dy > 0)
					swipeCallback.onSwipeBottom();
				else
					swipeCallback.onSwipeTop();
			}
			break;
		}
		// Returning false leaves every event to the view, so it still scrolls as usual.
		return false;
	}

	public interface SwipeCallback {
		void onSwipeTop();

		void onSwipeRight();

		void onSwipeBottom();

		void onSwipeLeft();
	}
}
