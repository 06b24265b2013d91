/*
 * Runs an image editor for one sneaker region: it gets an image from the picker, gallery or
 * camera, decodes a reduced copy and places it on the canvas as a PatternImageView. Edits such as
 * color, texture, move, scale, rotate, pattern and delete are never applied here directly; each
 * becomes a command object passed to eventDispatcher. The view being edited is held in
 * selectedView, which the drag listener sets and the transform callbacks read, so those callbacks
 * need a selection first. The camera path runs startCamera, then createCaptureIntent (which sets
 * imagePath), then onActivityResult, decodeSelectedImage and pushImageEdit.
 */
package sneakers.customiser.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.utils.ZoomableViewGroup;

import app.command.CommandListener;
import app.command.ImageTransformable;
import app.command.apply.ApplyColorTextureCommand;
import app.command.apply.ApplyDeleteImageCommand;
import app.command.apply.ApplyImageTextureCommand;
import app.command.apply.ApplyMoveImageCommand;
import app.command.apply.ApplyPatternCommand;
import app.command.apply.ApplyRotateImageCommand;
import app.command.apply.ApplyScaleImageCommand;
import app.command.apply.ApplyScaleWithRatioCommand;
import app.command.apply.CommandManager;
import i.j.a.h.dialog.WarningDialog.WarningListener;
import app.ui.dialog.DialogHelper;
import app.ui.base.BaseFragment;
import sneaker.pattern.canvas.CanvasInflater;
import sneaker.pattern.canvas.PatternImageView;
import app.editor.imageoptions.ColorPickerController;
import app.editor.imageoptions.FileUtils;
import app.editor.imageoptions.dialog.ImageTypeDialog;
import app.editor.imageoptions.dialog.ImageTypeDialogHandler;
import sneaker.pattern.editor.PatternSource;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.upload.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageEditorFragment extends BaseFragment implements ImageTransformable, PatternSource,
        CommandManager.CommandInterface, CommandListener, BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    public SneakerRegion revision;
    public String shoePartName;
    public final List<PatternImageView> regionViews = new ArrayList<>();
    public FileHelper fileHelper;
    public PermissionHelper permissionHelper;
    public ColorPickerController colorPickerController;
    /**
     * Only the x component is read here, as the viewport width used by fitImageToView.
     */
    public final Point viewportSize = new Point();
    /**
     * Crop bounds of the region; their midpoints give the region center used to place and fit
     * images. cropRight and cropBottom start at 0 until assigned.
     */
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight;
    public int cropBottom;
    /**
     * Path of the image to decode; set by the picker, gallery or camera flows and consumed by
     * decodeSelectedImage.
     */
    public String imagePath;
    public String pendingImagePath;

    public TextView titleText;
    public FrameLayout toolsFrame;
    public FrameLayout bottomFrame;
    public FrameLayout canvasFrame;
    public TextView subtitleText;
    public ZoomableViewGroup zoomableContainer;
    public CardView cardPanel;
    public ImageView hintIcon;
    public ImageView helpIcon;
    public PatternImageView selectedView;
    public ImageView previewImage;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView previewButton;
    public ImageView pickedImage;
    public CanvasInflater canvasInflater;
    public CommandManager eventDispatcher;
    public RecyclerView thumbnailList;

    public BottomSheetBehavior<CardView> cardSheet;
    public BottomSheetBehavior<FrameLayout> frameSheet;
    public BottomSheetBehavior<FrameLayout> toolSheet;

    /**
     * Drag state shared with DragTouchListener: the finger-to-view offset from ACTION_DOWN and the
     * last position sent in a move command.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float dragX;
    public float dragY;
    public RegionViewModel regionViewModel;
    public NavController navController;

    public ImageEditorFragment() {

    }

    @Override
    public void onSingleImageSelected(Uri sourceUri, String apiKey) {

        // The picker returns a Uri, but BitmapFactory needs a file path, so the Uri is resolved to
        // a file first.
        this.imagePath = this.fileHelper.resolveFileUri(sourceUri).getPath();
        this.decodeSelectedImage();
    }

    /**
     * Collapses all three sheets. Returns false, so the touch is not reported as handled.
     */
    public boolean onCollapseTouch(View view, MotionEvent motionEvent) {

        this.cardSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.frameSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.toolSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return false;
    }

    public void showOptionsDialog(View view) {

        // The dialog handler reaches this fragment only through an EditorBridge wrapper.
        FragmentActivity mainActivity = requireActivity();

        ImageTypeDialog imageDialog = new ImageTypeDialog(mainActivity,
                new ImageTypeDialogHandler(new EditorBridge(this), mainActivity));

        imageDialog.show();
    }

    public void onPickerClick(View view) {

        this.showPickerSheet();
    }

    public void fitImageToView(final int width, final int height) {

        // Viewport height left below the toolbar area, since getCanvasOffset measures from the
        // container top to the bottom of the undo button.
        float paddedViewportHeight = (float) this.zoomableContainer.getHeight() - this.getCanvasOffset();

        // Scale the region to 90% of the limiting side of the viewport
        float scaleFactor;
        // The wider side picks the limit. Example: a 200x100 region in a 1000 px wide viewport
        // gives 1000 * 0.9 / 200 = 4.5.
        if (width >= height) {

            scaleFactor = (float) (this.viewportSize.x * 0.9) / width;
        } else {

            scaleFactor = (float) (paddedViewportHeight * 0.9 / height);
        }

        // Places the scaled region center at the viewport center. Continuing the example with
        // cropLeft 0 and cropRight 200: center 100, so imageX = 500 - 100 * 4.5 = 50.
        float imageX = (float) this.viewportSize.x / 2f - this.centerOffset((float) this.cropLeft, (float) this.cropRight) * scaleFactor;
        float imageY = paddedViewportHeight / 2f - this.centerOffset((float) this.cropTop, (float) this.cropBottom) * scaleFactor;
        // Shifts the result down so the fitted image starts below the toolbar area, not behind it.
        imageY = this.getCanvasOffset() + imageY;

        // Starts from savedMatrix so repeated fits do not compound earlier scaling.
        this.zoomableContainer.matrix.set(this.zoomableContainer.savedMatrix);
        float[] imageMatrix = new float[9];
        this.zoomableContainer.matrix.getValues(imageMatrix);
        this.zoomableContainer.matrix.postScale(scaleFactor, scaleFactor);
        this.zoomableContainer.matrix.invert(this.zoomableContainer.inverseMatrix);
        this.zoomableContainer.invalidate();
        // Translation is applied after scaling, so imageX and imageY act in screen pixels and are
        // not multiplied by scaleFactor; the inverse is recomputed so touch mapping matches the
        // final matrix.
        this.zoomableContainer.matrix.postTranslate(imageX, imageY);
        this.zoomableContainer.matrix.invert(this.zoomableContainer.inverseMatrix);
        this.zoomableContainer.invalidate();
    }

    @Override
    public void loadImage(final Uri imageUri, final ImageView intoView) {

        Glide.with(this.requireActivity())
                .load(imageUri)
                .into(intoView);
    }

    public void emitEditAction(int argb) {

        // Passes the controller's current oldColor along with the new argb, so the command holds
        // both colors.
        ApplyColorTextureCommand editAction =
                new ApplyColorTextureCommand(this.pickedImage,
                        argb,
                        this.colorPickerController.oldColor, this.colorPickerController);

        this.eventDispatcher.addCommand(editAction);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        // A denied result ends here for every request code.
        if (!this.permissionHelper.buildGrantResult(requestCode, grantResults).isGranted()) {

            return;
        }

        switch (requestCode) {

            // Code 2 resumes the image picker and code 3 resumes the camera; any other code is
            // ignored.
            case 2:

                this.showImagePicker();
                break;
            case 3:

                this.startCamera();
                break;
        }
    }

    /**
     * Loads a bitmap from the app's image folder
     *
     * @param imageSource The file name of the image inside that folder
     * @return The loaded bitmap
     */
    public final Bitmap loadBitmap(final String imageSource) {

        // The "/Unique/" prefix is added here, so callers pass only the file name.
        return FileUtils.loadBitmap(this.requireActivity(),
                "/Unique/" + imageSource);
    }


    public final void decodeSelectedImage() {

        // A null path, such as the one onActivityResult sets on a non -1 result, makes this a no-op.
        if (this.imagePath != null) {

            Bitmap image = BitmapFactory.decodeFile(this.imagePath);
            // Full-size decode kept as the original; the smaller sampled copy below is what gets
            // placed.
            Bitmap originalImage = FileUtils.normalizeBitmap(image, this.imagePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.imagePath, options);
            int imageWidth = options.outWidth;
            int inSampleSize = 1;
            int patternRepetition = 300;
            // Sampling doubles until half the width, divided by the sample size, is at most 300.
            // Example: width 1600 gives half 800; 800 > 300 so 2; 400 > 300 so 4; 200 stops, so
            // inSampleSize is 4. Widths of 300 or less keep 1.
            if (imageWidth > patternRepetition) {

                final int halfPatternRepetition = imageWidth / 2;
                while ((halfPatternRepetition / inSampleSize) > patternRepetition) {

                    inSampleSize *= 2;
                }

            }
            options.inSampleSize = inSampleSize;

            // Decode bitmap with calculated inSampleSize set
            options.inJustDecodeBounds = false;

            Bitmap selectedImage = BitmapFactory.decodeFile(this.imagePath, options);
            // Both bitmaps go through normalizeBitmap with the same path, so the sampled copy and
            // the original get the same treatment before they are placed.
            this.pushImageEdit(FileUtils.normalizeBitmap(selectedImage, this.imagePath), originalImage);
        }
    }

    public void showImagePicker() {

        // This authority string also appears in createCaptureIntent.
        BSImagePicker.Builder imagePicker = new BSImagePicker.Builder("com.dalnetra.sneakers.fileprovider");

        imagePicker.setSpanCount(3);
        imagePicker.setGridSpacing(Utils.dp2px(2));
        imagePicker.setPeekHeight(Utils.dp2px(360));

        // With the camera and gallery tiles hidden, the sheet shows only the image grid.
        imagePicker.hideCameraTile();
        imagePicker.hideGalleryTile();

        // Open the picker dialog
        imagePicker.build().show(this.getChildFragmentManager(), "picker");
    }

    @Override
    public void moveTo(int x, int y) {

        // Passes the requested x and y together with the current width of the selected view.
        this.eventDispatcher.addCommand(new ApplyScaleWithRatioCommand(x,
                this.selectedView.getWidth(),
                y,
                this.selectedView));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String filePath = null;
        // Any result other than RESULT_OK leaves filePath null, so imagePath is cleared and
        // decodeSelectedImage does nothing.
        if (resultCode == Activity.RESULT_OK) {

            filePath = this.imagePath;
            // Code 4 is the camera: the photo was written to the imagePath set in
            // createCaptureIntent, so that path is kept and scanned into the media store. Code 1
            // takes the path from the returned Uri instead.
            if (requestCode == 4) {

                this.fileHelper.scanMediaFile(this.imagePath);
            } else if (requestCode == 1 && data != null) {

                filePath = this.fileHelper.resolveFileUri(data.getData()).getPath();
            }
        }
        this.imagePath = filePath;
        this.decodeSelectedImage();
    }

    @Override
    public void setBounds(int newLeft, int newTop, int newRight, int newBottom) {

        // Passes the selected view's current width and height with the new bounds.
        this.eventDispatcher.addCommand(new ApplyScaleImageCommand(this.selectedView.getWidth(),
                this.selectedView.getHeight(),
                newLeft, newTop,
                newRight, newBottom,
                this.selectedView));
    }

    @Override
    public void resize(int size, int region) {

        this.eventDispatcher.addCommand(new ApplyRotateImageCommand(this.selectedView,
                size,
                region));
    }

    @Override
    public int getWidth() {

        // Reports the selected view's pattern repetition as the width value.
        return this.selectedView.getPatternRepetition();
    }

    @Override
    public int getHeight() {

        // Height and padding return the on-screen size, meaning the layout size multiplied by the
        // view's scale and rounded.
        return Math.round(this.selectedView.getHeight() * this.selectedView.getScaleY());
    }

    @Override
    public int getPadding() {

        return Math.round(this.selectedView.getWidth() * this.selectedView.getScaleX());
    }

    public final void startCamera() {

        if (this.permissionHelper.hasPermission(Manifest.permission.CAMERA)) {

            try {

                Intent cameraIntent = this.createCaptureIntent();
                // createCaptureIntent sets imagePath before this launch, and onActivityResult reads that path
                // back for code 4.
                this.startActivityForResult(cameraIntent, 4);
            } catch (IOException e) {

                // If creating the photo file fails, the error is logged and no camera is started.
                this.logger.recordException(this.logTag, e.getMessage());
            }
        } else {

            // When granted, onRequestPermissionsResult receives code 3 and calls startCamera again.
            this.requestPermissions(new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    3);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void pushImageEdit(final Bitmap newBitmap, Bitmap originalBitmap) {

        // Reset the previously selected pattern
        if (this.selectedView != null) {

            // Clears the highlight of the current selection before the new image is added.
            this.selectedView.setBackground(ContextCompat.getDrawable(this.requireActivity(), R.drawable.transparent_background));
        }

        // The new image is anchored at the region center, the midpoints of the crop bounds
        // truncated to ints.
        float regionOffsetX = this.centerOffset(this.cropLeft, this.cropRight);
        float regionOffsetY = this.centerOffset(this.cropTop, this.cropBottom);
        Point point = new Point((int) regionOffsetX, (int) regionOffsetY);

        ApplyImageTextureCommand editAction =
                new ApplyImageTextureCommand(new DragTouchListener(),
                        this.requireActivity(),
                        this.canvasFrame,
                        this.regionViews,
                        newBitmap,
                        this.selectedView,
                        point, originalBitmap);

        this.eventDispatcher.addCommand(editAction);
    }

    public final Intent createCaptureIntent() throws IOException {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no camera app can handle the intent, the intent is returned without EXTRA_OUTPUT and
        // imagePath stays unchanged.
        if (captureIntent.resolveActivity(this.requireActivity().getPackageManager()) != null) {

            Uri photoURI = this.fileHelper.createImageFile();

            // Stored before launch because onActivityResult for code 4 reads the photo location
            // from imagePath.
            this.imagePath = photoURI.getPath();

            if (photoURI.getPath() != null) {

                // The camera app needs a content Uri from FileProvider to write the file, not the
                // raw file path.
                Uri myURI = FileProvider.getUriForFile(this.requireActivity(),
                        "com.dalnetra.sneakers.fileprovider",
                        new File(photoURI.getPath()));

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, myURI);
            }
        }
        return captureIntent;
    }

    public void showPickerSheet() {

        // Asks the user to confirm discarding changes; on confirmation the fragment navigates up
        // and the dialog is dismissed.
        WarningListener listener = this::navigateBackAndDismiss;
        DialogHelper.createDiscardChangesDialog(this.requireContext(), listener).show();
    }

    public final float centerOffset(float coordinate, float dimension) {

        // Returns the midpoint between the two values, for example 10 and 50 give 10 + 40 / 2 =
        // 30. The second argument is an end coordinate, not a length.
        return (coordinate + (dimension - coordinate) / 2f);
    }

    @Override
    public int getRotation() {

        return (int) this.selectedView.getRotation();
    }

    public final float getCanvasOffset() {

        // Distance from the top of the zoomable container to the bottom edge of the undo button.
        return this.undoButton.getY() - this.zoomableContainer.getY() + this.undoButton.getHeight();
    }

    @Override
    public void reset() {

        this.eventDispatcher.addCommand(new ApplyDeleteImageCommand(this.regionViews,
                this.canvasFrame,
                this.selectedView));
    }

    public void setRedoEnabled(boolean value) {

        // When disabled, the button stays visible with the unselected icon but ignores clicks;
        // redo and undo follow the same pattern.
        if (value) {

            this.redoButton.setImageResource(R.drawable.ic_redo_icon);
            this.redoButton.setClickable(true);
        } else {

            this.redoButton.setImageResource(R.drawable.ic_redo_unselected);
            this.redoButton.setClickable(false);
        }
    }

    @Override
    public void scaleBy(float x, float y) {

        // Builds the pattern command from the selected view's basic bitmap with the given x and y
        // factors.
        this.eventDispatcher.addCommand(new ApplyPatternCommand(this.selectedView.getBasicBitmap(),
                this.getResources(), this.selectedView, x, y));
    }

    public void setUndoEnabled(boolean value) {

        if (value) {

            this.undoButton.setImageResource(R.drawable.ic_undo_icon);
            this.undoButton.setClickable(true);
        } else {

            this.undoButton.setImageResource(R.drawable.ic_undo_unselected);
            this.undoButton.setClickable(false);
        }
    }

    public void navigateBackAndDismiss(Dialog dialog) {

        Navigation.findNavController(this.requireActivity(), R.id.fragmentContainerView).navigateUp();
        dialog.dismiss();
    }

    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {

        CharSequence title = destination.getLabel();
        this.titleText.setText(title);
        // A null label counts as not matching, so the hint icon stays visible; it is hidden only
        // on the image controls screen.
        boolean showIcon = title != null && title.equals(this.getString(R.string.image_toolbar_image_controls));
        int iconVisibility = (showIcon) ? View.GONE : View.VISIBLE;
        this.hintIcon.setVisibility(iconVisibility);
    }

    /**
     * Inner class so it can read and update the fragment's selection, drag fields and sheets.
     */
    public final class DragTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Changing the selectedView image view instead of all
            if (selectedView != view) {

                // Remove the highlight from the last one
                if (selectedView != null) {

                    selectedView.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.transparent_background));
                }

                // Any touched view becomes the selection, which the transform callbacks then act
                // on.
                selectedView = (PatternImageView) view;
                selectedView.setBackground(ContextCompat.getDrawable(requireActivity(),
                        R.drawable.dots_background));
            }

            // Raw screen coordinates are divided by the container's scale factor so drag distances
            // match the zoomed content.
            float rawZoomableX = event.getRawX() / zoomableContainer.getScaleFactor();
            float rawZoomableY = event.getRawY() / zoomableContainer.getScaleFactor();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:

                    // Stores the offset between the view's position and the finger, so the view
                    // keeps its grab point while dragging. Returning true claims the gesture, so
                    // MOVE and UP events reach this listener.
                    touchOffsetX = view.getX() - rawZoomableX;
                    touchOffsetY = view.getY() - rawZoomableY;
                    dragX = view.getX();
                    dragY = view.getY();
                    return true;

                case MotionEvent.ACTION_UP:
                    long difference = event.getEventTime() - event.getDownTime();
                    // A release within 200 ms of the press counts as a tap: it expands the card
                    // sheet and collapses the other two.
                    if (difference < 200) {

                        cardSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        frameSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        toolSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:

                    // Each move step is a separate command carrying the new position and the
                    // previous one, dragX and dragY.
                    eventDispatcher.addCommand(new ApplyMoveImageCommand(view,
                            rawZoomableX + touchOffsetX,
                            rawZoomableY + touchOffsetY,
                            dragX,
                            dragY));
                    // Records the position just sent, so the next move command gets it as its
                    // previous position.
                    dragX = rawZoomableX + touchOffsetX;
                    dragY = rawZoomableY + touchOffsetY;
                    break;
            }

            return false;
        }
    }
}
