/*
 * Layout holding intro message pages with a tab strip and a pager, plus a fling listener that
 * moves currentPage between 0 and 1 and notifies tabListener.
 */
package ui.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.ui.start_screen.ResizableViewPager;

public class SlidingMessagesLayout extends LinearLayout {
	public int currentPage = 0;

	public ConstraintLayout contentLayout;

	public TabLayout tabLayout;

	public ResizableViewPager viewPager;

	public TabLayout.TabLayoutOnPageChangeListener tabListener;

	public class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// A leftward fling of more than 120 px at over 200 px/s moves from page 0 to 1, and
			// the mirror case moves from 1 back to 0; other flings change nothing. Only
			// tabListener is told, so it must be set before a page change, and the pager itself is
			// not moved here.
			if (e1.getX() - e2.getX() > 120 &&
					Math.abs(velocityX) > 200) {
				if (currentPage == 0) {
					currentPage++;
					tabListener.onPageSelected(currentPage);
				}
			} else if (e2.getX() - e1.getX() > 120 &&
					Math.abs(velocityX) > 200) {
				if (currentPage == 1) {
					currentPage--;
					tabListener.onPageSelected(currentPage);
				}
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	}

	public SlidingMessagesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// passes the touch to the swipe detector and always consumes it
	public static boolean handleTouch(GestureDetectorCompat myGestureDetector, View view, MotionEvent event) {
		myGestureDetector.onTouchEvent(event);
		return true;
	}

}
