/*
 * Sets up the texture editor for one shoe part. onCreate registers this fragment for view-change
 * callbacks, onCreateView supplies the layout, and onViewCreated fires onViewChanged, which binds
 * the views, wires the handlers and runs all setup. The undo and redo buttons move commands
 * between the two stacks of a CommandManager taken from the application component. The done button
 * packs the canvas views and the color picker's current color into a SneakerRegion for the
 * activity-scoped RegionViewModel. onDestroyView drops every view field that onViewChanged
 * assigned.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.revisions.ImageSneakerRegionElement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import app.command.UndoableCommand;
import app.command.apply.CommandManager;
import sneaker.pattern.canvas.CanvasInflater;
import sneaker.pattern.canvas.PatternImageView;
import app.editor.imageoptions.ColorPickerController;
import app.editor.imageoptions.FileUtils;
import app.editor.imageoptions.HexTextWatcher;
import app.editor.imageoptions.PickerSheetCallback;
import app.editor.imageoptions.dialog.ImageTypeDialog;
import app.editor.imageoptions.dialog.ImageTypeDialogHandler;
import sneakers.customiser.editor.EditorBridge;
import sneakers.customiser.editor.ImageEditorFragment;
import sneakers.customiser.editor.RegionViewModel;
import sneaker.pattern.editor.PatternAdapter;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.utils.ZoomableViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of fragment_draw_texture to the fields of ImageEditorFragment and wires their
 * click handlers. It also loads the part and border images, restores a saved region's color and
 * image elements, and crops the part image to its non-empty pixels before fitting the canvas.
 */
public final class DrawTextureFragment_
    extends ImageEditorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this fragment is created; onViewCreated tells them
     * the views exist, which ends in onViewChanged below.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Layout root returned by onCreateView. internalFindViewById searches only inside it, so
     * lookups yield null before onCreateView and after onDestroyView.
     */
    public View rootView;

    public DrawTextureFragment_() {
        new HashMap<>();
    }

    /**
     * onViewChanged runs from here, after onCreateView has set rootView, so the lookups in it
     * search the inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Yields null when there is no layout or no view with that id; the click wiring below checks
     * each target for null before attaching a listener.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        return (T) ((view == null)?null:((T) view.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewHelper is the current notifier only while super.onCreate runs, so registrations made
        // in that window land in it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registers this fragment, so that viewHelper.notifyViewChanged later calls onViewChanged
        // with this fragment as the finder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onViewChanged reads router.component, so router has to be set before it runs.
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass takes precedence; fragment_draw_texture is inflated only
        // when it returns null, with attachToRoot false because the fragment host adds the view
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_draw_texture, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, then the references are cleared, leaving internalFindViewById
        // returning null until the next onCreateView.
        super.onDestroyView();
        rootView = null;
        pickedImage = null;
        previewImage = null;
        zoomableContainer = null;
        cardPanel = null;
        canvasFrame = null;
        toolsFrame = null;
        helpIcon = null;
        hintIcon = null;
        titleText = null;
        subtitleText = null;
        bottomFrame = null;
        thumbnailList = null;
        redoButton = null;
        undoButton = null;
        previewButton = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup is cast to the field's type, so a view with this id but another class throws
        // ClassCastException. Some fields don't match their ids: helpIcon holds doneButton,
        // hintIcon holds backButton and previewButton holds tutorialIcon.
        pickedImage = ((ImageView) finder.internalFindViewById(R.id.shoePartImageView));
        previewImage = ((ImageView) finder.internalFindViewById(R.id.partBorderImageView));
        zoomableContainer = ((ZoomableViewGroup) finder.internalFindViewById(R.id.editingCanvas));
        cardPanel = ((CardView) finder.internalFindViewById(R.id.bottomSheet));
        canvasFrame = ((FrameLayout) finder.internalFindViewById(R.id.frameLayoutZoom));
        toolsFrame = ((FrameLayout) finder.internalFindViewById(R.id.pickColorSheet));
        helpIcon = ((ImageView) finder.internalFindViewById(R.id.doneButton));
        hintIcon = ((ImageView) finder.internalFindViewById(R.id.backButton));
        titleText = ((TextView) finder.internalFindViewById(R.id.toolbarTitle));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.canvasTitle));
        bottomFrame = ((FrameLayout) finder.internalFindViewById(R.id.pickPatternSheet));
        thumbnailList = ((RecyclerView) finder.internalFindViewById(R.id.patternRecyclerView));
        redoButton = ((ImageView) finder.internalFindViewById(R.id.redoImageView));
        undoButton = ((ImageView) finder.internalFindViewById(R.id.undoImageView));
        previewButton = ((ImageView) finder.internalFindViewById(R.id.tutorialIcon));

        // These four views are needed only for their click handlers, so they stay local instead of
        // being stored in fields.
        View addImage_ = (View) finder.internalFindViewById(R.id.addImage);
        View doneEditing = (View) finder.internalFindViewById(R.id.doneEditing);
        View pickColorImageView = (View) finder.internalFindViewById(R.id.pickColorImageView);
        View donePatternsButton = (View) finder.internalFindViewById(R.id.donePatternsButton);

        if (addImage_!= null) {
            addImage_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The dialog's handler reaches this fragment through an EditorBridge built
                    // fresh for each click.
                    DrawTextureFragment_ fragment_ = DrawTextureFragment_.this;
                    FragmentActivity activity = fragment_.requireActivity();
                    EditorBridge bridge = new EditorBridge(fragment_);
                    ImageTypeDialogHandler handler = new ImageTypeDialogHandler(bridge, activity);
                    new ImageTypeDialog(activity, handler).show();
                }

            });
        }
        if (previewButton!= null) {
            previewButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrawTextureFragment_.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.youtube.com/watch?v=4vSWr8xnnQA&feature=youtu.be")));
                }

            });
        }
        if (doneEditing!= null) {
            doneEditing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrawTextureFragment_ fragment_ = DrawTextureFragment_.this;
                    // Only the views in regionViews are saved, tagged with "Image"; the region
                    // keeps the id of the revision read from the arguments, so revision must be
                    // set before this runs.
                    List<ImageSneakerRegionElement> elements = ImageSneakerRegionElement.toMediator(fragment_.regionViews, "Image");
                    int regionId = fragment_.revision.getRegionId();
                    ColorPickerController controller = fragment_.colorPickerController;
                    String selectedColor;
                    String backgroundColor;
                    // The selected color is stored with a leading '#', the region keeps it without
                    if (controller != null && (selectedColor = controller.currentColor) != null) {
                        // For example, a current color of "#FF8800" becomes "FF8800". With no
                        // controller or no color chosen, the region gets a null background color.
                        backgroundColor = selectedColor.substring(1);
                    } else {
                        backgroundColor = null;
                    }
                    SneakerRegion region = new SneakerRegion(elements, regionId, backgroundColor);
                    // ViewModelProvider was given the activity, so other fragments of that
                    // activity that ask for RegionViewModel see this region after navigating up.
                    fragment_.regionViewModel.regions.setValue(region);
                    Navigation.findNavController(fragment_.requireActivity(), R.id.fragmentContainerView).navigateUp();
                }

            });
        }
        if (undoButton!= null) {
            undoButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Undo takes the newest command from the end of undoStack, undoes it, moves it
                    // to redoStack and enables redo; with an empty undo stack it only calls
                    // setUndoEnabled(false).
                    CommandManager commandManager = DrawTextureFragment_.this.eventDispatcher;
                    if (commandManager.undoStack.isEmpty()) {
                        ((ImageEditorFragment) commandManager.listener).setUndoEnabled(false);
                    } else {
                        List<UndoableCommand> undoStack = commandManager.undoStack;
                        // Example: with undo stack [A, B] and an empty redo stack, B is undone and
                        // the stacks become [A] and [B].
                        UndoableCommand command = undoStack.get(undoStack.size() - 1);
                        command.undo();
                        commandManager.redoStack.add(command);
                        commandManager.undoStack.remove(command);
                        ((ImageEditorFragment) commandManager.listener).setRedoEnabled(true);
                    }
                }

            });
        }
        if (redoButton!= null) {
            redoButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Mirror of undo: the newest redo command is executed again and moved back
                    // onto undoStack, so alternating undo and redo clicks walk the same command
                    // back and forth.
                    CommandManager commandManager = DrawTextureFragment_.this.eventDispatcher;
                    if (commandManager.redoStack.isEmpty()) {
                        ((ImageEditorFragment) commandManager.listener).setRedoEnabled(false);
                    } else {
                        List<UndoableCommand> redoStack = commandManager.redoStack;
                        // Example: with redo stack [B] and undo stack [A], B runs again and the
                        // stacks become [A, B] and empty; the next redo click only calls
                        // setRedoEnabled(false).
                        UndoableCommand command = redoStack.get(redoStack.size() - 1);
                        command.execute();
                        commandManager.undoStack.add(command);
                        commandManager.redoStack.remove(command);
                        ((ImageEditorFragment) commandManager.listener).setUndoEnabled(true);
                    }
                }

            });
        }
        if (pickColorImageView!= null) {
            pickColorImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImageEditorFragment fragment = DrawTextureFragment_.this;
                    // The main and pattern sheets collapse before the color sheet opens.
                    fragment.cardSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    fragment.toolSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    fragment.colorPickerController.pickColorSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            });
        }
        if (helpIcon!= null) {
            helpIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Only the main sheet collapses; the pattern and color sheets keep their
                    // state.
                    DrawTextureFragment_.this.cardSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            });
        }
        if (donePatternsButton!= null) {
            donePatternsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // toolSheet is set non-draggable further down, so this button and the picker
                    // click are what change its state.
                    DrawTextureFragment_.this.toolSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            });
        }
        if (hintIcon!= null) {
            hintIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Navigates inside the nested image options host; navController is assigned
                    // further down only when imageOptionsHostFragment is found.
                    DrawTextureFragment_.this.navController.navigateUp();
                }

            });
        }

        // Turns pattern_array into drawable ids; an entry without a resource id gives 0, the
        // default passed to getResourceId. The TypedArray is recycled once read, as its contract
        // requires.
        TypedArray array = getResources().obtainTypedArray(R.array.pattern_array);
        int length = array.length();
        ArrayList<Integer> patterns = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            patterns.add(Integer.valueOf(array.getResourceId(index, 0)));
        }
        array.recycle();
        // Five thumbnails per row. The adapter reports picks to this fragment through its listener
        // field, and notifyDataSetChanged is needed because items is assigned directly.
        thumbnailList.setLayoutManager(new GridLayoutManager(requireActivity(), 5));
        PatternAdapter adapter = new PatternAdapter(requireActivity());
        thumbnailList.setAdapter(adapter);
        adapter.listener = this;
        adapter.items = patterns;
        adapter.notifyDataSetChanged();
        canvasInflater = new CanvasInflater(requireContext());
        // router was set in onCreate before super.onCreate, so its component is available here;
        // the CommandManager from this provider is the one the undo and redo handlers read as
        // eventDispatcher.
        AppComponent component = (AppComponent) router.component;
        fileHelper = FileUtils.provideFileUriHelper(component.appModule);
        permissionHelper = FileUtils.createPermissionHelper(component.appModule);
        eventDispatcher = component.commandManagerProvider.get();
        // The back arrow of the activity toolbar is routed to this fragment's onPickerClick.
        Toolbar toolbar = (Toolbar) requireActivity().findViewById(R.id.uniqueToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onPickerClick);
        // getSize fills viewportSize with the display size in pixels.
        requireActivity().getWindowManager().getDefaultDisplay().getSize(viewportSize);
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.imageOptionsHostFragment);
        if (fragment != null) {
            (navController = NavHostFragment.findNavController(fragment)).addOnDestinationChangedListener(this::onDestinationChanged);
        }
        // Each of cardPanel, toolsFrame and bottomFrame must carry a BottomSheetBehavior as a
        // child of a CoordinatorLayout, or BottomSheetBehavior.from throws
        // IllegalArgumentException.
        cardSheet = BottomSheetBehavior.from(cardPanel);
        frameSheet = BottomSheetBehavior.from(toolsFrame);
        toolSheet = BottomSheetBehavior.from(bottomFrame);
        // Passing null still makes the frame clickable, so taps on the pattern sheet are consumed
        // by it rather than reaching views beneath it.
        bottomFrame.setOnClickListener(null);
        Bundle arguments = getArguments();
        // Without arguments both paths stay empty strings and revision keeps whatever value it
        // already had.
        String partPath = "";
        String borderPath;
        if (arguments != null) {
            shoePartName = arguments.getString("shoe_part_name");
            partPath = arguments.getString("part_path");
            borderPath = arguments.getString("border_path");
            revision = (SneakerRegion) arguments.getParcelable("revision");
        } else {
            borderPath = "";
        }
        // partPath is decoded again further down for cropping, so the part image is loaded twice.
        pickedImage.setImageBitmap(loadBitmap(partPath));
        previewImage.setImageBitmap(loadBitmap(borderPath));
        setHasOptionsMenu(true);
        // The done button writes to this view model's regions, so it has to be assigned before
        // that button can be clicked.
        regionViewModel = new ViewModelProvider(requireActivity()).get(RegionViewModel.class);
        // Touches on the canvas go to onCollapseTouch and clicks to showOptionsDialog; cardSheet
        // and toolSheet are then locked against dragging.
        zoomableContainer.setOnTouchListener(this::onCollapseTouch);
        zoomableContainer.setOnClickListener(this::showOptionsDialog);
        cardSheet.setDraggable(false);
        toolSheet.setDraggable(false);
        // canvas_title is a format string filled with the part name from the arguments.
        subtitleText.setText(getString(R.string.canvas_title, shoePartName));

        // The controller is built around toolsFrame, its sheet behavior and PickerSheetCallback
        // are attached, then the picker, brightness slider, hex field, copy icon and done button
        // are wired to it.
        ColorPickerController controller = new ColorPickerController(toolsFrame, requireActivity(), this);
        colorPickerController = controller;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(controller.pickColorSheet);
        controller.pickColorSheetBehavior = behavior;
        PickerSheetCallback callback = new PickerSheetCallback(controller);
        behavior.addBottomSheetCallback(callback);
        EditText colorText = (EditText) controller.pickColorSheet.findViewById(R.id.colorView);
        View root = controller.pickColorSheet;
        ColorPickerView colorPickerView = (ColorPickerView) root.findViewById(R.id.colorPickerView);
        BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) root.findViewById(R.id.brightnessSlide);
        // Link the brightness slider and the color picker with each other
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        // Each picked color goes to applyHexInput with the hex field and whether the user made it;
        // HexTextWatcher carries typed text the other way, to the picker view.
        colorPickerView.setColorListener((ColorEnvelopeListener) (selection, fromUser) -> controller.applyHexInput(colorText, selection, fromUser));
        ((TextView) controller.pickColorSheet.findViewById(R.id.brightness))
                .setTypeface(ResourcesCompat.getFont(controller.context, R.font.roboto_condensed_light), Typeface.BOLD);
        ImageView copyColor = (ImageView) controller.pickColorSheet.findViewById(R.id.copyColor);
        copyColor.setOnClickListener(clicked -> controller.copyColor(colorText, clicked));
        colorText.addTextChangedListener(new HexTextWatcher(controller, colorPickerView));
        // The color sheet's done button calls collapseSheet on the controller.
        controller.pickColorSheet.findViewById(R.id.done).setOnClickListener(controller::collapseSheet);
        // The undo and redo handlers cast this listener back to ImageEditorFragment, so it has to
        // be this fragment.
        eventDispatcher.listener = this;

        // Restore the background color and the image elements of an existing revision
        if (revision.getImageSneakerRegionElements() != null || revision.getBackgroundColor() != null) {
            // A region with neither a color nor elements leaves the canvas as loaded. One
            // DragTouchListener is shared by all restored views.
            CanvasInflater inflater = canvasInflater;
            List<PatternImageView> views = this.regionViews;
            ImageEditorFragment.DragTouchListener touchListener = new ImageEditorFragment.DragTouchListener();
            SneakerRegion region = revision;
            ImageView partImage = this.pickedImage;
            FrameLayout frame = this.canvasFrame;
            ColorPickerController picker = colorPickerController;
            if (region.getBackgroundColor() != null) {
                // The region stores the color without '#', so it is added back before
                // Color.parseColor; for example, "FF8800" becomes "#FF8800". picker.currentColor
                // keeps the '#' form that the done handler strips off again.
                String color = String.format("#%s", region.getBackgroundColor());
                // Color.parseColor throws IllegalArgumentException when the stored text is not a
                // valid color.
                partImage.setColorFilter(Color.parseColor(color));
                picker.currentColor = color;
            }
            if (region.getImageSneakerRegionElements() != null) {
                for (ImageSneakerRegionElement element : region.getImageSneakerRegionElements()) {
                    // Each saved element becomes a PatternImageView whose bitmaps are all decoded
                    // from the same stored bytes.
                    PatternImageView patternView = new PatternImageView(inflater.context);
                    patternView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    byte[] bytes = element.getOriginalImage().toByteArray();
                    Bitmap bitmap;
                    // A repetition above 1 tiles the pattern to the saved width and height. The
                    // view records the count truncated to an int while the float drives the
                    // tiling, so 2.5 is stored as 2 but tiled as 2.5.
                    if (element.getPatternRepetition() > 1.0) {
                        patternView.setPatternRepetition((int) element.getPatternRepetition());
                        bitmap = FileUtils.repeatPattern((float) element.getPatternRepetition(), FileUtils.decodeBitmap(bytes, 300),
                                (int) element.getWidth(), (int) element.getHeight());
                    } else {
                        bitmap = FileUtils.decodeBitmap(bytes, 300);
                    }
                    patternView.setImageBitmap(bitmap);
                    // The view keeps three bitmaps: the displayed one, a basic one decoded with
                    // the argument 300, and the original decoded at full size by BitmapFactory.
                    patternView.setBasicBitmap(FileUtils.decodeBitmap(bytes, 300));
                    patternView.setOriginalBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    double width = element.getWidth();
                    double height = element.getHeight();
                    double angle = element.getAngle();
                    double x = element.getX();
                    double y = element.getY();
                    // padding is 5 dp in pixels; at density 2.0 it is 10 px.
                    int padding = (int) (inflater.context.getResources().getDisplayMetrics().density * 5.0F);
                    // Math.toDegrees means the stored angle is in radians, while setRotation
                    // expects degrees.
                    patternView.setRotation((float) Math.toDegrees(angle));
                    patternView.setOnTouchListener(touchListener);
                    patternView.setBackground(ContextCompat.getDrawable(inflater.context, R.drawable.transparent_background));
                    ViewPropertyAnimator animator = patternView.animate();
                    // Stored x and y are centers, so the left edge is x minus half the bitmap
                    // width, minus the padding. Example: x 400, bitmap width 200, padding 10 gives
                    // 400 - 100 - 10 = 290.
                    double left = x - bitmap.getWidth() / 2;
                    double offset = padding;
                    animator.x((float) (left - offset));
                    patternView.animate().y((float) (y - bitmap.getHeight() / 2 - offset));
                    int doublePadding = padding * 2;
                    double paddingSum = doublePadding;
                    // Scale maps the padded bitmap size onto the padded saved size. Example: saved
                    // width 300, bitmap width 200, padding 10 gives (300 + 20) / (200 + 20) ≈
                    // 1.45.
                    float scaleX = (float) (width + paddingSum) / (bitmap.getWidth() + doublePadding);
                    float scaleY = (float) (paddingSum + height) / (bitmap.getHeight() + doublePadding);
                    patternView.setScaleX(scaleX);
                    patternView.setScaleY(scaleY);
                    // Inserting at childCount - 1 keeps the frame's last child above the restored
                    // views; in an empty frame the index is -1, which addView treats as appending.
                    frame.addView(patternView, frame.getChildCount() - 1);
                    // regionViews is what the done button saves, so restored views are written
                    // back with the region.
                    views.add(patternView);
                }
            }
        }

        // Find the bounds of the non-transparent pixels of the part image
        Bitmap bitmap = loadBitmap(partPath);
        // Bounds start at the full bitmap; if every pixel is 0 no scan moves a bound and the whole
        // image is kept.
        cropLeft = 0;
        cropTop = 0;
        cropRight = bitmap.getWidth();
        cropBottom = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] pixels = new int[bitmap.getHeight() * width];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Scans columns from the left, each from top to bottom, stopping at the first nonzero
        // pixel. A pixel counts as empty only when its whole ARGB value is 0.
        findLeft:
        for (int column = 0; column < bitmap.getWidth(); column++) {
            for (int row = 0; row < bitmap.getHeight(); row++) {
                if (pixels[bitmap.getWidth() * row + column] != 0) {
                    cropLeft = column;
                    break findLeft;
                }
            }
        }
        findTop:
        for (int row = 0; row < bitmap.getHeight(); row++) {
            // Each row is scanned from cropLeft, since the columns left of it hold no content.
            for (int column = cropLeft; column < bitmap.getWidth(); column++) {
                if (pixels[bitmap.getWidth() * row + column] != 0) {
                    cropTop = row;
                    break findTop;
                }
            }
        }
        // Right and bottom scan inward from the far edges down to the bounds already found and
        // store exclusive ends, so content ending in column 89 gives cropRight 90.
        findRight:
        for (int column = bitmap.getWidth() - 1; column >= cropLeft; column--) {
            for (int row = bitmap.getHeight() - 1; row >= cropTop; row--) {
                if (pixels[bitmap.getWidth() * row + column] != 0) {
                    cropRight = column + 1;
                    break findRight;
                }
            }
        }
        findBottom:
        for (int row = bitmap.getHeight() - 1; row >= cropTop; row--) {
            for (int column = bitmap.getWidth() - 1; column >= cropLeft; column--) {
                if (pixels[bitmap.getWidth() * row + column] != 0) {
                    cropBottom = row + 1;
                    break findBottom;
                }
            }
        }
        // Example: content spanning columns 10 to 89 and rows 5 to 44 of a 100 x 50 bitmap gives
        // bounds 10, 5, 90, 45 and an 80 x 40 crop.
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropRight - cropLeft, cropBottom - cropTop);
        int croppedWidth = cropped.getWidth();
        int croppedHeight = cropped.getHeight();
        // Posting to the container's message queue makes fitImageToView run after this setup returns,
        // not inside it.
        zoomableContainer.post(() -> fitImageToView(croppedWidth, croppedHeight));
    }

}
