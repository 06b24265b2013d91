/*
 * Pans and zooms all child views together through one Matrix. dispatchDraw applies the matrix's
 * translation and scale to the canvas and caches them in translation and scale. dispatchTouchEvent
 * maps each touch through inverseMatrix so children receive unzoomed coordinates. onTouchEvent
 * maps the event back and runs a gesture state machine: a one-finger drag pans when zoomed in, a
 * pinch zooms, a double tap toggles between 2.5x and 1x, and a double tap followed by a vertical
 * drag zooms. After each lift, a posted step pulls the content back inside the view bounds.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ZoomableViewGroup extends ViewGroup {

    /**
     * Translation cached at the last draw; the bounds step after a lift reads this, not the live
     * matrix.
     */
    public final float[] translation = new float[] {0,0};
    /**
     * X scale cached at the last draw. It stays 0 until the first draw and is compared with the
     * zoom thresholds on lift.
     */
    public float scale;
    public boolean doubleTapped = false;

    public ZoomableViewGroup(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 means no gesture, 1 a one-finger drag, and 2 a zoom by pinch or by drag after a double
     * tap.
     */
    public byte touchMode = 0;
    /**
     * Maps content to view coordinates. inverseMatrix must be recomputed after every change so
     * touch mapping matches what is drawn.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * Snapshot taken at the start of a gesture. Each move restarts from it and applies the total
     * change since then, so moves do not compound.
     */
    public final Matrix savedMatrix = new Matrix();
    public final PointF downPoint = new PointF();
    public final PointF midPoint = new PointF();
    public float startSpacing = 1f;

    /**
     * Time of the last single tap. It is reset to 0 after a double tap or a long drag, so the next
     * down is not taken as a second tap.
     */
    public long lastTapTime = 0;
    public long lastTouchTime = 0;

    private final static float MAX_ZOOM = 15.0f, MIN_ZOOM = 1.0f;
    private final static float DEFAULT_ZOOM = 2.5f;
    /**
     * On a double tap, a scale below 1.8 zooms to DEFAULT_ZOOM, and a scale at or above it returns
     * to MIN_ZOOM.
     */
    private final static float DOUBLETAP_DRAG_ZOOM = 1.8f;

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Only the scale entries (0, 4) and translation entries (2, 5) of the Matrix value layout
        // are applied to the canvas and cached.
        final float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);

        canvas.save();
        canvas.translate(matrixValue[2], matrixValue[5]);
        canvas.scale(matrixValue[0], matrixValue[4]);

        translation[0] = matrixValue[2];
        translation[1] = matrixValue[5];
        scale = matrixValue[0];

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final float[] inverseTouchPoint = new float[2];
    @Override public boolean dispatchTouchEvent(final MotionEvent event) {
        inverseTouchPoint[0] = event.getX();
        inverseTouchPoint[1] = event.getY();
        // The screen point is converted into content space, so a child drawn at content position
        // (100, 50) receives touches there at any zoom.
        inverseMatrix.mapPoints(inverseTouchPoint);
        event.setLocation(inverseTouchPoint[0], inverseTouchPoint[1]);
        return super.dispatchTouchEvent(event);
    }



    /**
     * Each visible child gets the same left and top plus its measured size, so children overlap
     * and transform as one layer.
     */
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childLeft = l;
                final int childTop = 0;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), t + childTop
                        + child.getMeasuredHeight());
            }
        }
    }

    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }



    public final float[] touchPoint = new float[2];
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        // dispatchTouchEvent already mapped the event through the inverse, so mapping through
        // matrix restores view coordinates for the gesture math.
        matrix.mapPoints(touchPoint);
        event.setLocation(touchPoint[0], touchPoint[1]);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                touchMode = 1;

                lastTouchTime = SystemClock.elapsedRealtime();
                // A second down within 250 ms of the last tap is a double tap. Zoom mode starts
                // only if it also lands within 40 dp of the previous down, and it pivots on the
                // new point.
                if ((lastTouchTime - lastTapTime) < 250) {
                    doubleTapped = true;

                    final float scaleDensity = getResources().getDisplayMetrics().density;
                    if (Math.max(Math.abs(downPoint.x - event.getX()), Math.abs(downPoint.y - event.getY())) < 40*scaleDensity) {
                        savedMatrix.set(matrix);
                        midPoint.set(event.getX(), event.getY());
                        touchMode = 2;

                        event.getX();
                        event.getY();
                    }

                    lastTapTime = 0;

                } else {
                    doubleTapped = false;
                    lastTapTime = lastTouchTime;
                }
                downPoint.set(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // POINTER_DOWN always has two pointers, so spacing can read index 1. Fingers
                // closer than 10 px leave the mode unchanged.
                startSpacing = spacing(event);
                if (startSpacing > 10f) {
                    savedMatrix.set(matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }

                event.getX(0);
                event.getX(1);
                event.getY(0);
                event.getY(1);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:

                // A lift within 100 ms of the down counts as a click.
                if ((SystemClock.elapsedRealtime() - lastTouchTime) < 100) {
                    performClick();
                }
                // The factor is the target divided by the current scale: at 1x it is 2.5, reaching
                // 2.5x; at 3x it is 1/3, returning to 1x.
                if (doubleTapped && scale < DOUBLETAP_DRAG_ZOOM) {
                    matrix.postScale(DEFAULT_ZOOM/scale, DEFAULT_ZOOM/scale, midPoint.x, midPoint.y);
                } else if (doubleTapped && scale >= DOUBLETAP_DRAG_ZOOM){
                    matrix.postScale(MIN_ZOOM/scale, MIN_ZOOM/scale, midPoint.x, midPoint.y);
                }

                // Pull the content back so it stays inside the view bounds
                new Handler().postDelayed(() -> {
                    // Content spans scale times the view size, so x translation must stay within
                    // [-(scale-1)*width, 0]. With width 1000 at scale 2, -1200 is shifted by 200
                    // and 50 by -50; y follows the same rule.
                    if (translation[0] >= 0) {
                        matrix.postTranslate(-translation[0], 0);
                    } else if (translation[0] < (scale - 1) * -getWidth()) {
                        matrix.postTranslate(-translation[0] - (scale - 1) * getWidth(), 0);
                    }

                    if (translation[1] >= 0) {
                        matrix.postTranslate(0, -translation[1]);
                    } else if (translation[1] < (scale - 1) * -getHeight()) {
                        matrix.postTranslate(0, -translation[1] - (scale - 1) * getHeight());
                    }
                    // The inverse is refreshed only here, after both the double-tap scale and this
                    // bounds step.
                    matrix.invert(inverseMatrix);
                    invalidate();
                },  1);

                break;

            case MotionEvent.ACTION_MOVE:
                float newScale;
                final float currentDensity = getResources().getDisplayMetrics().density;
                if (touchMode == 1) {
                    if(scale > 1) {
                        matrix.set(savedMatrix);
                        final float dx = event.getX() - downPoint.x;
                        final float dy = event.getY() - downPoint.y;
                        matrix.postTranslate(dx, dy);
                        matrix.invert(inverseMatrix);

                        // A drag farther than 20 dp cancels the pending double-tap detection.
                        if (Math.max(Math.abs(downPoint.x - event.getX()), Math.abs(downPoint.y - event.getY())) > 20*currentDensity)
                            lastTapTime = 0;
                    }
                } else if (touchMode == 2) {

                    if (event.getPointerCount() > 1) {
                        final float newDist = spacing(event);
                        if(newDist > 10f*currentDensity) {
                            matrix.set(savedMatrix);

                            // The factor is relative to the saved matrix. At saved scale 10 with
                            // fingers spread to twice the start distance, 20 would pass 15, so the
                            // factor becomes 1.5.
                            newScale = newDist / startSpacing;
                            final float[] matrixValues = new float[9];
                            matrix.getValues(matrixValues);

                            if (matrixValues[0] * newScale >= MAX_ZOOM) {
                                newScale = MAX_ZOOM / matrixValues[0];
                            }
                            if (matrixValues[0] * newScale <= MIN_ZOOM) {
                                newScale = MIN_ZOOM / matrixValues[0];
                            }

                            matrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
                            matrix.invert(inverseMatrix);
                        }
                    } else {
                        // Single finger after a double tap: vertical drag zooms
                        if ((SystemClock.elapsedRealtime() - lastTouchTime) > 250) {
                            // Past 250 ms since the down, the lift no longer triggers the
                            // double-tap toggle after a drag zoom.
                            doubleTapped = false;
                        }

                        matrix.set(savedMatrix);
                        // The factor is the finger's y over the down y: dragging from 400 to 600
                        // gives 1.5, and moving up shrinks. It is clamped like the pinch.
                        newScale = event.getY()/downPoint.y;

                        final float[] matrixValues = new float[9];
                        matrix.getValues(matrixValues);

                        if (matrixValues[0] * newScale >= MAX_ZOOM) {
                            newScale = MAX_ZOOM / matrixValues[0];
                        }
                        if (matrixValues[0] * newScale <= MIN_ZOOM) {
                            newScale = MIN_ZOOM / matrixValues[0];
                        }

                        matrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
                        matrix.invert(inverseMatrix);
                    }
                }
                break;
        }

        invalidate();

        // Consuming every event keeps the gesture's later MOVE and UP events arriving here.
        return true;
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    public final float spacing(final MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Reads the live matrix, unlike scale, which holds the value from the last draw.
     */
    public float getScaleFactor() {
        final float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }


}
