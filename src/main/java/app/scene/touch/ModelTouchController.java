package app.scene.touch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

/**
 * Camera controller which enables touch based
 * rotation and zooming of the model
 */
public class ModelTouchController extends Camera {

    /**
     * Scene definition
     */
    public final Object3D scene;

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
    public Object3D sceneHelper;

    /**
     * Reusable matrix for composing the view transformation
     */
    public Matrix4 renderState;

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
    public Vector3 tempMatrix;

    public Quaternion currentRotation;

    public Quaternion targetRotation;

    /**
     * Initialize scene handler instance
     *
     * @param view  Scene root view
     * @param scene Scene definition
     */
    public ModelTouchController(final Context context, final View view, final Object3D scene) {
        this.context = context;
        this.scene = scene;
        this.view = view;

        // The context must be an Activity; any other Context makes this cast throw.
        final Activity activity = (Activity) context;
        final Display display = activity.getWindowManager()
                .getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        zoom = getFieldOfView();

        enableLookAt();
        setLookAt(0, 0, 0);

        sceneHelper = new Object3D();

        renderState = new Matrix4();

        tempMatrix = new Vector3();

        currentRotation = new Quaternion();
        targetRotation = new Quaternion();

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

        final Quaternion targetQuaternion = targetRotation;
        final Quaternion currentQuaternion = currentRotation;

        currentQuaternion.multiply(targetQuaternion);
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
    public Matrix4 getViewMatrix() {

        // The three steps are combined in this order, and the middle step sits between two
        // matrices both built from the scene position, so reordering them changes the result.
        final Matrix4 state = super.getViewMatrix();

        // With no scene only the sceneHelper step is applied.
        if (scene != null) {
            renderState.identity();
            renderState.translate(scene.getPosition());
            state.multiply(renderState);
        }

        // renderState is shared by every step, so each step sets it up again before combining.
        renderState.identity();
        renderState.rotate(sceneHelper.getOrientation());
        state.multiply(renderState);

        if (scene != null) {

            tempMatrix.setAll(scene.getPosition());
            tempMatrix.inverse();

            renderState.identity();
            renderState.translate(tempMatrix);

            state.multiply(renderState);
        }

        return state;
    }

    /**
     * Set the zoom factor for this model
     *
     * @param zoom Zoom value
     */
    @Override
    public void setFieldOfView(final double zoom) {
        // Both the local zoom field and the superclass value are updated under the same lock, so
        // code holding it never sees them differ.
        synchronized (mFrustumLock) {
            this.zoom = zoom;
            super.setFieldOfView(zoom);
        }
    }

    /**
     * Set size parameters for the model
     *
     * @param screenWidth  Width of the screen
     * @param screenHeight Height of the screen
     */
    @Override
    public void setProjectionMatrix(final int screenWidth, final int screenHeight) {
        super.setProjectionMatrix(screenWidth, screenHeight);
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

            setFieldOfView(zoom);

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

            Quaternion q = getOrientation();

            // By the standard quaternion formula with w as the scalar part, these are the first
            // column of the rotation matrix (the rotated x axis) and, below, the second column
            // (the rotated y axis).
            Vector3 m1 = new Vector3(1d - (2d * q.y * q.y + 2d * q.z * q.z),
                    2d * q.y * q.x + 2d * q.w * q.z,
                    2d * q.x * q.z - 2d * q.w * q.y);

            Quaternion q1 = getOrientation();

            Vector3 m2 = new Vector3(2d * q1.x * q1.y - 2d * q1.w * q1.z,
                    1d - (2d * q1.x * q1.x + 2d * q1.z * q1.z),
                    2d * q1.y * q1.z + 2d * q1.x * q1.w);

            // Vertical drag is scaled by screen width: distanceY 10 on a width of 1080 gives
            // 30*10*8/1080, about 2.22.
            angle = 30f * distanceY * 8f / screenSize.x;

            Quaternion m3 = new Quaternion(m1, angle);

            // Horizontal drag is scaled by screen height: distanceX 10 on a height of 1920 gives
            // 1.25.
            angle = distanceX * 30f * 8f / screenSize.y;

            Quaternion mB3 = new Quaternion(m2, angle);

            // combine both rotations, invert them and apply to the scene
            final ATransformable3D transformable = scene;
            mB3.multiply(m3);
            mB3.multiply(-1.0);
            transformable.rotate(mB3);

            // The return value only matters to GestureDetector; onTouch ignores it and consumes
            // the event anyway.
            return false;
        }
    }

}
