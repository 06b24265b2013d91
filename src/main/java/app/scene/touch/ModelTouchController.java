package app.scene.touch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import s.e.d;
import s.e.i.a;
import s.e.m.e_2;

/**
 * Camera controller which enables touch based
 * rotation and zooming of the model
 */
public class ModelTouchController extends a {

    /**
     * Scene definition
     */
    public final d scene;

    /**
     * Scene root view
     */
    public final View view;

    /**
     * Minimum zoom value allowed
     */
    private static final double MIN_ZOOM = 10d;

    /**
     * Maximum zoom value allowed
     */
    private static final double MAX_ZOOM = 100d;

    /**
     * Gesture detector for geometry rotation and transformation
     */
    public GestureDetector gestureDetector;

    /**
     * Gesture detector for zooming
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Android specific context
     */
    public final Context context;

    /**
     * Activity display size
     */
    public Point screenSize;

    /**
     * Zoom value
     */
    public double zoom;

    /**
     * Helper scene object applied to the view transformation
     */
    public d sceneHelper;

    /**
     * Reusable matrix for composing the view transformation
     */
    public s.e.m.b renderState;

    /**
     * Flag indicating if model is being scaled or not
     */
    public boolean scaling;

    /**
     * Touch event listener instance
     */
    public View.OnTouchListener touchListener;

    /**
     * Indicates if customer has performed rotation but not yet committed
     */
    public boolean pendingRotation;

    /**
     * Temporary vector used in the view transformation
     */
    public s.e.m.f.a tempMatrix;

    public e_2 currentRotation;

    public e_2 targetRotation;

    /**
     * Initialize scene handler instance
     *
     * @param view  Scene root view
     * @param scene Scene definition
     */
    public ModelTouchController(final Context context, final View view, final d scene) {
        this.context = context;
        this.scene = scene;
        this.view = view;

        // The context must be an Activity; any other Context makes this cast throw.
        final Activity activity = (Activity) context;
        final Display display = activity.getWindowManager()
                .getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        zoom = B;

        q = true;
        o.h = o.i = o.j = 0;
        j(n);

        s_3 = true;

        sceneHelper = new d();

        renderState = new s.e.m.b();

        tempMatrix = new s.e.m.f.a();

        currentRotation = new e_2();
        targetRotation = new e_2();

        // The detectors and the touch listener are created together on the UI thread, so both
        // detectors stay null until this runnable has run.
        final Runnable r = () -> {
            gestureDetector = new GestureDetector(context, new GestureListener());
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

            touchListener = new RegionTouchListener(this);

            view.setOnTouchListener(touchListener);
        };

        final Activity act = (Activity) context;
        act.runOnUiThread(r);
    }

    /**
     * Commit currently buffered rotation
     * into scene matrix
     */
    public final void commitRotation() {

        final e_2 targetQuaternion = targetRotation;
        final e_2 currentQuaternion = currentRotation;

        currentQuaternion.i(targetQuaternion);
    }

    /**
     * Apply touch transformation to the scene
     *
     * @param view  Tapped target
     * @param event Details about tapping state
     * @return Always true, the event is consumed
     */
    public boolean onTouch(final View view, final MotionEvent event) {

        // The scale detector sees every event first so that onScaleBegin can set scaling before
        // the gesture detector gets the same event.
        scaleDetector.onTouchEvent(event);

        // While a pinch is in progress, events are kept from the gesture detector so a two-finger
        // zoom does not also rotate the model.
        if (scaling)
            return true;

        gestureDetector.onTouchEvent(event);

        // Only the last finger lifting reports ACTION_UP; a secondary finger lifting reports
        // ACTION_POINTER_UP and never commits here.
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (pendingRotation) {
                commitRotation();
                pendingRotation = false;
            }

        return true;
    }

    /**
     * Combines the base matrix with the scene transformations
     *
     * @return Combined matrix
     */
    @Override
    public s.e.m.b r() {

        // The three steps are combined in this order, and the middle step sits between two
        // matrices both built from scene.i_3, so reordering them changes the result.
        final s.e.m.b state = super.r();

        // With no scene only the sceneHelper step is applied.
        if (scene != null) {
            renderState.c();
            renderState.n(scene.i_3);
            state.g(renderState);
        }

        // renderState is shared by every step, so each step sets it up again before combining.
        renderState.c();
        renderState.i(sceneHelper.e());
        state.g(renderState);

        if (scene != null) {

            tempMatrix.o(scene.i_3);
            tempMatrix.g();

            renderState.c();
            renderState.n(tempMatrix);

            state.g(renderState);
        }

        return state;
    }

    /**
     * Set the zoom factor for this model
     *
     * @param zoom Zoom value
     */
    @Override
    public void v(final double zoom) {
        // Both the local zoom field and the superclass value are updated under the same lock, so
        // code holding it never sees them differ.
        synchronized (v) {
            this.zoom = zoom;
            super.v(zoom);
        }
    }

    /**
     * Set size parameters for the model
     *
     * @param screenWidth  Width of the screen
     * @param screenHeight Height of the screen
     */
    @Override
    public void y(final int screenWidth, final int screenHeight) {
        super.y(screenWidth, screenHeight);
    }

    /**
     * Detect scale movement and adjust zoom value
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            double zoom = ModelTouchController.this.zoom;
            // Zoom is divided by the scale factor, so spreading the fingers lowers the value: 50
            // with factor 1.25 gives 40.
            zoom *= 1.0 / detector.getScaleFactor();
            // Clamped to 10..100; 12 with factor 1.5 gives 8, stored as 10.
            zoom = Math.max(MIN_ZOOM, Math.min(zoom, MAX_ZOOM));

            v(zoom);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Setting scaling here stops rotation handling in onTouch, and clearing
            // pendingRotation keeps the pinch from committing a rotation on release.
            scaling = true;

            // Reset

            pendingRotation = false;

            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            // Once scaling is false, onTouch passes the same and later events to the gesture
            // detector again.
            pendingRotation = false;

            scaling = false;
        }
    }

    /**
     * Detect scrolling movement and rotate the scene accordingly
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            double angle;

            e_2 q = e();

            // By the standard quaternion formula with h as the scalar part, these are the first
            // column of the rotation matrix (the rotated x axis) and, below, the second column
            // (the rotated y axis).
            s.e.m.f.a m1 = new s.e.m.f.a(1d - (2d * q.j * q.j + 2d * q.k * q.k),
                    2d * q.j * q.i + 2d * q.h * q.k,
                    2d * q.i * q.k - 2d * q.h * q.j);

            e_2 q1 = e();

            s.e.m.f.a m2 = new s.e.m.f.a(2d * q1.i * q1.j - 2d * q1.h * q1.k,
                    1d - (2d * q1.i * q1.i + 2d * q1.k * q1.k),
                    2d * q1.j * q1.k + 2d * q1.i * q1.h);

            // Vertical drag is scaled by screen width: distanceY 10 on a width of 1080 gives
            // 30*10*8/1080, about 2.22.
            angle = 30f * distanceY * 8f / screenSize.x;

            e_2 m3 = new e_2(m1, angle);

            // Horizontal drag is scaled by screen height: distanceX 10 on a height of 1920 gives
            // 1.25.
            angle = distanceX * 30f * 8f / screenSize.y;

            e_2 mB3 = new e_2(m2, angle);

            // combine both rotations, invert them and apply to the scene
            final s.e.a transformable = scene;
            mB3.i(m3);
            mB3.g(-1.0);
            transformable.k.i(mB3);
            transformable.p = false;
            transformable.s_3 = true;

            // The return value only matters to GestureDetector; onTouch ignores it and consumes
            // the event anyway.
            return false;
        }
    }

}
