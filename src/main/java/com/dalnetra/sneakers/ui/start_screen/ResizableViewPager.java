/*
 * Gates the pager's touch handling on one flag, and replaces its height with the tallest child's
 * measured height before the normal measure pass.
 */
package com.dalnetra.sneakers.ui.start_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager as tall as its tallest page. Swiping stays off until setScrollEnabled(true).
 */
public class ResizableViewPager extends ViewPager {

    public boolean scrollEnabled = false;

    public ResizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, && skips the pager's handler and false is returned, so the event is
        // neither consumed nor intercepted and child views still get their touches.
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured at the pager's width with unlimited height. For example, pages of
        // 120 and 300 pixels give an exact 300. With no children, or all of zero height, the
        // incoming spec is kept.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
